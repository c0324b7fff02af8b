/*
 * Drives the logged-in main screen's class home under Robolectric against a local backend stub.
 * Each test registers a JSON reply for one service path, logs in through StartFlow, switches the
 * CommonTabLayout to a page and checks the texts that page builds from the reply. Some tests then
 * read back what the page sent from the stub's recorded request bodies, or check which Intent a
 * tapped row starts. The stub is started and given the start-up replies before every test and
 * stopped after it, so replies and recorded requests never carry over from one test to the next.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.newui.classrank.activity.RankingActivity;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.ui.classes.activity.PublishedHomeWorkGeneralActivity;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The main screen's class tab: its pages (today, homework, live, micro lessons, Q&A, performance) list the replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeClassTabsTest {
    /**
     * The backend stub of the running test; each test adds the replies it needs and later reads
     * back the requests the app sent.
     */
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        // Registers the replies that start-up and login need, so that startAndLogIn can reach the
        // main screen; each test adds its own replies after this.
        StartFlow.replyForStart(s);
    }

    @After
    public void tearDown() {
        // Stops the stub so the next test starts with no replies or recorded requests left over.
        s.stop();
    }

    @Test
    public void todayListsTheDaysLiveHomeworkLessonAndQuestion() throws Exception {
        // The today reply carries four sections at once, one item each, so a single login shows
        // all of them; the numbers below trace into the expected texts.
        s.reply("service/classes/todayMission", HomeworkFlow.ok("{\"homework\":[{\"hwid\":7,\"hwtype\":\"10\",\"title\":\"第三章练习\","
                + "\"starttime\":\"2026-12-16 08:00:00\",\"endtime\":\"2099-12-17 08:00:00\",\"commitnum\":\"3\",\"appointnum\":\"40\","
                + "\"publishflag\":\"10\",\"auditdisplay\":\"1\",\"auditstatus\":\"01\",\"userid\":1001,\"username\":\"王老师\",\"subjectdesc\":\"数学\"}],"
                + "\"microLive\":[{\"liveid\":\"12\",\"title\":\"函数直播课\",\"status\":\"10\",\"starttime\":\"2026-12-16 19:00:00\",\"endtime\":\"2026-12-16 20:00:00\"}],"
                + "\"microSpeach\":[{\"taskid\":4,\"title\":\"圆的面积\",\"commitnum\":\"5\",\"createtime\":\"2026-12-16 10:00:00\",\"userid\":1001}],"
                + "\"questionAnswering\":[{\"questionid\":6,\"username\":\"李同学\",\"description\":\"这道题怎么做\",\"answernum\":2,\"subjectdesc\":\"数学\",\"clsid\":31,\"createtime\":\"2026-12-16 09:00:00\"}]}"));
        MainActivity main = StartFlow.startAndLogIn(false);
        View decor = main.getWindow().getDecorView();
        ClassFlow.shows(decor, "第三章练习");
        // The homework's commitnum 3 and appointnum 40 come out as 3/40 已提交.
        assertNotNull(ClassFlow.exact(decor, "3/40 已提交"));
        assertNotNull(ClassFlow.exact(decor, "待批改"));
        // the other sections of the day, each under its header
        assertNotNull(HomeworkFlow.findText(decor, "函数直播课"));
        assertNotNull(HomeworkFlow.findText(decor, "直播中"));
        // The micro lesson's commitnum 5 gives 5人已提交, and the question's answernum 2 gives 2个回复.
        assertNotNull(HomeworkFlow.findText(decor, "5人已提交"));
        assertNotNull(HomeworkFlow.findText(decor, "2个回复"));
        // the published homework opens its overview
        ((View) ClassFlow.exact(decor, "第三章练习").getParent()).performClick();
        // nextIntent returns the Intent the click started, whose extras must carry the tapped
        // homework's hwid 7 and appointnum 40.
        Intent next = StartFlow.nextIntent();
        assertEquals(PublishedHomeWorkGeneralActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("hwid", 0));
        assertEquals(40, next.getIntExtra("appointnum", 0));
    }

    @Test
    public void theHomeworkTabListsAnUnpublishedHomework() throws Exception {
        // The second argument of page is the total count the reply reports, here 1 for the single
        // row.
        s.reply("service/homework/mylist", HomeworkFlow.page("[{\"hwid\":9,\"hwtype\":\"20\",\"title\":\"期中复习\",\"starttime\":\"2026-12-16 08:00:00\","
                + "\"endtime\":\"2026-12-20 08:00:00\",\"commitnum\":\"0\",\"appointnum\":\"40\",\"publishflag\":\"01\",\"userid\":\"1001\"}]", 1));
        // Position 1 of the tab bar is the homework page.
        View decor = tab(1);
        ClassFlow.shows(decor, "期中复习");
        // The row of this unpublished homework carries the 待发布 label.
        assertNotNull(ClassFlow.exact(decor, "待发布"));
        String body = ClassFlow.sent(s, "service/homework/mylist");
        // The tab's first request asks from offset 0 for clsid 0, the class held before any class
        // is picked.
        assertTrue(body, body.contains("\"clsid\":0") && body.contains("\"start\":0"));
    }

    @Test
    public void theLiveTabListsAReplay() throws Exception {
        // A replay row; the live page builds both its label and its duration text from this reply.
        s.reply("service/microlive/list", HomeworkFlow.ok("[{\"liveid\":\"12\",\"title\":\"函数直播课\",\"status\":\"80\",\"isStarted\":\"1\","
                + "\"starttime\":\"2026-12-15 19:00:00\",\"endtime\":\"2026-12-15 20:00:00\",\"duration\":\"90\",\"username\":\"王老师\",\"userid\":\"1001\"}]"));
        View decor = tab(2);
        ClassFlow.shows(decor, "函数直播课");
        assertNotNull(ClassFlow.exact(decor, "看回放"));
        // The reply's duration 90 is expected as 1.50 hours, matching 90 / 60 written with two
        // decimals.
        assertNotNull(ClassFlow.exact(decor, "(1.50小时)"));
    }

    @Test
    public void theMicroLessonTabListsALesson() throws Exception {
        s.reply("service/microspeach/tasklist", HomeworkFlow.ok("[{\"taskid\":4,\"title\":\"圆的面积\",\"username\":\"王老师\",\"userid\":\"1001\","
                + "\"commitnum\":\"5\",\"createtime\":\"2026-12-15 10:00:00\",\"status\":\"80\",\"clsid\":31,\"classname\":\"初二（3）班\"}]"));
        View decor = tab(3);
        ClassFlow.shows(decor, "圆的面积");
        // commitnum 5 gives the 5人已提交 text on the lesson row.
        assertNotNull(ClassFlow.exact(decor, "5人已提交"));
    }

    @Test
    public void theMicroLessonTabAsksForThePickedClassAndThenItsNextPage() throws Exception {
        // Two classes for the class name's drop-down list; the second, clsid 81, is the one the
        // test picks.
        s.reply("service/classes/simplelist", HomeworkFlow.ok("[{\"clsid\":31,\"classname\":\"" + StartFlow.CLASS_NAME + "\",\"createflag\":\"1\"},"
                + "{\"clsid\":81,\"classid\":\"300081\",\"classname\":\"初三（1）班\",\"studentnum\":30,\"createflag\":\"1\",\"subjectdesc\":\"数学\",\"cltype\":\"10\"}]"));
        // A lesson page with a total of 2 while only one row comes back, so one more page remains
        // to load.
        s.reply("service/microspeach/tasklist", HomeworkFlow.page("[{\"taskid\":4,\"title\":\"圆的面积\",\"username\":\"王老师\",\"userid\":\"1001\","
                + "\"commitnum\":\"5\",\"createtime\":\"2026-12-15 10:00:00\",\"clsid\":81,\"classname\":\"初三（1）班\"}]", 2));
        MainActivity main = StartFlow.startAndLogIn(false);
        // picks class 81 from the class name's drop-down list
        StartFlow.tap(main, R.id.tv_class_name);
        // The drop-down list is a PopupWindow; its content view is searched for the class name and
        // the found view is clicked.
        ClassFlow.shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "初三（1）班").performClick();
        ((CommonTabLayout) main.findViewById(R.id.ctl)).getTitleView(3).performClick();
        ClassFlow.shows(main.getWindow().getDecorView(), "圆的面积");
        // the pages may also have asked for the placeholder class (clsid 0) before the pick, as the lists came in
        int asked = s.requests("service/microspeach/tasklist").size();
        boolean picked = false;
        for (BackendStub.Request r : s.requests("service/microspeach/tasklist")) {
            // Any recorded request may be the one sent after the pick, so the flag is or-ed over
            // all of them instead of being read from one index.
            picked |= r.body.contains("\"clsid\":81") && r.body.contains("\"start\":0");
        }
        assertTrue(picked);
        // 加载更多 through the list's load-more listener: the next page starts after the one lesson loaded
        ClassMicroLessonFragment page = (ClassMicroLessonFragment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":3");
        // The page was found by the tag a FragmentPagerAdapter gives its fragments,
        // android:switcher: with the ViewPager id and position 3; its load-more listener is called
        // directly with the list's footer view, instead of scrolling the list to its end.
        page.onLoadMore(((IRecyclerView) page.getView().findViewById(R.id.xr)).getLoadMoreFooterView());
        HomeworkFlow.waitUntil(() -> s.requests("service/microspeach/tasklist").size() > asked);
        String more = s.requests("service/microspeach/tasklist").get(asked).body;
        // One lesson is loaded, so the next page starts at offset 1, still for class 81.
        assertTrue(more, more.contains("\"clsid\":81") && more.contains("\"start\":1"));
    }

    @Test
    public void anEmptyNextPageOfMicroLessonsKeepsTheLoadedOnes() throws Exception {
        // The first page holds one lesson out of a total of 2, so a load-more is still asked for.
        s.reply("service/microspeach/tasklist", HomeworkFlow.page("[{\"taskid\":4,\"title\":\"圆的面积\",\"username\":\"王老师\",\"userid\":\"1001\","
                + "\"commitnum\":\"5\",\"createtime\":\"2026-12-15 10:00:00\",\"clsid\":31,\"classname\":\"初二（3）班\"}]", 2));
        MainActivity main = StartFlow.startAndLogIn(false);
        ((CommonTabLayout) main.findViewById(R.id.ctl)).getTitleView(3).performClick();
        View decor = main.getWindow().getDecorView();
        ClassFlow.shows(decor, "圆的面积");
        // the next page comes back empty
        s.reply("service/microspeach/tasklist", HomeworkFlow.page("[]", 2));
        ClassMicroLessonFragment page = (ClassMicroLessonFragment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":3");
        ClassicLoadMoreFooter footer = (ClassicLoadMoreFooter) ((IRecyclerView) page.getView().findViewById(R.id.xr)).getLoadMoreFooterView();
        page.onLoadMore(footer);
        // Waits for the footer to reach THE_END after the empty page; the lesson already shown
        // must still be in the list afterwards.
        HomeworkFlow.waitUntil(() -> footer.getStatus() == ClassicLoadMoreFooter.Status.THE_END);
        assertNotNull(ClassFlow.exact(decor, "圆的面积"));
    }

    @Test
    public void theQuestionTabListsAQuestion() throws Exception {
        s.reply("service/questionanswering/questionlist", HomeworkFlow.ok("[{\"questionid\":6,\"username\":\"李同学\",\"description\":\"这道题怎么做\","
                + "\"answernum\":2,\"subjectdesc\":\"数学\",\"usertype\":\"50\",\"clsid\":31,\"createtime\":\"2026-12-15 10:00:00\"}]"));
        View decor = tab(4);
        ClassFlow.shows(decor, "这道题怎么做");
        // answernum 2 gives 2个回复 on the question row.
        assertNotNull(ClassFlow.exact(decor, "2个回复"));
    }

    @Test
    public void thePerformanceTabOpensARanking() throws Exception {
        // A single ranking entry for 数学; the performance page titles it with the subject followed
        // by 排行榜.
        s.reply("service/classes/scorelogstatisticslist", HomeworkFlow.ok("{\"rank\":[{\"rankid\":5,\"subjectdesc\":\"数学\","
                + "\"starttime\":\"2026-12-01 00:00:00\",\"endtime\":\"2026-12-07 00:00:00\"}]}"));
        View decor = tab(5);
        ((View) ClassFlow.shows(decor, "数学排行榜").getParent()).performClick();
        // Tapping the row's parent starts RankingActivity; only the target class of the Intent is
        // checked.
        Intent next = StartFlow.nextIntent();
        assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());
    }

    /** logs in to the main screen and taps the class tab's page of the given position */
    private View tab(int position) throws Exception {
        // Each call starts and logs in afresh; position 0 is the today page, which the first test
        // sees without tapping, and 1 to 5 are homework, live, micro lessons, questions and
        // performance.
        MainActivity main = StartFlow.startAndLogIn(false);
        ((CommonTabLayout) main.findViewById(R.id.ctl)).getTitleView(position).performClick();
        // The decor view is returned so callers search the whole window, not one page.
        return main.getWindow().getDecorView();
    }
}
