package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Trends implements Parcelable {
    private String biztype;
    private String title;
    private String content;
    private String pubuser;
    private String createtime;
    private TrendsExtra extra;

    public String getBiztype() {
        return biztype;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPubuser() {
        return pubuser;
    }

    public String getCreatetime() {
        return createtime;
    }

    public TrendsExtra getExtra() {
        return extra;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.biztype);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.pubuser);
        dest.writeString(this.createtime);
        dest.writeParcelable(this.extra, flags);
    }

    public Trends() {
    }

    protected Trends(Parcel in) {
        this.biztype = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.pubuser = in.readString();
        this.createtime = in.readString();
        this.extra = in.readParcelable(TrendsExtra.class.getClassLoader());
    }

    public static final Creator<Trends> CREATOR = new Creator<Trends>() {
        @Override
        public Trends createFromParcel(Parcel source) {
            return new Trends(source);
        }

        @Override
        public Trends[] newArray(int size) {
            return new Trends[size];
        }
    };
}
