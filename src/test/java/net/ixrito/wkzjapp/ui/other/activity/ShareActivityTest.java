/*
 * Checks sharing a tiny class. A share bean parsed from JSON is passed through the router. The
 * card must show the title and the teacher's name, and pressing share must open a system chooser
 * whose wrapped intent's text holds the bean's share URL.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.TinyClassShareBean;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing a tiny class (as its detail's share opens it): the card shows it, share hands its link to the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void theCardShowsTheLessonAndShareSendsItsLink() {
        // Both QR fields hold the same address; the assertion below uses only getShareUrl.
        TinyClassShareBean bean = new Gson().fromJson("{\"itemid\":7,\"title\":\"分数的加法\",\"username\":\"李老师\","
                + "\"shareqrcodeurl\":\"https://share.test/v/7\",\"qrcodeurl\":\"https://share.test/v/7\"}", TinyClassShareBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The "2" is passed to the router as it stands.
        JumpManager.getInstance().toShare(host, bean, "2");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Layout first, so the card's text views are filled before the search.
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(activity), "分数的加法"));
        // The whole window is searched for the name, not only the laid-out content.
        assertNotNull(MineTestSupport.findText(activity.getWindow().getDecorView(), "李老师"));

        activity.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share goes through Intent.createChooser, so the real share intent is the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // contains, so text around the link is allowed.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains(bean.getShareUrl()));
    }
}
