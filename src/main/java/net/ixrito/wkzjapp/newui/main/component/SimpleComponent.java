package net.ixrito.wkzjapp.newui.main.component;

import android.view.View;

import net.ixrito.wkzjapp.R;

/**
 * Guide text under the class member entry of the home tab, with an "I know" button.
 */
public class SimpleComponent extends IKnowComponent {

    public SimpleComponent(View.OnClickListener onClickListener) {
        super(R.layout.main_component_simple, onClickListener);
    }
}
