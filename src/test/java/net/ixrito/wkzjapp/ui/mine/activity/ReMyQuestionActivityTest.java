/*
 * Tests the my-questions flow against a stub backend, first on the tabbed mine screen and then on
 * the question list that a sort opens. Each test starts a fresh BackendStub in setUp, registers
 * canned JSON per service path, drives the views, and stops the stub in tearDown. The checks read
 * the request bodies that MineTestSupport.await returns, along with toasts, dialogs and visible
 * text. The sort list gives one sort with questions and one without, which lets the first test
 * cover both the empty-sort toast and the path that opens a sort. Later tests cover a failed sort
 * fetch, edit mode after recreation and loading a second page.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.bean.Mode;
import net.ixrito.wkzjapp.ui.mine.fragment.MyQFragment;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My questions: a sort opens its questions (MyQuestionActivity), where they are deleted together. */
@RunWith(RobolectricTestRunner.class)
public class ReMyQuestionActivityTest {
    /**
     * Stub backend shared by one test's steps; each reply maps a service path to the JSON it
     * answers with.
     */
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        // 函数 has a tagnum of 2 and 几何 a tagnum of 0, so clicking each one takes a different path.
        s.reply("service/profile/myquestkind", StartFlow.ok("[{\"tagid\":3,\"tagtext\":\"函数\",\"tagnum\":2},{\"tagid\":4,\"tagtext\":\"几何\",\"tagnum\":0}]"));
        // itemCount 2 matches the two entries, so this first page already holds every question in
        // the sort.
        s.reply("service/profile/questions", "{\"code\":1,\"itemCount\":2,\"data\":["
                + "{\"questid\":21,\"type\":\"01\",\"questdesc\":\"一次函数的图像\"},{\"questid\":22,\"type\":\"02\",\"questdesc\":\"二次函数\"}]}");
        s.reply("service/profile/deletequestion", "{\"code\":1,\"msg\":\"已删除\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aSortOpensItsQuestionsWhichAreDeletedTogether() throws Exception {
        ReMyQuestionActivity mine = Robolectric.buildActivity(ReMyQuestionActivity.class).setup().get();
        ((ViewPager) mine.findViewById(R.id.vp)).setCurrentItem(1);
        MineTestSupport.await(s, "service/profile/myquestkind", 1);
        // The views are laid out before clickText searches them for the sort names.
        MineTestSupport.layout(mine);
        // 几何 has a count of 0, so the click only shows the empty-sort toast and opens nothing.
        assertTrue(MineTestSupport.clickText(mine.getWindow().getDecorView(), "几何"));
        MineTestSupport.settle();
        assertEquals("该分类没有试题", ShadowToast.getTextOfLatestToast());
        assertTrue(MineTestSupport.clickText(mine.getWindow().getDecorView(), "函数"));

        // The click on 函数 starts MyQuestionActivity; that intent is rebuilt here so the activity
        // can be launched with the sort name it carries.
        Intent open = StartFlow.nextIntent();
        assertEquals("函数", open.getStringExtra("questkind"));
        MyQuestionActivity questions = Robolectric.buildActivity(MyQuestionActivity.class, open).setup().get();
        boolean asked = false;
        // Two question fetches are awaited, and the check passes if any one of them names the sort
        // 函数.
        for (BackendStub.Request r : MineTestSupport.await(s, "service/profile/questions", 2)) {
            asked |= r.body.contains("\"questkind\":\"函数\"");
        }
        assertTrue(asked);
        MineTestSupport.layout(questions);
        assertTrue(MineTestSupport.findText(questions.getWindow().getDecorView(), "二次函数") != null);
        // The empty-tips view stays hidden because the list came back with two questions.
        assertFalse(questions.findViewById(R.id.tv_empty_tips).isShown());

        // Entering edit mode comes first, then select-all, then delete; the delete body lists both
        // ids in list order, [21,22].
        questions.findViewById(R.id.tv_complete).performClick();
        HomeworkFlow.clickable();
        questions.findViewById(R.id.cb_choose_all).performClick();
        MineTestSupport.settle();
        HomeworkFlow.clickable();
        questions.findViewById(R.id.tv_delete).performClick();
        String body = MineTestSupport.await(s, "service/profile/deletequestion", 1).get(0).body;
        assertTrue(body, body.contains("\"questid\":[21,22]"));
    }

    @Test
    public void aFailedSortFetchClosesTheLoadingDialog() throws Exception {
        // This overrides the setUp reply with code 0, so the sort fetch fails with the message
        // 加载失败.
        s.reply("service/profile/myquestkind", "{\"code\":0,\"msg\":\"加载失败\"}");
        ReMyQuestionActivity mine = Robolectric.buildActivity(ReMyQuestionActivity.class).setup().get();
        ((ViewPager) mine.findViewById(R.id.vp)).setCurrentItem(1);
        MineTestSupport.await(s, "service/profile/myquestkind", 1);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        // Even on failure, the loading dialog opened for the fetch must be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void afterRecreationEditModeReachesTheShownQuestionsPage() throws Exception {
        ActivityController<ReMyQuestionActivity> controller = Robolectric.buildActivity(ReMyQuestionActivity.class).setup();
        // After recreate, the fragment manager holds restored fragments, and the edit click must
        // still reach them.
        ReMyQuestionActivity mine = controller.recreate().get();
        MineTestSupport.settle();
        mine.findViewById(R.id.tv_complete).performClick();
        // Every MyQFragment found among the restored fragments must have switched to Mode.EDIT.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyQFragment) {
                assertEquals(Mode.EDIT, ((MyQFragment) f).getMode());
            }
        }
    }

    @Test
    public void theLastPageOfQuestionsIsShown() throws Exception {
        // itemCount is 3 but only two entries come back, so one more question is left to load.
        s.reply("service/profile/questions", "{\"code\":1,\"itemCount\":3,\"data\":["
                + "{\"questid\":21,\"type\":\"01\",\"questdesc\":\"一次函数的图像\"},{\"questid\":22,\"type\":\"02\",\"questdesc\":\"二次函数\"}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyQuestionActivity.class).putExtra("questkind", "函数");
        MyQuestionActivity questions = Robolectric.buildActivity(MyQuestionActivity.class, open).setup().get();
        MineTestSupport.await(s, "service/profile/questions", 1);
        // The reply is replaced before onLoadMore, so the second fetch returns only 三次函数.
        s.reply("service/profile/questions", "{\"code\":1,\"itemCount\":3,\"data\":[{\"questid\":23,\"type\":\"01\",\"questdesc\":\"三次函数\"}]}");
        questions.onLoadMore(null);
        String body = MineTestSupport.await(s, "service/profile/questions", 2).get(1).body;
        // start is 2 because two questions are already loaded; the second recorded request is the
        // load-more fetch.
        assertTrue(body, body.contains("\"start\":2"));
        MineTestSupport.layout(questions);
        assertTrue(MineTestSupport.findText(questions.getWindow().getDecorView(), "三次函数") != null);
    }
}
