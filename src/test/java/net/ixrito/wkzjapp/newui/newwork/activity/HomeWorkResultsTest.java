/*
 * Drives the homework results and detail screens under Robolectric against a backend stub that
 * setUp starts before each test and tearDown stops after it. Each test first registers a canned
 * reply for one service path, then builds the activity with its launch intent for homework 8. It
 * then polls the decor view through waitText until the reply's text is rendered, and only then
 * asserts on views, on the request body the stub recorded and on the intent the activity started.
 * A reply is registered before the activity is built, so whatever request the screen sends finds
 * it.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.concurrent.Callable;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.classes.activity.PerQuestionCompletionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A published homework's results: the submissions with their counts and states, a submission
 * waiting for correction opening the correcting screen, and the homework's own detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class HomeWorkResultsTest {
    /**
     * Backend stub used by every test method; setUp replaces it for each test, so replies and
     * recorded requests start empty each time.
     */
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
     * Blocks until some view under the activity's decor view shows the given text. It hands
     * HomeworkFlow.waitUntil a condition that searches the decor view again on each poll, because
     * the text appears only once the reply has been bound, which may be after setup() returns.
     */
    public static void waitText(final Activity a, final String text) throws Exception {
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeworkFlow.findText(a.getWindow().getDecorView(), text) != null;
            }
        });
    }

    @Test
    public void countListsSubmissionsAndOpensTheOneToCorrect() throws Exception {
        // Three students: two with status "10" whose auditStatus differ ("01" and "10"), and one
        // with status "01"; the header texts expected below are built from committedNum 2 and
        // uncommittedNum 1.
        s.reply("service/homework/submission", HomeworkFlow.ok("{\"committedNum\":2,\"uncommittedNum\":1,\"itemcount\":3,\"data\":["
                + "{\"taskid\":31,\"userid\":41,\"username\":\"张三\",\"status\":\"10\",\"auditStatus\":\"01\",\"commitTime\":\"2026-12-02 09:30:00\"},"
                + "{\"taskid\":32,\"userid\":42,\"username\":\"李四\",\"status\":\"10\",\"auditStatus\":\"10\"},"
                + "{\"taskid\":33,\"userid\":43,\"username\":\"王五\",\"status\":\"01\"}]}"));
        // Launches with a title and homework id 8; that id has to reach the submission request,
        // which the request-body assertion below checks.
        NewHomeWorkCountActivity a = Robolectric.buildActivity(NewHomeWorkCountActivity.class,
                NewHomeWorkCountActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "周末作业", 8)).setup().get();
        // Waits for the third row's name so the list is filled before the header and state labels
        // are looked up.
        waitText(a, "王五");
        View decor = a.getWindow().getDecorView();
        assertNotNull(HomeworkFlow.findText(decor, "已提交人数2"));
        assertNotNull(HomeworkFlow.findText(decor, "未提交人数1"));
        assertNotNull(HomeworkFlow.findText(decor, "已批改"));
        assertNotNull(HomeworkFlow.findText(decor, "未提交"));
        // The stub records each request body; the first submission request must carry hwid 8 from
        // the launch intent.
        assertTrue(s.requests("service/homework/submission").get(0).body.contains("\"hwid\":8"));

        ((View) HomeworkFlow.findText(decor, "张三").getParent()).findViewById(R.id.ll_stu_item).performClick();
        // The click on ll_stu_item inside the first row's parent starts the correcting screen;
        // getNextStartedActivity takes that intent out of Robolectric's queue.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewUnCorrectHomeWorkGeneralActivity.class.getName(), next.getComponent().getClassName());
        // Reads tag_hwid and falls back to hwid, so the check passes whichever of the two keys the
        // activity uses; with neither present the result is 0, which fails against 8.
        assertEquals(8, next.getIntExtra("tag_hwid", next.getIntExtra("hwid", 0)));
    }

    @Test
    public void completionShowsWatchingStarsAndRightRatesAndOpensAQuestion() throws Exception {
        // One video with watched, watching and unwatched counts 3, 1 and 2, one question with 14
        // right and 5 wrong, and a praise map where only praise5 has entries (two students), so
        // its cell reads "2" and the empty praise1 reads "0".
        s.reply("service/homework/completion", HomeworkFlow.ok("{\"videos\":[{\"title\":\"微课一\",\"watchedNum\":3,"
                + "\"watchingNum\":1,\"notwatchNum\":2}],\"questions\":[{\"type\":\"10\",\"correctNum\":14,\"wrongNum\":5}],"
                + "\"praise\":{\"praise1\":[],\"praise2\":[],\"praise3\":[],\"praise4\":[],"
                + "\"praise5\":[{\"userid\":41,\"username\":\"张三\"},{\"userid\":42,\"username\":\"李四\"}]}}"));
        NewHomeWorkCountActivity a = Robolectric.buildActivity(NewHomeWorkCountActivity.class,
                NewHomeWorkCountActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "周末作业", 8)).setup().get();
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(1);
        // The completion page is the ViewPager's second page, selected just above; the test waits
        // for both the video title and the right count 14 before asserting.
        waitText(a, "微课一");
        waitText(a, "14");
        assertTrue(s.requests("service/homework/completion").get(0).body.contains("\"hwid\":8"));
        View decor = a.getWindow().getDecorView();
        assertEquals("2", ((TextView) decor.findViewById(R.id.praise5)).getText().toString());
        assertEquals("0", ((TextView) decor.findViewById(R.id.praise1)).getText().toString());
        // The wrong count is searched only under tv_wrong_num, so a "5" elsewhere on the page
        // cannot satisfy it.
        assertNotNull(HomeworkFlow.findText(decor.findViewById(R.id.tv_wrong_num), "5"));
        decor.findViewById(R.id.item_qes_complete).performClick();
        // The start is polled for instead of read at once, since it may not have happened when
        // performClick returns.
        waitStarted(a);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PerQuestionCompletionActivity.class.getName(), next.getComponent().getClassName());
        // The clicked item is the first question, so index 0 is expected; the default -1 makes a
        // missing extra fail.
        assertEquals(0, next.getIntExtra("index", -1));
    }

    @Test
    public void completionWithNoVideosOrStarsYetStillShowsTheQuestions() throws Exception {
        // The reply has neither a videos nor a praise key; the question counts must still be
        // rendered.
        s.reply("service/homework/completion", HomeworkFlow.ok("{\"questions\":[{\"type\":\"10\",\"correctNum\":14,\"wrongNum\":5}]}"));
        NewHomeWorkCountActivity a = Robolectric.buildActivity(NewHomeWorkCountActivity.class,
                NewHomeWorkCountActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "周末作业", 8)).setup().get();
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(1);
        waitText(a, "14");
        assertNotNull(HomeworkFlow.findText(a.getWindow().getDecorView().findViewById(R.id.tv_wrong_num), "5"));
    }

    /**
     * Polls until the activity has a started intent queued; peekNextStartedActivity leaves it in
     * the queue, so the caller can still take it with getNextStartedActivity.
     */
    private static void waitStarted(final Activity a) throws Exception {
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
    }

    @Test
    public void detailShowsTheTaskItSet() throws Exception {
        // A detail reply with description, teacher, end time, one resource and one video, and
        // empty audios, images and questions arrays.
        s.reply("service/homework/detail", HomeworkFlow.ok("{\"title\":\"周末作业\",\"teachername\":\"王老师\",\"endtime\":\"2026-12-20 18:00:00\","
                + "\"description\":\"做完练习册\",\"audios\":[],\"images\":[],\"questions\":[],"
                + "\"resources\":[{\"resid\":1,\"title\":\"课件一\",\"extension\":\"ppt\"}],\"videos\":[{\"resid\":2,\"title\":\"微课一\",\"uri\":\"http://127.0.0.1/2.mp4\"}]}"));
        NewHomeWorkDetailActivity a = Robolectric.buildActivity(NewHomeWorkDetailActivity.class,
                NewHomeWorkDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 8)).setup().get();
        waitText(a, "做完练习册");
        View decor = a.getWindow().getDecorView();
        assertTrue(s.requests("service/homework/detail").get(0).body.contains("\"hwid\":8"));
        // The teacher label has the prefix 布置老师： with a full-width colon; for the deadline only
        // the fragment 截止 is checked, leaving its format open.
        assertNotNull(HomeworkFlow.findText(decor, "布置老师：王老师"));
        assertNotNull(HomeworkFlow.findText(decor, "截止"));
        assertNotNull(HomeworkFlow.findText(decor, "课件一"));
        assertNotNull(HomeworkFlow.findText(decor, "微课一"));

        // the task's tiny class plays full screen
        View row = HomeworkFlow.findText(decor, "微课一");
        // Walks up the parents from the title's TextView to the ll_res_root row, the view that is
        // clicked.
        while (row.getId() != R.id.ll_res_root) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The row starts the player for a result, so the intent comes from
        // getNextStartedActivityForResult and the full-screen activity is built from it by hand,
        // since Robolectric only records started intents.
        PortraitFullScreenVideoPlayActivity play = Robolectric.buildActivity(PortraitFullScreenVideoPlayActivity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        assertNotNull(HomeworkFlow.findText(play.getWindow().getDecorView(), "微课一"));
        // A player that is not idle has left its initial state, meaning playback was started once
        // the screen was set up.
        assertFalse(((NiceVideoPlayer) play.findViewById(R.id.video_player)).isIdle());
    }
}
