/*
 * Covers the pickers opened from the homework assign screen for tiny classes, questions and
 * resources, plus the favourites tab and the level-two page factory. Each picker is built from the
 * intent the assign screen started for a result, and its result intent is fed back to the assign
 * screen. The stub's replies must be queued before the request that reads them: before setup() for
 * a picker's first load, and before a folder click for that folder's contents. The tests follow
 * folders, ticking items inside them, leaving with back presses, and check both the request bodies
 * and what the assign screen then shows.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.newwork.fragment.NewOuterLevelTwoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The pickers of the new assign screen: my tiny classes (by folder), my questions and my
 * resources; what is picked comes back to the assign screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class AssignPickersTest {
    /**
     * Started fresh for each test; the picker requests below are read back from it by path and
     * index.
     */
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() throws Exception {
        // The global holder is the application-wide store the pickers leave items in; destroying
        // it here keeps one test's picks out of the next.
        HomeworkFlow.clickable();
        ((AppApplication) RuntimeEnvironment.getApplication()).getGlobalVariableHolder().destroy();
        s.stop();
    }

    /**
     * Climbs from the view showing the text up through its parents until one carries the given id,
     * so a click lands on the row or list item rather than the label. If no ancestor has the id,
     * the climb passes the decor view and the cast or the null parent throws, failing the test.
     */
    private static View row(Activity a, String text, int id) {
        View row = HomeworkFlow.findText(a.getWindow().getDecorView(), text);
        while (row.getId() != id) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void aTinyClassPickedInAFolderIsAssignedAndPlays() throws Exception {
        // Picks a tiny class inside a folder, confirms, and plays it from the assign screen.
        NewAssignHomeWorkActivity assign = Robolectric.buildActivity(NewAssignHomeWorkActivity.class,
                NewAssignHomeWorkActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 11)).setup().get();
        assign.findViewById(R.id.ahw_add_weike).performClick();
        Intent toPick = shadowOf(assign).getNextStartedActivityForResult().intent;

        // The first load returns one folder and one video at the top level; the folder is what the
        // test opens next.
        s.reply("service/profile/videos", HomeworkFlow.ok("{\"kind\":[{\"tagid\":5,\"tagtext\":\"第一章\",\"tagnum\":1}],"
                + "\"videos\":[{\"resid\":3,\"title\":\"微课一\"}]}"));
        NewAddMyTinyClassActivity pick = Robolectric.buildActivity(NewAddMyTinyClassActivity.class, toPick).setup().get();
        HomeWorkResultsTest.waitText(pick, "第一章");
        // Confirming with nothing ticked must be refused with the pick-a-tiny-class toast, and the
        // picker stays open.
        HomeworkFlow.findText(pick.getWindow().getDecorView(), "确定").performClick();
        assertEquals("请选择微课", ShadowToast.getTextOfLatestToast());

        s.reply("service/profile/videos", HomeworkFlow.ok("{\"kind\":[],\"videos\":[{\"resid\":4,\"title\":\"微课二\","
                + "\"uri\":\"http://127.0.0.1/4.mp4\"}]}"));
        // Opening the folder sends a second videos request, index 1, whose body must carry the
        // folder's tagid 5; its reply holds a video with a uri so it can be played later.
        row(pick, "第一章", R.id.root).performClick();
        HomeWorkResultsTest.waitText(pick, "微课二");
        assertTrue(s.requests("service/profile/videos").toString(), s.requests("service/profile/videos").get(1).body.contains("\"tagid\":5"));
        // The tick must survive leaving the folder with a back press: confirming afterwards
        // finishes the picker, so the picked video was kept.
        row(pick, "微课二", R.id.root).findViewById(R.id.cb).performClick();
        pick.onBackPressed();
        HomeworkFlow.clickable();
        HomeworkFlow.findText(pick.getWindow().getDecorView(), "确定").performClick();
        assertTrue(pick.isFinishing());

        // The picker's own result intent is handed to the assign screen as an OK result for the
        // request that opened it.
        shadowOf(assign).receiveResult(toPick, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        HomeWorkResultsTest.waitText(assign, "微课二");
        // Clicking the picked video's row starts the portrait full-screen player for a result.
        // Built from that intent, the player must show the title and have its video player out of
        // the idle state.
        row(assign, "微课二", R.id.ll_res_root).performClick();
        AddHomePortraitFullScreenVideoPlayActivity play = Robolectric.buildActivity(AddHomePortraitFullScreenVideoPlayActivity.class,
                shadowOf(assign).getNextStartedActivityForResult().intent).setup().get();
        assertNotNull(HomeworkFlow.findText(play.getWindow().getDecorView(), "微课二"));
        assertFalse(((NiceVideoPlayer) play.findViewById(R.id.video_player)).isIdle());
    }

    @Test
    public void aTinyClassTwoFoldersDownAndAFavouriteArePicked() throws Exception {
        // Goes two folders deep. Each folder click is preceded by that level's reply, so requests
        // 0, 1 and 2 load the top level, the first folder and the second; request 2 must carry
        // tagid 7.
        NewAssignHomeWorkActivity assign = Robolectric.buildActivity(NewAssignHomeWorkActivity.class,
                NewAssignHomeWorkActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 11)).setup().get();
        assign.findViewById(R.id.ahw_add_weike).performClick();
        Intent toPick = shadowOf(assign).getNextStartedActivityForResult().intent;
        s.reply("service/profile/videos", HomeworkFlow.ok("{\"kind\":[{\"tagid\":5,\"tagtext\":\"第一章\"}],\"videos\":[]}"));
        NewAddMyTinyClassActivity pick = Robolectric.buildActivity(NewAddMyTinyClassActivity.class, toPick).setup().get();
        HomeWorkResultsTest.waitText(pick, "第一章");
        s.reply("service/profile/videos", HomeworkFlow.ok("{\"kind\":[{\"tagid\":7,\"tagtext\":\"第一节\"}],\"videos\":[]}"));
        row(pick, "第一章", R.id.root).performClick();
        HomeWorkResultsTest.waitText(pick, "第一节");
        s.reply("service/profile/videos", HomeworkFlow.ok("{\"kind\":[],\"videos\":[{\"resid\":8,\"title\":\"微课三\"}]}"));
        row(pick, "第一节", R.id.root).performClick();
        HomeWorkResultsTest.waitText(pick, "微课三");
        assertTrue(s.requests("service/profile/videos").get(2).body.contains("\"tagid\":7"));
        row(pick, "微课三", R.id.root).findViewById(R.id.cb).performClick();
        // Two back presses climb back to the top; the looper is idled between them so the first
        // one is fully handled before the second.
        pick.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        pick.onBackPressed();

        // Page 1 of the picker's pager is the favourites list, loaded from the favorites endpoint
        // when it is shown. Ticking one there and confirming returns it along with the video
        // ticked two folders down, and the assign screen must show both.
        s.reply("service/homework/favoritelist", HomeworkFlow.ok("[{\"favid\":1,\"resid\":9,\"title\":\"收藏的微课\"}]"));
        ((android.support.v4.view.ViewPager) pick.findViewById(R.id.vp)).setCurrentItem(1);
        HomeWorkResultsTest.waitText(pick, "收藏的微课");
        row(pick, "收藏的微课", R.id.root).findViewById(R.id.cb).performClick();
        HomeworkFlow.findText(pick.getWindow().getDecorView(), "确定").performClick();
        shadowOf(assign).receiveResult(toPick, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        HomeWorkResultsTest.waitText(assign, "微课三");
        HomeWorkResultsTest.waitText(assign, "收藏的微课");
    }

    @Test
    public void theLevelTwoFactoryMakesTheNewLevelTwoPage() {
        // The factory must return exactly NewOuterLevelTwoFragment, not a subclass or another page
        // type.
        Fragment page = NewOuterLevelTwoFragment.getInstance("40");
        assertEquals(NewOuterLevelTwoFragment.class, page.getClass());
    }

    @Test
    public void aQuestionAndAResourceOfMineArePickedIntoTheHomework() throws Exception {
        NewAssignHomeWorkActivity assign = Robolectric.buildActivity(NewAssignHomeWorkActivity.class,
                NewAssignHomeWorkActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 11)).setup().get();
        // Questions are loaded as soon as the picker is set up, so the reply is queued before the
        // add-question click.
        s.reply("service/profile/questions", HomeworkFlow.ok("{\"kind\":[],\"questions\":[{\"questid\":5,\"itemid\":5,"
                + "\"type\":\"01\",\"questdesc\":\"一加一等于几\"}]}"));
        assign.findViewById(R.id.ahw_add_question).performClick();
        Intent toQuestions = shadowOf(assign).getNextStartedActivityForResult().intent;
        NewAddMyTinyClassActivity pick = Robolectric.buildActivity(NewAddMyTinyClassActivity.class, toQuestions).setup().get();
        HomeWorkResultsTest.waitText(pick, "一加一等于几");
        // As with tiny classes, confirming with no question ticked gives a toast naming questions;
        // questions are ticked through cb_assign, unlike resources and videos, which use cb.
        HomeworkFlow.findText(pick.getWindow().getDecorView(), "确定").performClick();
        assertEquals("请选择试题", ShadowToast.getTextOfLatestToast());
        row(pick, "一加一等于几", R.id.root).findViewById(R.id.cb_assign).performClick();
        HomeworkFlow.clickable();
        HomeworkFlow.findText(pick.getWindow().getDecorView(), "确定").performClick();
        shadowOf(assign).receiveResult(toQuestions, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        HomeWorkResultsTest.waitText(assign, "一加一等于几");

        // The same picker activity serves resources, built from the intent of the add-resource
        // button. Its first resources request must contain "40", and the picked resource then
        // appears on the assign screen beside the question picked earlier.
        s.reply("service/profile/resources", HomeworkFlow.ok("{\"kind\":[],\"resources\":[{\"resid\":7,\"title\":\"课件一\","
                + "\"extension\":\"ppt\",\"createtime\":\"2026-12-01\"}]}"));
        HomeworkFlow.clickable();
        assign.findViewById(R.id.ahw_add_resource).performClick();
        Intent toResources = shadowOf(assign).getNextStartedActivityForResult().intent;
        pick = Robolectric.buildActivity(NewAddMyTinyClassActivity.class, toResources).setup().get();
        HomeWorkResultsTest.waitText(pick, "课件一");
        assertTrue(s.requests("service/profile/resources").get(0).body.contains("40"));
        row(pick, "课件一", R.id.root).findViewById(R.id.cb).performClick();
        HomeworkFlow.clickable();
        HomeworkFlow.findText(pick.getWindow().getDecorView(), "确定").performClick();
        shadowOf(assign).receiveResult(toResources, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        HomeWorkResultsTest.waitText(assign, "课件一");
    }
}
