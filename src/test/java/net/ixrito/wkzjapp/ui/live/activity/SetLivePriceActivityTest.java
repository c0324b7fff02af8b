/*
 * Drives the live-price screen under Robolectric and checks what it posts on the RxManager channel
 * "set_live_price_success" when the completion text is tapped. Each test subscribes first through
 * postedPrices, then builds the activity from getLaunchIntent, edits fields, taps through
 * MineTestSupport.clickText and settles the main looper so any posted event reaches the list. One
 * test unticks the bargain box and expects the typed line price to come back as the price, with
 * line price 0 and an empty end time. The other expects a lone decimal point to be refused with a
 * toast.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.SetLivePriceEven;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class SetLivePriceActivityTest {

    @Test
    public void withoutTheBargainTheLinePriceBecomesThePrice() throws Exception {
        // Subscribes before the screen is built, so no post made during setup or on completion can
        // be missed.
        List<SetLivePriceEven> posted = postedPrices();
        // The second float, 80, is the one that appears in the bargain price field, as "80.0".
        SetLivePriceActivity activity = Robolectric.buildActivity(SetLivePriceActivity.class,
                SetLivePriceActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 100f, 80f, "2026-12-31 00:00:00")).setup().get();
        // a bargain price opens with the bargain box ticked and both prices shown
        CheckBox cb = (CheckBox) activity.findViewById(R.id.cb_bargin);
        assertTrue(cb.isChecked());
        assertEquals("80.0", ((EditText) activity.findViewById(R.id.et_bargin_price)).getText().toString());

        // Unticking hides the bargain block, which leaves the line price typed next as the only
        // price on the screen.
        cb.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bargin).getVisibility());
        ((EditText) activity.findViewById(R.id.et_line_price)).setText("120");
        MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.complete));
        // settle sleeps and idles the main looper 25 times, so the RxManager delivery lands before
        // the asserts read the list.
        MineTestSupport.settle();

        // The typed 120 moves from line price to price, while line price drops to 0 and the end
        // time to an empty string.
        assertEquals(0f, posted.get(0).getLineprice(), 0f);
        assertEquals(120f, posted.get(0).getPrice(), 0f);
        assertEquals("", posted.get(0).getEndtime());
    }

    @Test
    public void aLoneDecimalPointAsksForAPriceInsteadOfCrashing() throws Exception {
        List<SetLivePriceEven> posted = postedPrices();
        SetLivePriceActivity activity = Robolectric.buildActivity(SetLivePriceActivity.class,
                SetLivePriceActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 0f, 0f, "")).setup().get();
        ((EditText) activity.findViewById(R.id.et_line_price)).setText(".");
        MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.complete));
        MineTestSupport.settle();

        // A lone "." has no number in it; the screen must answer with the please-input-price
        // toast, post nothing and stay open.
        assertEquals(activity.getString(R.string.please_input_price), ShadowToast.getTextOfLatestToast());
        assertTrue(posted.isEmpty());
        assertFalse(activity.isFinishing());
    }

    /** Collects the prices that the screen posts on 完成. */
    private static List<SetLivePriceEven> postedPrices() {
        // Final because the anonymous Action1 below captures it and adds each event as it arrives.
        final List<SetLivePriceEven> posted = new ArrayList<>();
        // Subscribing by channel name alone is enough; the returned list is filled later, when the
        // screen posts.
        new RxManager().on("set_live_price_success", new Action1<SetLivePriceEven>() {
            @Override
            public void call(SetLivePriceEven even) {
                posted.add(even);
            }
        });
        return posted;
    }
}
