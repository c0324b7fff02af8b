/*
 * Tests the pickers of the assign screen against a backend stub. Each test registers canned
 * replies, opens AssignHomeWorkActivity with an empty class list and moves through tabs and
 * folders by tapping visible text. It ticks row checkboxes and reads the count label tv_num_desc,
 * formatted as "N  微课  M 试题". The helpers find views by exact text, climb from a text view to the
 * nearest clickable ancestor or to the row holding a checkbox, and call the question bank page's
 * JavaScript bridge by reflection. Picks are kept across tab switches, so each count includes all
 * earlier ticks.
 */
package net.ixrito.wkzjapp.newui.assign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterEditAssignFragment;
import net.ixrito.wkzjapp.newui.newwork.activity.HomeWorkResultsTest;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The pickers of the older assign screen, for a teacher in a school: my tiny classes, my
 * favourites and a teaching group's files; each pick is counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class AssignHomeWorkPickersTest {
    /**
     * Stub started in setUp before any activity exists and stopped in tearDown.
     */
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        // Set before open() builds the activity, so the screen sees the school id from creation.
        AppApplication.set("user.schid", 5);
    }

    @After
    public void tearDown() throws Exception {
        HomeworkFlow.clickable();
        ((AppApplication) RuntimeEnvironment.getApplication()).getGlobalVariableHolder().destroy();
        s.stop();
    }

    /** the TextView under root showing exactly text, or null */
    private static TextView exact(View root, String text) {
        // Matches the whole text, unlike a substring search. "试题" also appears inside the count
        // label and inside "在线试题", and only the tab showing exactly "试题" must match.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        // Depth-first in child order, so the first match in layout order wins; null when nothing
        // under root matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = exact(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** taps the nearest view around the text that takes clicks */
    private static void tap(Activity a, String text) {
        tap(HomeworkFlow.findText(a.getWindow().getDecorView(), text));
    }

    private static void tap(View v) {
        // Climbs parents until a view with a click listener is found. There is no stop at the
        // root, so the text must sit under some clickable view.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Returns the checkbox of the row holding the text. It climbs from the text to the first
     * ancestor that contains a view with boxId, which is that row's own box.
     */
    private static View rowOf(Activity a, String text, int boxId) {
        View v = HomeworkFlow.findText(a.getWindow().getDecorView(), text);
        while (v.findViewById(boxId) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(boxId);
    }

    /**
     * Returns null until an OuterEditAssignFragment has been added to the activity.
     */
    private static View editPage(Activity a) {
        for (Fragment f : ((AssignHomeWorkActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof OuterEditAssignFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** a call of the question bank page to the app, through the bridge, and its handling */
    private static void bridgeSend(Activity a, String handler, String data) throws Exception {
        // Takes the object that the activity registered on its WebView under the name
        // AndroidJsBridge, read through Robolectric's WebView shadow.
        Object bridge = shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("AndroidJsBridge");
        // Looked up as a declared method and made accessible, so the call works whatever its
        // visibility. The third argument is passed as an empty string.
        Method send = bridge.getClass().getDeclaredMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, handler, data, "");
        // Runs the main-thread work the handler posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An empty classList extra is put on the intent; setup() runs the activity through create,
     * start and resume.
     */
    private static AssignHomeWorkActivity open() {
        return Robolectric.buildActivity(AssignHomeWorkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssignHomeWorkActivity.class)
                        .putParcelableArrayListExtra("classList", new ArrayList<Parcelable>())).setup().get();
    }

    @Test
    public void tinyClassesOfMineMyFavouritesAndAGroupAreCounted() throws Exception {
        s.reply("service/profile/videos", HomeworkFlow.ok("{\"kind\":[],\"videos\":[{\"resid\":3,\"title\":\"微课一\"}]}"));
        s.reply("service/homework/favoritelist", HomeworkFlow.ok("[{\"favid\":1,\"resid\":9,\"title\":\"收藏微课\","
                + "\"haspermit\":\"1\",\"deleteflag\":\"0\"}]"));
        s.reply("service/group/list", HomeworkFlow.ok("[{\"tgid\":\"6\",\"groupname\":\"数学组\",\"videonum\":\"1\"}]"));
        s.reply("service/group/videos", HomeworkFlow.ok("{\"folder\":[{\"folderid\":\"f1\",\"foldername\":\"第一单元\","
                + "\"itemnum\":1}],\"videos\":[{\"resid\":12,\"title\":\"组内微课\",\"username\":\"王老师\"}]}"));
        // The first tab loads service/profile/videos at once, so its reply is registered above.
        AssignHomeWorkActivity a = open();
        TextView count = (TextView) a.findViewById(R.id.tv_num_desc);
        HomeWorkResultsTest.waitText(a, "微课一");
        // One tiny class ticked gives "1  微课  0 试题"; the number is followed by two spaces.
        rowOf(a, "微课一", R.id.cb).performClick();
        assertEquals("1  微课  0 试题", count.getText().toString());

        // Switching to favourites keeps the earlier pick, so one more tick gives 2.
        tap(a, "我的收藏");
        HomeWorkResultsTest.waitText(a, "收藏微课");
        rowOf(a, "收藏微课", R.id.cb_choose).performClick();
        assertEquals("2  微课  0 试题", count.getText().toString());

        tap(a, "教研组");
        HomeWorkResultsTest.waitText(a, "数学组");
        tap(a, "数学组");
        HomeWorkResultsTest.waitText(a, "组内微课");
        // The group's videos request carries the group's tgid, 6.
        assertTrue(s.requests("service/group/videos").get(0).body.contains("6"));
        rowOf(a, "组内微课", R.id.cb_choose).performClick();
        assertEquals("3  微课  0 试题", count.getText().toString());

        // a folder of the group opens its files
        s.reply("service/group/openfolder", HomeworkFlow.page("[{\"resid\":13,\"title\":\"单元微课\",\"username\":\"李老师\"}]", 1));
        tap(a, "第一单元");
        HomeWorkResultsTest.waitText(a, "单元微课");
        String body = s.requests("service/group/openfolder").get(0).body;
        // The folder request carries the folder id f1 and the quoted value "10".
        assertTrue(body, body.contains("f1") && body.contains("\"10\""));
        rowOf(a, "单元微课", R.id.cb_choose).performClick();
        assertEquals("4  微课  0 试题", count.getText().toString());

        // the edit page lists the picks; one is taken out
        HomeworkFlow.clickable();
        a.findViewById(R.id.tv_edit).performClick();
        // Lets the fragment transaction from the edit tap complete, so editPage can find the
        // fragment's view.
        shadowOf(Looper.getMainLooper()).idle();
        View edit = editPage(a);
        assertNotNull(HomeworkFlow.findText(edit, "收藏微课"));
        assertNotNull(HomeworkFlow.findText(edit, "单元微课"));
        // The delete control responds to a touch-down rather than a click, so a raw ACTION_DOWN
        // event is dispatched; removing one of the four picks brings the count back to 3.
        edit.findViewById(R.id.rl_delete).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("3  微课  0 试题", count.getText().toString());
    }

    @Test
    public void myTinyClassesOpenTwoFoldersDown() throws Exception {
        // Every folder level is served by the same endpoint, so the reply for the next level is
        // swapped in just before each tap.
        s.reply("service/profile/videos", HomeworkFlow.ok("{\"kind\":[{\"tagid\":5,\"tagtext\":\"第一章\",\"kindnum\":1}],\"videos\":[]}"));
        AssignHomeWorkActivity a = open();
        HomeWorkResultsTest.waitText(a, "第一章");
        s.reply("service/profile/videos", HomeworkFlow.ok("{\"kind\":[{\"tagid\":7,\"tagtext\":\"第一节\",\"tagnum\":1}],\"videos\":[]}"));
        tap(a, "第一章");
        HomeWorkResultsTest.waitText(a, "第一节");
        s.reply("service/profile/videos", HomeworkFlow.ok("{\"kind\":[],\"videos\":[{\"resid\":8,\"title\":\"微课三\"}]}"));
        tap(a, "第一节");
        HomeWorkResultsTest.waitText(a, "微课三");
        // The third request, at index 2, is the one for the second-level folder and carries its
        // tagid 7.
        assertTrue(s.requests("service/profile/videos").get(2).body.contains("\"tagid\":7"));
        rowOf(a, "微课三", R.id.cb).performClick();
        assertEquals("1  微课  0 试题", ((TextView) a.findViewById(R.id.tv_num_desc)).getText().toString());
    }

    @Test
    public void questionsOfMineAGroupAndTheOnlineBankAreCounted() throws Exception {
        s.reply("service/profile/questions", HomeworkFlow.ok("{\"kind\":[],\"questions\":[{\"questid\":5,\"itemid\":5,"
                + "\"type\":\"01\",\"questdesc\":\"一加一等于几\"}]}"));
        s.reply("service/group/list", HomeworkFlow.ok("[{\"tgid\":\"6\",\"groupname\":\"数学组\",\"questionnum\":\"1\"}]"));
        s.reply("service/group/questions", HomeworkFlow.ok("{\"folder\":[],\"question\":[{\"questid\":21,\"type\":\"01\","
                + "\"questdesc\":\"组内试题\",\"username\":\"王老师\"}]}"));
        s.reply("service/practice/filterlist", HomeworkFlow.ok("[{\"grade\":\"一年级\",\"version\":\"人教版\","
                + "\"booklet\":\"上册\",\"subject\":\"数学\"}]"));
        s.reply("service/practice/chapterList", HomeworkFlow.ok("[{\"code\":\"u1\",\"title\":\"第一单元\","
                + "\"children\":[{\"code\":\"s1\",\"title\":\"加法\",\"children\":[]}]}]"));
        s.reply("service/homework/testliblist", HomeworkFlow.page("[{\"tlid\":31,\"stem\":\"在线试题一\",\"optioninfo\":[\"1\",\"2\"]}]", 1));
        AssignHomeWorkActivity a = open();
        TextView count = (TextView) a.findViewById(R.id.tv_num_desc);
        // Switches the picker from tiny classes to questions.
        tap(exact(a.getWindow().getDecorView(), "试题"));
        HomeWorkResultsTest.waitText(a, "一加一等于几");
        rowOf(a, "一加一等于几", R.id.cb_assign).performClick();
        assertEquals("0  微课  1 试题", count.getText().toString());

        // The parent of "在线试题" is the questions tab row, so "教研组" is looked up only there and not
        // in the tiny class tabs, which have a tab of the same name.
        View tabs = (View) exact(a.getWindow().getDecorView(), "在线试题").getParent();
        tap(exact(tabs, "教研组"));
        HomeWorkResultsTest.waitText(a, "数学组");
        tap(a, "数学组");
        HomeWorkResultsTest.waitText(a, "组内试题");
        rowOf(a, "组内试题", R.id.cb_choose).performClick();
        assertEquals("0  微课  2 试题", count.getText().toString());
        // Back closes the group's question list and returns to the question tabs.
        a.onBackPressed();

        tap(exact(tabs, "在线试题"));
        HomeWorkResultsTest.waitText(a, "第一单元");
        tap(a, "第一单元");
        HomeWorkResultsTest.waitText(a, "加法");
        tap(a, "加法");
        // The online bank renders in a WebView with no native text to wait on, so the test waits
        // for the list request instead.
        HomeworkFlow.waitUntil(() -> !s.requests("service/homework/testliblist").isEmpty());
        // The bank is asked for the leaf chapter "加法" by its code s1.
        assertTrue(s.requests("service/homework/testliblist").get(0).body.contains("\"code\":\"s1\""));
        // the question bank page ticks its first question through the bridge
        bridgeSend(a, "itemCheck", "0");
        // Polled rather than asserted at once, because the count changes only after the bridge's
        // work has run.
        HomeworkFlow.waitUntil(() -> count.getText().toString().equals("0  微课  3 试题"));

        // the edit page lists the three questions
        HomeworkFlow.clickable();
        a.findViewById(R.id.tv_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View edit = editPage(a);
        assertNotNull(HomeworkFlow.findText(edit, "一加一等于几"));
        assertNotNull(HomeworkFlow.findText(edit, "组内试题"));
        assertNotNull(HomeworkFlow.findText(edit, "在线试题一"));
    }

    /**
     * Checks that an empty pull keeps the questions already shown, and that a pull still pending
     * when the activity is destroyed causes no crash.
     */
    @Test
    public void theOnlineBankKeepsItsQuestionsThroughAnEmptyPullAndDropsALateReply() throws Exception {
        s.reply("service/profile/questions", HomeworkFlow.ok("{\"kind\":[],\"questions\":[]}"));
        s.reply("service/practice/filterlist", HomeworkFlow.ok("[{\"grade\":\"一年级\",\"version\":\"人教版\","
                + "\"booklet\":\"上册\",\"subject\":\"数学\"}]"));
        s.reply("service/practice/chapterList", HomeworkFlow.ok("[{\"code\":\"u1\",\"title\":\"第一单元\","
                + "\"children\":[{\"code\":\"s1\",\"title\":\"加法\",\"children\":[]}]}]"));
        // The first load returns one question; the later pulls get their own replies registered
        // below.
        s.reply("service/homework/testliblist", HomeworkFlow.page("[{\"tlid\":31,\"stem\":\"在线试题一\"}]", 1));
        ActivityController<AssignHomeWorkActivity> c = Robolectric.buildActivity(AssignHomeWorkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssignHomeWorkActivity.class)
                        .putParcelableArrayListExtra("classList", new ArrayList<Parcelable>())).setup();
        AssignHomeWorkActivity a = c.get();
        tap(exact(a.getWindow().getDecorView(), "试题"));
        tap(exact(a.getWindow().getDecorView(), "在线试题"));
        HomeWorkResultsTest.waitText(a, "第一单元");
        tap(a, "第一单元");
        HomeWorkResultsTest.waitText(a, "加法");
        tap(a, "加法");
        HomeworkFlow.waitUntil(() -> !s.requests("service/homework/testliblist").isEmpty());
        // Gives the reply time to arrive, then runs what it posted, so the page has shown its
        // question.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // the page has shown the questions; a pull that finds none ends and keeps them checkable
        bridgeSend(a, "stopRefresh", "");
        SmartRefreshLayout srf = (SmartRefreshLayout) ((View) a.findViewById(R.id.webview).getParent()).findViewById(R.id.srf);
        // The pull gets an empty page, which must not replace the question already shown.
        s.reply("service/homework/testliblist", HomeworkFlow.page("[]", 0));
        srf.autoRefresh();
        // Waits until the refresh layout reports the pull finished.
        HomeworkFlow.waitUntil(() -> !srf.isRefreshing());
        bridgeSend(a, "itemCheck", "0");
        // Ticking index 0 still counts one question, so the earlier list survived the empty pull.
        assertEquals("0  微课  1 试题", ((TextView) a.findViewById(R.id.tv_num_desc)).getText().toString());

        // the teacher pulls again and leaves before the reply
        s.reply("service/homework/testliblist", HomeworkFlow.page("[{\"tlid\":31,\"stem\":\"在线试题一\"}]", 1));
        srf.autoRefresh();
        // Lets the third request go out before the activity is torn down with its reply
        // outstanding.
        Thread.sleep(300);
        // Takes the activity through pause, stop and destroy, and collects any throwables raised
        // along the way.
        List<Throwable> crashes = HomeworkFlow.crashesOf(() -> c.pause().stop().destroy());
        // Three requests: the first load, the empty pull and the pull still pending at teardown.
        assertEquals(3, s.requests("service/homework/testliblist").size());
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
