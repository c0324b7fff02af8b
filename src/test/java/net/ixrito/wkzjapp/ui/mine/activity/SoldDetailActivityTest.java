/*
 * Tests the sold-class detail screen, reached through JumpManager.toSoldDetail with resource id
 * 31. It launches the intent that the jump started, checks that the buyer-list request carries
 * resid 31, and checks that each buyer is listed with the price paid, shown with a ¥ prefix.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoldDetailActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // One buyer with price 9.90; the screen shows it as ¥9.90.
        s.reply("service/profile/selllistdetail", "{\"code\":1,\"data\":[{\"username\":\"张同学\",\"price\":\"9.90\",\"purchasetime\":\"2020-03-01\"}]}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theBuyersOfTheSoldClassAreListedWithWhatTheyPaid() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toSoldDetail(from, 31);
        // The intent that toSoldDetail started is taken from the launching activity so the extras
        // match what the app builds.
        Intent started = shadowOf(from).getNextStartedActivity();
        SoldDetailActivity activity = Robolectric.buildActivity(SoldDetailActivity.class, started).setup().get();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/profile/selllistdetail", 1);
        // The id 31 given to the jump must reach the request as resid.
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"resid\":31"));
        // Layout is needed before the list rows can be found by text.
        View decor = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(decor, "张同学"));
        assertNotNull(MineTestSupport.findText(decor, "¥9.90"));
    }
}
