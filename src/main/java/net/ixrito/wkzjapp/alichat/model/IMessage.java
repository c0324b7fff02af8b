package net.ixrito.wkzjapp.alichat.model;

import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.TrendsExtra;

/**
 * A message that opens a screen (push or chat notice): biztype says which, extra what it is about.
 */
public interface IMessage extends Parcelable {

    String getBiztype();

    String getTitle();

    String getContent();

    TrendsExtra getExtra();
}
