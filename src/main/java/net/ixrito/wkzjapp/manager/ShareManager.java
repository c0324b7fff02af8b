package net.ixrito.wkzjapp.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;

/**
 * Sharing a page (title, text and link) through the system's share sheet, copying a link, sharing
 * a file, and opening the recorder app.
 */
public class ShareManager {

    /**
     * Scheme that opens the companion recorder app.
     */
    private static final String RECORDER_APP_URI = "wkb://open";

    private static ShareManager shareManager;

    public static synchronized ShareManager getInstance() {
        if (shareManager == null) {
            shareManager = new ShareManager();
        }
        return shareManager;
    }

    /**
     * Shares the page to any app the user picks: the title as subject, the text and link as
     * body. imgUrl, comment and sitename describe the page for the share sheet's preview.
     */
    public void commonShare(Context context, String url, String title, String txt, String imgUrl, String comment, String sitename) {
        Intent intent = buildShareIntent(title, txt, url);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_to));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(context, chooser);
    }

    /**
     * Shares to one platform, named like the share sheet's targets (e.g. "Wechat", "QQ"); the
     * share goes to the app of that platform when it is installed, else to the share sheet.
     */
    public void shareToPlatForm(Context context, String url, String title, String txt, String imgUrl, String comment, String sitename, String platName) {
        Intent intent = buildShareIntent(title, txt, url);
        String pkg = getPlatformPackage(platName);
        if (pkg != null && context.getPackageManager().getLaunchIntentForPackage(pkg) != null) {
            intent.setPackage(pkg);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            start(context, intent);
        } else {
            commonShare(context, url, title, txt, imgUrl, comment, sitename);
        }
    }

    /**
     * Shares a picture (e.g. a class's QR card) to one platform's app when it is installed, else
     * through the share sheet.
     */
    public void shareImgToPlatForm(Context context, String imgPath, String platName) {
        Intent intent = buildFileIntent(context, imgPath, "image/*");
        String pkg = getPlatformPackage(platName);
        if (pkg != null && context.getPackageManager().getLaunchIntentForPackage(pkg) != null) {
            intent.setPackage(pkg);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            start(context, intent);
        } else {
            start(context, Intent.createChooser(intent, context.getString(R.string.share_to)));
        }
    }

    private String getPlatformPackage(String platName) {
        if (platName == null) {
            return null;
        }
        switch (platName) {
            case "Wechat":
            case "WechatMoments":
            case "WechatFavorite":
                return "com.tencent.mm";
            case "QQ":
            case "QZone":
                return "com.tencent.mobileqq";
            default:
                return null;
        }
    }

    private Intent buildShareIntent(String title, String txt, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        StringBuilder text = new StringBuilder();
        if (txt != null) {
            text.append(txt);
        }
        if (url != null) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(url);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        return intent;
    }

    public void copyLink(Context context, String url) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("link", url));
            ToastUitl.showShort(context.getString(R.string.copy_link_success));
        }
    }

    /**
     * Shares a local file (e.g. an exported CSV) through the share sheet.
     */
    public void openSystemShare(Context context, String filePath) {
        start(context, Intent.createChooser(buildFileIntent(context, filePath, "*/*"), context.getString(R.string.share_to)));
    }

    private Intent buildFileIntent(Context context, String filePath, String type) {
        File file = new File(filePath);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) {
            // a file outside the shared folders
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Opens the recorder app; tells the user when it is not installed.
     */
    public void startWkbApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RECORDER_APP_URI));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUitl.showShort(context.getString(R.string.recorder_app_not_installed));
        }
    }

    private void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUitl.showShort(context.getString(R.string.no_app_to_share));
        }
    }
}
