/*
 * Describes one overlay component for the guideview library: getView inflates a layout and
 * forwards clicks on its ImageView to the listener given to the constructor, while the getters
 * return a fixed anchor and fit position plus offsets computed from the screen size.
 */
package net.ixrito.wkzjapp.newui.base.record.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blog.www.guideview.Component;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;

public class RecordIKnowComponent implements Component {

    private View.OnClickListener onClickListener;
    private Context context;
    public RecordIKnowComponent(Context context,View.OnClickListener onClickListener) {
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
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        // Half the screen width minus the px140 dimension, in pixels, then converted to dip; e.g.
        // a 1080 px wide screen with that dimension at 140 px gives px2dip(400).
        return DisplayUtil.px2dip(DisplayUtil.getScreenWidth(context)/2 - context.getResources().getDimensionPixelSize(R.dimen.px140));
    }

    @Override
    public int getYOffset() {
        // Multiplying before dividing keeps precision: a 1920 px tall screen gives 3840 / 3 = 1280
        // px before conversion.
        return DisplayUtil.px2dip(DisplayUtil.getScreenHeight(context)*2/3);
    }
}
