/*
 * Checks the guide's last screen. The test puts a current class into the application's class
 * holder, and then tapping the ask button must start the question creator with that class's clsid.
 * Tapping close must finish the activity.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guide's last step leads to asking a question in the current class, and closes. */
@RunWith(RobolectricTestRunner.class)
public class GuideAllCompleteActivityTest {

    @Test
    public void theLastStepAsksAQuestionInTheCurrentClass() throws Exception {
        HomeworkFlow.clickable();
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // The current class is read from the app-wide holder, not from the launch intent, so it is
        // set before the guide is opened.
        app.getSimpleClassHolder().setSimpleClassInfo(new Gson().fromJson("{\"clsid\":31,\"classid\":\"300031\",\"classname\":\"初二（3）班\"}", SimpleClassInfo.class));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toGuideAllCompleteActivity(host);
        Activity a = Robolectric.buildActivity(GuideAllCompleteActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ClassFlow.exact(a.getWindow().getDecorView(), "去发布问答").performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The target is compared by its class name string, so this test file does not refer to
        // that class at all.
        assertEquals("net.ixrito.wkzjapp.newui.anstoques.activity.CreateAnsToQuesActivity", next.getComponent().getClassName());
        // clsid 31 from the holder arrives as the "tag_clsid" extra; the default of 0 would show
        // that the extra was missing.
        assertEquals(31, next.getIntExtra("tag_clsid", 0));
        HomeworkFlow.clickable();
        ClassFlow.exact(a.getWindow().getDecorView(), "关闭").performClick();
        assertTrue(a.isFinishing());
    }
}
