/*
 * Robolectric tests of the save checks on the create-course screen. open() registers the
 * createdetail reply, launches the screen, waits for that request, lays the screen out, presses
 * save with nothing entered and settles. Each test then reads the latest toast. Changing only the
 * courseinfo in the reply shows the order of the checks: the cover is checked first, then the
 * title.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import static org.junit.Assert.assertEquals;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateCourseActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private CreateCourseActivity open(String createDetail) throws Exception {
        // The reply is registered before the activity starts, because the createdetail request is
        // awaited straight after setup.
        s.reply("service/course/createdetail", createDetail);
        // as the file screens open it (JumpManager.toCreateCourse)
        CreateCourseActivity activity = Robolectric.buildActivity(CreateCourseActivity.class,
                CreateCourseActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        MineTestSupport.await(s, "service/course/createdetail", 1);
        MineTestSupport.layout(activity);
        // Save is pressed without any input, so the toast names the first check that fails.
        MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.save));
        MineTestSupport.settle();
        return activity;
    }

    @Test
    public void savingAsksForTheCoverFirst() throws Exception {
        // courseinfo has no thumbsnail, so the cover check fires even though the title is empty as
        // well.
        CreateCourseActivity activity = open("{\"code\":1,\"data\":{\"courseinfo\":{\"title\":\"\"},\"lastselect\":{\"subjectdesc\":\"\"}}}");
        assertEquals(activity.getString(R.string.please_choose_course_coverr), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withACoverSavingAsksForTheTitle() throws Exception {
        // With a thumbsnail present the cover check passes, and the empty title is the next thing
        // refused.
        CreateCourseActivity activity = open("{\"code\":1,\"data\":{\"courseinfo\":{\"thumbsnail\":\"http://img/1.png\",\"title\":\"\"},\"lastselect\":{\"subjectdesc\":\"\"}}}");
        assertEquals(activity.getString(R.string.please_input_title), ShadowToast.getTextOfLatestToast());
    }
}
