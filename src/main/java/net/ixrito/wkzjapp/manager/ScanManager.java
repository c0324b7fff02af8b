package net.ixrito.wkzjapp.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.SchemeUtils;

/**
 * QR scanning: starts a scanner for a result (request code 10000, the text comes back as the extra
 * "tag_result" with "result_type" "scan") and opens what was scanned.
 */
public class ScanManager {

    public static final int REQUEST_CODE_SCAN = 10000;
    public static final String ACTION_SCAN = "net.ixrito.wkzjapp.action.SCAN";

    private static ScanManager scanManager;

    public static synchronized ScanManager getInstance() {
        if (scanManager == null) {
            scanManager = new ScanManager();
        }
        return scanManager;
    }

    public void startScanForResult(Fragment fragment) {
        Intent intent = new Intent(ACTION_SCAN);
        try {
            fragment.startActivityForResult(intent, REQUEST_CODE_SCAN);
        } catch (ActivityNotFoundException e) {
            ToastUitl.showShort(fragment.getString(R.string.no_scanner));
        }
    }

    /**
     * A scanned app link or web address is opened; any other text is shown.
     */
    public void handleScanResult(Activity activity, String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUitl.showShort(activity.getString(R.string.scan_fail));
            return;
        }
        if (SchemeUtils.isAppInternalJump(result) || SchemeUtils.isTeaSchema(result) || result.startsWith("http://") || result.startsWith("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result));
            intent.setPackage(result.startsWith("http") ? null : activity.getPackageName());
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUitl.showShort(result);
            }
        } else {
            ToastUitl.showShort(result);
        }
    }

    /**
     * The result of scanning a picture from the album is handled like a camera scan.
     */
    public void handlePicResult(Activity activity, String result) {
        handleScanResult(activity, result);
    }
}
