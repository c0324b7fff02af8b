/*
 * Robolectric tests of the grade picker screen. The first test listens on the
 * "choose_grade_complete" bus topic through RxManager and drives the screen. It checks that saving
 * with nothing picked only toasts, that a fourth pick is refused, and that saving posts the first
 * three picks and finishes the screen. The second test checks which grid cells carry a right-hand
 * decoration by asking the RecyclerView's layout manager for each cell's decoration width.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.ChooseGradeEven;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class ModifyGradeActivityTest {

    @Test
    public void atMostThreeGradesAreTakenAndSaveHandsThemBack() throws Exception {
        // Filled by the bus listener. The listener is registered before the screen exists, so the
        // event posted on save is caught.
        final List<ChooseGradeEven> posted = new ArrayList<>();
        new RxManager().on("choose_grade_complete", new Action1<ChooseGradeEven>() {
            @Override
            public void call(ChooseGradeEven even) {
                posted.add(even);
            }
        });
        // The second launch argument is null, and the first save then finds nothing chosen, so no
        // grade is preselected.
        ModifyGradeActivity activity = Robolectric.buildActivity(ModifyGradeActivity.class,
                ModifyGradeActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        android.view.View decor = MineTestSupport.layout(activity);

        // saving with nothing chosen only asks for a grade
        MineTestSupport.clickText(decor, activity.getString(R.string.save));
        assertEquals(activity.getString(R.string.please_choose_one_grade), ShadowToast.getTextOfLatestToast());
        // A refused save posts no event at all.
        assertTrue(posted.isEmpty());

        // Each grade is found in a fresh layout and clicked; all four must be found, and the
        // fourth click is the one refused.
        for (String g : new String[]{"一年级", "二年级", "三年级", "四年级"}) {
            assertTrue(g, MineTestSupport.clickText(MineTestSupport.layout(activity), g));
        }
        assertEquals(activity.getString(R.string.most_choose_three_grade), ShadowToast.getTextOfLatestToast());
        MineTestSupport.clickText(decor, activity.getString(R.string.save));
        MineTestSupport.settle();

        // Only the first three picks reach the event, in the order they were clicked.
        assertEquals("[一年级, 二年级, 三年级]", posted.get(0).getGrades().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theGridLineEndsAtTheFourthGradeOfARowNotAtTheSecond() throws Exception {
        ModifyGradeActivity activity = Robolectric.buildActivity(ModifyGradeActivity.class,
                ModifyGradeActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        View decor = MineTestSupport.layout(activity);
        RecyclerView ir = (RecyclerView) activity.findViewById(R.id.ir);

        // the headers ahead of the grades do not count as columns
        assertTrue(ir.getLayoutManager().getRightDecorationWidth(cell(ir, MineTestSupport.findText(decor, "二年级"))) > 0);
        // Four grades fill a row, so "四年级" is in the last column and gets zero right decoration,
        // while "二年级" keeps one. If the header items before the grades were counted as grid
        // positions, the row would end at the second grade instead.
        assertEquals(0, ir.getLayoutManager().getRightDecorationWidth(cell(ir, MineTestSupport.findText(decor, "四年级"))));
    }

    /**
     * Walks up from a found view until its parent is the RecyclerView, giving the item view whose
     * decoration is measured. The view passed in must lie inside ir.
     */
    private static View cell(RecyclerView ir, View v) {
        while (v.getParent() != ir) {
            v = (View) v.getParent();
        }
        return v;
    }
}
