/*
 * Checks when an account record's detail screen offers to pay. The record goes in as the
 * `account_info` extra together with a balance. The pay button's visibility is read for three
 * orders that differ only in trade status or target type.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * Each call builds a fresh activity from the order JSON and returns only its pay button.
     */
    private View payButtonOf(String order) {
        // as MyAccountActivity opens a record of the account
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("account_info", new Gson().fromJson(order, AccountInfo.class));
        intent.putExtra("balance", "12.00");
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get().findViewById(R.id.tv_pay);
    }

    @Test
    public void onlyAnUnpaidOrderThatIsNotRefundedCanBePaidAgain() {
        // This is the base order: target type "20" and trade status "01", so the button is shown.
        assertEquals(View.VISIBLE, payButtonOf("{\"tradeno\":\"T1\",\"tradetype\":\"20\",\"targettype\":\"20\",\"tradestatus\":\"01\",\"totalfee\":\"9.9\",\"paytype\":\"10\"}").getVisibility());
        // Only tradestatus differs from the base order, "10" instead of "01", and the button is
        // hidden.
        assertEquals(View.GONE, payButtonOf("{\"tradeno\":\"T2\",\"tradetype\":\"20\",\"targettype\":\"20\",\"tradestatus\":\"10\",\"totalfee\":\"9.9\",\"paytype\":\"10\"}").getVisibility());
        // Only targettype differs from the base order, "90" instead of "20", and the button is
        // hidden.
        assertEquals(View.GONE, payButtonOf("{\"tradeno\":\"T3\",\"tradetype\":\"20\",\"targettype\":\"90\",\"tradestatus\":\"01\",\"totalfee\":\"9.9\",\"paytype\":\"10\"}").getVisibility());
    }
}
