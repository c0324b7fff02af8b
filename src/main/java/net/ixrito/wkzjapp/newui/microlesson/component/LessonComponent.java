/*
 * Supplies a guideview overlay tip inflated from lesson_component, anchored above its target with
 * fit position 16 and no horizontal shift.
 */
package net.ixrito.wkzjapp.newui.microlesson.component;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;

public class LessonComponent implements Component {
    private int yOffSet;

    public LessonComponent(int yOffSet) {
        this.yOffSet = yOffSet;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.lesson_component, null);
    }

    @Override
    public int getAnchor() {
        return ANCHOR_TOP;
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
        // The pixel offset from the constructor goes through px2dip and is negated, so a yOffSet
        // of 0 gives 0 and any positive value gives a negative offset.
        return - DisplayUtil.px2dip(yOffSet);
    }
}
