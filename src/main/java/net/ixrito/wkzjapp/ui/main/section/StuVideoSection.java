/*
 * Lists the given tiny class details as a VideoSection, drawing each one with the tiny class list
 * item layout under a title read from the stu_video string resource.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.content.Context;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.TinyClassDetail;

/**
 * 学生的微课, under their header on the tiny class home page.
 */
public class StuVideoSection extends VideoSection {

    public StuVideoSection(Context context, List<TinyClassDetail> list) {
        super(context, list, R.layout.section_tiny_class_list_item);
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.stu_video);
    }
}
