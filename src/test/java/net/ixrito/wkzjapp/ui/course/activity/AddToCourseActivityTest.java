/*
 * Checks the screens that add a teacher's resources and tiny classes to a course, each backed by a
 * stub backend reply. The resource screen must ask for restype 40 and list the reply's item. The
 * tiny-class screens must post an event on the RxManager bus when a checked item is confirmed,
 * then finish. Each test subscribes before building its activity, so an event posted during the
 * test lands in that test's own list. The child variant carries the group and child positions from
 * its launch intent into the event.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.AddCourseChildEven;
import net.ixrito.wkzjapp.bean.event.AddCourseGroupEven;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/** Adding resources and tiny classes to a course: the screens hosting the file fragments. */
@RunWith(RobolectricTestRunner.class)
public class AddToCourseActivityTest {

    /**
     * A single video with resid 21 is shared by both tiny-class tests. Each test registers it
     * before building its screen.
     */
    private static final String VIDEOS = "{\"code\":1,\"itemCount\":1,\"data\":{\"kind\":[],"
            + "\"videos\":[{\"resid\":21,\"title\":\"分数微课\"}]}}";

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * Searches depth-first and returns the first CheckBox that isShown, which requires it and all
     * its ancestors to be visible and attached. It returns null when no such box exists.
     */
    private static CheckBox shownCheckBox(View root) {
        if (root instanceof CheckBox && root.isShown()) {
            return (CheckBox) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                CheckBox box = shownCheckBox(((ViewGroup) root).getChildAt(i));
                if (box != null) {
                    return box;
                }
            }
        }
        return null;
    }

    @Test
    public void addResListsMyResourcesOfCourseType() throws Exception {
        s.reply("service/profile/resources", "{\"code\":1,\"itemCount\":1,\"data\":{\"kind\":[],"
                + "\"resources\":[{\"resid\":11,\"title\":\"教案\",\"extension\":\"doc\",\"permittype\":\"10\"}]}}");
        AddResToCourseActivity activity = Robolectric.buildActivity(AddResToCourseActivity.class,
                AddResToCourseActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/profile/resources", 1);
        // The resources request must carry restype 40, which is what limits the list to the
        // course's resource type.
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"restype\":\"40\""));
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(activity), "教案"));
    }

    @Test
    public void aChosenTinyClassIsAddedAsChildAtItsPosition() throws Exception {
        final List<AddCourseChildEven> posted = new ArrayList<>();
        new RxManager().on("choose_child_tiny_class_success", new Action1<AddCourseChildEven>() {
            @Override
            public void call(AddCourseChildEven even) {
                posted.add(even);
            }
        });
        s.reply("service/profile/videos", VIDEOS);
        AddTinyClassToBeChildActivity activity = Robolectric.buildActivity(AddTinyClassToBeChildActivity.class,
                AddTinyClassToBeChildActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 1, 2)).setup().get();
        MineTestSupport.await(s, "service/profile/videos", 1);
        View decor = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(decor, "分数微课"));

        // confirming with nothing chosen only asks for a tiny class
        activity.findViewById(R.id.ll_assign).performClick();
        assertEquals(activity.getString(R.string.please_choose_add_tiny_class), ShadowToast.getTextOfLatestToast());
        assertTrue(posted.isEmpty());

        // Ticks the first shown box, which is the only video in the reply.
        shownCheckBox(decor).performClick();
        net.ixrito.wkzjapp.HomeworkFlow.clickable();
        activity.findViewById(R.id.ll_assign).performClick();
        // Settling lets the bus deliver the event before the posted list and the finishing state
        // are checked.
        MineTestSupport.settle();
        assertEquals(1, posted.get(0).getGroupPosition());
        assertEquals(2, posted.get(0).getChildPosition());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChosenTinyClassIsAddedAsGroup() throws Exception {
        final List<AddCourseGroupEven> posted = new ArrayList<>();
        new RxManager().on("choose_group_tiny_class_success", new Action1<AddCourseGroupEven>() {
            @Override
            public void call(AddCourseGroupEven even) {
                posted.add(even);
            }
        });
        s.reply("service/profile/videos", VIDEOS);
        AddTinyClassToBeGroupActivity activity = Robolectric.buildActivity(AddTinyClassToBeGroupActivity.class,
                AddTinyClassToBeGroupActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        MineTestSupport.await(s, "service/profile/videos", 1);
        shownCheckBox(MineTestSupport.layout(activity)).performClick();
        activity.findViewById(R.id.ll_assign).performClick();
        MineTestSupport.settle();
        // Exactly one event is expected for the one confirmed video.
        assertEquals(1, posted.size());
    }
}
