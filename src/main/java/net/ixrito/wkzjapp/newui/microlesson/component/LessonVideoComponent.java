/*
 * Supplies a guideview overlay tip inflated from lesson_video_component and anchored to the right
 * of its target with fit position 16.
 */
package net.ixrito.wkzjapp.newui.microlesson.component;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;

public class LessonVideoComponent implements Component {
    private int xOffext;
    private int yOffest;

    /**
     * Both offsets are kept in pixels as given, and each getter converts its value through
     * DisplayUtil.px2dip when asked, so callers pass raw pixel values.
     */
    public LessonVideoComponent(int xOffext, int yOffest) {
        this.xOffext = xOffext;
        this.yOffest = yOffest;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.lesson_video_component, null);
    }

    @Override
    public int getAnchor() {
        return ANCHOR_RIGHT;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        return DisplayUtil.px2dip(xOffext);
    }

    @Override
    public int getYOffset() {
        return DisplayUtil.px2dip(yOffest);
    }
}
