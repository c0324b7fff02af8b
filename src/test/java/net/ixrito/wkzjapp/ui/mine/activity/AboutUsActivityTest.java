/*
 * Opens the about page from the settings screen's about row and checks that it reads the app name,
 * a space, "V" and the package's versionName. The version is read back from PackageManager, so the
 * expected text follows whatever version the build carries.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void theSettingsRowShowsTheAppsNameAndVersion() throws Exception {
        // Settings is opened with a login user already present on AppApplication.
        AppApplication.setLoginUserBean(new LoginInfo("王老师", "60", "", true));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                SettingActivity.getLaunchIntent(Robolectric.setupActivity(Activity.class))).setup().get();
        // StartFlow.tap clicks the about row, and StartFlow.next builds the about page that the
        // tap started.
        StartFlow.tap(setting, R.id.ci_about_us);
        AboutUsActivity about = StartFlow.next(AboutUsActivity.class);
        String text = ((TextView) about.findViewById(R.id.tv_version)).getText().toString();
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // With app name N and versionName 1.2, for example, the row must read "N V1.2"; the
        // rendered text is the failure message.
        assertTrue(text, text.equals(about.getString(R.string.app_name) + " V" + version));
    }
}
