/*
 * Holds one resource record: ids, url, extension, title, descriptive strings, counters, owner
 * details, a restype and a selection flag, read and written through getters and setters for
 * IResource and IMyFile. getId and getHomeWorkResid both resolve to resid, the homework code is
 * "04", and the work type is the constant 202 whatever setType receives. writeToParcel and the
 * Parcel constructor move twenty values through a Parcel via CREATOR, and url is not among them.
 */
package net.ixrito.wkzjapp.bean.file;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.base.IResource;

public class Resource implements IResource, IMyFile {
    private int resid;
    /**
     * Not parceled, so a copy made through CREATOR has url null, which getUrl turns into an empty
     * string.
     */
    private String url;
    private String extension;
    private String title;
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private String createtime;
    private String permittype;
    private int commentnum;
    private int collectnum;
    private int visitnum;
    private int downloadnum;
    private String resdesc;
    private int adduserid;
    private int cresid;

    private int userid;

    private String username;
    private String useravatar;
    private String restype;

    public int getAdduserid() {
        return adduserid;
    }

    public void setAdduserid(int adduserid) {
        this.adduserid = adduserid;
    }

    /**
     * Selection state for isChoose and setChoose. It is written as one byte, 1 for true and 0 for
     * false, and read back as true for any nonzero byte.
     */
    private boolean isChoose;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    @Override
    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
    }

    @Override
    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    @Override
    public String getBookletdesc() {
        return bookletdesc;
    }

    public void setBookletdesc(String bookletdesc) {
        this.bookletdesc = bookletdesc;
    }

    @Override
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPermittype() {
        return permittype;
    }

    public void setPermittype(String permittype) {
        this.permittype = permittype;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(int collectnum) {
        this.collectnum = collectnum;
    }

    @Override
    public int getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    public int getDownloadnum() {
        return downloadnum;
    }

    public void setDownloadnum(int downloadnum) {
        this.downloadnum = downloadnum;
    }

    public String getResdesc() {
        return resdesc;
    }

    public void setResdesc(String resdesc) {
        this.resdesc = resdesc;
    }

    /**
     * Fields start at Java defaults: 0 for counters and ids, false for isChoose and null for
     * strings. getUrl therefore returns an empty string until setUrl is called.
     */
    public Resource() {
    }

    public int getCresid() {
        return cresid;
    }

    public void setCresid(int cresid) {
        this.cresid = cresid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getUseravatar() {
        return useravatar;
    }

    @Override
    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    @Override
    public String getRestype() {
        return restype;
    }

    public void setRestype(String restype) {
        this.restype = restype;
    }

    public String getUrl() {
        // Null becomes an empty string, so callers get a non-null result. A stored value,
        // including an empty one, is returned as it is.
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Twenty values in a fixed order, which the Parcel constructor reads back identically.
     * Editing one side without the other shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resid);
        dest.writeString(this.extension);
        dest.writeString(this.title);
        dest.writeString(this.gradedesc);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.bookletdesc);
        dest.writeString(this.createtime);
        dest.writeString(this.permittype);
        dest.writeInt(this.commentnum);
        dest.writeInt(this.collectnum);
        dest.writeInt(this.visitnum);
        dest.writeInt(this.downloadnum);
        dest.writeString(this.resdesc);
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cresid);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeString(this.restype);
        dest.writeInt(this.adduserid);
    }

    /**
     * Each read uses the type of the matching write. For example, the fourteenth value comes back
     * with readByte because isChoose was written as a byte. url has no slot, so it stays null on
     * the rebuilt copy.
     */
    protected Resource(Parcel in) {
        this.resid = in.readInt();
        this.extension = in.readString();
        this.title = in.readString();
        this.gradedesc = in.readString();
        this.subjectdesc = in.readString();
        this.bookletdesc = in.readString();
        this.createtime = in.readString();
        this.permittype = in.readString();
        this.commentnum = in.readInt();
        this.collectnum = in.readInt();
        this.visitnum = in.readInt();
        this.downloadnum = in.readInt();
        this.resdesc = in.readString();
        this.isChoose = in.readByte() != 0;
        this.cresid = in.readInt();
        this.userid = in.readInt();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.restype = in.readString();
        this.adduserid = in.readInt();
    }

    /**
     * Android finds this static CREATOR to rebuild Resource objects and arrays. createFromParcel
     * hands the Parcel to the constructor above, and newArray returns an array filled with nulls.
     */
    public static final Parcelable.Creator<Resource> CREATOR = new Parcelable.Creator<Resource>() {
        @Override
        public Resource createFromParcel(Parcel source) {
            return new Resource(source);
        }

        @Override
        public Resource[] newArray(int size) {
            return new Resource[size];
        }
    };

    @Override
    public int getFileType() {
        return MY_FILE_TYPE_RES;
    }

    @Override
    public int getId() {
        // Delegates to getResid, so the id always equals resid; getHomeWorkResid reads the same
        // field directly.
        return getResid();
    }

    @Override
    public String getHomeWorkType() {
        return "04";
    }

    @Override
    public int getHomeWorkResid() {
        return resid;
    }

    @Override
    public int getRealType() {
        return TYPE_RESOURCE;
    }

    @Override
    public int getWorkType() {
        // The constant 202 for every Resource. setType below stores nothing, so calling it does
        // not change this value.
        return 202;
    }

    @Override
    public void setType(int type) {

    }


}
