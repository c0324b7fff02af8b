/*
 * Holds one asked question with its author's details, pictures, class, share link, invited users
 * and resolved state. Through IMyFile it reports itself as an answer-to-question file keyed by
 * questionid. It extends IChoose, so it also carries that base's selection state. Five string
 * getters turn null into an empty string: subjectdesc, resolved, shareurl, usertype and classname.
 * writeToParcel and the Parcel constructor move a fixed set of fields in one shared order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.base.IChoose;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.media.MediaPic;

public class QuestionAnswerBean extends IChoose implements IMyFile {

    /**
     * Question id. getId also returns it for IMyFile.
     */
    private int questionid;
    private String type;
    private String description;
    private int userid;
    private String username;
    private String useravatar;
    private int points;
    private int answernum;
    private String createtime;
    private String gender;
    private String isanonymous;
    /**
     * Pictures attached to the question. They are parceled as a typed list of MediaPic and may be
     * null.
     */
    private List<MediaPic> images;
    private String subjectdesc;
    private String classname;
    private String shareurl; //分享地址
    private int clsid;//班级ID
    private List<InviteBean> invitedata;//邀请人
    private String resolved;
    private String usertype;

    public QuestionAnswerBean() {
    }

    public int getQuestionid() {
        return questionid;
    }

    public void setQuestionid(int questionid) {
        this.questionid = questionid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getAnswernum() {
        return answernum;
    }

    public void setAnswernum(int answernum) {
        this.answernum = answernum;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIsanonymous() {
        return isanonymous;
    }

    public void setIsanonymous(String isanonymous) {
        this.isanonymous = isanonymous;
    }

    public List<MediaPic> getImages() {
        return images;
    }

    public void setImages(List<MediaPic> images) {
        this.images = images;
    }

    /**
     * Returns an empty string instead of null. getResolved, getShareurl, getUsertype and
     * getClassname follow the same rule, so callers never get null from these five.
     */
    public String getSubjectdesc() {
        return subjectdesc == null ? "" : subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }


    /**
     * Plain int, 0 until setScore is called.
     */
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getResolved() {
        return resolved == null ? "" : resolved;
    }

    public void setResolved(String resolved) {
        this.resolved = resolved;
    }

    public String getShareurl() {
        return shareurl == null ? "" : shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    public List<InviteBean> getInvitedata() {
        return invitedata;
    }

    public void setInvitedata(List<InviteBean> invitedata) {
        this.invitedata = invitedata;
    }

    public String getUsertype() {
        return usertype == null ? "" : usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    /**
     * Marks this bean as the answer-to-question file kind. getId pairs with it to supply the
     * question id.
     */
    @Override
    public int getFileType() {
        return MY_FILE_TYPE_ANS_TO_QUES;
    }

    @Override
    public int getId() {
        return questionid;
    }

    /**
     * These overrides give fixed values: work type 0, homework type null, resource id 0 and title
     * null. setType(int) does nothing, so the string type changes only through setType(String).
     */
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

    @Override
    public int getHomeWorkResid() {
        return 0;
    }

    /**
     * Lets callers tell this bean apart from other item kinds, such as Question, which reports
     * TYPE_QUESTION.
     */
    @Override
    public int getRealType() {
        return TYPE_ANS_TO_QUES;
    }

    @Override
    public String getTitle() {
        return null;
    }

    public String getClassname() {
        return classname == null ? "" : classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field declarations (resolved comes before images), and
        // only this order matters. The Parcel constructor must read the values in exactly this
        // sequence.
        dest.writeInt(this.questionid);
        dest.writeString(this.type);
        dest.writeString(this.description);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeInt(this.points);
        dest.writeInt(this.answernum);
        dest.writeString(this.createtime);
        dest.writeString(this.gender);
        dest.writeString(this.isanonymous);
        dest.writeString(this.resolved);
        // writeTypedList writes the list size, or -1 for null, then each MediaPic.
        dest.writeTypedList(this.images);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.shareurl);
        dest.writeInt(this.clsid);
        dest.writeString(this.usertype);
        dest.writeString(this.classname);
    }

    /**
     * Reads each value in the order writeToParcel wrote it. Adding, removing or reordering a value
     * on one side must be mirrored on the other, or every later field is misread.
     */
    protected QuestionAnswerBean(Parcel in) {
        this.questionid = in.readInt();
        this.type = in.readString();
        this.description = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.points = in.readInt();
        this.answernum = in.readInt();
        this.createtime = in.readString();
        this.gender = in.readString();
        this.isanonymous = in.readString();
        this.resolved = in.readString();
        // Rebuilt as an ArrayList through MediaPic.CREATOR. A null list written above comes back
        // as null.
        this.images = in.createTypedArrayList(MediaPic.CREATOR);
        this.subjectdesc = in.readString();
        this.shareurl = in.readString();
        this.clsid = in.readInt();
        this.usertype = in.readString();
        this.classname = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances from a Parcel.
     * newArray only allocates an array of the given size.
     */
    public static final Parcelable.Creator<QuestionAnswerBean> CREATOR = new Parcelable.Creator<QuestionAnswerBean>() {
        @Override
        public QuestionAnswerBean createFromParcel(Parcel source) {
            return new QuestionAnswerBean(source);
        }

        @Override
        public QuestionAnswerBean[] newArray(int size) {
            return new QuestionAnswerBean[size];
        }
    };
}
