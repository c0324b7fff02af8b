package net.ixrito.wkzjapp.newui.main.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.blog.www.guideview.Component;

import net.ixrito.wkzjapp.R;

/**
 * Guide text under the micro lesson list of a class, with an "I know" button.
 */
public class MicroComponent implements Component {

    private View.OnClickListener onClickListener;

    public MicroComponent(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.main_component_micro, null);
        ll.findViewById(R.id.tv_i_know).setOnClickListener(onClickListener);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 3;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
