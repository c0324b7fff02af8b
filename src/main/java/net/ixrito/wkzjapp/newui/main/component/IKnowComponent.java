/*
 * Base for the guide library's Component: a subclass passes only a layout id and a click listener.
 * Each getView call inflates that layout and wires its tv_i_know button to the listener.
 */
package net.ixrito.wkzjapp.newui.main.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.blog.www.guideview.Component;

import net.ixrito.wkzjapp.R;

/**
 * A guide tip below its target (anchor 3, fit position 16, 10 lower), from a layout whose
 * "I know" button (tv_i_know) runs the given listener.
 */
public abstract class IKnowComponent implements Component {

    private final int layoutId;
    private View.OnClickListener onClickListener;

    protected IKnowComponent(int layoutId, View.OnClickListener onClickListener) {
        this.layoutId = layoutId;
        this.onClickListener = onClickListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The layout's root must be a RelativeLayout and must contain tv_i_know; otherwise the
        // cast or the setOnClickListener call fails at runtime.
        RelativeLayout ll = (RelativeLayout) inflater.inflate(layoutId, null);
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
