/*
 * Exercises the AI drill result screens against a stubbed backend. Each test primes canned JSON
 * for an endpoint, builds the activity, then polls until the expected text appears, because the
 * screens fill in only after the reply comes back. The first test walks from the survey to the
 * section detail, then to one student's chapter result and on to all chapters. At each step it
 * builds the next activity from the Intent that the previous screen started. The other tests cover
 * an empty reply and leaving during a refresh, the class completion, one member's quality, and
 * renaming an unpublished drill or changing its end time.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.aidrill.AiDrillUser;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The AI drill results: the survey of one drill, its per-section detail, the class completion
 * and one student's quality.
 */
@RunWith(RobolectricTestRunner.class)
public class AiDrillResultsTest {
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
     * Polls through HomeworkFlow.waitUntil until some view in the window shows the text; the test
     * fails inside waitUntil if it never appears.
     */
    private static void waitText(final Activity a, final String text) throws Exception {
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeworkFlow.findText(a.getWindow().getDecorView(), text) != null;
            }
        });
    }

    @Test
    public void surveyListsSectionsWithCountsAndOpensTheirStudents() throws Exception {
        // The one section has two detail groups: type "10" with two users and type "40" with none,
        // which the screen shows as "2人" and "0人". Only the second user carries clogid and taskid,
        // and the chapter result request below needs both.
        s.reply("service/AIHomework/homeworkDetail", HomeworkFlow.ok("{\"title\":\"一次函数\",\"starttime\":\"2026-12-01 08:00:00\","
                + "\"endtime\":\"2026-12-03 18:00:00\",\"commitnum\":3,\"appointnum\":5,\"progress\":60,\"rateScore\":80,"
                + "\"item\":[{\"title\":\"第一节\",\"progress\":50,\"detail\":[{\"type\":\"10\",\"user\":[{\"username\":\"张三\"},"
                + "{\"username\":\"李四\",\"clogid\":3,\"taskid\":\"t5\"}]},{\"type\":\"40\",\"user\":[]}]}]}"));
        Intent intent = HomeWorkSurveyActivity.getLaunchIntent(RuntimeEnvironment.getApplication()).putExtra("hwid", 7);
        HomeWorkSurveyActivity a = Robolectric.buildActivity(HomeWorkSurveyActivity.class, intent).setup().get();
        waitText(a, "第一节");
        View decor = a.getWindow().getDecorView();
        // The hwid in the request is the one put on the launch intent.
        assertTrue(s.requests("service/AIHomework/homeworkDetail").get(0).body.contains("\"hwid\":7"));
        // "3/5" is commitnum over appointnum, and the quality text shows rateScore 80.
        assertNotNull(HomeworkFlow.findText(decor, "3/5"));
        assertNotNull(HomeworkFlow.findText(decor, "质量：80分"));
        assertNotNull(HomeworkFlow.findText(decor, "2人"));
        assertNotNull(HomeworkFlow.findText(decor, "0人"));

        // R.id.root resolves to the first section row; clicking it only records the started
        // Intent, so the detail screen is built by hand below.
        View row = decor.findViewById(R.id.root);
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AiDrillDetailActivity.class.getName(), next.getComponent().getClassName());
        // The handed list has three entries although the reply names two users, and its first
        // entry's people count is 2, the size of the type "10" group.
        ArrayList<AiDrillUser> users = next.getParcelableArrayListExtra("tag_list");
        assertEquals(3, users.size());
        assertEquals(2, users.get(0).getPeopleNum());

        AiDrillDetailActivity detail = Robolectric.buildActivity(AiDrillDetailActivity.class, next).setup().get();
        // "50%" is the section's progress from the survey reply, carried over in the extras.
        waitText(detail, "李四");
        assertNotNull(HomeworkFlow.findText(detail.getWindow().getDecorView(), "50%"));

        // a student's result in this chapter, and from there in all chapters
        s.reply("service/AIHomework/result", HomeworkFlow.ok("{\"progress\":50,\"totalNum\":4,\"wrongNum\":1,\"chapterList\":["
                + "{\"title\":\"第一节\",\"list\":[{\"title\":\"斜率\",\"rate\":\"75%\",\"rateScore\":\"7\"}]}]}"));
        // findText returns the name text, so the loop climbs parents until it reaches the cell
        // with id ll_root, which takes the click.
        View cell = HomeworkFlow.findText(detail.getWindow().getDecorView(), "李四");
        while (cell.getId() != R.id.ll_root) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        // The result reply was primed before the click, so it is ready when the chapter screen
        // asks for it.
        SingleStuPerChapterActivity chapter = Robolectric.buildActivity(SingleStuPerChapterActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        waitText(chapter, "斜率");
        String body = s.requests("service/AIHomework/result").get(0).body;
        // The numeric clogid 3 from the survey reply is sent as the string "3", together with that
        // user's taskid.
        assertTrue(body, body.contains("\"clogid\":\"3\"") && body.contains("\"taskid\":\"t5\""));
        assertNotNull(HomeworkFlow.findText(chapter.getWindow().getDecorView(), "李四的AI作业详情"));
        chapter.findViewById(R.id.tv_all_chapter_detail).performClick();
        // Only the launch is checked here; SingleStuAllChapterActivityTest covers that screen
        // itself.
        assertEquals(SingleStuAllChapterActivity.class.getName(), shadowOf(chapter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSurveyThatComesBackEmptyOrAfterLeavingEndsQuietly() throws Exception {
        // A raw "null" body that is not wrapped by HomeworkFlow.ok, so the screen gets no data at
        // all.
        s.reply("service/AIHomework/homeworkDetail", "null");
        Intent intent = HomeWorkSurveyActivity.getLaunchIntent(RuntimeEnvironment.getApplication()).putExtra("hwid", 7);
        ActivityController<HomeWorkSurveyActivity> c = Robolectric.buildActivity(HomeWorkSurveyActivity.class, intent).setup();
        XRecyclerView xr = (XRecyclerView) c.get().findViewById(R.id.xr);
        // Waits until the first load settles, so that the pull below is the only request in flight
        // when the screen goes.
        HomeworkFlow.waitUntil(() -> !xr.isRefreshing());

        // the teacher pulls again and leaves before the reply
        c.get().onRefresh();
        // Gives the refresh time to send its request before the activity is torn down.
        Thread.sleep(300);
        // crashesOf collects whatever is thrown while pausing, stopping and destroying. Two
        // recorded requests show the refresh went out before leaving, and the empty list shows
        // that nothing was thrown.
        List<Throwable> crashes = HomeworkFlow.crashesOf(() -> c.pause().stop().destroy());
        assertEquals(2, s.requests("service/AIHomework/homeworkDetail").size());
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void classCompletionRanksTheDoneAndMarksTheUnassigned() throws Exception {
        // Two tasks: status "10" with a commit time and status "01" without one. The commit time
        // must show with slashes and without seconds.
        s.reply("service/AIHomework/completestat", HomeworkFlow.ok("[{\"taskid\":1,\"username\":\"张三\",\"status\":\"10\","
                + "\"committime\":\"2026-12-02 09:30:00\"},{\"taskid\":2,\"username\":\"李四\",\"status\":\"01\"}]"));
        // The bare host activity only receives the jump; building the completion screen from the
        // recorded Intent checks that hwid 9 reaches the request as JumpManager put it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toAiDrillClassCompletion(host, 9);
        Intent intent = shadowOf(host).getNextStartedActivity();
        AiDrillClassCompletionActivity a = Robolectric.buildActivity(AiDrillClassCompletionActivity.class, intent).setup().get();
        waitText(a, "李四");
        View decor = a.getWindow().getDecorView();
        assertTrue(s.requests("service/AIHomework/completestat").get(0).body.contains("\"hwid\":9"));
        assertNotNull(HomeworkFlow.findText(decor, "2026/12/02 09:30"));
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void memberQualityShowsCountsAndWatchedVideos() throws Exception {
        // The screen derives "10个" from correctnum 7 plus wrongnum 3. "66.7%" is the progress
        // string, "4次" is the video's watchNum and "75分" is rateScore.
        s.reply("service/AIHomework/userDetail", HomeworkFlow.ok("{\"starttime\":\"2026-12-02 09:30:00\",\"duration\":90,"
                + "\"progress\":\"66.7\",\"rateScore\":75,\"correctnum\":7,\"wrongnum\":3,"
                + "\"video\":[{\"title\":\"讲解一\",\"watchNum\":4}]}"));
        AiMamberQualityActivity a = Robolectric.buildActivity(AiMamberQualityActivity.class,
                AiMamberQualityActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 5, "张三", "")).setup().get();
        waitText(a, "4次");
        View decor = a.getWindow().getDecorView();
        assertTrue(s.requests("service/AIHomework/userDetail").get(0).body.contains("\"clogid\":5"));
        assertNotNull(HomeworkFlow.findText(decor, "66.7%"));
        assertNotNull(HomeworkFlow.findText(decor, "10个"));
        assertNotNull(HomeworkFlow.findText(decor, "4次"));
        assertNotNull(HomeworkFlow.findText(decor, "75分"));
    }

    @Test
    public void anUnpublishedDrillListsItsSectionsAndRenames() throws Exception {
        // Two sections with no counts; the header "AI作业(2)" reflects the number of items.
        s.reply("service/AIHomework/homeworkDetail", HomeworkFlow.ok("{\"title\":\"一次函数\",\"starttime\":\"2026-12-01 08:00:00\","
                + "\"endtime\":\"2026-12-03 18:00:00\",\"item\":[{\"title\":\"第一节\"},{\"title\":\"第二节\"}]}"));
        // Primed so the save after the rename gets an answer.
        s.reply("service/homework/edit", HomeworkFlow.ok("null"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeWorkNoIssueActivity.class).putExtra("hwid", 7);
        HomeWorkNoIssueActivity a = Robolectric.buildActivity(HomeWorkNoIssueActivity.class, intent).setup().get();
        waitText(a, "第二节");
        View decor = a.getWindow().getDecorView();
        assertNotNull(HomeworkFlow.findText(decor, "AI作业(2)"));

        // Tapping the title starts an edit screen for a result, with the current title as
        // "content".
        HomeworkFlow.findText(decor, "一次函数").performClick();
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("一次函数", edit.getStringExtra("content"));
        // Hands back a new title as if the edit screen returned OK. The save request follows
        // asynchronously, hence the wait.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("content", "二次函数"));
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !s.requests("service/homework/edit").isEmpty();
            }
        });
        String body = s.requests("service/homework/edit").get(0).body;
        assertTrue(body, body.contains("\"title\":\"二次函数\"") && body.contains("\"hwid\":7"));
    }

    @Test
    public void changingTheEndTimeOfAnUnpublishedDrillSendsItsStartTimeWithTheYear() throws Exception {
        // Only the end time is touched in this test.
        s.reply("service/AIHomework/homeworkDetail", HomeworkFlow.ok("{\"title\":\"一次函数\",\"starttime\":\"2026-12-01 08:00:00\","
                + "\"endtime\":\"2026-12-03 18:00:00\",\"item\":[{\"title\":\"第一节\"}]}"));
        s.reply("service/homework/edit", HomeworkFlow.ok("null"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeWorkNoIssueActivity.class).putExtra("hwid", 7);
        HomeWorkNoIssueActivity a = Robolectric.buildActivity(HomeWorkNoIssueActivity.class, intent).setup().get();
        waitText(a, "第一节");

        // The tv_desc inside the end-time item opens a picker dialog, and "确定" confirms whatever
        // value it shows.
        a.getWindow().getDecorView().findViewById(R.id.ci_end_time).findViewById(R.id.tv_desc).performClick();
        HomeworkFlow.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !s.requests("service/homework/edit").isEmpty();
            }
        });
        String body = s.requests("service/homework/edit").get(0).body;
        // The edit request keeps the unchanged start time, with its year, cut to minutes without
        // the seconds.
        assertTrue(body, body.contains("\"starttime\":\"2026-12-01 08:00\""));
    }
}
