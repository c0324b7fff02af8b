/*
 * Opens the comment management screen as a teacher, with a stub that returns one student comment
 * on a lesson. The test checks that the comments-to-me tab renders the comment's content, the
 * commenter's name and the month-day part of its createtime.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import net.ixrito.backend.BackendStub;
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

@RunWith(RobolectricTestRunner.class)
public class CommentManagementActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // The login is set before the activity is built, so the screen starts with a teacher
        // logged in.
        AppApplication.setLoginUserBean(new LoginInfo("王老师", "", "", true));
        // One item, with itemCount 1, whose commentinfo holds the texts asserted below and whose
        // videoinfo holds the lesson title.
        s.reply("service/profile/studentcomment", "{\"code\":1,\"itemCount\":1,\"data\":[{\"commentinfo\":{\"cmtid\":1,"
                + "\"commenttype\":\"10\",\"content\":\"讲得很清楚\",\"createtime\":\"2020-03-01 10:00\",\"userid\":8,\"username\":\"张同学\"},"
                + "\"videoinfo\":{\"title\":\"分数的加法\"}}]}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theCommentsToMeTabListsAStudentsCommentOnATinyClass() throws Exception {
        CommentManagementActivity activity = Robolectric.buildActivity(CommentManagementActivity.class,
                CommentManagementActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Waits for the comment request to be recorded, then settles so the reply reaches the
        // list.
        MineTestSupport.await(s, "service/profile/studentcomment", 1);
        // The decor returned here is the view searched below; the list's rows exist only once it
        // has been laid out.
        View decor = MineTestSupport.layout(activity);
        MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(decor, "讲得很清楚"));
        assertNotNull(MineTestSupport.findText(decor, "张同学"));
        // The createtime is expected to show only as its month-day part.
        assertNotNull(MineTestSupport.findText(decor, "03-01"));
    }
}
