/*
 * Describes one tiny class item shared in a group. It keeps the item's id, title, description,
 * grade, subject and booklet labels, author, creation time, visit and comment counts, thumbnail,
 * permission type, author avatar, price and a local selection flag. It answers IGroupAllItem for
 * group listings and ITinyClass for tiny class handling, and as homework it reports code "01" with
 * its resid. Ownership is found by comparing the author id with the logged-in user's id. All
 * sixteen fields go into the parcel in one fixed order that the Parcel constructor reads back.
 */
package net.ixrito.wkzjapp.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.base.ITinyClass;

public class GroupTinyClass  implements IGroupAllItem,ITinyClass{

    private int resid;
    private String title;
    private String resdesc;
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private int userid;
    private String username;
    /**
     * Reached through two getter and setter pairs, getCreatime/setCreatime and
     * getCreatetime/setCreatetime. Both pairs read and write this one field, so either name gives
     * the same value.
     */
    private String createtime;
    private int visitnum;
    private String thumbsmall;
    private int commentnum;
    private String permittype;
    private String useravatar;
    private boolean isChoose;
    /**
     * Price is the last value in the parcel, written after the selection byte. Any new field must
     * be placed at the same position in both writeToParcel and the Parcel constructor.
     */
    private float price;

    @Override
    public void setPrice(float price) {
        this.price = price;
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

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResdesc() {
        return resdesc;
    }

    public void setResdesc(String resdesc) {
        this.resdesc = resdesc;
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

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCreatime() {
        return createtime;
    }

    public void setCreatime(String creatime) {
        this.createtime = creatime;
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

    @Override
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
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

    @Override
    public float getPrice() {
        return price;
    }

    public void setPermittype(String permittype) {
        this.permittype = permittype;
    }

    @Override
    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    @Override
    public int getFileType() {
        return GROUP_TYPE_TINY_CLASS;
    }

    @Override
    public boolean isMyself() {
        // Requires getLoginUserBean to return a user, since getUserid is called on it directly.
        // The item counts as the current user's only when the author id matches exactly.
        return AppApplication.getLoginUserBean().getUserid() == userid;
    }

    @Override
    public int getWorkType() {
        return TYPE_GROUP_TINY_CLASS;
    }

    /**
     * Ignored, because getWorkType and getRealType return fixed tiny class codes whatever is
     * passed here.
     */
    @Override
    public void setType(int type) {
    }

    @Override
    public String getHomeWorkType() {
        return "01";
    }

    @Override
    public int getHomeWorkResid() {
        return resid;
    }

    @Override
    public int getRealType() {
        return TYPE_TINY_CLASS;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resid);
        dest.writeString(this.title);
        dest.writeString(this.resdesc);
        dest.writeString(this.gradedesc);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.bookletdesc);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.createtime);
        dest.writeInt(this.visitnum);
        dest.writeString(this.thumbsmall);
        dest.writeInt(this.commentnum);
        dest.writeString(this.permittype);
        dest.writeString(this.useravatar);
        // true is sent as byte 1, and the constructor's != 0 test turns it back into true.
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.price);
    }

    public GroupTinyClass() {
    }

    protected GroupTinyClass(Parcel in) {
        this.resid = in.readInt();
        this.title = in.readString();
        this.resdesc = in.readString();
        this.gradedesc = in.readString();
        this.subjectdesc = in.readString();
        this.bookletdesc = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.createtime = in.readString();
        this.visitnum = in.readInt();
        this.thumbsmall = in.readString();
        this.commentnum = in.readInt();
        this.permittype = in.readString();
        this.useravatar = in.readString();
        this.isChoose = in.readByte() != 0;
        this.price = in.readFloat();
    }

    public static final Parcelable.Creator<GroupTinyClass> CREATOR = new Parcelable.Creator<GroupTinyClass>() {
        @Override
        public GroupTinyClass createFromParcel(Parcel source) {
            return new GroupTinyClass(source);
        }

        @Override
        public GroupTinyClass[] newArray(int size) {
            return new GroupTinyClass[size];
        }
    };
}
