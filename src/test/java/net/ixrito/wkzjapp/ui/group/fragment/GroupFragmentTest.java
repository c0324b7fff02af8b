/*
 * Opens the group screen over a stubbed backend with one group of two members and replies for all
 * four tabs. For each tab, the test clicks its label, awaits its request and polls for a known
 * row. A tapped shared resource requests its detail and starts the PDF screen, whose favourite
 * button sends a collect request. A tapped tiny class starts its detail screen, and a question row
 * shows its type label. The member list shows the admin label, and clicking a member requests
 * their user info and starts the teacher space screen.
 */
package net.ixrito.wkzjapp.ui.group.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.group.activity.GroupActivity;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;
import net.ixrito.wkzjapp.ui.other.activity.ScanPdfActivity;
import net.ixrito.wkzjapp.ui.other.activity.TinyClassDetailWithSummaryActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The tabs of a teaching group: shared tiny classes, resources and questions, and members. */
@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {
    private BackendStub s;
    /**
     * Built and laid out in setUp after the group list request, so each test starts on the only
     * group.
     */
    private GroupActivity group;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        s.reply("service/group/list", "{\"code\":1,\"data\":[{\"tgid\":\"8\",\"groupname\":\"初二数学组\",\"memnum\":2}]}");
        s.reply("service/group/videos", "{\"code\":1,\"itemCount\":1,\"data\":{\"folder\":[],\"videos\":[{\"resid\":7,"
                + "\"title\":\"分数的加法\",\"username\":\"李老师\",\"createtime\":\"2026-12-01 10:00:00\"}]}}");
        // The resource has extension pdf, and the first test expects it to open in
        // ScanPdfActivity.
        s.reply("service/group/resources", "{\"code\":1,\"itemCount\":1,\"data\":{\"folder\":[],\"resource\":[{\"resid\":11,"
                + "\"title\":\"期中试卷\",\"extension\":\"pdf\",\"restype\":\"40\",\"username\":\"李老师\",\"createtime\":\"2026-12-01 10:00:00\"}]}}");
        // The question has type "01"; the third test expects its row to show the single-choice
        // label.
        s.reply("service/group/questions", "{\"code\":1,\"itemCount\":1,\"data\":{\"folder\":[],\"question\":[{\"questid\":5,"
                + "\"type\":\"01\",\"questdesc\":\"一加一等于几\",\"username\":\"李老师\",\"createtime\":\"2026-12-01 10:00:00\"}]}}");
        // Two members: userid 3 with createflag "1" and userid 4 with "0"; the last test clicks
        // userid 4.
        s.reply("service/group/member", "{\"code\":1,\"itemCount\":2,\"data\":[{\"userid\":3,\"username\":\"李老师\",\"createflag\":\"1\"},"
                + "{\"userid\":4,\"username\":\"王老师\",\"createflag\":\"0\"}]}");
        group = Robolectric.buildActivity(GroupActivity.class).setup().get();
        MineTestSupport.await(s, "service/group/list", 1);
        MineTestSupport.layout(group);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /** opens the tab and waits until it shows text */
    private View tab(String title, String path, String text) throws Exception {
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(group), title));
        MineTestSupport.await(s, path, 1);
        View shown = null;
        // Polls up to 20 settle rounds, because a tab's rows appear only after its reply is
        // handled; the found text view is returned so tap can start from it.
        for (int i = 0; i < 20 && shown == null; i++) {
            MineTestSupport.settle();
            shown = MineTestSupport.findText(MineTestSupport.layout(group), text);
        }
        assertNotNull(text, shown);
        return shown;
    }

    private static void tap(View v) {
        // Climbs to the row with id R.id.root first, since the touch goes to the row and not its
        // text; then down and up share down time t, 50 ms apart, at (5, 5).
        while (v.getId() != R.id.root) {
            v = (View) v.getParent();
        }
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void aSharedResourceOpensAsPdfAndCanBeCollected() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The detail reply gives the file uri and favstate "0".
        s.reply("service/resources/getresourcedetail", "{\"code\":1,\"data\":{\"uri\":\"https://files.test/11.pdf\",\"favstate\":\"0\"}}");
        s.reply("service/resources/favourite", "{\"code\":1,\"msg\":\"收藏成功\"}");
        tap(tab("共享课件", "service/group/resources", "期中试卷"));
        // The tap asks for the resource's detail before any screen is started, and that request
        // must name resid 11.
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/resources/getresourcedetail", 1);
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"resid\":11"));
        Intent intent = shadowOf(group).getNextStartedActivity();
        assertEquals(ScanPdfActivity.class.getName(), intent.getComponent().getClassName());

        // The PDF screen is built from the captured intent and must show the resource title.
        ScanPdfActivity pdf = Robolectric.buildActivity(ScanPdfActivity.class, intent).setup().get();
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(pdf), "期中试卷"));
        pdf.findViewById(R.id.iv_favorite).performClick();
        List<BackendStub.Request> collected = MineTestSupport.await(s, "service/resources/favourite", 1);
        // The favourite request must carry resid 11 and optype "1".
        assertTrue(collected.get(0).body, collected.get(0).body.contains("\"resid\":11") && collected.get(0).body.contains("\"optype\":\"1\""));
    }

    @Test
    public void aSharedTinyClassOpensItsDetail() throws Exception {
        tap(tab("共享微课", "service/group/videos", "分数的加法"));
        Intent intent = shadowOf(group).getNextStartedActivity();
        assertEquals(TinyClassDetailWithSummaryActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aSharedQuestionIsListedWithItsType() throws Exception {
        tab("共享试题", "service/group/questions", "一加一等于几");
        // Searched on the whole window, so the type label only has to appear somewhere on the
        // screen.
        assertNotNull(MineTestSupport.findText(group.getWindow().getDecorView(), "单选"));
    }

    @Test
    public void theMembersAreListedAndATeacherOpensHisSpace() throws Exception {
        // Registered before the member click, which triggers this user info request.
        s.reply("service/ucenter/getuserinfo", "{\"code\":1,\"data\":{\"userid\":4,\"username\":\"王老师\",\"usertype\":\"60\"}}");
        View member = tab("成员", "service/group/member", "王老师");
        assertNotNull(MineTestSupport.findText(group.getWindow().getDecorView(), "管理员"));
        // The click result is not asserted here; the await on getuserinfo below shows whether it
        // worked.
        MineTestSupport.clickText(group.getWindow().getDecorView(), "王老师");
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/ucenter/getuserinfo", 1);
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"userid\":4"));
        // Only after the user info reply does the teacher space screen start.
        assertEquals(TeaSpaceActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());
    }
}
