/*
 * Holds a course's detail-page data: descriptive fields, price, follow and favourite states, the
 * chapter list and the flat resource list, plus sharing data exposed through IShare. It is
 * Parcelable through IShare. writeToParcel and the protected Parcel constructor walk the fields in
 * one sequence that differs from declaration order. The chapter and resource lists are rebuilt
 * with the CREATORs of CourseDetailParentNode and CourseDetailChildNode. Sharing uses shareqrcode
 * and shareqrcodeurl, while qrcode and qrcodeurl are separate fields with their own accessors.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.interf.IShare;

public class CourseDetail implements IShare {
    /**
     "courseid":"字符串",
     "title":"字符串",
     "subjectdesc":"字符串",
     "userid":"数值",
     "username":"字符串",
     "useravatar":"字符串",
     "price":"数值",
     "permitmsg":"字符串",
     "chapters":[CourseParentNode...],
     "resource":[CourseChildNode...],
     "concernstate":"字符串",
     "favstate":"字符串",
     "qrcode":"字符串"（课程详情页右上角分享时弹出的窗口中的二维码）
     "qrcodeurl":"字符串"（课程详情页右上角分享时弹出的窗口中的地址）
     "thumbsnail":"字符串",
     "description":"字符串",
     "visitnum":"数值",
     "gradedesc":[字符串,字符串…]
     */
    private String title;
    private String subjectdesc;
    private String description;//描述
    private int userid;
    private String username;
    private String permitmsg;
    private String useravatar;//用户头像
    private float price;//价格

    private List<CourseDetailParentNode> chapters;//大章节目录
    private List<CourseDetailChildNode> resource;//资源列表
    private int courseid;//课程id
    /**
     * The follow and favourite states are strings rather than booleans, so callers compare their
     * text values.
     */
    private String concernstate;//关注状态
    private String favstate;//收藏状态
    private String thumbsnail;//缩略图
    private String qrcode;//课程详情页右上角分享时弹出的窗口中的二维码
    private String qrcodeurl;//课程详情页右上角分享时弹出的窗口中的地址
    /**
     * Share data used by getQrCodeUrl and getShareUrl. Unlike qrcode and qrcodeurl, these fields
     * are not in the key list above.
     */
    private String shareqrcode;
    private String shareqrcodeurl;
    /**
     * A String here, while Course stores its visit count as an int, so the two values are not
     * interchangeable without conversion.
     */
    private String visitnum;//访问量
    private List<String> gradedesc;//年级
    private AdDetail advertising;//广告内容
    /**
     * Not among the keys in the sample above, but it is included in the parcel as its final int.
     */
    private int playtimes;

    public int getPlaytimes() {
        return playtimes;
    }

    public void setPlaytimes(int playtimes) {
        this.playtimes = playtimes;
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

    public String getThumbsnail() {
        return thumbsnail;
    }

    public void setThumbsnail(String thumbsnail) {
        this.thumbsnail = thumbsnail;
    }

    public List<CourseDetailChildNode> getResource() {
        return resource;
    }

    /**
     * Accepts only an ArrayList, although the field and getter use List, so a caller holding
     * another List type must copy it first.
     */
    public void setResource(ArrayList<CourseDetailChildNode> resource) {
        this.resource = resource;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public List<CourseDetailParentNode> getChapters() {
        return chapters;
    }

    public void setChapters(List<CourseDetailParentNode> chapters) {
        this.chapters = chapters;
    }

    /**
     * courseid doubles as the share item id.
     */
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

    /**
     * The QR value for sharing comes from shareqrcode, not qrcode; qrcode is reachable only
     * through getQrcode.
     */
    @Override
    public String getQrCodeUrl() {
        return shareqrcode;
    }

    @Override
    public String getShareUrl() {
        return shareqrcodeurl;
    }

    /**
     * The same fixed value that Course.getType returns.
     */
    @Override
    public int getType() {
        return 204;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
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

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getPermitmsg() {
        return permitmsg;
    }

    public void setPermitmsg(String permitmsg) {
        this.permitmsg = permitmsg;
    }

    public String getConcernstate() {
        return concernstate;
    }

    public void setConcernstate(String concernstate) {
        this.concernstate = concernstate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFavstate() {
        return favstate;
    }

    public void setFavstate(String favstate) {
        this.favstate = favstate;
    }

    /**
     * Alias of getThumbsnail; both read thumbsnail, and getCoverUrl returns it too.
     */
    public String getThumbnail() {
        return thumbsnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbsnail = thumbnail;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getQrcodeurl() {
        return qrcodeurl;
    }

    public void setQrcodeurl(String qrcodeurl) {
        this.qrcodeurl = qrcodeurl;
    }

    public String getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(String visitnum) {
        this.visitnum = visitnum;
    }

    public List<String> getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(List<String> gradedesc) {
        this.gradedesc = gradedesc;
    }

    public AdDetail getAdvertising() {
        return advertising;
    }

    public void setAdvertising(AdDetail advertising) {
        this.advertising = advertising;
    }

    /**
     * The no-argument constructor leaves the lists and strings null and the numbers 0 until
     * setters run.
     */
    public CourseDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence defines the parcel layout: title, then gradedesc, then the remaining fields in
     * exactly this order. The constructor reads them the same way, so any change must be mirrored
     * there, or later reads pick up a value of the wrong type. The two lists rely on
     * CourseDetailParentNode and CourseDetailChildNode being Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeStringList(this.gradedesc);
        dest.writeString(this.subjectdesc);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeFloat(this.price);
        dest.writeString(this.permitmsg);
        dest.writeString(this.thumbsnail);
        // writeTypedList stores a null list as a marker, so chapters or resource left null come
        // back null rather than empty.
        dest.writeTypedList(this.chapters);
        dest.writeTypedList(this.resource);
        dest.writeInt(this.courseid);
        dest.writeString(this.concernstate);
        dest.writeString(this.description);
        dest.writeString(this.favstate);
        dest.writeString(this.qrcode);
        dest.writeString(this.qrcodeurl);
        dest.writeString(this.visitnum);
        dest.writeString(this.shareqrcode);
        dest.writeString(this.shareqrcodeurl);
        dest.writeInt(this.playtimes);
    }

    /**
     * Must read in writeToParcel's order. gradedesc comes second rather than in declaration order,
     * and qrcode, qrcodeurl, visitnum, shareqrcode, shareqrcodeurl and playtimes close the
     * sequence.
     */
    protected CourseDetail(Parcel in) {
        this.title = in.readString();
        this.gradedesc = in.createStringArrayList();
        this.subjectdesc = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.price = in.readFloat();
        this.permitmsg = in.readString();
        this.thumbsnail = in.readString();
        this.chapters = in.createTypedArrayList(CourseDetailParentNode.CREATOR);
        this.resource = in.createTypedArrayList(CourseDetailChildNode.CREATOR);
        this.courseid = in.readInt();
        this.concernstate = in.readString();
        this.description = in.readString();
        this.favstate = in.readString();
        this.qrcode = in.readString();
        this.qrcodeurl = in.readString();
        this.visitnum = in.readString();
        this.shareqrcode=in.readString();
        this.shareqrcodeurl=in.readString();
        this.playtimes=in.readInt();
    }

    /**
     * Used by the framework to rebuild CourseDetail instances and arrays; it delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<CourseDetail> CREATOR = new Parcelable.Creator<CourseDetail>() {
        @Override
        public CourseDetail createFromParcel(Parcel source) {
            return new CourseDetail(source);
        }

        @Override
        public CourseDetail[] newArray(int size) {
            return new CourseDetail[size];
        }
    };
}
