/*
 * Tests LiveDetailActivity against the backend stub, with queued replies for detail, comment list,
 * follow, reply and review. Each test opens the screen with live id 6 and a starting tab: 0 for
 * the summary, 1 for chapters and 2 for comments, as the tests use them. It waits for the detail
 * request and then acts: it taps a future chapter, follows the teacher, replies as the owner, or
 * replays a finished chapter. The logged-in user is static app state set by one test, so tearDown
 * clears it as well as stopping the stub.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
        // Clears the static login user set by the reply test, so later tests do not run as that
        // user.
        AppApplication.setLoginUserBean(null);
    }

    @Test
    public void aChapterFarAheadCannotBeEnteredYet() throws Exception {
        // Start is three hours from now and end four hours, both formatted as the screen's date
        // strings, so the chapter is always ahead whenever the test runs.
        String start = TimeUtil.getStringByFormat(new Date(System.currentTimeMillis() + 3 * 3600 * 1000L), TimeUtil.dateFormatYMDHMS);
        String end = TimeUtil.getStringByFormat(new Date(System.currentTimeMillis() + 4 * 3600 * 1000L), TimeUtil.dateFormatYMDHMS);
        // A raw reply body, not wrapped by HomeworkFlow.ok, with one chapter of id "61" and the
        // times above.
        s.reply("service/live/detail", "{\"code\":1,\"data\":{\"liveid\":6,\"title\":\"函数专题\",\"userid\":3,\"concernstate\":\"0\","
                + "\"registnum\":\"0\",\"description\":\"about:blank\",\"gradedesc\":[\"初二\"],\"chapters\":["
                + "{\"lcid\":\"61\",\"title\":\"一次函数\",\"starttime\":\"" + start + "\",\"endtime\":\"" + end + "\",\"status\":\"01\"}]}}");
        s.reply("service/live/commentlist", "{\"code\":1,\"itemCount\":0,\"data\":{\"averagescore\":0,\"commentlist\":[]}}");
        // as the calendar and file screens open it (JumpManager.toLiveDetail, chapters tab)
        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class,
                LiveDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 6, 1)).setup().get();
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/live/detail", 1);
        // The detail request must carry liveid 6 from the launch intent.
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"liveid\":6"));
        // The launch argument 1 selects the chapters tab.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());

        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "一次函数"));
        MineTestSupport.settle();
        // A chapter three hours ahead only gets the not-begun toast.
        assertEquals(activity.getString(R.string.live_not_begin), ShadowToast.getTextOfLatestToast());
        // No join request is sent for that chapter.
        assertEquals(0, s.requests("service/live/join").size());
    }

    /**
     * Queues a detail reply for the given owner id with no chapters, and a comment list reply
     * built from the given JSON array, then opens at the given tab and waits for detail. The
     * comment request is awaited only at tab 2, the tab where the comments are read.
     */
    private LiveDetailActivity open(int userid, int position, String comments) throws Exception {
        s.reply("service/live/detail", HomeworkFlow.ok("{\"liveid\":6,\"title\":\"函数专题\",\"userid\":" + userid + ",\"username\":\"李老师\","
                + "\"concernstate\":\"0\",\"registnum\":\"2\",\"description\":\"about:blank\",\"gradedesc\":[\"初二\"],\"chapters\":[]}"));
        s.reply("service/live/commentlist", "{\"code\":1,\"itemCount\":1,\"data\":{\"averagescore\":4,\"allowcomment\":\"0\",\"commentlist\":" + comments + "}}");
        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class,
                LiveDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 6, position)).setup().get();
        MineTestSupport.await(s, "service/live/detail", 1);
        if (position == 2) {
            MineTestSupport.await(s, "service/live/commentlist", 1);
        }
        MineTestSupport.layout(activity);
        return activity;
    }

    @Test
    public void theSummaryFollowsTheTeacherOfAnotherLive() throws Exception {
        s.reply("service/profile/updateconcernstate", HomeworkFlow.ok("{}"));
        // No user is logged in here, so owner 3 is another user, and the follow button applies.
        LiveDetailActivity activity = open(3, 0, "[]");
        assertTrue(MineTestSupport.findText(activity.getWindow().getDecorView(), "函数专题") != null);
        assertTrue(MineTestSupport.findText(activity.getWindow().getDecorView(), "李老师") != null);
        activity.findViewById(R.id.follow_view).performClick();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/profile/updateconcernstate", 1);
        // The follow request sends optype "1" and the owner's userid 3.
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"optype\":\"1\"") && sent.get(0).body.contains("\"userid\":3"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnerRepliesToAComment() throws Exception {
        // The logged-in id 9 equals the owner id 9 that open() puts in the detail reply, which
        // makes this user the live's owner.
        AppApplication.setLoginUserBean(new LoginInfo("王老师", "", "", true).setUserid(9));
        s.reply("service/profile/reply", HomeworkFlow.ok("{}"));
        LiveDetailActivity activity = open(9, 2, "[{\"cmtid\":41,\"content\":\"讲得清楚\",\"username\":\"小明\",\"score\":5}]");
        android.view.View decor = MineTestSupport.layout(activity);
        assertTrue(MineTestSupport.findText(decor, "讲得清楚") != null);
        // The count text comes from itemCount 1 in the comment list reply.
        assertTrue(MineTestSupport.findText(decor, "1人已评价") != null);
        decor.findViewById(R.id.tv_reply).performClick();
        ((android.widget.EditText) activity.findViewById(R.id.et_reply)).setText("谢谢");
        HomeworkFlow.clickable();
        activity.findViewById(R.id.tv_send).performClick();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/profile/reply", 1);
        // The reply body is exactly the comment id 41 and the typed text, with no other field.
        assertEquals("{\"cmtid\":41,\"content\":\"谢谢\"}", sent.get(0).body);
        // The reply appears on screen once the stub's ok reply is handled.
        assertTrue(MineTestSupport.findText(MineTestSupport.layout(activity), "谢谢") != null);
    }

    @Test
    public void aFinishedChapterIsReplayed() throws Exception {
        // The chapter's times here are in the past, and a review reply with one video segment is
        // queued for the replay.
        s.reply("service/live/detail", HomeworkFlow.ok("{\"liveid\":6,\"title\":\"函数专题\",\"userid\":3,\"concernstate\":\"0\",\"registnum\":\"0\","
                + "\"thumbnail\":\"http://img/6.png\",\"description\":\"about:blank\",\"chapters\":[{\"lcid\":\"61\",\"title\":\"一次函数\","
                + "\"starttime\":\"2026-01-01 09:00:00\",\"endtime\":\"2026-01-01 10:00:00\",\"status\":\"80\"}]}"));
        s.reply("service/live/commentlist", "{\"code\":1,\"itemCount\":0,\"data\":{\"averagescore\":0,\"commentlist\":[]}}");
        s.reply("service/live/review", HomeworkFlow.ok("[{\"videoid\":\"v1\",\"starttime\":\"2026-01-01 09:00:00\",\"endtime\":\"2026-01-01 10:00:00\"}]"));
        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class,
                LiveDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 6, 1)).setup().get();
        MineTestSupport.await(s, "service/live/detail", 1);
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "一次函数"));
        // Tapping the chapter asks for its recordings, sending only its lcid as the string "61".
        assertEquals("{\"lcid\":\"61\"}", MineTestSupport.await(s, "service/live/review", 1).get(0).body);
        android.content.Intent replay = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(net.ixrito.wkzjapp.ui.other.activity.LiveReSeeActivity.class.getName(), replay.getComponent().getClassName());
        // The intent carries the same chapter id as the int 61, next to the segment list.
        assertEquals(61, replay.getIntExtra("tag_lc_id", 0));
        // The list is read as parcelables, and its first entry takes the chapter's title.
        List<?> plays = replay.getParcelableArrayListExtra("tag_list");
        assertEquals("一次函数", ((net.ixrito.wkzjapp.bean.LiveReSee) plays.get(0)).getTitle());
    }
}
