// Stand-in for ShareSDK (cn.sharesdk, distributed from Mob's own repository, not served; sharing is not
// rebuilt): the one-step share menu. Here show()
// offers the title, text and link to the system's share chooser (ACTION_SEND); site and comment are kept.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String url;
    private String comment;
    private String site;
    private String siteUrl;
    private boolean ssoDisabled;
    private ShareContentCustomizeCallback customizeCallback;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    /**
     * show() never calls the stored customize callback, and the image url, site, comment and SSO
     * flag are never sent, in this stub. ShareSDK's menu calls onShare for the chosen platform
     * before sharing.
     */
    public void show(Context context) {
        StringBuilder text = new StringBuilder();
        if (params.getText() != null) {
            text.append(params.getText());
        }
        String link = url != null ? url : params.getTitleUrl();
        if (link != null) {
            text.append(text.length() > 0 ? "\n" : "").append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, params.getTitle());
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
