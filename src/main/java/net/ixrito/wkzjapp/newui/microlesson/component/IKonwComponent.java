/*
 * Supplies a guideview overlay tip: getView inflates record_i_know_component and routes taps on
 * its tv_i_know image to the listener passed in, while the getters anchor the tip below its target
 * with fit position 16. Both offsets are derived from the screen size in pixels and then passed
 * through DisplayUtil.px2dip.
 */
package net.ixrito.wkzjapp.newui.microlesson.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blog.www.guideview.Component;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;

public class IKonwComponent implements Component {

    private View.OnClickListener onClickListener;
    private Context context;

    public IKonwComponent(Context context, View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.record_i_know_component, null);
        ImageView tv_i_know = (ImageView) ll.findViewById(R.id.tv_i_know);
        tv_i_know.setOnClickListener(onClickListener);
        return ll;
    }

    @Override
    public int getAnchor() {
        return ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        // Half the screen width minus the px140 dimension, both in pixels; for example a 1080 px
        // wide screen and a 140 px dimension give 400 px before px2dip.
        return DisplayUtil.px2dip((DisplayUtil.getScreenWidth(context) / 2) - context.getResources().getDimensionPixelSize(R.dimen.px140));
    }

    @Override
    public int getYOffset() {
        return DisplayUtil.px2dip(DisplayUtil.getScreenHeight(context) * 2 / 3);
    }
}
