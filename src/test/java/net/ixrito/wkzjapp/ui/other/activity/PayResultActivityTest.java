/*
 * Checks the page a payment result lands on. The result state and a price of 12.5 are passed
 * through the router. The failed page shows the pay-again label and the failure text, and its
 * button closes the page. The paid page's button starts another screen.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page a payment lands on (OrderPayListener -> JumpManager.toPayResult). */
@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

    /**
     * Both tests pass the same price; only the state string differs.
     */
    private PayResultActivity open(String state) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toPayResult(host, state, 12.5f);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
    }

    @Test
    public void aFailedPaymentShowsThePriceAndItsButtonGoesBack() {
        PayResultActivity activity = open("failed");
        TextView state = activity.findViewById(R.id.tv_state);
        // On failure, the action button reads to_pay and the description reads pay_fail.
        assertEquals(activity.getString(R.string.to_pay), state.getText().toString());
        assertEquals(activity.getString(R.string.pay_fail), ((TextView) activity.findViewById(R.id.tv_state_desc)).getText().toString());
        String price = ((TextView) activity.findViewById(R.id.tv_price)).getText().toString();
        // Only a substring check, so a currency sign or other text around 12.5 still passes.
        assertTrue(price, price.contains("12.5"));
        state.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPaidOrderLeadsToTheOrderHistory() {
        PayResultActivity activity = open("success");
        TextView state = activity.findViewById(R.id.tv_state);
        assertEquals(activity.getString(R.string.see_order), state.getText().toString());
        state.performClick();
        // Only checks that some activity was started, not which one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
    }
}
