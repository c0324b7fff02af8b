/*
 * Opens the subject picker with 物理 and 数学 preselected, turns 物理 off and 语文 on, and checks the
 * comma-joined result follows the list's order rather than the preset or tap order.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectSubjectActivityTest {

    @Test
    public void theChosenSubjectsComeBackInListOrderWhateverOrderTheyWereTapped() throws Exception {
        // as PersonalDataActivity opens it for the subject row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSubjectActivity.class);
        // A comma-separated list with no spaces, the same form the result comes back in.
        intent.putExtra("textSubject", "物理,数学");
        SelectSubjectActivity activity = Robolectric.buildActivity(SelectSubjectActivity.class, intent).setup().get();
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "物理"));   // off again
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "语文"));   // on
        // tv_complete ends the picking and sets the result read below.
        activity.findViewById(R.id.tv_complete).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // With 数学 kept and 语文 added after it, the result still reads 语文,数学, because 语文 comes first
        // in the list.
        assertEquals("语文,数学", shadowOf(activity).getResultIntent().getStringExtra("content"));
    }
}
