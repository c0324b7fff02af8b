/*
 * Robolectric tests of the course detail screen against a stubbed backend. setUp registers canned
 * replies for the detail and comment-list paths, and each test launches the screen for course 8
 * through its launch intent and waits for the detail request. The tests then move the ViewPager to
 * tab 1 (the catalogue) or tab 2 (the evaluations) and search the laid-out view tree for texts,
 * colours or the next started intent. tearDown stops the stub after every test.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import net.ixrito.backend.BackendStub;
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
public class CourseDetailActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        // A new stub is started for every test, so each test registers only the replies it needs
        // on top of the two below.
        s = BackendStub.start();
        // The catalogue has two top-level entries. The first is a type "10" tiny class lasting 65
        // seconds; the second is a type "20" chapter whose single child lasts 125 seconds. The
        // group and child counts and the "01:05" text asserted later all come from this shape.
        s.reply("service/course/detail", "{\"code\":1,\"data\":{\"courseid\":8,\"title\":\"初中几何\",\"userid\":3,"
                + "\"username\":\"王老师\",\"visitnum\":\"12\",\"price\":0,\"concernstate\":\"0\",\"description\":\"about:blank\","
                + "\"gradedesc\":[\"初一\"],\"subjectdesc\":\"数学\",\"chapters\":["
                + "{\"title\":\"导入\",\"type\":\"10\",\"url\":\"http://v/0.mp4\",\"length\":65},"
                + "{\"title\":\"三角形\",\"type\":\"20\",\"children\":[{\"title\":\"全等\",\"url\":\"http://v/1.mp4\",\"length\":125}]}]}}");
        // By default the comment list is empty; the evaluations test registers this path again,
        // with one comment, before its activity starts.
        s.reply("service/course/commentlist", "{\"code\":1,\"itemCount\":0,\"data\":{\"averagescore\":0,\"commentlist\":[]}}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theCourseAndItsCatalogueAreShown() throws Exception {
        // as a course row opens it (JumpManager.toCourseDetail)
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class,
                CourseDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 8)).setup().get();
        // Waits for one detail request and checks that its body names courseid 8, which shows that
        // the id in the launch intent reaches the request.
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/course/detail", 1);
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"courseid\":8"));

        assertEquals("初中几何", activity.getCourseDetail().getTitle());
        // Two groups come from the two top-level chapters entries; only group 1, the type "20"
        // chapter, has a child, so its child count is 1.
        assertEquals(2, activity.getVideoListProvider().getGroupCount());
        assertEquals(1, activity.getVideoListProvider().getChildCount(1));
        View decor = MineTestSupport.layout(activity);
        // The title is found before any tab is switched.
        assertNotNull(MineTestSupport.findText(decor, "初中几何"));
        // the catalogue tab: a playable tiny class with its length, a chapter with its count
        ((android.support.v4.view.ViewPager) activity.findViewById(net.ixrito.wkzjapp.R.id.vp)).setCurrentItem(1);
        // The pager change is settled and the screen laid out again, so the catalogue page's rows
        // are in the tree before any search.
        MineTestSupport.settle();
        decor = MineTestSupport.layout(activity);
        // Rows are numbered from 1, with two spaces before the title, so the second entry reads "2
        // 三角形".
        assertNotNull(MineTestSupport.findText(decor, "1  导入"));
        // The 65-second length is shown as minutes and seconds: 65 = 1 × 60 + 5 gives "01:05".
        assertNotNull(MineTestSupport.findText(decor, "01:05"));
        assertNotNull(MineTestSupport.findText(decor, "2  三角形"));
    }

    @Test
    public void theCataloguesHeaderOpensTheCoursesResources() throws Exception {
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class,
                CourseDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 8)).setup().get();
        MineTestSupport.await(s, "service/course/detail", 1);
        ((android.support.v4.view.ViewPager) activity.findViewById(net.ixrito.wkzjapp.R.id.vp)).setCurrentItem(1);
        MineTestSupport.settle();
        // clickText must find the header by its course_res string; the intent the click starts
        // must target CourseResActivity.
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), activity.getString(net.ixrito.wkzjapp.R.string.course_res)));
        assertEquals(CourseResActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTappedTinyClassOfAChapterPlaysAndIsMarked() throws Exception {
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class,
                CourseDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 8)).setup().get();
        MineTestSupport.await(s, "service/course/detail", 1);
        ((android.support.v4.view.ViewPager) activity.findViewById(net.ixrito.wkzjapp.R.id.vp)).setCurrentItem(1);
        MineTestSupport.settle();
        View decor = MineTestSupport.layout(activity);
        // The child row of chapter 1 must be visible on the catalogue page before it is tapped.
        android.widget.TextView child = MineTestSupport.findText(decor, "全等");
        assertNotNull(child);
        MineTestSupport.clickText(decor, "全等");
        MineTestSupport.settle();
        com.xiao.nicevideoplayer.NiceVideoPlayer player = activity.findViewById(net.ixrito.wkzjapp.R.id.player);
        // After the tap the player must have left its idle state.
        assertTrue(!player.isIdle());
        // The row is looked up again in a fresh layout rather than reused, and the tapped tiny
        // class's text must now be in basecolor.
        child = MineTestSupport.findText(MineTestSupport.layout(activity), "全等");
        assertEquals(activity.getResources().getColor(net.ixrito.wkzjapp.R.color.basecolor), child.getCurrentTextColor());
    }

    @Test
    public void theEvaluationsAreCountedAndACommentCanBeWritten() throws Exception {
        // One comment with itemCount 1 and allowcomment "1". It is registered before the activity
        // starts, so the reply is already there when the evaluations tab asks for it.
        s.reply("service/course/commentlist", "{\"code\":1,\"itemCount\":1,\"data\":{\"averagescore\":4,\"allowcomment\":\"1\","
                + "\"commentlist\":[{\"cmtid\":3,\"content\":\"讲得清楚\",\"username\":\"小明\",\"score\":4,\"createtime\":\"2026-03-01 10:00:00\"}]}}");
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class,
                CourseDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 8)).setup().get();
        MineTestSupport.await(s, "service/course/detail", 1);
        ((android.support.v4.view.ViewPager) activity.findViewById(net.ixrito.wkzjapp.R.id.vp)).setCurrentItem(2);
        // The comment list is awaited only after the pager moves to tab 2.
        MineTestSupport.await(s, "service/course/commentlist", 1);
        View decor = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(decor, "讲得清楚"));
        // itemCount 1 becomes the "1人已评价" counter text.
        assertNotNull(MineTestSupport.findText(decor, "1人已评价"));
        assertTrue(MineTestSupport.clickText(decor, "写评论"));
        android.content.Intent write = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(net.ixrito.wkzjapp.ui.other.activity.WriteCourseCommentActivity.class.getName(), write.getComponent().getClassName());
        // The write-comment screen receives the course id 8 under "tag_resid".
        assertEquals(8, write.getIntExtra("tag_resid", 0));
    }
}
