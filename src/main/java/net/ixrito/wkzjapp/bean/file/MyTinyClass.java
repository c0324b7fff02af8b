/*
 * Holds one tiny-class record that combines the ITinyClass fields with those needed by IMyFile and
 * IHomeWork, plus a selection flag, a uri, a price and a work type. Identity maps to resid: getId
 * and getHomeWorkResid both return it, and fileid is stored separately. The homework code is the
 * constant "01", and the file and real types are interface constants. As a Parcelable it writes 24
 * values in writeToParcel and reads them back through CREATOR and the protected Parcel
 * constructor, so both lists must stay aligned.
 */
package net.ixrito.wkzjapp.bean.file;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.base.ITinyClass;

public class MyTinyClass implements ITinyClass, IMyFile, IHomeWork {

    private int adduserid;
    private int resid;
    private int fileid;
    private String createtime;
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private String title;
    private int notenum;
    private int qstnum;
    private int commentnum;
    private int collectnum;
    private String permittype;
    private String resdesc;
    private int visitnum;
    private String thumbsmall;
    private String useravatar;
    private String username;
    private int userid;
    /**
     * Selection flag behind isChoose and setChoose; it is parceled as a single byte, 1 or 0.
     */
    private boolean isChoose;
    /**
     * A plain string with no default, so getUri returns null when it is unset, unlike
     * Resource.getUrl.
     */
    private String uri;
    private float price;
    private String permitclsid;

    public int getAdduserid() {
        return adduserid;
    }

    public void setAdduserid(int adduserid) {
        this.adduserid = adduserid;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Every field starts at its Java default, and work_type starts at 0, until the setters or
     * setType change them.
     */
    public MyTinyClass() {
    }

    /**
     * Reads 24 values in exactly the order writeToParcel writes them. Any change on one side has
     * to be repeated on the other.
     */
    protected MyTinyClass(Parcel in) {
        resid = in.readInt();
        fileid = in.readInt();
        createtime = in.readString();
        gradedesc = in.readString();
        subjectdesc = in.readString();
        bookletdesc = in.readString();
        title = in.readString();
        notenum = in.readInt();
        qstnum = in.readInt();
        commentnum = in.readInt();
        collectnum = in.readInt();
        permittype = in.readString();
        resdesc = in.readString();
        visitnum = in.readInt();
        thumbsmall = in.readString();
        useravatar = in.readString();
        username = in.readString();
        userid = in.readInt();
        // A byte of 1 written for true is read back as true; any nonzero byte counts as true.
        isChoose = in.readByte() != 0;
        uri = in.readString();
        price = in.readFloat();
        // This assignment is kept. The work_type field initializer runs before any constructor
        // body, even though the field is declared further down.
        work_type = in.readInt();
        permitclsid = in.readString();
        adduserid = in.readInt();
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean isChoose() {
        return isChoose;
    }

    @Override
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

    public int getFileid() {
        return fileid;
    }

    public void setFileid(int fileid) {
        this.fileid = fileid;
    }

    @Override
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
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
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNotenum() {
        return notenum;
    }

    public void setNotenum(int notenum) {
        this.notenum = notenum;
    }

    public int getQstnum() {
        return qstnum;
    }

    public void setQstnum(int qstnum) {
        this.qstnum = qstnum;
    }

    @Override
    public int getCommentnum() {
        return commentnum;
    }

    @Override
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
    public String getPermittype() {
        return permittype;
    }

    public void setPermittype(String permittype) {
        this.permittype = permittype;
    }

    public String getResdesc() {
        return resdesc;
    }

    public void setResdesc(String resdesc) {
        this.resdesc = resdesc;
    }

    @Override
    public int getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    @Override
    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    @Override
    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    @Override
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getPermitclsid() {
        return permitclsid;
    }

    public void setPermitclsid(String permitclsid) {
        this.permitclsid = permitclsid;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Stored only by setType and the Parcel constructor, and returned by getWorkType; it is 0 on a
     * new instance.
     */
    private int work_type=0;
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The types matter as much as the order. For example, isChoose goes out as a single byte
        // and price as a float, and the constructor reads them with readByte and readFloat at the
        // same positions.
        dest.writeInt(resid);
        dest.writeInt(fileid);
        dest.writeString(createtime);
        dest.writeString(gradedesc);
        dest.writeString(subjectdesc);
        dest.writeString(bookletdesc);
        dest.writeString(title);
        dest.writeInt(notenum);
        dest.writeInt(qstnum);
        dest.writeInt(commentnum);
        dest.writeInt(collectnum);
        dest.writeString(permittype);
        dest.writeString(resdesc);
        dest.writeInt(visitnum);
        dest.writeString(thumbsmall);
        dest.writeString(useravatar);
        dest.writeString(username);
        dest.writeInt(userid);
        dest.writeByte(isChoose ? (byte) 1 : (byte) 0);
        dest.writeString(uri);
        dest.writeFloat(price);
        dest.writeInt(work_type);
        dest.writeString(permitclsid);
        dest.writeInt(adduserid);
    }

    @Override
    public int getWorkType() {
        return work_type;
    }

    @Override
    public void setType(int type) {
        // Any int is accepted and stored as it is; getWorkType returns it and writeToParcel
        // carries it.
        work_type=type;
    }

    public static final Parcelable.Creator<MyTinyClass> CREATOR = new Parcelable.Creator<MyTinyClass>() {
        @Override
        public MyTinyClass createFromParcel(Parcel source) {
            return new MyTinyClass(source);
        }

        @Override
        public MyTinyClass[] newArray(int size) {
            return new MyTinyClass[size];
        }
    };

    @Override
    public int getFileType() {
        return MY_FILE_TYPE_TINY_CLASS;
    }

    @Override
    public int getId() {
        // Identity is resid, not fileid, so two entries with the same resid but different fileid
        // report the same id.
        return resid;
    }

    @Override
    public String getHomeWorkType() {
        // A fixed homework code for this type; Resource returns "04" and Folder returns null.
        return "01";
    }

    @Override
    public int getHomeWorkResid() {
        // Goes through getResid, so it always matches getId.
        return getResid();
    }

    @Override
    public int getRealType() {
        return TYPE_TINY_CLASS;
    }
}
