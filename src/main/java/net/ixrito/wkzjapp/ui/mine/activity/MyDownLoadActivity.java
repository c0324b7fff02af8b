/*
 * Shows the downloads list fragment under a title bar, with a storage line computed by StatFs on
 * the filesystem that holds the app's files directory. initView sets up the back button, puts the
 * fragment into fl_content and fills the storage text once. updateMemoryShow is public, so other
 * code can call it again to refresh the figures.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.StatFs;
import android.support.v7.widget.AppCompatTextView;
import android.text.format.Formatter;
import android.view.View;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.fragment.MyDownLoadingFragment;

/**
 * The user's video downloads (MyDownLoadingFragment) above a line telling how much of the device
 * store is used and how much is free; the page asks for a new count when a download ends.
 */
public class MyDownLoadActivity extends BaseActivity {

    /**
     * Builds the intent that opens this page; it carries no extras.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, MyDownLoadActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_download;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(R.string.my_download);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // replace rather than add drops any fragment already in fl_content, so calling initView
        // again will not stack a second list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, MyDownLoadingFragment.getInstance()).commit();
        updateMemoryShow();
    }

    /**
     * Used space is total minus available, e.g. 32 GB total with 12 GB available shows 20 GB used
     * and 12 GB free. Formatter.formatFileSize writes each figure in the device's units.
     * getTotalBytes and getAvailableBytes exist only from API level 18.
     */
    public void updateMemoryShow() {
        StatFs statFs = new StatFs(getFilesDir().getPath());
        long total = statFs.getTotalBytes();
        long free = statFs.getAvailableBytes();
        ((AppCompatTextView) findViewById(R.id.tv_memory)).setText(getString(R.string.memory_used)
                + Formatter.formatFileSize(this, total - free) + "/" + getString(R.string.memory_free)
                + Formatter.formatFileSize(this, free));
    }
}
