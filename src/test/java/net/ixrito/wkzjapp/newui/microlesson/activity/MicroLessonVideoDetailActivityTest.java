/*
 * Opens a student's micro lesson against stubbed detail and comment endpoints. The first test
 * checks that the detail request names lesson 31 and that both the title and a comment get drawn.
 * The second logs in a user, taps a comment's reply link and sends a reply. It then checks the
 * exact reply body and that the reply appears in the list.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A student's micro lesson as the teacher sees it, with its comments. */
@RunWith(RobolectricTestRunner.class)
public class MicroLessonVideoDetailActivityTest {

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
    public void showsTheLessonAndItsComments() throws Exception {
        // datatype "10" with an empty images list, and comments allowed.
        s.reply("service/microspeach/detail", "{\"code\":1,\"data\":{\"title\":\"分数的意义\",\"username\":\"张三\","
                + "\"datatype\":\"10\",\"data\":{\"images\":[]},\"allowcomment\":\"1\",\"visitnum\":\"3\"}}");
        s.reply("service/microspeach/commentlist", "{\"code\":1,\"itemCount\":1,\"data\":[{\"cmtid\":\"5\",\"username\":\"李老师\","
                + "\"content\":\"讲得清楚\",\"createtime\":\"2020-01-02 10:00:00\",\"usertype\":\"1\",\"score\":5,\"reply\":[]}]}");
        // Of the launch arguments, only 31 is checked: the detail request must contain it.
        MicroLessonVideoDetailActivity activity = Robolectric.buildActivity(MicroLessonVideoDetailActivity.class,
                MicroLessonVideoDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 31, false, 12, "1", "数学", true))
                .setup().get();
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/microspeach/detail", 1);
        // This is a substring check, so any 31 anywhere in the body passes.
        assertTrue(asked.get(0).body, asked.get(0).body.contains("31"));
        MineTestSupport.await(s, "service/microspeach/commentlist", 1);
        // Lets the detail and comment replies be handled before the screen is laid out and
        // searched.
        MineTestSupport.settle();
        android.view.View decor = MineTestSupport.layout(activity);
        assertNotNull(HomeworkFlow.findText(decor, "分数的意义"));
        // the comment rows of the fragment that the detail adds once it has arrived are drawn
        assertNotNull(HomeworkFlow.findText(decor, "讲得清楚"));
    }

    @Test
    public void aCommentTakesTheTeachersReply() throws Exception {
        // A logged-in user with userid 9 is set for the reply, and cleared again at the end of the
        // test.
        net.ixrito.wkzjapp.app.AppApplication.setLoginUserBean(new net.ixrito.wkzjapp.bean.LoginInfo("王老师", "", "", true).setUserid(9));
        s.reply("service/microspeach/detail", "{\"code\":1,\"data\":{\"title\":\"分数的意义\",\"datatype\":\"10\",\"data\":{\"images\":[]},\"allowcomment\":\"1\"}}");
        s.reply("service/microspeach/commentlist", "{\"code\":1,\"itemCount\":1,\"data\":[{\"cmtid\":\"5\",\"username\":\"李老师\","
                + "\"content\":\"讲得清楚\",\"createtime\":\"2020-01-02 10:00:00\",\"usertype\":\"1\",\"score\":5,\"reply\":[]}]}");
        s.reply("service/profile/reply", "{\"code\":1,\"msg\":\"ok\"}");
        MicroLessonVideoDetailActivity activity = Robolectric.buildActivity(MicroLessonVideoDetailActivity.class,
                MicroLessonVideoDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 31, false, 12, "1", "数学", true))
                .setup().get();
        MineTestSupport.await(s, "service/microspeach/commentlist", 1);
        android.view.View decor = MineTestSupport.layout(activity);
        // peply_who is the text of the comment's reply link; asserting clickText's result fails
        // the test if no such text is drawn.
        assertTrue(MineTestSupport.clickText(decor, activity.getString(net.ixrito.wkzjapp.R.string.peply_who)));
        // the keyboard that the tap opens shows the reply bar
        ((android.widget.EditText) activity.findViewById(net.ixrito.wkzjapp.R.id.et_reply)).setText("谢谢");
        HomeworkFlow.clickable();
        activity.findViewById(net.ixrito.wkzjapp.R.id.tv_send).performClick();
        // Exact match: the cmtid "5" from the comment list and the typed text, with no other
        // fields.
        assertEquals("{\"cmtid\":\"5\",\"content\":\"谢谢\"}", MineTestSupport.await(s, "service/profile/reply", 1).get(0).body);
        MineTestSupport.layout(activity);
        // The sent reply is searched for inside the xr list, so it must be drawn there after
        // sending.
        assertNotNull(HomeworkFlow.findText(activity.findViewById(net.ixrito.wkzjapp.R.id.xr), "谢谢"));
        net.ixrito.wkzjapp.app.AppApplication.setLoginUserBean(null);
    }
}
