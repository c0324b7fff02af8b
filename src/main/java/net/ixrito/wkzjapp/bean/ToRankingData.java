/*
 * Holds a type, clsid, classname, subjectdesc, userid, titleName, logtype, starttime, endtime,
 * selectdate and tvdate, all readable and writable. It passes them between Android components as a
 * Parcelable. A sender fills the fields with setters and Android calls writeToParcel. The
 * receiving side gets a new object built by the Parcel constructor through CREATOR, so changes
 * made to it do not reach the sender's instance.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ToRankingData implements Parcelable {
    private int type;
    private int clsid;
    private String classname;
    private String subjectdesc;
    private String userid;
    private String titleName;
    private String logtype;
    private String starttime;
    private String endtime;
    private int selectdate;
    private String tvdate;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getLogtype() {
        return logtype;
    }

    public void setLogtype(String logtype) {
        this.logtype = logtype;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getSelectdate() {
        return selectdate;
    }

    public void setSelectdate(int selectdate) {
        this.selectdate = selectdate;
    }

    public String getTvdate() {
        return tvdate;
    }

    public void setTvdate(String tvdate) {
        this.tvdate = tvdate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence is int type, int clsid, seven strings from classname to endtime, int
     * selectdate, then string tvdate, and the constructor must mirror it exactly. If selectdate
     * were written before endtime here but not there, the constructor would read the wrong values
     * into endtime and selectdate and every field after them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.clsid);
        dest.writeString(this.classname);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.userid);
        dest.writeString(this.titleName);
        dest.writeString(this.logtype);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeInt(this.selectdate);
        dest.writeString(this.tvdate);
    }

    public ToRankingData() {
    }

    /**
     * Fields that were null when written come back null, and ints come back with their written
     * values; nothing is defaulted or checked here.
     */
    protected ToRankingData(Parcel in) {
        this.type = in.readInt();
        this.clsid = in.readInt();
        this.classname = in.readString();
        this.subjectdesc = in.readString();
        this.userid = in.readString();
        this.titleName = in.readString();
        this.logtype = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.selectdate = in.readInt();
        this.tvdate = in.readString();
    }

    public static final Creator<ToRankingData> CREATOR = new Creator<ToRankingData>() {
        @Override
        public ToRankingData createFromParcel(Parcel source) {
            return new ToRankingData(source);
        }

        @Override
        public ToRankingData[] newArray(int size) {
            return new ToRankingData[size];
        }
    };
}
