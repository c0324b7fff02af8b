/*
 * Opens the signed-in teacher's own space, moves the pager to the score page and checks the
 * average and a comment from the stubbed comment reply. The owner then replies through the page's
 * input, and the test checks the request body, the success toast and the shown reply. The second
 * test leaves the score page and fires a global layout on the window while that page's view is
 * gone. It then returns to the page and checks that it loads and shows its comments again. Both
 * tests go through openOwnSpace, which sets the login user before the activity is built.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The score page of the teacher's own space: the average, the comments, and a reply to one. */
@RunWith(RobolectricTestRunner.class)
public class MyScoreFragmentTest {
    /**
     * Stub that answers the space's requests and logs them for the assertions.
     */
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // The space's video request is answered with an empty list, so it gets a reply without
        // adding rows.
        s.reply("service/ucenter/getvideos", "{\"code\":1,\"itemCount\":0,\"data\":[]}");
        // One comment with cmtid 91, which the reply body must name. The averagescore of 4.5 is
        // expected on screen as the text 4.5.
        s.reply("service/ucenter/comment", "{\"code\":1,\"itemCount\":1,\"data\":{\"score\":{\"averagescore\":4.5,\"star5percent\":50},"
                + "\"commentlist\":[{\"cmtid\":91,\"username\":\"小红\",\"content\":\"讲得清楚\",\"commenttype\":\"10\",\"score\":5,\"restitle\":\"勾股定理\"}]}}");
        s.reply("service/profile/reply", "{\"code\":1,\"msg\":\"ok\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theOwnerRepliesToAComment() throws Exception {
        TeaSpaceActivity space = openOwnSpace();
        ((ViewPager) space.findViewById(R.id.vp)).setCurrentItem(2);
        String body = MineTestSupport.await(s, "service/ucenter/comment", 1).get(0).body;
        // The user id goes out as the string "42", matching the id set in openOwnSpace, together
        // with start 0 for the first page.
        assertTrue(body, body.contains("\"userid\":\"42\"") && body.contains("\"start\":0"));
        MineTestSupport.layout(space);
        assertEquals("4.5", ((TextView) space.findViewById(R.id.tv_score)).getText().toString());
        android.view.View row = MineTestSupport.findText(space.getWindow().getDecorView(), "讲得清楚");
        // Climbs from the comment's text view to the ancestor that holds tv_reply, that is, the
        // comment's row. The loop relies on some ancestor having that view.
        while (row.findViewById(R.id.tv_reply) == null) {
            row = (android.view.View) row.getParent();
        }
        // The reply input area stays hidden until a reply is tapped.
        assertFalse(space.findViewById(R.id.reply_body).isShown());
        row.findViewById(R.id.tv_reply).performClick();
        assertTrue(space.findViewById(R.id.et_reply).isShown());
        ((EditText) space.findViewById(R.id.et_reply)).setText("谢谢支持");
        space.findViewById(R.id.tv_send).performClick();
        body = MineTestSupport.await(s, "service/profile/reply", 1).get(0).body;
        assertTrue(body, body.contains("\"cmtid\":91") && body.contains("\"content\":\"谢谢支持\""));
        // The success toast comes from the comment_reply_success string resource.
        assertEquals(space.getString(R.string.comment_reply_success), ShadowToast.getTextOfLatestToast());
        MineTestSupport.layout(space);
        // After another layout, the reply text is shown in the page.
        assertTrue(MineTestSupport.findText(space.getWindow().getDecorView(), "谢谢支持") != null);
    }

    @Test
    public void leavingTheScorePageLeavesNoLayoutListenerBehind() throws Exception {
        TeaSpaceActivity space = openOwnSpace();
        ViewPager vp = space.findViewById(R.id.vp);
        vp.setCurrentItem(2);
        MineTestSupport.await(s, "service/ucenter/comment", 1);
        // ViewPager keeps one page on each side of the current one by default, so moving to page 0
        // lets page 2's view be destroyed.
        vp.setCurrentItem(0);
        MineTestSupport.settle();
        // the score page's view is gone; a later layout of the window must not reach its listener
        space.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        vp.setCurrentItem(2);
        // Returning to page 2 makes the page ask for comments again, so two comment requests are
        // awaited in total.
        MineTestSupport.await(s, "service/ucenter/comment", 2);
        MineTestSupport.layout(space);
        // The comments are found again, so the page works after the layout dispatch above.
        assertTrue(MineTestSupport.findText(space.getWindow().getDecorView(), "讲得清楚") != null);
    }

    /** Signs in as teacher 42 and opens 42's own space. */
    private TeaSpaceActivity openOwnSpace() {
        // The login user and the opened space share user id 42, so the space opened is the user's
        // own.
        LoginInfo me = new LoginInfo("李老师", "60", "", true);
        me.setUserid(42);
        AppApplication.setLoginUserBean(me);
        SimpleUserInfo info = new Gson().fromJson("{\"userid\":42,\"username\":\"李老师\",\"usertype\":\"60\"}", SimpleUserInfo.class);
        // The id 42 is passed both as an argument and inside info.
        return Robolectric.buildActivity(TeaSpaceActivity.class,
                TeaSpaceActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 42, info)).setup().get();
    }
}
