package net.ixrito.wkzjapp.newui.main.component;

import android.view.View;

import net.ixrito.wkzjapp.R;

/**
 * Guide text under the micro lesson list of a class, with an "I know" button.
 */
public class MicroComponent extends IKnowComponent {

    public MicroComponent(View.OnClickListener onClickListener) {
        super(R.layout.main_component_micro, onClickListener);
    }
}
