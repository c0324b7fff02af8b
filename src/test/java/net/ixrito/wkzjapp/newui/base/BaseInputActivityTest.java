/*
 * Exercises the number input page as JumpManager opens it. The test subscribes to the
 * "num_input_success" event first, then feeds input through the editor action and the ensure
 * button. Whitespace-only input is refused with the hint toast and the page stays open; "12.50" is
 * posted as "12.5" under type "price" and the page finishes.
 */
package net.ixrito.wkzjapp.newui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;
import net.ixrito.wkzjapp.ui.mine.activity.NumberInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/** The shared one-line input page (here as the number input): empty is refused, a value is handed back. */
@RunWith(RobolectricTestRunner.class)
public class BaseInputActivityTest {

    @Test
    public void anEmptyInputIsRefusedAndAValueIsPosted() throws Exception {
        final List<InputEven> posted = new ArrayList<>();
        // Subscribes before the page opens so the event posted on success is caught in the list.
        new RxManager().on("num_input_success", new Action1<InputEven>() {
            @Override
            public void call(InputEven even) {
                posted.add(even);
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the page from a plain host activity; the intent is then read back from the host's
        // shadow.
        JumpManager.getInstance().toNumberInput(host, "价格", "请输入价格", "请输入价格", "price", "");
        NumberInputActivity activity = Robolectric.buildActivity(NumberInputActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText et = activity.findViewById(R.id.et_search);

        // Whitespace counts as empty: the action shows the hint toast and the page does not
        // finish.
        et.setText("  ");
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Runs posted work so the toast and any finish have happened before the asserts.
        MineTestSupport.settle();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        et.setText("12.50");
        // The ensure button is found by its string text; clickText reports whether a view was
        // clicked.
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.ensure)));
        MineTestSupport.settle();
        assertEquals("price", posted.get(0).getType());
        // The number is posted without its trailing zero.
        assertEquals("12.5", posted.get(0).getInputText());
        assertTrue(activity.isFinishing());
    }
}
