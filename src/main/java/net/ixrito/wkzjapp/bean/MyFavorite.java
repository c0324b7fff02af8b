/*
 * Holds one favourited item and exposes it through three interfaces at once, so the same object
 * can be listed as a tiny-class video, used as a homework item and shown as a resource. Setters
 * fill it field by field. The flags isChoose and isSelected carry list-selection state alongside
 * the item data. The object moves between components as a Parcel: writeToParcel and the Parcel
 * constructor write and read the same 27 values in the same order, and CREATOR is what the
 * platform calls to rebuild it.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.bean.base.IResource;
import net.ixrito.wkzjapp.bean.base.ITinyClass;

public class MyFavorite implements ITinyClass, IHomeWork ,IResource {

    /**
     * favid identifies the favourite record itself, while resid identifies the item it points to;
     * getHomeWorkResid hands out resid, not favid.
     */
    private int favid;
    private int resid;
    private String title;
    private String thumbsmall;
    private String resdesc;
    private String extension;
    private String restype;
    /**
     * The price travels through the parcel with writeFloat and readFloat, placed between
     * permittype and deleteflag.
     */
    private float price;
    private int userid;
    private String username;
    @Override
    public float getPrice() {
        return price;
    }
    @Override
    public void setPrice(float price) {
        this.price = price;
    }
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getResid() {
        return resid;
    }

    /**
     * Choice flag kept apart from isSelected; neither setter touches the other flag, and both are
     * parcelled as one byte each, 1 for true and 0 for false.
     */
    private boolean isChoose = false;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected = false;

    public int getWork_type() {
        return work_type;
    }

    public void setWork_type(int work_type) {
        this.work_type = work_type;
    }

    /**
     * Same effect as setWork_type; this is the interface entry point for changing the work type.
     */
    @Override
    public void setType(int type) { work_type = type;}

    /**
     * Starts at 3 for an object built with the no-arg constructor; setType, setWork_type and the
     * Parcel constructor all overwrite it, and getWorkType returns it. getRealType ignores it and
     * always returns TYPE_TINY_CLASS.
     */
    private int work_type = 3;



    public MyFavorite(){}
    /**
     * Rebuilds an instance from a parcel produced by writeToParcel. Each read must match the write
     * at the same position; moving or adding a field on only one side shifts every later read, so
     * later values land in the wrong fields.
     */
    protected MyFavorite(Parcel in) {
        favid = in.readInt();
        resid = in.readInt();
        createtime = in.readString();
        title = in.readString();
        resdesc = in.readString();
        userid = in.readInt();
        username = in.readString();
        subjectdesc = in.readString();
        gradedesc = in.readString();
        bookletdesc = in.readString();
        notenum = in.readInt();
        qstnum = in.readInt();
        useravatar = in.readString();
        visitnum = in.readInt();
        thumbsmall = in.readString();
        commentnum = in.readInt();
        permittype = in.readString();
        price = in.readFloat();
        deleteflag = in.readString();
        work_type = in.readInt();
        // The booleans come back as bytes, with any non-zero byte meaning true.
        isChoose = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        extension = in.readString();
        haspermit = in.readString();
        collectnum = in.readInt();
        downloadnum = in.readInt();
        restype = in.readString();
    }

    public void setFavid(int favid) {
        this.favid = favid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setResdesc(String resdesc) {
        this.resdesc = resdesc;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
    }

    public void setBookletdesc(String bookletdesc) {
        this.bookletdesc = bookletdesc;
    }

    public void setNotenum(int notenum) {
        this.notenum = notenum;
    }

    public void setQstnum(int qstnum) {
        this.qstnum = qstnum;
    }

    public int getFavid() {
        return favid;
    }



    @Override
    public String getCreatetime() {
        return createtime;
    }



    public String getResdesc() {
        return resdesc;
    }
    @Override
    public int getUserid() {
        return userid;
    }

    @Override
    public String getUsername() {
        return username;
    }
    @Override
    public String getSubjectdesc() {
        return subjectdesc;
    }
    @Override
    public String getGradedesc() {
        return gradedesc;
    }
    @Override
    public String getBookletdesc() {
        return bookletdesc;
    }

    public int getNotenum() {
        return notenum;
    }

    public int getQstnum() {
        return qstnum;
    }

    @Override
    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }
    @Override
    public String getUseravatar() {
        return useravatar;
    }
    @Override
    public int getVisitnum() {
        return visitnum;
    }

    @Override
    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }
    @Override
    public int getCommentnum() {
        return commentnum;
    }

    @Override
    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }
    @Override
    public String getPermittype() {
        return permittype;
    }

    public void setPermittype(String permittype) {
        this.permittype = permittype;
    }

    public String getDeleteflag() {
        return deleteflag;
    }

    public void setDeleteflag(String deleteflag) {
        this.deleteflag = deleteflag;
    }

    /**
     * The interface getter and getWork_type both return the same work_type field.
     */
    @Override
    public int getWorkType() {
        return work_type;
    }

    private String subjectdesc;
    private String gradedesc;
    private String bookletdesc;
    private int notenum;
    private int qstnum;
    private String useravatar;
    private int visitnum;
    private int commentnum;
    private String permittype;
    private String deleteflag;
    private String createtime;

    /**
     * Fixed homework code for this class; MyQuestion and OnlineQuestion each return a different
     * fixed code, so the value tells the three item kinds apart.
     */
    @Override
    public String getHomeWorkType() {
        return "01";
    }

    /**
     * Delegates to getResid, so the homework refers to the favourited item rather than to the
     * favourite record.
     */
    @Override
    public int getHomeWorkResid() {
        return getResid();
    }

    @Override
    public int getRealType() {
        return TYPE_TINY_CLASS;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getHaspermit() {
        return haspermit;
    }

    public void setHaspermit(String haspermit) {
        this.haspermit = haspermit;
    }

    public int getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(int collectnum) {
        this.collectnum = collectnum;
    }

    public int getDownloadnum() {
        return downloadnum;
    }

    public void setDownloadnum(int downloadnum) {
        this.downloadnum = downloadnum;
    }

    @Override
    public String getRestype() {
        return restype;
    }

    public void setRestype(String restype) {
        this.restype = restype;
    }

    private String haspermit;
    private int collectnum;
    private int downloadnum;


    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 27 values in the fixed order the Parcel constructor reads them; strings may be null,
     * since writeString accepts null and readString gives it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(favid);
        dest.writeInt(resid);
        dest.writeString(createtime);
        dest.writeString(title);
        dest.writeString(resdesc);
        dest.writeInt(userid);
        dest.writeString(username);
        dest.writeString(subjectdesc);
        dest.writeString(gradedesc);
        dest.writeString(bookletdesc);
        dest.writeInt(notenum);
        dest.writeInt(qstnum);
        dest.writeString(useravatar);
        dest.writeInt(visitnum);
        dest.writeString(thumbsmall);
        dest.writeInt(commentnum);
        dest.writeString(permittype);
        dest.writeFloat(price);
        dest.writeString(deleteflag);
        dest.writeInt(work_type);
        dest.writeByte(isChoose ? (byte) 1 : (byte) 0);
        dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(extension);
        dest.writeString(haspermit);
        dest.writeInt(collectnum);
        dest.writeInt(downloadnum);
        dest.writeString(restype);
    }

    /**
     * Used by the platform to recreate single instances and arrays of this type when a parcel is
     * unmarshalled; createFromParcel delegates to the protected constructor.
     */
    public static final Parcelable.Creator<MyFavorite> CREATOR = new Parcelable.Creator<MyFavorite>() {
        @Override
        public MyFavorite createFromParcel(Parcel in) {
            return new MyFavorite(in);
        }

        @Override
        public MyFavorite[] newArray(int size) {
            return new MyFavorite[size];
        }
    };
}
