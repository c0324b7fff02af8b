/*
 * Checks the three share-to-class screens. With nothing picked, tapping assign shows a toast. Once
 * a pick is put straight into the global holder, the tap starts ReleaseClassShareActivity, with
 * the share kind in the "type" extra and, for resources, the folder id forwarded. The question
 * screen lists the stubbed questions and counts those that are ticked.
 */
package net.ixrito.wkzjapp.newui.assign.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.newui.newwork.activity.HomeWorkResultsTest;
import net.ixrito.wkzjapp.ui.homework.activity.ReleaseClassShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing my resources or tiny classes to a class: nothing picked is refused, what was picked
 * goes on to the class release screen with its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToClassTest {
    /**
     * Stub started before and stopped after each test; only the question test registers a reply.
     */
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() throws Exception {
        // Reset after the tests' clicks, and the shared holder is cleared so picks do not reach
        // the next test.
        HomeworkFlow.clickable();
        ((AppApplication) RuntimeEnvironment.getApplication()).getGlobalVariableHolder().destroy();
        s.stop();
    }

    @Test
    public void sharingResourcesNeedsOnePicked() throws Exception {
        ShareMyResToClassActivity a = Robolectric.buildActivity(ShareMyResToClassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareMyResToClassActivity.class).putExtra("folderid", "f1")).setup().get();
        a.findViewById(R.id.ll_assign).performClick();
        // With nothing picked, the tap shows this toast.
        assertEquals("请选择要分享的题目", ShadowToast.getTextOfLatestToast());
        // Puts a picked resource straight into the holder under the keys 102 and 0, without going
        // through the list UI.
        a.getGlobalVariableHolder().add(102, 0, new Gson().fromJson("{\"resid\":7,\"title\":\"课件一\"}", Resource.class));
        // Reset again before the second tap on the same button.
        HomeworkFlow.clickable();
        a.findViewById(R.id.ll_assign).performClick();
        // The intent that the second tap started.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReleaseClassShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("assign_resource", next.getStringExtra("type"));
        // The folder id given in the launch intent is passed on unchanged.
        assertEquals("f1", next.getStringExtra("folderid"));
    }

    @Test
    public void sharingTinyClassesNeedsOnePicked() throws Exception {
        ShareMyTinyClassToClassActivity a = Robolectric.buildActivity(ShareMyTinyClassToClassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareMyTinyClassToClassActivity.class)).setup().get();
        a.findViewById(R.id.ll_assign).performClick();
        assertEquals("请选择要分享的微课", ShadowToast.getTextOfLatestToast());
        ((AppApplication) a.getApplication()).getGlobalVariableHolder().add(100, 100,
                new Gson().fromJson("{\"resid\":8,\"title\":\"微课一\"}", MyTinyClass.class));
        HomeworkFlow.clickable();
        a.findViewById(R.id.ll_assign).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Tiny classes are marked "assign_tiny_class", where resources were marked
        // "assign_resource".
        assertEquals("assign_tiny_class", next.getStringExtra("type"));
    }

    @Test
    public void sharingQuestionsListsMineAndCountsTheChecked() throws Exception {
        s.reply("service/profile/questions", HomeworkFlow.ok("{\"kind\":[],\"questions\":[{\"questid\":5,\"itemid\":5,"
                + "\"type\":\"01\",\"questdesc\":\"一加一等于几\"}]}"));
        final ShareMyQuestionToClassActivity a = Robolectric.buildActivity(ShareMyQuestionToClassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareMyQuestionToClassActivity.class)).setup().get();
        HomeWorkResultsTest.waitText(a, "一加一等于几");
        // Climbs from the question text to the row that contains the assign checkbox.
        View row = (View) HomeworkFlow.findText(a.getWindow().getDecorView(), "一加一等于几").getParent();
        while (row.findViewById(R.id.cb_assign) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.cb_assign).performClick();
        // This screen counts questions only, so the label reads "1  试题".
        assertEquals("1  试题", ((TextView) a.findViewById(R.id.tv_num_desc)).getText().toString());
    }
}
