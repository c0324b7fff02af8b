/*
 * Opens the share-success screen with a lesson's owner and title and checks that both are shown.
 * Tapping the class lessons link then starts another screen and finishes this one.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareMicroLessonVideoToClassSuccessActivityTest {

    @Test
    public void tellsWhoseLessonWasSharedAndOpensTheClassLessons() throws Exception {
        // No backend stub is started, so the screen is filled from its launch arguments alone.
        ShareMicroLessonVideoToClassSuccessActivity activity = Robolectric.buildActivity(ShareMicroLessonVideoToClassSuccessActivity.class,
                ShareMicroLessonVideoToClassSuccessActivity.getLaunchIntent(RuntimeEnvironment.getApplication(),
                        "张三", "分数的意义", 12, "1", 3)).setup().get();
        android.view.View decor = MineTestSupport.layout(activity);
        assertNotNull(HomeworkFlow.findText(decor, "张三"));
        assertNotNull(HomeworkFlow.findText(decor, "分数的意义"));

        HomeworkFlow.clickable();
        activity.findViewById(R.id.tv_see_class_tiny_class).performClick();
        // Only checks that some screen was started, not which one.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // The tap also closes this screen.
        assertTrue(activity.isFinishing());
    }
}
