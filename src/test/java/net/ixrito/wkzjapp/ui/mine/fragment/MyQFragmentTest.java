/*
 * Drives the my-questions screen under Robolectric against a local backend stub. The stub answers
 * the question list with two rows and accepts a delete. The test waits for the first list request
 * and checks that the rows are shown. It then switches to edit mode, ticks the host's select-all
 * box and deletes, and checks that both question ids go out in one delete request. The stub is
 * started and stopped around each test, so every test gets its own replies and request log.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;
import net.ixrito.wkzjapp.ui.mine.activity.ReMyQuestionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** All my questions: listed on the first page, chosen together in edit mode and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyQFragmentTest {
    /**
     * Stub shared by setUp, the test and tearDown; its replies are keyed by request path.
     */
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        // itemCount 2 matches the two rows, so the list holds ids 21 and 22, the ids the delete
        // body is later checked for.
        s.reply("service/profile/questions", "{\"code\":1,\"itemCount\":2,\"data\":["
                + "{\"questid\":21,\"type\":\"01\",\"questdesc\":\"一次函数的图像\"},{\"questid\":22,\"type\":\"02\",\"questdesc\":\"二次函数\"}]}");
        s.reply("service/profile/deletequestion", "{\"code\":1,\"msg\":\"已删除\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void myQuestionsAreListedAndDeletedTogether() throws Exception {
        ReMyQuestionActivity activity = Robolectric.buildActivity(ReMyQuestionActivity.class).setup().get();
        // The first page is requested with start 0; await hands back the requests logged for that
        // path.
        assertTrue(MineTestSupport.await(s, "service/profile/questions", 1).get(0).body.contains("\"start\":0"));
        MineTestSupport.layout(activity);
        assertTrue(MineTestSupport.findText(activity.getWindow().getDecorView(), "一次函数的图像") != null);
        MyQFragment page = null;
        // If no fragment of this type is attached, page stays null and the assertion below fails
        // with a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyQFragment) {
                page = (MyQFragment) f;
            }
        }
        // With rows loaded, the empty-tips view stays hidden.
        assertFalse(page.getView().findViewById(R.id.tv_empty_tips).isShown());

        // tv_complete in the title bar puts the page into edit mode before select-all can be used.
        activity.findViewById(R.id.tv_complete).performClick();
        MineTestSupport.settle();
        activity.findViewById(R.id.cb_choose_all).performClick();
        MineTestSupport.settle();
        page.getView().findViewById(R.id.tv_delete).performClick();
        String body = MineTestSupport.await(s, "service/profile/deletequestion", 1).get(0).body;
        // Both ids go out as one array in list order, [21,22], not as two requests.
        assertTrue(body, body.contains("\"questid\":[21,22]"));
    }
}
