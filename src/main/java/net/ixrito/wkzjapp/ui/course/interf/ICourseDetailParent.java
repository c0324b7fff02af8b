package net.ixrito.wkzjapp.ui.course.interf;

import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.ui.course.provider.interf.AbstractExpandableDataProvider;

/**
 * The course detail screen as its tabs see it: the loaded course, its video list and the player.
 */
public interface ICourseDetailParent {
    CourseDetail getCourseDetail();

    AbstractExpandableDataProvider getVideoListProvider();

    void play(int type, int groupPosition, int childPosition, boolean isClick);
}
