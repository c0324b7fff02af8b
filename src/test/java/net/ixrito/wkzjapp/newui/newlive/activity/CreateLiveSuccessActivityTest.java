package net.ixrito.wkzjapp.newui.newlive.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** After a live is created: how long until it starts, and the close button. */
@RunWith(RobolectricTestRunner.class)
public class CreateLiveSuccessActivityTest {

    @Test
    public void tellsHowLongUntilTheLiveStarts() {
        // the start time as the create form shows it (whole minutes), 2 hours and a half ahead
        long minute = System.currentTimeMillis() / 60000L * 60000L;
        String start = TimeUtil.getStringByFormat(new Date(minute + 151 * 60000L), TimeUtil.dateFormat);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toCreateLiveSuccess(host, start);
        CreateLiveSuccessActivity activity = Robolectric.buildActivity(CreateLiveSuccessActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertNotNull(MineTestSupport.findText(activity.getWindow().getDecorView(), "您的直播在2小时30分钟后开播"));
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
