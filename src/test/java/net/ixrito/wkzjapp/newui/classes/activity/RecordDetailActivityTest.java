/*
 * Opens the record screen once for each type, "10", "20", "30" and "40", against the backend stub,
 * each with a one-row page reply. The rows map to the homework, micro-lesson, live and question
 * records, each with its own title, counts and status labels. The setup logs in a teacher before
 * each test. One test deletes a micro lesson as the class creator. Another reloads the
 * micro-lesson page and destroys the activity while the reply is in flight, so it can check that
 * the late reply makes no toast.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.newui.classes.frgment.ClassMicroLessonRecordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The records of homework, micro lessons, lives and questions, one page each by its type. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        // A logged-in user is set before any screen is built, since every record page is opened as
        // this teacher.
        AppApplication.setLoginUserBean(new LoginInfo("王老师", "teacher", "", true));
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * Opens the screen for one record type and returns its decor view, so the text lookups cover
     * the whole window.
     */
    private View open(String type) {
        return Robolectric.buildActivity(RecordDetailActivity.class,
                RecordDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), type)).setup().get().getWindow().getDecorView();
    }

    @Test
    public void theHomeworkRecordListsAClosedHomework() throws Exception {
        s.reply("service/homework/teacherLogList", HomeworkFlow.page("[{\"hwid\":9,\"hwtype\":\"10\",\"title\":\"第一章测验\",\"starttime\":\"2026-11-01 08:00:00\","
                + "\"endtime\":\"2026-11-02 08:00:00\",\"commitnum\":\"38\",\"appointnum\":\"40\",\"publishflag\":\"10\",\"auditdisplay\":\"0\",\"userid\":\"1001\"}]", 1));
        View decor = open("10");
        assertNotNull(ClassFlow.exact(decor, "作业记录"));
        ClassFlow.shows(decor, "第一章测验");
        // The count joins commitnum and appointnum from the reply: 38 and 40 give "38/40".
        assertNotNull(ClassFlow.exact(decor, "38/40 已提交"));
        assertNotNull(ClassFlow.exact(decor, "已截止"));
        // The first page is requested from offset 0.
        assertTrue(ClassFlow.sent(s, "service/homework/teacherLogList").contains("\"start\":0"));
    }

    @Test
    public void theMicroLessonRecordListsAnEndedLesson() throws Exception {
        s.reply("service/microspeach/taskLogList", HomeworkFlow.page("[{\"taskid\":4,\"title\":\"圆的面积\",\"username\":\"王老师\",\"userid\":\"1001\","
                + "\"commitnum\":\"5\",\"createtime\":\"2026-12-15 10:00:00\",\"status\":\"80\",\"clsid\":31}]", 1));
        View decor = open("20");
        ClassFlow.shows(decor, "圆的面积");
        // Only commitnum is shown for a micro lesson: 5 becomes "5人已提交".
        assertNotNull(ClassFlow.exact(decor, "5人已提交"));
    }

    @Test
    public void theClassCreatorDeletesAMicroLesson() throws Exception {
        ((AppApplication) RuntimeEnvironment.getApplication()).getSimpleClassHolder().setSimpleClassList(
                Collections.singletonList(new Gson().fromJson("{\"clsid\":31,\"createflag\":\"1\"}", SimpleClassInfo.class)));
        s.reply("service/microspeach/taskLogList", HomeworkFlow.page("[{\"taskid\":4,\"title\":\"圆的面积\",\"username\":\"李老师\",\"userid\":\"1002\","
                + "\"commitnum\":\"5\",\"createtime\":\"2026-12-15 10:00:00\",\"status\":\"10\",\"clsid\":31}]", 1));
        s.reply("service/microspeach/deletetask", HomeworkFlow.ok("{}"));
        View decor = open("20");
        ClassFlow.shows(decor, "圆的面积");
        decor.findViewById(R.id.bt_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // After the dialog confirm, the delete request carries the lesson's taskid 4.
        assertTrue(ClassFlow.sent(s, "service/microspeach/deletetask").contains("\"taskid\":4"));
    }

    @Test
    public void leavingWhileTheMicroLessonRecordReloadsShowsNoError() throws Exception {
        s.reply("service/microspeach/taskLogList", HomeworkFlow.page("[{\"taskid\":4,\"title\":\"圆的面积\",\"username\":\"王老师\",\"userid\":\"1001\","
                + "\"commitnum\":\"5\",\"createtime\":\"2026-12-15 10:00:00\",\"status\":\"80\",\"clsid\":31}]", 1));
        ActivityController<RecordDetailActivity> c = Robolectric.buildActivity(RecordDetailActivity.class,
                RecordDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "20")).setup();
        ClassFlow.shows(c.get().getWindow().getDecorView(), "圆的面积");
        ((ClassMicroLessonRecordFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.fl_container)).onRefresh();
        // Polls every 20 ms, at most 250 times (about 5 s), until the second request arrives,
        // without draining the main looper.
        for (int i = 0; i < 250 && s.requests("service/microspeach/taskLogList").size() < 2; i++) {
            Thread.sleep(20); // no idling: the reply must not reach the page yet
        }
        Thread.sleep(500); // the reply is back and waits on the main thread
        // The activity is torn down before the looper is drained, so the queued reply runs only
        // after destroy.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // the late reply is dropped; it once ended in a toast of the unbound list's error
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLiveRecordListsAnExpiredLive() throws Exception {
        s.reply("service/microlive/logList", HomeworkFlow.page("[{\"liveid\":\"12\",\"title\":\"函数直播课\",\"status\":\"80\",\"isStarted\":\"0\","
                + "\"starttime\":\"2026-12-15 19:00:00\",\"endtime\":\"2026-12-15 20:00:00\",\"userid\":\"1001\"}]", 1));
        View decor = open("30");
        ClassFlow.shows(decor, "函数直播课");
        assertNotNull(ClassFlow.exact(decor, "已过期"));
        // The live record's request carries the page type "30" in its body.
        assertTrue(ClassFlow.sent(s, "service/microlive/logList").contains("\"type\":\"30\""));
    }

    @Test
    public void theQuestionRecordListsAQuestion() throws Exception {
        s.reply("service/questionAnswering/questionLogList", HomeworkFlow.page("[{\"questionid\":6,\"username\":\"李同学\",\"description\":\"这道题怎么做\","
                + "\"answernum\":2,\"subjectdesc\":\"数学\",\"usertype\":\"50\",\"clsid\":31,\"createtime\":\"2026-12-15 10:00:00\"}]", 1));
        View decor = open("40");
        ClassFlow.shows(decor, "这道题怎么做");
        // The question row shows the asker's name from the reply's username, along with the
        // description.
        assertNotNull(ClassFlow.exact(decor, "李同学"));
        assertNotNull(ClassFlow.exact(decor, "问答记录"));
    }
}
