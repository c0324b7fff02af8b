/*
 * Opens the member's score log screen first, so that it has made its first scoreloglist request,
 * then opens the period chooser from the same host with a start date after the end date. A confirm
 * with that order only shows a toast. Once a new start date is picked, the confirm closes the
 * chooser and the log screen sends a second request for the chosen period.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowToast;

/** Choosing a period: a start after the end is refused, a chosen period reloads the member's log. */
@RunWith(RobolectricTestRunner.class)
public class ChooseStartEndTimeActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aChosenPeriodReloadsTheMembersLog() throws Exception {
        // An empty log page, enough for the log screen to load.
        s.reply("service/classes/scoreloglist", HomeworkFlow.page("{\"log\":[]}", 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments go straight into JumpManager; the host activity's next started Intent is
        // then used to build the log screen.
        JumpManager.getInstance().toMemberToLookExpression(host, 8, "张三", "", "数学", 3, "2026/12/09", "2026/12/16");
        Robolectric.buildActivity(ClassMemberLookExpressionActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // This is the log screen's own first request, so the count of 2 below means exactly one
        // reload.
        HomeworkFlow.waitUntil(() -> s.requests("service/classes/scoreloglist").size() == 1);

        // Start 2026-12-10 lies after end 2026-12-01, so the first confirm must be refused.
        JumpManager.getInstance().toChooseStartEndTime(host, "2026-12-10", "2026-12-01");
        Activity a = Robolectric.buildActivity(ChooseStartEndTimeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ClassFlow.exact(a.getWindow().getDecorView(), a.getString(R.string.sure)).performClick();
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());

        HomeworkFlow.clickable();
        a.findViewById(R.id.tv_start_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month 10 with day 20 is 2026-11-20, now before
        // the end date.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 2026, 10, 20);
        HomeworkFlow.clickable();
        ClassFlow.exact(a.getWindow().getDecorView(), a.getString(R.string.sure)).performClick();
        // A valid period closes the chooser.
        assertTrue(a.isFinishing());
        HomeworkFlow.waitUntil(() -> s.requests("service/classes/scoreloglist").size() == 2);
        List<BackendStub.Request> all = s.requests("service/classes/scoreloglist");
        String body = all.get(1).body;
        // The reload sends the picked start and the unchanged end, each with a 00:00:00 time of
        // day.
        assertTrue(body, body.contains("\"starttime\":\"2026-11-20 00:00:00\"") && body.contains("\"endtime\":\"2026-12-01 00:00:00\""));
    }
}
