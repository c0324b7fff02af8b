/*
 * Shows the pay dialog in a bare FragmentActivity, records each pay type its listener receives,
 * and checks that confirm reports the pay way selected at that moment. That is wxpay before any
 * tap and alipay after rl_alipay is tapped, with the alipay checkbox left checked.
 */
package net.ixrito.wkzjapp.newui.userspace.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PointExchangeVipDialogFragmentTest {

    @Test
    public void confirmReportsTheLastPayWayTappedWeChatUntilThen() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // as PointConvertActivity shows it for an exchange of 500 points plus 30 yuan
        PointExchangeVipDialogFragment dialog = PointExchangeVipDialogFragment.newInstance(30, 500, 1200);
        final List<String> chosen = new ArrayList<>();
        dialog.setOnPayListener(new PointExchangeVipDialogFragment.OnPayClickListener() {
            @Override
            public void setPayListener(String paytype) {
                chosen.add(paytype);
            }
        });
        dialog.show(host.getSupportFragmentManager(), "pay");
        // show() only commits the fragment transaction; idling the main looper runs it, so
        // getView() returns the dialog's view.
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View view = dialog.getView();
        assertEquals("应付金额 ¥30", ((TextView) view.findViewById(R.id.tv_handle_money)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.can_use_point)).getText().toString().endsWith("1200"));

        // Confirm before any tap reports the default, then alipay is tapped and confirm reports
        // again; the list keeps the two calls in order.
        view.findViewById(R.id.bt_confirm_pay).performClick();
        view.findViewById(R.id.rl_alipay).performClick();
        view.findViewById(R.id.bt_confirm_pay).performClick();

        assertEquals("wxpay", chosen.get(0));
        assertEquals("alipay", chosen.get(1));
        assertTrue(((CheckBox) view.findViewById(R.id.cb_ail_pay)).isChecked());
    }
}
