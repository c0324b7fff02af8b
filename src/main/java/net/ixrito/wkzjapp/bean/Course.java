/*
 * Represents one course in listings and combines the server fields with two roles. As an IMyFile
 * it reports a fixed course file type and carries a selection flag. As an IShare it supplies the
 * title, cover, author and QR code used for sharing. Most interface getters are thin mappings onto
 * the same fields, and courseid serves as the id for getId, getItemId and getHomeWorkResid.
 * Through IShare it is also Parcelable, so writeToParcel and the Parcel constructor must keep one
 * field order for instances to survive the round trip.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.interf.IShare;

/*
 * 课程对象
 */
public class Course implements IMyFile ,IShare{
    /**
     "courseid":数值,//课程id
     "title":"课程标题",//课程标题
     "createtime":"数值",//创建时间
     "status":"字符串",//课程状态
     "gradedesc":[字符串,字符串…],//课程年级
     "subjectdesc":"数值",//科目
     "visitnum":"数值",//访问量
     "collectnum":"数值",//收藏量
     "cmtnum":"数值",//评论数
     "price":"数值"
     "thumbsnail":"字符串",//缩略图
     "userid":"数值",//用户id
     "username":"字符串"//用户名
     "useravatar":"字符串"头像
     "shareqrcode"分享二维码,
     "shareqrcodeurl" 分享地址
     */

    private int courseid;
    private String title;
    private String createtime;
    private String status;
    private List<String> gradedesc;
    private String subjectdesc;
    private int visitnum;
    private int collectnum;
    private int cmtnum;
    /**
     * Kept as a float, so it travels through writeFloat and readFloat with float precision rather
     * than as an exact decimal amount.
     */
    private float price;
    private String thumbsnail;
    private int userid;
    private String username;
    private String useravatar;

    /**
     * shareqrcode is returned by getQrCodeUrl and shareqrcodeurl by getShareUrl, so the QR value
     * and the page link must not be swapped when they are populated.
     */
    private String shareqrcode;
    private String shareqrcodeurl;

    public String getThumbsnail() {
        return thumbsnail;
    }

    public void setThumbsnail(String thumbsnail) {
        this.thumbsnail = thumbsnail;
    }

    public String getShareqrcode() {
        return shareqrcode;
    }

    public void setShareqrcode(String shareqrcode) {
        this.shareqrcode = shareqrcode;
    }

    public String getShareqrcodeurl() {
        return shareqrcodeurl;
    }

    public void setShareqrcodeurl(String shareqrcodeurl) {
        this.shareqrcodeurl = shareqrcodeurl;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Constant from IMyFile that marks this item as a course, whatever the field values are.
     */
    @Override
    public int getFileType() {
        return MY_FILE_TYPE_COURSE;
    }

    @Override
    public int getId() {
        return courseid;
    }

    /**
     * Local selection state that is not among the server keys listed above. It is still written to
     * the parcel as the final byte, so a selection survives the round trip.
     */
    private boolean choose;

    @Override
    public boolean isChoose() {
        return choose;
    }

    @Override
    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    @Override
    public int getWorkType() {
        return 0;
    }

    @Override
    public void setType(int type) {

    }

    @Override
    public String getHomeWorkType() {
        return null;
    }

    /**
     * Reuses courseid as the resource id, the same value that getId and getItemId return.
     */
    @Override
    public int getHomeWorkResid() {
        return courseid;
    }

    /**
     * Returns a named constant from the shared interfaces, while getType below returns a literal.
     */
    @Override
    public int getRealType() {
        return TYPE_COURSE;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    @Override
    public int getItemId() {
        return courseid;
    }

    @Override
    public String getPortrait() {
        return useravatar;
    }

    @Override
    public String getUserName() {
        return username;
    }

    @Override
    public String getCoverUrl() {
        return thumbsnail;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getQrCodeUrl() {
        return shareqrcode;
    }

    @Override
    public String getShareUrl() {
        return shareqrcodeurl;
    }

    /**
     * Fixed value, the same one CourseDetail.getType returns, so both classes report one type
     * code.
     */
    @Override
    public int getType() {
        return 204;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public int getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    public int getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(int collectnum) {
        this.collectnum = collectnum;
    }

    public int getCmtnum() {
        return cmtnum;
    }

    public void setCmtnum(int cmtnum) {
        this.cmtnum = cmtnum;
    }

    public Course() {
    }

    public List<String> getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(List<String> gradedesc) {
        this.gradedesc = gradedesc;
    }

    /**
     * Alias of getThumbsnail and setThumbsnail; both pairs read and write the same thumbsnail
     * field.
     */
    public String getThumbnail() {
        return thumbsnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbsnail = thumbnail;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format. Every write must be matched by a read of the same type at
     * the same position in the protected constructor, including the gradedesc string list and the
     * trailing choose byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.courseid);
        dest.writeString(this.title);
        dest.writeString(this.createtime);
        dest.writeString(this.status);
        dest.writeStringList(this.gradedesc);
        dest.writeString(this.subjectdesc);
        dest.writeInt(this.visitnum);
        dest.writeInt(this.collectnum);
        dest.writeInt(this.cmtnum);
        dest.writeFloat(this.price);
        dest.writeString(this.thumbsnail);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeString(this.shareqrcode);
        dest.writeString(this.shareqrcodeurl);
        // The flag is stored as one byte, 1 for true and 0 for false, and the constructor treats
        // any nonzero byte as true.
        dest.writeByte(this.choose ? (byte) 1 : (byte) 0);
    }

    protected Course(Parcel in) {
        this.courseid = in.readInt();
        this.title = in.readString();
        this.createtime = in.readString();
        this.status = in.readString();
        // createStringArrayList pairs with writeStringList, so a gradedesc that was null when
        // written comes back as null.
        this.gradedesc = in.createStringArrayList();
        this.subjectdesc = in.readString();
        this.visitnum = in.readInt();
        this.collectnum = in.readInt();
        this.cmtnum = in.readInt();
        this.price = in.readFloat();
        this.thumbsnail = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.shareqrcode = in.readString();
        this.shareqrcodeurl = in.readString();
        this.choose = in.readByte() != 0;
    }

    /**
     * Called by the framework to rebuild a Course from a Parcel and to allocate arrays of Course.
     */
    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
