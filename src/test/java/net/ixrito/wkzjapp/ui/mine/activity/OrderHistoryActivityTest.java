/*
 * Covers the sold page of the order history. Moving the pager to its second page loads
 * `service/profile/selllist`. A sold class shows how many bought it, and tapping it starts
 * `SoldDetailActivity` with the class's resid as the `tag_id` extra.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // The purchase list is empty, so only the sold page has rows to match text against.
        s.reply("service/profile/purchaselist", "{\"code\":1,\"data\":[]}");
        s.reply("service/profile/selllist", "{\"code\":1,\"itemCount\":1,\"data\":["
                + "{\"type\":\"10\",\"resid\":31,\"title\":\"分数的加法\",\"sellnum\":3,\"totalincome\":29.7}]}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theSoldPageListsASoldClassThatOpensItsBuyers() throws Exception {
        // Page index 1 of the pager is the sold page, and selecting it triggers the sell list
        // request.
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class,
                OrderHistoryActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        MineTestSupport.await(s, "service/profile/selllist", 1);
        View decor = MineTestSupport.layout(activity);
        // sellnum 3 is shown as "3人购买".
        assertNotNull(MineTestSupport.findText(decor, "3人购买"));

        assertTrue(MineTestSupport.clickText(decor, "分数的加法"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SoldDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The resid 31 of the tapped row is passed on as `tag_id`.
        assertEquals(31, detail.getIntExtra("tag_id", 0));
    }
}
