/*
 * Checks the registration-limit editor. The limit is passed through the router, and the helpers
 * open the screen and press its confirm button. The value sent back as the
 * "modify_live_registe_num_success" event is collected into a list. The first test changes the
 * limit. The second toggles the no-limit box to cover both a refused save and a zero limit.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The live lesson's registration limit, opened through the router; the new limit goes back as the
 * "modify_live_registe_num_success" event.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyLiveRegisteNumActivityTest {

    /**
     * A bus shared by the test method and its helpers; tearDown clears it so the subscription made
     * in open ends with the test.
     */
    private final RxManager bus = new RxManager();
    /**
     * Each received event's number is appended in order, so "[50]" means exactly one event
     * carrying 50.
     */
    private final List<Integer> sent = new ArrayList<>();

    @After
    public void tearDown() {
        bus.clear();
    }

    /**
     * Subscribes after the router call but before the screen is built, so no event from the screen
     * can be missed.
     */
    private ModifyLiveRegisteNumActivity open(int registedNum) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toModifyLiveRegisteNum(host, registedNum);
        Intent intent = shadowOf(host).getNextStartedActivity();
        bus.on("modify_live_registe_num_success", new Action1<InputEven>() {
            @Override
            public void call(InputEven even) {
                sent.add(even.getNum());
            }
        });
        return Robolectric.buildActivity(ModifyLiveRegisteNumActivity.class, intent).setup().get();
    }

    /**
     * Fails at once if no view shows "确定". Idling the main looper runs the work the click posted
     * before the test checks the result.
     */
    private void ensure(ModifyLiveRegisteNumActivity activity) {
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), "确定"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewLimitGoesBack() {
        ModifyLiveRegisteNumActivity activity = open(30);
        EditText et = activity.findViewById(R.id.et_search);
        // A limit of 30 is shown as the text "30" with the no-limit box unchecked.
        assertEquals("30", et.getText().toString());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_no_limit)).isChecked());
        et.setText("50");
        ensure(activity);
        assertEquals("[50]", sent.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noLimitSendsZeroAndAnEmptyLimitIsRefused() {
        // Opening with 0 starts with the no-limit box checked.
        ModifyLiveRegisteNumActivity activity = open(0);
        CheckBox noLimit = activity.findViewById(R.id.cb_no_limit);
        assertTrue(noLimit.isChecked());
        // With the box unchecked and no number entered, confirming must show the please-input
        // toast and send nothing.
        noLimit.setChecked(false);
        ensure(activity);
        assertEquals(activity.getString(R.string.please_input_modify_live_max_registe_num), ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());
        // Checking the box again makes confirming send 0.
        noLimit.setChecked(true);
        ensure(activity);
        assertEquals("[0]", sent.toString());
    }
}
