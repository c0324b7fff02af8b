/*
 * Shows a title bar whose back button closes the screen, and a text built from the app name, " V"
 * and the installed versionName read from the package manager.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.pm.PackageManager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

/**
 * The app's name and version, opened from the settings.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_about_us;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(R.string.about_us);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts empty so the text is still set if the app's own package is not found, in which
        // case it ends in "V".
        String version = "";
        try {
            // Flag 0 asks for no extra package details, since only versionName is used.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((AppCompatTextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " V" + version);
    }
}
