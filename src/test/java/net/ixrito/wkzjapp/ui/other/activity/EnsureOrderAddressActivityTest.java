/*
 * Opens the order-address field screen through JumpManager and builds it from the intent that was
 * started. A subscriber on "input_ensure_order_address" records each event as type=text. Trimmed
 * text is posted with the field's type and closes the screen. Whitespace-only text shows the
 * field's own empty message, posts nothing and leaves the screen open.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
 * One field of an order's address, opened through the router; the text goes back with the field's
 * type as the "input_ensure_order_address" event.
 */
@RunWith(RobolectricTestRunner.class)
public class EnsureOrderAddressActivityTest {

    /**
     * Bus used to subscribe in open(); tearDown clears it after each test.
     */
    private final RxManager bus = new RxManager();
    /**
     * Events received, each written as type=text.
     */
    private final List<String> sent = new ArrayList<>();

    @After
    public void tearDown() {
        bus.clear();
    }

    private EnsureOrderAddressActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the title, an empty initial text, the hint, the field type "receiver"
        // and the empty-field message.
        JumpManager.getInstance().toEnsureOrderAddress(host, "收货人", "", "请输入收货人", "receiver", "收货人不能为空");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The subscription is made after the intent is read and before the screen is built.
        bus.on("input_ensure_order_address", new Action1<InputEven>() {
            @Override
            public void call(InputEven even) {
                sent.add(even.getType() + "=" + even.getInputText());
            }
        });
        return Robolectric.buildActivity(EnsureOrderAddressActivity.class, intent).setup().get();
    }

    private void ensure(EnsureOrderAddressActivity activity) {
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.ensure)));
        // The main looper is idled so the confirm handler runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTrimmedTextGoesBackWithItsField() {
        EnsureOrderAddressActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_search)).setText("  王老师 ");
        ensure(activity);
        // The padded input is trimmed, so exactly one event is recorded, with type receiver and
        // the bare text.
        assertEquals("[receiver=王老师]", sent.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blankTextShowsTheFieldsToast() {
        EnsureOrderAddressActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_search)).setText("   ");
        ensure(activity);
        // Whitespace counts as empty after trimming, and the toast is the fifth argument given to
        // the router.
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
