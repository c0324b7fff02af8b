package net.ixrito.wkzjapp.newui.microlesson.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MicroLessonDetailActivityTest {

    private final BackendStub s = BackendStub.start();

    @After
    public void stop() {
        s.stop();
    }

    @Test
    public void theTaskListsEachSubmissionWithItsPraiseScoreAndVoiceLength() throws Exception {
        s.reply("service/microspeach/taskdetail", "{\"code\":0,\"data\":{\"taskid\":5,\"clsid\":2,\"title\":\"说说春天\",\"description\":\"讲一讲\","
                + "\"subjectdesc\":\"语文\",\"endtime\":\"2030-05-09 10:00:00\",\"status\":\"1\",\"username\":\"王老师\"}}");
        s.reply("service/microspeach/list", "{\"code\":0,\"data\":["
                + "{\"msid\":1,\"username\":\"小红\",\"datatype\":\"30\",\"addtime\":\"2030-05-02 10:00:00\",\"highlight\":\"0\",\"praisenum\":2,\"score\":5},"
                + "{\"msid\":2,\"username\":\"小明\",\"datatype\":\"20\",\"addtime\":\"2030-05-02 11:00:00\",\"highlight\":\"1\",\"praisenum\":0,\"score\":3,\"data\":[{\"duration\":\"12.6\"}]}]}");
        // as JumpManager.toMicroLessonDetail opens it
        MicroLessonDetailActivity activity = Robolectric.buildActivity(MicroLessonDetailActivity.class,
                MicroLessonDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 5, 0, "0", "语文", "一班")).setup().get();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/microspeach/list", 1);
        assertTrue(sent.get(0).body.contains("\"taskid\":5"));
        assertTrue(sent.get(0).body.contains("\"ordertype\":1"));

        View screen = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(screen, "说说春天"));
        assertNotNull(MineTestSupport.findText(screen, "参与微课 (2)"));
        assertNotNull(MineTestSupport.findText(screen, "小红"));
        assertNotNull(MineTestSupport.findText(screen, "2人点赞"));
        assertNotNull(MineTestSupport.findText(screen, "5分数"));
        assertNotNull(MineTestSupport.findText(screen, "13''"));   // 12.6 seconds, rounded
        // only 小明's submission is marked as a highlight
        View red = MineTestSupport.findText(screen, "小红");
        View ming = MineTestSupport.findText(screen, "小明");
        assertEquals(View.INVISIBLE, ((View) red.getParent()).findViewById(net.ixrito.wkzjapp.R.id.iv_competitive).getVisibility());
        assertEquals(View.VISIBLE, ((View) ming.getParent()).findViewById(net.ixrito.wkzjapp.R.id.iv_competitive).getVisibility());
    }
}
