/*
 * Checks the tiny-class price form. setUp registers stub replies and opens the form for class 12
 * through the router, and the form then loads the current price. Tests change the form, press
 * save, and inspect the save request, the toast and whether the screen finishes. Each test waits
 * for the detail load before touching the form.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;
import net.ixrito.wkzjapp.widegt.publishdivision.PayOrFreeSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A tiny class's price, opened through the router for one class: the form loads the price, the
 * typed price is saved for that class.
 */
@RunWith(RobolectricTestRunner.class)
public class SetDivisionTinyClassActivityTest {

    /**
     * Started fresh in setUp and stopped in tearDown.
     */
    private BackendStub s;
    /**
     * Replaced in the last test by a second form opened against a new reply.
     */
    private SetDivisionTinyClassActivity activity;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        // A price of 0 loads the form in its free state.
        s.reply("service/profile/setvideopricedetail", "{\"code\":1,\"data\":{\"price\":0,\"originalprice\":0,\"shareratio\":0}}");
        s.reply("service/profile/setvideoprice", "{\"code\":1,\"msg\":\"ok\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 12 is the class id that must appear as resid in the save request.
        JumpManager.getInstance().toSetDivisionTinyClass(host, 12);
        Intent intent = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(SetDivisionTinyClassActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * Fails at once if no view shows "保存"; settling lets the save request and its reply run.
     */
    private void save() throws Exception {
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), "保存"));
        MineTestSupport.settle();
    }

    @Test
    public void aTypedPriceIsSavedForTheClass() throws Exception {
        // Waits for the load so the form holds the loaded values before the test changes them.
        MineTestSupport.await(s, "service/profile/setvideopricedetail", 1);
        PayOrFreeSwitch free = activity.findViewById(R.id.free_switch);
        assertTrue(free.isFree());
        free.setFree(false);
        // the number input screen hands the price back through the bus
        new RxManager().post("num_input_success", new InputEven("25", "tiny_class_price"));
        MineTestSupport.settle();
        save();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/profile/setvideoprice", 1);
        String body = sent.get(0).body;
        // Values are sent as strings. The typed "25" becomes the price, and the loaded 0 is kept
        // as the original price.
        assertTrue(body, body.contains("\"resid\":12") && body.contains("\"price\":\"25\"") && body.contains("\"originalprice\":\"0\""));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.set_tiny_class_price_success)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPaidClassNeedsAPrice() throws Exception {
        // Paid with no price typed: save must be refused with a toast and no request sent.
        MineTestSupport.await(s, "service/profile/setvideopricedetail", 1);
        ((PayOrFreeSwitch) activity.findViewById(R.id.free_switch)).setFree(false);
        save();
        assertEquals(activity.getString(R.string.please_input_tiny_class_price), ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.requests("service/profile/setvideoprice").size());
    }

    @Test
    public void aLoadedBargainIsSavedBackUnchanged() throws Exception {
        MineTestSupport.await(s, "service/profile/setvideopricedetail", 1);
        // Registers a new reply for the same path; the form opened next must receive it.
        s.reply("service/profile/setvideopricedetail", "{\"code\":1,\"data\":{\"price\":20,\"originalprice\":30,"
                + "\"priceresumetime\":\"2030-01-01 00:00:00\",\"shareratio\":0}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toSetDivisionTinyClass(host, 12);
        activity = Robolectric.buildActivity(SetDivisionTinyClassActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits for a count of 2 because the setUp form already made the first detail request.
        MineTestSupport.await(s, "service/profile/setvideopricedetail", 2);
        save();
        String body = MineTestSupport.await(s, "service/profile/setvideoprice", 1).get(0).body;
        // A loaded discount is saved back untouched: price 20, original price 30 and the resume
        // time all return as strings.
        assertTrue(body, body.contains("\"price\":\"20\"") && body.contains("\"originalprice\":\"30\"")
                && body.contains("\"priceresumetime\":\"2030-01-01 00:00:00\""));
    }
}
