/*
 * Opens the grade picker with 三年级 preselected through the gradesStr extra, taps 八年级 and then 完成,
 * and checks the activity finished with RESULT_OK and 八年级 alone in the content extra, so the new
 * grade replaces the old one instead of joining it.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectGradeActivityTest {

    @Test
    public void tappingAnotherGradeMovesTheSingleChoiceAndCompleteReturnsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectGradeActivity.class);
        // gradesStr carries the current grade the picker starts from.
        intent.putExtra("gradesStr", "三年级");
        SelectGradeActivity activity = Robolectric.buildActivity(SelectGradeActivity.class, intent).setup().get();
        View decor = MineTestSupport.layout(activity);
        assertTrue(MineTestSupport.clickText(decor, "八年级"));
        // A layout pass between the taps, so the list is laid out again before 完成 is searched and
        // clicked.
        MineTestSupport.layout(activity);
        assertTrue(MineTestSupport.clickText(decor, "完成"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("八年级", shadowOf(activity).getResultIntent().getStringExtra("content"));
        assertTrue(activity.isFinishing());
    }
}
