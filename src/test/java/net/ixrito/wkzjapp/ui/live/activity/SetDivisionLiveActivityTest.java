package net.ixrito.wkzjapp.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.bean.LivePriceDetail;
import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/** A live's price, opened from the live form's price row: the bargain and share ratio go back with the new price. */
@RunWith(RobolectricTestRunner.class)
public class SetDivisionLiveActivityTest {

    private final List<LivePriceDetail> posted = new ArrayList<>();

    /** opens the price screen for price as the live screen does, listening for the saved detail */
    private SetDivisionLiveActivity open(LivePriceDetail price) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toSetDivisionLive(host, price);
        SetDivisionLiveActivity activity = Robolectric.buildActivity(SetDivisionLiveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        new RxManager().on("update_live_price_detail_success", new Action1<LivePriceDetail>() {
            @Override
            public void call(LivePriceDetail detail) {
                posted.add(detail);
            }
        });
        return activity;
    }

    @Test
    public void aNewPriceKeepsTheBargainAndTheShareRatio() throws Exception {
        LivePriceDetail price = new LivePriceDetail();
        price.setOriginalprice(50);
        price.setPrice(30);
        price.setShareratio(0.15f);
        SetDivisionLiveActivity activity = open(price);
        // the number input screen hands the typed price back through the bus
        new RxManager().post("num_input_success", new InputEven("60", "live_price"));
        MineTestSupport.settle();
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), "保存"));
        MineTestSupport.settle();
        assertEquals(30f, posted.get(0).getPrice(), 0f);
        assertEquals(60f, posted.get(0).getOriginalprice(), 0f);
        assertEquals(0.15f, posted.get(0).getShareratio(), 1e-6f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPaidPriceWithoutBargainIsKeptOnSave() throws Exception {
        // a paid live without a bargain is stored with its price and original price 0
        LivePriceDetail price = new LivePriceDetail();
        price.setPrice(30);
        SetDivisionLiveActivity activity = open(price);
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), "保存"));
        MineTestSupport.settle();
        assertEquals(30f, posted.get(0).getPrice(), 0f);
        assertEquals(0f, posted.get(0).getOriginalprice(), 0f);
    }
}
