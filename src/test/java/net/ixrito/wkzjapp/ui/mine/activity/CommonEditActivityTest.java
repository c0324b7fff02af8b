/*
 * Checks the generic edit screen as opened for a phone row. A type of "tel" gives the field a
 * phone input type. Saving must post the trimmed text under the same type on "edit_success", and
 * also set RESULT_OK with that text under "content".
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.EditEven;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class CommonEditActivityTest {

    @Test
    public void aSchoolApplicationRowGetsItsEditedTextBackUnderItsOwnType() throws Exception {
        final List<EditEven> posted = new ArrayList<>();
        // Subscribed before the screen is built, so the post made on save lands in posted.
        new RxManager().on("edit_success", new Action1<EditEven>() {
            @Override
            public void call(EditEven even) {
                posted.add(even);
            }
        });
        // as SchoolApplyInActivity opens it (through JumpManager.toCommonEdit) for its phone row
        CommonEditActivity activity = Robolectric.buildActivity(CommonEditActivity.class,
                CommonEditActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "mobile", "", "tel")).setup().get();
        EditText et = (EditText) activity.findViewById(R.id.et_content);
        // The input type follows from the "tel" argument.
        assertEquals(InputType.TYPE_CLASS_PHONE, et.getInputType());
        // The surrounding spaces let the asserts below prove the text is trimmed, both in the post
        // and in the result.
        et.setText(" 0571-88886666 ");
        MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.save));
        MineTestSupport.settle();

        // The type passed in at launch comes back unchanged with the event, so the caller can tell
        // which row was edited.
        assertEquals("tel", posted.get(0).getType());
        assertEquals("0571-88886666", posted.get(0).getContent());
        // Both channels carry the same trimmed text: the Rx event and the activity result.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("0571-88886666", shadowOf(activity).getResultIntent().getStringExtra("content"));
    }
}
