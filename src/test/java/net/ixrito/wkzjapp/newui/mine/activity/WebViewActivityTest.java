/*
 * Opens the web page screen the way a help list row does, through the jump manager from a bare
 * host activity. It checks that the given URL is the one loaded into the web view and that the
 * given title is shown. StartFlow.next supplies the WebViewActivity that the jump started.
 */
package net.ixrito.wkzjapp.newui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void aHelpEntryShowsItsPageUnderItsTitle() throws Exception {
        Activity help = Robolectric.setupActivity(Activity.class);
        // as a help list row opens it
        JumpManager.getInstance().toWebViewActivity(help, "如何布置作业", "http://help.test/page/7");
        WebViewActivity web = StartFlow.next(WebViewActivity.class);
        // Robolectric's WebView shadow records the last URL given to loadUrl, so the address must
        // arrive exactly as passed, unchanged.
        assertEquals("http://help.test/page/7", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(true, MineTestSupport.findText(web.getWindow().getDecorView(), "如何布置作业") != null);
    }
}
