/*
 * Supplies the featured-classes header title to the shared tiny-class section and picks the grid
 * item layout. Counting, binding and tap handling all come from VideoSection.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.content.Context;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.TinyClassDetail;

/**
 * 精选微课, under their header on the tiny class home page.
 */
public class RefinedVideoSection extends VideoSection {

    public RefinedVideoSection(Context context, List<TinyClassDetail> list) {
        super(context, list, R.layout.section_tiny_class_grid_item);
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.refined_video);
    }
}
