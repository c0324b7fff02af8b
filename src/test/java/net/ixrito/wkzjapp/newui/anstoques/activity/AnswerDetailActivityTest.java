/*
 * Opens AnswerDetailActivity from its own launch intent against a BackendStub that serves a canned
 * answer detail. One test checks that the praise counter reads 5 from the reply and 6 once a
 * praise request with optype "1" has reached the stub. The other checks that tapping a picture in
 * a mixed media row opens the picture viewer with only the pictures and the picture's index among
 * them.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Each test gets its own stub from setUp, and tearDown stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerDetailActivityTest {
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
    public void anAnswerIsShownAndAPraiseCountsOnlyAfterTheServerTakesIt() throws Exception {
        // The detail reply sets praisenum 5 and praisestate "0", so the label reads the praise
        // string followed by "(5)".
        s.reply("service/questionanswering/answerdetail", "{\"code\":1,\"data\":{"
                + "\"question\":{\"description\":\"二次函数怎么画\",\"type\":\"10\",\"subjectdesc\":\"数学\",\"points\":5,\"answernum\":1},"
                + "\"answer\":{\"description\":\"先找顶点\",\"username\":\"李老师\",\"userid\":3,\"createtime\":\"2020-01-02 10:00:00\",\"isanonymous\":\"0\"},"
                + "\"praisestate\":\"0\",\"favstate\":\"0\",\"praisenum\":5,\"collectnum\":2}}");
        s.reply("service/questionanswering/praise", "{\"code\":1,\"msg\":\"ok\"}");
        // as a question's answer list opens it (JumpManager.toAnswerDetail)
        AnswerDetailActivity activity = Robolectric.buildActivity(AnswerDetailActivity.class,
                AnswerDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 42, 6, 9, "数学", true)).setup().get();
        // The request must carry answerid 42, the first number given to getLaunchIntent.
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/questionanswering/answerdetail", 1);
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"answerid\":42"));
        TextView praiseNum = (TextView) activity.findViewById(R.id.tv_praise_num);
        assertEquals(activity.getString(R.string.praise) + "(5)", praiseNum.getText().toString());

        activity.findViewById(R.id.ll_praise).performClick();
        // The count is read only after the stub has seen the praise request, so 6 is the served 5
        // plus this one praise.
        List<BackendStub.Request> praised = MineTestSupport.await(s, "service/questionanswering/praise", 1);
        assertTrue(praised.get(0).body, praised.get(0).body.contains("\"optype\":\"1\""));
        assertEquals(activity.getString(R.string.praise) + "(6)", praiseNum.getText().toString());
    }

    @Test
    public void aPictureAfterAVideoOpensAtItsOwnPlaceInThePictureViewer() throws Exception {
        // The media list is a video (type "03") followed by two pictures (type "01").
        s.reply("service/questionanswering/answerdetail", "{\"code\":1,\"data\":{"
                + "\"question\":{\"description\":\"二次函数怎么画\",\"type\":\"20\",\"subjectdesc\":\"数学\",\"points\":5},"
                + "\"answer\":{\"description\":\"看图\",\"username\":\"李老师\",\"userid\":3,\"createtime\":\"2020-01-02 10:00:00\",\"isanonymous\":\"0\","
                + "\"data\":[{\"type\":\"03\",\"uri\":\"http://v/1.mp4\",\"thumbsmall\":\"http://v/1.jpg\"},"
                + "{\"type\":\"01\",\"uri\":\"http://p/1.jpg\"},{\"type\":\"01\",\"uri\":\"http://p/2.jpg\"}]},"
                + "\"praisestate\":\"0\",\"favstate\":\"0\"}}");
        AnswerDetailActivity activity = Robolectric.buildActivity(AnswerDetailActivity.class,
                AnswerDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 42, 6, 9, "数学", true)).setup().get();
        MineTestSupport.await(s, "service/questionanswering/answerdetail", 1);

        // the second picture, shown after the video
        ((ViewGroup) activity.findViewById(R.id.vri)).getChildAt(2).performClick();
        // Child 2 is the second picture. The viewer gets a list of 2 because the video is left
        // out, and tag_index 1, which is the row position 2 minus the one video before it.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, viewer.<IMedia>getParcelableArrayListExtra("tag_list").size());
        assertEquals(1, viewer.getIntExtra("tag_index", -1));
    }
}
