/*
 * A Parcelable IMessage holding biztype, title, content and a NoticeExtra, so a notice can travel
 * in an Intent or Bundle. getExtra narrows the interface's TrendsExtra return type to NoticeExtra.
 */
package net.ixrito.wkzjapp.alichat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A system notice, as the server pushes it and the chat carries it in a message's extra data
 * (JSON {"biztype","title","content","extra":{...}}).
 */
public class SystemNotice implements IMessage {
    private String biztype;
    private String title;
    private String content;
    private NoticeExtra extra;

    @Override
    public String getBiztype() {
        return biztype;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public NoticeExtra getExtra() {
        return extra;
    }

    public SystemNotice() {
    }

    protected SystemNotice(Parcel in) {
        biztype = in.readString();
        title = in.readString();
        content = in.readString();
        // NoticeExtra's class loader lets the platform locate its CREATOR. A null extra written
        // with writeParcelable reads back as null.
        extra = in.readParcelable(NoticeExtra.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(biztype);
        dest.writeString(title);
        dest.writeString(content);
        // The order must match the Parcel constructor: three strings, then the extra.
        dest.writeParcelable(extra, flags);
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so no flag bits are set.
        return 0;
    }

    public static final Parcelable.Creator<SystemNotice> CREATOR = new Parcelable.Creator<SystemNotice>() {
        @Override
        public SystemNotice createFromParcel(Parcel in) {
            return new SystemNotice(in);
        }

        @Override
        public SystemNotice[] newArray(int size) {
            return new SystemNotice[size];
        }
    };
}
