/*
 * Builds the drill filter popup directly from hand-made data for its four levels and shows it over
 * a plain anchor view. It then checks that each option becomes one child of its level's row, with
 * the selection taken from the checked flag. Taps must reach the listener method for their level,
 * carrying the option text. No backend is involved.
 */
package net.ixrito.wkzjapp.newui.aidrill.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixrito.wkzjapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The filter popup shows one row of options a level and hands a tap to its listener by level.
 */
@RunWith(RobolectricTestRunner.class)
public class DrillFilterPopTest {

    /**
     * Makes one FilterItem per description, checked only where it equals checked. A checked value
     * not among descs leaves none checked, and repeated descriptions would all be checked.
     */
    private static List<DrillFilterPop.FilterItem> items(String checked, String... descs) {
        List<DrillFilterPop.FilterItem> list = new ArrayList<>();
        for (String d : descs) {
            list.add(new DrillFilterPop.FilterItem(d, d.equals(checked)));
        }
        return list;
    }

    @Test
    public void showsTheOptionsAndReportsASubjectTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The anchor is set as the content view so that it is attached to a window when the popup
        // is shown.
        View anchor = new View(activity);
        activity.setContentView(anchor);

        DrillFilterPop.PopFilterData data = new DrillFilterPop.PopFilterData();
        data.setGrade(items("一年级", "一年级", "二年级"));
        data.setVersion(items("人教版", "人教版"));
        data.setBooklet(items("上册", "上册"));
        data.setSubject(items("数学", "数学", "语文"));

        DrillFilterPop pop = new DrillFilterPop(activity);
        final List<String> taps = new ArrayList<>();
        pop.setOnFilterClickListener(new DrillFilterPop.OnFilterClickListener() {
            @Override
            public void onGradeClick(View view, String grade) {
                taps.add("grade:" + grade);
            }

            @Override
            public void onVersionClick(View view, String version) {
                taps.add("version:" + version);
            }

            @Override
            public void onBookletClick(View view, String booklet) {
                taps.add("booklet:" + booklet);
            }

            @Override
            public void onSubjectClick(View view, String subject) {
                taps.add("subject:" + subject);
            }
        });
        pop.setFilterData(data, true);
        pop.showPopupWindow(anchor);
        // Runs posted main-thread work so that the popup is fully shown before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pop.isShowing());

        LinearLayout grades = (LinearLayout) pop.getContentView().findViewById(R.id.ll_grade);
        LinearLayout subjects = (LinearLayout) pop.getContentView().findViewById(R.id.ll_subject);
        // One child per option, in the order given.
        assertEquals(2, grades.getChildCount());
        // The selection follows the checked flag from items.
        assertTrue(grades.getChildAt(0).isSelected());
        assertFalse(grades.getChildAt(1).isSelected());
        assertEquals("语文", ((TextView) subjects.getChildAt(1)).getText().toString());

        grades.getChildAt(1).performClick();
        subjects.getChildAt(1).performClick();
        // The list records the taps in order; the version and booklet callbacks are never hit.
        assertEquals(Arrays.asList("grade:二年级", "subject:语文"), taps);
    }
}
