/*
 * Asks the server for its latest version and compares it with the installed versionName. When a
 * usable answer differs, it shows a dialog whose confirm button opens the returned URL.
 * startUpdate runs the request and decides, showUpdate builds the dialog, and getVersionName
 * supplies the installed name. The singleton holds no other state.
 */
package net.ixrito.wkzjapp.manager.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.AppUpdate;
import net.ixrito.wkzjapp.manager.LoginManager;

/**
 * Asks the server for the newest Android version. When it differs from the installed one the
 * user is offered the download link; otherwise, if asked to, says that this is the newest.
 */
public class UpdateManager {
    private static UpdateManager updateManager;

    public static synchronized UpdateManager getInstance() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    /**
     * showNoUpdateTip only matters when no dialog is shown: it turns that silent outcome into a
     * toast, so a caller chooses between a quiet check and one that reports the newest version.
     */
    public void startUpdate(final Activity activity, final boolean showNoUpdateTip) {
        final String current = getVersionName(activity);
        Api.getDefault(1000).appUpdate(LoginManager.jsonBody("version", current))
                .compose(RxSchedulers.<BaseRespose<AppUpdate>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<AppUpdate>>(activity, false) {
                    @Override
                    protected void _onNext(BaseRespose<AppUpdate> result) {
                        AppUpdate update = result.getData();
                        // Any difference counts, not only a higher version: installed "2.1"
                        // against server "2.0" still shows the dialog. A null data or an empty
                        // version falls to the else branch.
                        if (update != null && !TextUtils.isEmpty(update.getVersion()) && !update.getVersion().equals(current)) {
                            showUpdate(activity, update);
                        } else if (showNoUpdateTip) {
                            ToastUitl.showShort(activity.getString(R.string.update_newest));
                        }
                    }
                });
    }

    private void showUpdate(final Activity activity, final AppUpdate update) {
        new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(activity.getString(R.string.update_found) + update.getVersion())
                .setConfirmText(activity.getString(R.string.update_now))
                .setCancelText(activity.getString(R.string.cancel))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The dialog is closed before the URL is handed to another app.
                        sweetAlertDialog.cancel();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUrl())));
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
            }
        }).show();
    }

    /**
     * Returns "" when the package lookup fails, so any non-empty server version then counts as
     * different.
     */
    private String getVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
