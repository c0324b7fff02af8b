/*
 * Opens the web detail screen the way the router does from a bare host activity, then checks that
 * its web view loaded the given url and that the given title appears somewhere in its laid-out
 * views.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web page opened by the router (as the settings' help opens it): it loads the url under its title. */
@RunWith(RobolectricTestRunner.class)
public class WebDetailActivityTest {

    @Test
    public void thePageIsLoadedUnderItsTitle() {
        // A plain Activity serves only as the router's caller. Its recorded intent, with the
        // router's extras, is what builds the real screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toWebDetail(host, "https://help.test/index?type=117", "使用帮助", null);
        WebDetailActivity activity = Robolectric.buildActivity(WebDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The shadow's getLastLoadedUrl returns what the WebView was last asked to load. The test
        // needs that to be the url exactly as passed to the router.
        assertEquals("https://help.test/index?type=117", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(activity), "使用帮助"));
    }
}
