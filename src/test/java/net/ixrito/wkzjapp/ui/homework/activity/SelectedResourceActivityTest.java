/*
 * Drives the group resource screen and the selected-resource screen together under Robolectric,
 * with a backend stub started for each test. The test fills the static selection lists on
 * AssignGroupResourceActivity and follows the intent that the group screen's edit button starts.
 * It then unticks one row on the selected screen and checks both the static id list and the count
 * the group screen shows after it resumes. The two activities share that selection through the
 * static lists.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.newui.newwork.activity.HomeWorkResultsTest;
import net.ixrito.wkzjapp.ui.group.activity.AssignGroupResourceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The resources picked for a group are listed; one unticked leaves the selection, and the group's
 * screen counts what is left.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectedResourceActivityTest {
    /**
     * Started before each test and stopped after it, so no test sees another test's stub.
     */
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() throws Exception {
        HomeworkFlow.clickable();
        s.stop();
    }

    @Test
    public void anUntickedResourceLeavesTheSelection() throws Exception {
        // Built with tag id "6" and folder id "0" as string extras and taken through setup(), so
        // create, start and resume have run before the static lists are filled.
        ActivityController<AssignGroupResourceActivity> group = Robolectric.buildActivity(AssignGroupResourceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssignGroupResourceActivity.class)
                        .putExtra("tag_tagid", "6").putExtra("folderid", "0")).setup();
        for (int i = 1; i <= 2; i++) {
            // Each Resource is parsed from JSON with only resid and title; for i = 1 and 2 this
            // adds ids 1 and 2, in order, to both static lists that the selected screen lists.
            AssignGroupResourceActivity.chooseResourceList.add(new Gson().fromJson("{\"resid\":" + i + ",\"title\":\"课件" + i + "\"}", Resource.class));
            AssignGroupResourceActivity.chooseResourceIdList.add(i);
        }
        // The edit button should start SelectedResourceActivity; getNextStartedActivity() captures
        // that intent without running it, and the test builds the activity from it.
        group.get().findViewById(R.id.tv_edit).performClick();
        Intent next = shadowOf(group.get()).getNextStartedActivity();
        SelectedResourceActivity a = Robolectric.buildActivity(SelectedResourceActivity.class, next).setup().get();
        // Waits until the last added title is on screen before touching any row.
        HomeWorkResultsTest.waitText(a, "课件2");
        ((View) HomeworkFlow.findText(a.getWindow().getDecorView(), "课件1").getParent()).findViewById(R.id.cb).performClick();
        // After the first row's checkbox is clicked, this polls until no view shows the first
        // title, because the row may be removed later.
        HomeworkFlow.waitUntil(() -> HomeworkFlow.findText(a.getWindow().getDecorView(), "课件1") == null);
        assertNotNull(HomeworkFlow.findText(a.getWindow().getDecorView(), "课件2"));
        // The other row stays, and the static id list holds only 2: [1, 2] with the unticked id 1
        // taken out.
        assertEquals("[2]", AssignGroupResourceActivity.chooseResourceIdList.toString());

        // The count is read only after a pause and resume of the group screen, so the resume path
        // must update it: 2 chosen minus 1 unticked gives "1".
        group.pause().resume();
        assertEquals("1", ((TextView) group.get().findViewById(R.id.tv_resource_num)).getText().toString());
        // Finishes the group screen's lifecycle so it is destroyed before the next test.
        group.pause().stop().destroy();
    }
}
