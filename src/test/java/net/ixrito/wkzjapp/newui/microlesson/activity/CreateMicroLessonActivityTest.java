package net.ixrito.wkzjapp.newui.microlesson.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateMicroLessonActivityTest {

    private final BackendStub s = BackendStub.start();

    @After
    public void stop() {
        s.stop();
    }

    @Test
    public void publishingAsksForTheNameFirstEvenWhenItIsOnlySpacesThenForTheEndTime() throws Exception {
        // as JumpManager.toCreateMicroLesson opens it for class 2
        CreateMicroLessonActivity activity = Robolectric.buildActivity(CreateMicroLessonActivity.class,
                CreateMicroLessonActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        View screen = MineTestSupport.layout(activity);
        EditText title = (EditText) screen.findViewById(R.id.et_title);

        title.setText("   ");
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "发布"));
        assertEquals("请输入微课任务名称", ShadowToast.getTextOfLatestToast());

        title.setText("说说春天");
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "发布"));
        assertEquals(activity.getString(R.string.please_choose_micro_lesson_end_time), ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.requests().size());
    }
}
