/*
 * Supplies a guideview overlay tip: getView inflates lesson_video_i_know_component as a
 * LinearLayout and routes taps on its tv_i_know image to the listener passed in, while the getters
 * anchor the tip below its target with fit position 16. Offsets come from the screen size in
 * pixels and are passed through DisplayUtil.px2dip.
 */
package net.ixrito.wkzjapp.newui.microlesson.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;

public class LessonVideoIKnowComponent implements Component {

    private View.OnClickListener onClickListener;
    private Context context;

    public LessonVideoIKnowComponent(Context context, View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.lesson_video_i_know_component, null);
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
        // Same centring as IKonwComponent but with the px275 dimension; a 1080 px screen and a 275
        // px dimension give 265 px before px2dip.
        return DisplayUtil.px2dip((DisplayUtil.getScreenWidth(context) / 2) - context.getResources().getDimensionPixelSize(R.dimen.px275));
    }

    @Override
    public int getYOffset() {
        return DisplayUtil.px2dip(DisplayUtil.getScreenHeight(context) * 2 / 3);
    }
}
