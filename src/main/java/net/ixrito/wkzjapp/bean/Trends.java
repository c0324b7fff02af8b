/*
 * Holds an entry's biztype, title, content, a pubuser, createtime and an extra object, and passes
 * them between Android components as a Parcelable. The nested PubuserBean carries the user's id,
 * name and avatar and is parcelled by its own code, as is the TrendsExtra. Writing a Trends
 * therefore writes both nested objects inside it, and reading rebuilds them through their own
 * creators.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Trends implements Parcelable {
    private String biztype;
    private String title;
    private String content;
    private PubuserBean pubuser;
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

    public PubuserBean getPubuser() {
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

    /**
     * writeParcelable records each nested object's class name before its contents, or a null
     * marker when the object is null. This lets the constructor's readParcelable rebuild the right
     * type or return null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.biztype);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeParcelable(this.pubuser, flags);
        dest.writeString(this.createtime);
        dest.writeParcelable(this.extra, flags);
    }

    public Trends() {
    }

    protected Trends(Parcel in) {
        this.biztype = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        // The class loader passed here is used to load the nested class named in the parcel. Each
        // nested read must sit at the same position as its write: pubuser between content and
        // createtime, and extra last.
        this.pubuser = in.readParcelable(PubuserBean.class.getClassLoader());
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

    /**
     * Holds the userid, username and avatar of a Trends' pubuser, all as strings, and parcels them
     * in that order.
     */
    public static class PubuserBean implements Parcelable {
        private String userid;
        private String username;
        private String avatar;

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userid);
            dest.writeString(this.username);
            dest.writeString(this.avatar);
        }

        public PubuserBean() {
        }

        protected PubuserBean(Parcel in) {
            this.userid = in.readString();
            this.username = in.readString();
            this.avatar = in.readString();
        }

        public static final Creator<PubuserBean> CREATOR = new Creator<PubuserBean>() {
            @Override
            public PubuserBean createFromParcel(Parcel source) {
                return new PubuserBean(source);
            }

            @Override
            public PubuserBean[] newArray(int size) {
                return new PubuserBean[size];
            }
        };
    }
}
