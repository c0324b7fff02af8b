/*
 * Opens the all-replies screen for a single review with a stubbed replydetail endpoint and checks
 * the paging offset sent in each request. The first page asks from start 0 and both canned replies
 * appear on screen. After a reply is sent, loading more asks from start 3: the two loaded replies
 * plus the one just sent.
 */
package net.ixrito.wkzjapp.newui.base.allcomment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.comment.CommentWithReply;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllCommentActivityTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theRepliesOfAReviewAreAskedForAndListed() throws Exception {
        // itemCount is 2, matching the two entries, so this single page is the whole list.
        s.reply("service/microspeach/replydetail", "{\"code\":1,\"itemCount\":2,\"data\":["
                + "{\"userid\":3,\"username\":\"王同学\",\"content\":\"我也这么想\",\"createtime\":\"2020-01-02 10:00:00\"},"
                + "{\"userid\":4,\"username\":\"李同学\",\"content\":\"谢谢老师\",\"createtime\":\"2020-01-02 11:00:00\"}]}");
        CommentWithReply comment = new Gson().fromJson("{\"cmtid\":\"12\",\"username\":\"张老师\",\"content\":\"讲得好\",\"userid\":2,"
                + "\"createtime\":\"2020-01-01 09:00:00\",\"score\":5,\"replynum\":2}", CommentWithReply.class);
        // as a micro lesson's review opens it (JumpManager.toAllComment)
        AllCommentActivity activity = Robolectric.buildActivity(AllCommentActivity.class,
                AllCommentActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 12, comment, 6, 7, "数学", true)).setup().get();
        // The first request names the review by cmtid 12 and starts at offset 0.
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/microspeach/replydetail", 1);
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"cmtid\":12") && sent.get(0).body.contains("\"start\":0"));
        // Laid out once, posted work settled, then laid out again, so the rows bound from the
        // reply are present before they are searched.
        MineTestSupport.layout(activity);
        MineTestSupport.settle();
        android.view.View screen = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(screen, "我也这么想"));
        assertNotNull(MineTestSupport.findText(screen, "谢谢老师"));
    }

    @Test
    public void aSentReplyMovesTheNextPageOnByOne() throws Exception {
        // A logged-in user is set before the screen opens and the reply is sent.
        AppApplication.setLoginUserBean(new LoginInfo("王老师", "", "", true));
        // itemCount 5 with only two entries leaves more to load, which the later load-more relies
        // on.
        s.reply("service/microspeach/replydetail", "{\"code\":1,\"itemCount\":5,\"data\":["
                + "{\"userid\":3,\"username\":\"王同学\",\"content\":\"我也这么想\",\"createtime\":\"2020-01-02 10:00:00\"},"
                + "{\"userid\":4,\"username\":\"李同学\",\"content\":\"谢谢老师\",\"createtime\":\"2020-01-02 11:00:00\"}]}");
        // Any reply sent succeeds with code 1.
        s.reply("service/profile/reply", "{\"code\":1}");
        CommentWithReply comment = new Gson().fromJson("{\"cmtid\":\"12\",\"username\":\"张老师\",\"content\":\"讲得好\",\"userid\":2,"
                + "\"createtime\":\"2020-01-01 09:00:00\",\"score\":5,\"replynum\":5}", CommentWithReply.class);
        AllCommentActivity activity = Robolectric.buildActivity(AllCommentActivity.class,
                AllCommentActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 12, comment, 6, 7, "数学", true)).setup().get();
        MineTestSupport.await(s, "service/microspeach/replydetail", 1);

        ((EditText) activity.findViewById(R.id.et_reply)).setText("同意");
        activity.findViewById(R.id.tv_send).performClick();
        MineTestSupport.await(s, "service/profile/reply", 1);
        // the server's list has grown by the reply just sent, shown on top
        activity.onLoadMore(null);
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/microspeach/replydetail", 2);
        // Offset 3 = 2 replies loaded + 1 sent.
        assertTrue(sent.get(1).body, sent.get(1).body.contains("\"start\":3"));
    }
}
