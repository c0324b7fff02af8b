/*
 * Robolectric test of the free tiny class chooser. It builds one type "20" chapter with ccid 3 and
 * a single child with ccid 4, and marks ccid 4 as free. It opens the screen through
 * JumpManager.toSetCourseTinyClass from a bare host and checks that both titles are shown. On save
 * it expects the listener on "set_course_tiny_class_success" to receive the free ccids.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseSetChildNode;
import net.ixrito.wkzjapp.bean.CourseSetParentNode;
import net.ixrito.wkzjapp.bean.event.SetCourseEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class SetCourseTinyClassActivityTest {

    @Test
    public void listsTheChaptersAndSavesTheFreeOnes() throws Exception {
        // The listener is registered before the screen opens, so the event posted on save lands in
        // posted.
        final List<SetCourseEven> posted = new ArrayList<>();
        new RxManager().on("set_course_tiny_class_success", new Action1<SetCourseEven>() {
            @Override
            public void call(SetCourseEven even) {
                posted.add(even);
            }
        });
        CourseSetChildNode child = new CourseSetChildNode();
        child.setTitle("第一节");
        // Ccid 4 links this child to the free list below; the chapter's own ccid 3 must not appear
        // among the saved ids.
        child.setCcid(4);
        CourseSetParentNode chapter = new CourseSetParentNode();
        chapter.setTitle("第一章");
        chapter.setCcid(3);
        chapter.setType("20");
        chapter.setChildren(Collections.singletonList(child));
        ArrayList<CourseSetParentNode> chapters = new ArrayList<>();
        chapters.add(chapter);
        // The preselected free ids: saving without any tap must hand back exactly these.
        ArrayList<Integer> free = new ArrayList<>();
        free.add(4);

        // as the publish screen opens it
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        JumpManager.getInstance().toSetCourseTinyClass(from, chapters, free);
        SetCourseTinyClassActivity activity = Robolectric.buildActivity(SetCourseTinyClassActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        MineTestSupport.settle();
        android.view.View decor = MineTestSupport.layout(activity);
        assertNotNull(net.ixrito.wkzjapp.HomeworkFlow.findText(decor, "第一章"));
        assertNotNull(net.ixrito.wkzjapp.HomeworkFlow.findText(decor, "第一节"));

        MineTestSupport.clickText(decor, activity.getString(R.string.save));
        MineTestSupport.settle();
        // The saved list holds only the child's 4, so the chapter row is never counted as a tiny
        // class.
        assertEquals("[4]", posted.get(0).getCcids().toString());
    }
}
