/*
 * Builds the points exchange screen against a backend stub whose points-detail reply carries
 * pageVersion 7, waits for that request, and checks the WebView loaded the exchange page with the
 * version as a query parameter. It then taps the title's records entry and checks that the records
 * screen is the next started activity.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointConvertActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // A raw body with code 1; its pageVersion 7 is expected in the loaded URL as
        // pageVersion=7.
        s.reply("service/userpoints/detail", "{\"code\":1,\"data\":{\"pageVersion\":\"7\"}}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theExchangePageLoadsWithItsVersionAndTheRecordsOpenFromTheTitle() throws Exception {
        PointConvertActivity activity = Robolectric.buildActivity(PointConvertActivity.class).setup().get();
        MineTestSupport.await(s, "service/userpoints/detail", 1);
        // getLastLoadedUrl gives the URL the WebView was last asked to load.
        String url = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("pointexchange/fund.html?pageVersion=7"));

        // clickText returns false if no view shows 积分明细, so assertTrue catches a missing entry.
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), "积分明细"));
        assertEquals(PointRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
