/*
 * Robolectric tests of the course resource list screen. open() starts it the way the app does,
 * through JumpManager.toCourseRes from a bare host activity, and builds the screen from the intent
 * the host recorded. One test checks that a titled node is listed; the other checks that an empty
 * list shows the this_course_dont_have_res text.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseDetailChildNode;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CourseResActivityTest {

    private CourseResActivity open(ArrayList<CourseDetailChildNode> list) {
        // as the course detail opens it
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The list, 5 and 0 are passed straight to toCourseRes, so the screen gets them only
        // through the extras that the jump puts in its intent.
        JumpManager.getInstance().toCourseRes(from, list, 5, 0);
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CourseResActivity.class, started).setup().get();
    }

    @Test
    public void listsTheCourseResources() {
        CourseDetailChildNode node = new CourseDetailChildNode();
        // Only the title is set, because finding the row by its text needs nothing else.
        node.setTitle("第一课讲义");
        ArrayList<CourseDetailChildNode> list = new ArrayList<>();
        list.add(node);
        CourseResActivity activity = open(list);
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(activity), "第一课讲义"));
    }

    @Test
    public void noResourcesShowsTheEmptyText() {
        CourseResActivity activity = open(new ArrayList<CourseDetailChildNode>());
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(activity),
                activity.getString(R.string.this_course_dont_have_res)));
    }
}
