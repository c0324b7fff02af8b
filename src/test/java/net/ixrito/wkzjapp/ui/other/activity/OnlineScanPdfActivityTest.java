/*
 * Checks that an online pdf opened through the router is loaded into the web view as the bundled
 * viewer page, with the pdf address as its file parameter.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An online pdf opens in the bundled pdf viewer with its address as the file. */
@RunWith(RobolectricTestRunner.class)
public class OnlineScanPdfActivityTest {

    @Test
    public void thePdfIsHandedToTheViewer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toOnlinePdf(host, "http://files.test/a.pdf");
        OnlineScanPdfActivity activity = Robolectric.buildActivity(OnlineScanPdfActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WebView webview = activity.findViewById(R.id.webview);
        // The address is URL-encoded into the query: the colon becomes %3A and every slash %2F.
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=http%3A%2F%2Ffiles.test%2Fa.pdf",
                shadowOf(webview).getLastLoadedUrl());
    }
}
