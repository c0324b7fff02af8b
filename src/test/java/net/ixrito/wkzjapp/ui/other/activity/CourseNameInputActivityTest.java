/*
 * Opens the course-name input screen through JumpManager, as the course contents' add menu does,
 * and listens on the "input_ensure" event. Confirming an empty field with the keyboard's done
 * action shows a toast and the screen stays open. Confirming a typed name with the ensure label
 * posts it in an InputEven and closes the screen.
 */
package net.ixrito.wkzjapp.ui.other.activity;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Naming a new course group (as the course contents' add menu opens it): empty is refused, a name is handed back. */
@RunWith(RobolectricTestRunner.class)
public class CourseNameInputActivityTest {

    @Test
    public void anEmptyNameIsRefusedAndANameIsHandedBack() throws Exception {
        final List<InputEven> posted = new ArrayList<>();
        // The subscription is made before the screen opens, so the event posted on confirm is
        // recorded.
        new RxManager().on("input_ensure", (InputEven even) -> posted.add(even));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last two strings are equal here, so the toast check cannot tell which argument
        // supplies the empty-name message.
        JumpManager.getInstance().toCourseNameInput(host, "输入分组名", "请输入分组名", "请输入分组名");
        // The intent the router started from the host is read back from the host's shadow and used
        // to build the screen.
        CourseNameInputActivity activity = Robolectric.buildActivity(CourseNameInputActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText et = activity.findViewById(R.id.et_search);
        // IME_ACTION_DONE on the empty field is handled like confirm and is refused.
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        MineTestSupport.settle();
        assertEquals("请输入分组名", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        et.setText("第一章 数与式");
        // clickText returns true once it finds and clicks a view showing the ensure label.
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.ensure)));
        MineTestSupport.settle();
        assertEquals("第一章 数与式", posted.get(0).getInputText());
        assertTrue(activity.isFinishing());
    }
}
