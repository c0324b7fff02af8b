/*
 * Opens the file-list screen with codes 202, 201, 204, 203 and 205 and their titles, each against
 * its own stubbed list call, and checks which rows appear. For 202, it checks that the first
 * request asks from start 0, that the adapter holds the sort before the resource, and that the
 * folder row leaves the resource row within the top 600 pixels. For the other codes, it checks
 * that their video, course, question and live rows show the expected title or grade text.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.widget.TextView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFileLevelOneActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // One kind and one resource; the adapter must hold both, with the kind first.
        s.reply("service/profile/resources", "{\"code\":1,\"itemCount\":2,\"data\":{"
                + "\"kind\":[{\"tagid\":4,\"tagtext\":\"期中\",\"tagnum\":1}],"
                + "\"resources\":[{\"resid\":11,\"title\":\"教案\",\"extension\":\"doc\",\"permittype\":\"10\"}]}}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void myResourcesOpenWithTheirSortsFirst() throws Exception {
        // as JumpManager.toMyFileLevelOne opens "my resources" (after an upload, too)
        MyFileLevelOneActivity activity = Robolectric.buildActivity(MyFileLevelOneActivity.class,
                MyFileLevelOneActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 202, "我的资源")).setup().get();
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/profile/resources", 1);
        // The first load must ask from start 0.
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"start\":0"));
        View screen = MineTestSupport.layout(activity);
        // adapter is read directly from the activity; its two items are the kind and the resource.
        assertEquals(2, activity.adapter.getAll().size());
        // The kind is placed first, as a Sort.
        assertTrue(activity.adapter.getAll().get(0) instanceof Sort);
        // the folder row is compact, so the resource row below it is on the screen too
        TextView second = MineTestSupport.findText(screen, "教案");
        // getLocationInWindow fills at with x then y, so at[1] is the row's top.
        int[] at = new int[2];
        second.getLocationInWindow(at);
        // The row's bottom, its top plus its height, must be under 600, so it is visible without
        // scrolling.
        assertTrue(at[1] + second.getHeight() < 600);
    }

    @Test
    public void myTinyClassesAndMyCoursesShowTheirRows() throws Exception {
        // One video row whose grade and booklet, 八年级 and 上册, are checked below.
        s.reply("service/profile/videos", "{\"code\":1,\"itemCount\":1,\"data\":{\"kind\":[],\"videos\":[{\"resid\":31,\"title\":\"函数复习微课\","
                + "\"subjectdesc\":\"数学\",\"gradedesc\":\"八年级\",\"bookletdesc\":\"上册\",\"createtime\":\"2026-11-02 08:30:00\",\"permittype\":\"10\"}]}}");
        s.reply("service/course/list", "{\"code\":1,\"itemCount\":1,\"data\":{\"kind\":[],\"courses\":[{\"courseid\":41,\"title\":\"初中数学同步课\","
                + "\"subjectdesc\":\"数学\",\"gradedesc\":[\"七年级\",\"八年级\"],\"createtime\":\"2026-11-03 09:00:00\",\"status\":\"10\"}]}}");
        MyFileLevelOneActivity tinyClasses = Robolectric.buildActivity(MyFileLevelOneActivity.class,
                MyFileLevelOneActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 201, "我的微课")).setup().get();
        MineTestSupport.await(s, "service/profile/videos", 1);
        // Grade and booklet are joined with one space in the row, giving 八年级 上册.
        assertTrue(MineTestSupport.findText(MineTestSupport.layout(tinyClasses), "八年级 上册") != null);

        MyFileLevelOneActivity courses = Robolectric.buildActivity(MyFileLevelOneActivity.class,
                MyFileLevelOneActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 204, "我的课程")).setup().get();
        MineTestSupport.await(s, "service/course/list", 1);
        // Each course grade is followed by a space, so 七年级 and 八年级 give 七年级 八年级 with a trailing
        // space.
        assertTrue(MineTestSupport.findText(MineTestSupport.layout(courses), "七年级 八年级 ") != null);
    }

    @Test
    public void myQuestionsAndMyLivesShowTheirRows() throws Exception {
        // One question whose questdesc is the text expected on its row.
        s.reply("service/profile/questions", "{\"code\":1,\"itemCount\":1,\"data\":{\"kind\":[],\"questions\":[{\"questid\":21,\"type\":\"01\",\"questdesc\":\"一次函数的图像\"}]}}");
        // The live list's data is a plain array, not an object with kind and a list like the
        // others.
        s.reply("service/live/list", "{\"code\":1,\"itemCount\":1,\"data\":[{\"liveid\":61,\"title\":\"函数直播课\",\"subjectdesc\":\"数学\","
                + "\"gradedesc\":[\"八年级\"],\"starttime\":\"2026-12-20 19:00:00\",\"endtime\":\"2026-12-20 20:00:00\",\"status\":\"10\",\"livetype\":\"10\",\"livecode\":\"10\",\"registnum\":3,\"maxregist\":50}]}");
        MyFileLevelOneActivity questions = Robolectric.buildActivity(MyFileLevelOneActivity.class,
                MyFileLevelOneActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 203, "我的题目")).setup().get();
        MineTestSupport.await(s, "service/profile/questions", 1);
        // The question row shows its questdesc, 一次函数的图像.
        assertTrue(MineTestSupport.findText(MineTestSupport.layout(questions), "一次函数的图像") != null);

        MyFileLevelOneActivity lives = Robolectric.buildActivity(MyFileLevelOneActivity.class,
                MyFileLevelOneActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 205, "我的直播")).setup().get();
        MineTestSupport.await(s, "service/live/list", 1);
        // The live row shows its title, 函数直播课.
        assertTrue(MineTestSupport.findText(MineTestSupport.layout(lives), "函数直播课") != null);
    }
}
