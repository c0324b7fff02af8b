/*
 * Holds the signed-in user's account data: ids, names, school id, access token, password, login
 * flag, avatar, growth points, level, sign-in and mobile-binding states, plus vip, end-time and an
 * extra string. Part of it is Parcelable. Gson maps the JSON key access_token to accessToken, and
 * the other fields use their own names. Only thirteen fields go through the parcel: errortype,
 * other, vip and endtime are never written, so a copy rebuilt from a Parcel has them at 0 or null.
 * The setters for userid through password, and setLogin, return this for chaining; the others
 * return void.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginInfo implements Parcelable {

    private int userid;
    private String usertitle;
    private String username;
    private String usertype;
    private int schid;
    /**
     * Gson reads and writes this field under the JSON name access_token instead of the Java name.
     */
    @SerializedName("access_token")
    private String accessToken;
    private String password;


    private boolean isLogin;        //是否登陆
    private int errortype;


    private String useravatar;      //头像

    private int points;             //成长点
    public int getPoints() {
        return points;
    }
    public void setPoints(int points) {
        this.points = points;
    }

    private String level;           //用户等级

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    private String signinstate;       //今日是否签过到

    public String getSigninstate() {
        return signinstate;
    }

    public void setSigninstate(String signinstate) {
        this.signinstate = signinstate;
    }
    private String isbindmobile;//是否绑定手机

    public String getIsbindmobile() {
        return isbindmobile;
    }

    public void setIsbindmobile(String isbindmobile) {
        this.isbindmobile = isbindmobile;
    }

    /**
     * Sets only name, title, password and the login flag; the ids and points stay 0 and the other
     * strings stay null. Declaring this constructor removes Java's implicit no-arg constructor.
     */
    public LoginInfo(String username, String usertitle, String password, boolean isLogin) {
        this.username = username;
        this.usertitle = usertitle;
        this.password = password;
        this.isLogin = isLogin;
    }

    public int getUserid() {
        return userid;
    }

    /**
     * Returns this so calls can be chained, e.g. new LoginInfo(name, title, pwd,
     * true).setUserid(5).setSchid(2).
     */
    public LoginInfo setUserid(int userid) {
        this.userid = userid;
        return this;
    }

    public String getUsertitle() {
        return usertitle;
    }

    public LoginInfo setUsertitle(String usertitle) {
        this.usertitle = usertitle;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public LoginInfo setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getUsertype() {
        return usertype;
    }

    public LoginInfo setUsertype(String usertype) {
        this.usertype = usertype;
        return this;
    }

    public int getSchid() {
        return schid;
    }

    public LoginInfo setSchid(int schid) {
        this.schid = schid;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public LoginInfo setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public LoginInfo setPassword(String password) {
        this.password = password;
        return this;
    }

    public int getErrortype() {
        return errortype;
    }

    public void setErrortype(int errortype) {
        this.errortype = errortype;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * The field is isLogin but the setter is setLogin; like the identity setters it returns this.
     */
    public LoginInfo setLogin(boolean login) {
        isLogin = login;
        return this;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getUseravatar() {
        return useravatar;
    }


    private String other;
    private String vip;

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }


    private String endtime;


    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Defines the parcel layout. The Parcel constructor must read the same thirteen values in
        // this exact order, so a field added here must also be added there at the same position.
        dest.writeInt(this.userid);
        dest.writeString(this.usertitle);
        dest.writeString(this.username);
        dest.writeString(this.usertype);
        dest.writeInt(this.schid);
        dest.writeString(this.accessToken);
        dest.writeString(this.password);
        // Parcel has no boolean write here, so the flag becomes one byte, 1 for true and 0 for
        // false; the reader treats any non-zero byte as true.
        dest.writeByte(this.isLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.useravatar);
        dest.writeInt(this.points);
        dest.writeString(this.level);
        dest.writeString(this.signinstate);
        dest.writeString(this.isbindmobile);
    }

    /**
     * Reads in the order writeToParcel writes. errortype, other, vip and endtime are not in the
     * parcel and keep their defaults.
     */
    protected LoginInfo(Parcel in) {
        this.userid = in.readInt();
        this.usertitle = in.readString();
        this.username = in.readString();
        this.usertype = in.readString();
        this.schid = in.readInt();
        this.accessToken = in.readString();
        this.password = in.readString();
        this.isLogin = in.readByte() != 0;
        this.useravatar = in.readString();
        this.points = in.readInt();
        this.level = in.readString();
        this.signinstate = in.readString();
        this.isbindmobile = in.readString();
    }

    public static final Parcelable.Creator<LoginInfo> CREATOR = new Parcelable.Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
