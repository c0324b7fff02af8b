package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

/**
 * What a shareable item must expose: id, portrait, user name, cover, title, QR code and share URL,
 * and an int type; it is Parcelable.
 */
public interface IShare extends Parcelable {
    int getItemId();

    String getPortrait();

    String getUserName();

    String getCoverUrl();

    String getTitle();

    String getQrCodeUrl();

    String getShareUrl();

    int getType();
}
