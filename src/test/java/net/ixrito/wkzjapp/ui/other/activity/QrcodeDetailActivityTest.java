/*
 * Checks the QR code page when the image cannot be fetched. The page is opened with an address on
 * the backend stub that has no reply registered. Pressing save must end in the "二维码保存失败" toast
 * after the stub has been asked for the image.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A class's QR code page (as the tiny class detail opens it): saving an image that cannot be fetched says so. */
@RunWith(RobolectricTestRunner.class)
public class QrcodeDetailActivityTest {
    private BackendStub s;

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aCodeThatCannotBeFetchedIsNotSaved() throws Exception {
        // No reply is registered for the image path, so the fetch cannot return an image.
        s = BackendStub.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened through the page's own startAction instead of the router.
        QrcodeDetailActivity.startAction(host, s.url() + "qr/7.png");
        QrcodeDetailActivity activity = Robolectric.buildActivity(QrcodeDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.tv_save).performClick();
        // The save runs in the background; this waits at most 100 settles for the toast, then the
        // assertion below decides.
        for (int i = 0; i < 100 && !"二维码保存失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            MineTestSupport.settle();
        }
        assertEquals("二维码保存失败", ShadowToast.getTextOfLatestToast());
        // Shows the failure came after a real request to the stub, not from never asking.
        assertFalse(s.requests("qr/7.png").isEmpty());
    }
}
