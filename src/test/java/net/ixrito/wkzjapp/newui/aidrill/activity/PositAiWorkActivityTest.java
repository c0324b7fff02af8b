/*
 * Drives the AI drill posting screen against a stubbed backend. The filter combinations come from
 * filterlist, the first one is applied on load, and the chapters for it come from chapterList. The
 * first test checks the refusal when nothing is picked, the pick of a whole unit, the count and
 * the hand-off to release. The second test reaches the filter popup held by AiDrillFragment
 * through reflection, switches all four levels and waits for the chapter reload.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.aidrill.fragment.AiDrillFragment;
import net.ixrito.wkzjapp.newui.aidrill.pop.DrillFilterPop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Posting an AI drill: the chapters of the filter's first combination are listed; ticking a unit
 * picks its sections, the count follows, and "assign" hands the picked sections on to the release
 * screen. With nothing picked it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class PositAiWorkActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() throws Exception {
        // leave the debounced buttons clickable for the tests that follow
        HomeworkFlow.clickable();
        s.stop();
    }

    @Test
    public void picksAUnitsSectionsAndHandsThemToRelease() throws Exception {
        s.reply("service/practice/filterlist", HomeworkFlow.ok("[{\"grade\":\"一年级\",\"version\":\"人教版\","
                + "\"booklet\":\"上册\",\"subject\":\"数学\"}]"));
        // One unit with two sections, ctntid 11 and 12. Ticking the unit picks both, so the count
        // reads 2 and the handed list is [11, 12]; the unit's own ctntid 1 is not handed on.
        s.reply("service/practice/chapterList", HomeworkFlow.ok("[{\"code\":\"u1\",\"title\":\"第一单元\",\"ctntid\":1,"
                + "\"children\":[{\"code\":\"s1\",\"title\":\"加法\",\"ctntid\":11},{\"code\":\"s2\",\"title\":\"减法\",\"ctntid\":12}]}]"));

        final PositAiWorkActivity activity = Robolectric.buildActivity(PositAiWorkActivity.class,
                PositAiWorkActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        final View decor = activity.getWindow().getDecorView();
        // The chapters arrive after the stubbed reply, so this polls for the unit title.
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeworkFlow.findText(decor, "第一单元") != null;
            }
        });

        String body = s.requests("service/practice/chapterList").get(0).body;
        // The chapterList request carries the grade and subject of the first combination.
        assertTrue(body, body.contains("\"grade\":\"一年级\"") && body.contains("\"subject\":\"数学\""));
        // The label joins grade and version with "·" and appends the booklet directly.
        assertEquals("一年级·人教版上册", ((TextView) activity.findViewById(R.id.tv_grade_name)).getText().toString());

        // nothing picked yet
        activity.findViewById(R.id.ll_assign).performClick();
        assertEquals("请选择AI作业", ShadowToast.getTextOfLatestToast());
        // A refusal starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The unit title's parent is the row that holds the fl_check tick area.
        View unitRow = (View) HomeworkFlow.findText(decor, "第一单元").getParent();
        unitRow.findViewById(R.id.fl_check).performClick();
        assertEquals("2个AI作业", ((TextView) activity.findViewById(R.id.tv_num_desc)).getText().toString());

        // the debounced button takes clicks again from the next frame
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_assign).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReleaseAiWorkActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<Integer> picked = next.getIntegerArrayListExtra("tag_list");
        // Sorted so that the assertion doesn't depend on the order in which the screen collects
        // the ids.
        Collections.sort(picked);
        assertEquals("[11, 12]", picked.toString());
    }

    @Test
    public void theFilterPopSwitchesTheBookAndReloadsItsChapters() throws Exception {
        s.reply("service/practice/filterlist", HomeworkFlow.ok("[{\"grade\":\"一年级\",\"version\":\"人教版\","
                + "\"booklet\":\"上册\",\"subject\":\"数学\"},{\"grade\":\"二年级\",\"version\":\"北师大版\","
                + "\"booklet\":\"下册\",\"subject\":\"语文\"}]"));
        // A childless unit is enough here, since only the chapter requests are checked.
        s.reply("service/practice/chapterList", HomeworkFlow.ok("[{\"code\":\"u1\",\"title\":\"第一单元\",\"ctntid\":1,\"children\":[]}]"));
        final PositAiWorkActivity activity = Robolectric.buildActivity(PositAiWorkActivity.class,
                PositAiWorkActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        final TextView tip = (TextView) activity.findViewById(R.id.tv_grade_name);
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tip.getText().toString().startsWith("一年级");
            }
        });
        // Tapping the label opens the filter popup.
        tip.performClick();
        Fragment drills = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // filterPop is a private field of the fragment in fl_content and is read by reflection, so
        // renaming that field breaks this test.
        java.lang.reflect.Field field = AiDrillFragment.class.getDeclaredField("filterPop");
        field.setAccessible(true);
        DrillFilterPop pop = (DrillFilterPop) field.get(drills);
        assertTrue(pop.isShowing());
        View content = pop.getContentView();
        // Each option is searched inside its own level's row, so the same text in another row
        // can't be clicked by mistake.
        HomeworkFlow.findText(content.findViewById(R.id.ll_grade), "二年级").performClick();
        HomeworkFlow.findText(content.findViewById(R.id.ll_version), "北师大版").performClick();
        HomeworkFlow.findText(content.findViewById(R.id.ll_booklet), "下册").performClick();
        HomeworkFlow.findText(content.findViewById(R.id.ll_subject), "语文").performClick();
        // The label updates as soon as the taps land, before the chapters reload.
        assertEquals("二年级·北师大版下册", tip.getText().toString());
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return s.requests("service/practice/chapterList").size() == 2;
            }
        });
        // Index 1 is the reload after the switch; index 0 was the load for the first combination.
        String body = s.requests("service/practice/chapterList").get(1).body;
        assertTrue(body, body.contains("\"grade\":\"二年级\"") && body.contains("\"subject\":\"语文\""));
    }
}
