/*
 * Opens the factory screen as JumpManager starts it and checks what it shows and stores. With no
 * override stored, it shows the default line label and a display line starting with densityDpi.
 * Saving writes the typed address under "ip_switch" as typed, and the token login writes the
 * trimmed token under "user.accesstoken".
 */
package net.ixrito.wkzjapp.newui.base.factorymode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hidden factory screen: it shows the server override and stores a new one and a token. */
@RunWith(RobolectricTestRunner.class)
public class FactorModeActivityTest {

    @Test
    public void savingAnAddressAndATokenStoresThem() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toFactoryMode(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        FactorModeActivity activity = Robolectric.buildActivity(FactorModeActivity.class, intent).setup().get();
        // Nothing is stored under ip_switch yet, so the default label is shown.
        assertEquals("当前ip:线上ip", ((TextView) activity.findViewById(R.id.tv_cur_ip)).getText().toString());
        String display = ((TextView) activity.findViewById(R.id.tv_display)).getText().toString();
        assertTrue(display, display.startsWith("densityDpi="));

        ((EditText) activity.findViewById(R.id.et_ip)).setText("test.example:8080");
        // Reset before the save click.
        net.ixrito.wkzjapp.HomeworkFlow.clickable();
        activity.findViewById(R.id.tv_ip_save).performClick();
        // Stored exactly as typed, with no trimming.
        assertEquals("test.example:8080", AppApplication.get("ip_switch", ""));
        // Runs work posted by the save before the token is entered.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_token)).setText(" tk-1 ");
        activity.findViewById(R.id.tv_token_login).performClick();
        // The surrounding spaces are trimmed before the token is stored.
        assertEquals("tk-1", AppApplication.get("user.accesstoken", ""));
    }
}
