/*
 * Holds one homework question together with its per-student statistics and sends it through a
 * Parcel. Setters and getters store values as given; only getStem and getQuestionType turn null
 * into an empty string. Several data sets exist under two spellings (correctuser/correctUser,
 * optionuser/opotionUser, notwatch/notwatchUser and so on), each kept and parcelled as its own
 * field. writeToParcel and the Parcel constructor walk the fields in one shared order, and CREATOR
 * rebuilds instances from that stream.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.media.MediaPic;

public class PublishHomeWork implements IQuestion {

    private String type;//问题类型
    private int itemid;//分类序号
    private String title;//分类标题
    private String stem;//题型题干
    private List<String> optioninfo;//选择题选项列表：A,101, B,102…1：互斥，2：可多选
    private int resid;//该ID为资源ID或者作业ID
    private String questtype;//问题类型
    private String questionType;//填空 选择题
    private List<MediaPic> images;
    private String questdesc;//description
    private int optionnum;
    private List<String> correct;//答案选项：（A,1）,（B,0）…
    /**
     * Both spellings are kept and parcelled separately; nothing copies one into the other, so
     * callers must read whichever one was filled.
     */
    private List<PublishHomeWorkUserInfo> correctuser; //此选项答对的学生的ID
    private List<PublishHomeWorkUserInfo> correctUser; //此选项答对的学生的ID 返回兼容
    /**
     * Each inner list holds the users for one option. opotionUser is reached only through
     * getOpotionUser/setOpotionUser, while optionuser is reached through two accessor pairs.
     */
    private List<List<PublishHomeWorkUserInfo>> opotionUser;//此选项的学生的ID
    private List<List<PublishHomeWorkUserInfo>> optionuser;//此选项的学生的ID
    private String thumbsmall;//图片地址大图地址
    private String uri;//资源地址
    private int videolength;//视频长度（秒为单位）

    private int auditnum;//负责人审核过作业的人数
    private int unauditnum;//负责人未审核过作业的人数
    private Audituser audituser;//负责人
    private List<PublishHomeWorkUserInfo> unaudituser;//未审核作业的同学

    // 教师未审核作业列表相关字段 s
    private List<PublishHomeWorkUserInfo> auditedUser;//已审核作业的同学
    private List<PublishHomeWorkUserInfo> unauditedUser;//未审核作业的同学
    // 教师未审核作业列表相关字段 e
    private List<PublishHomeWorkUserInfo> notwatch;//未看
    private List<PublishHomeWorkUserInfo> watching;//在看
    private List<PublishHomeWorkUserInfo> watched;//已看

    private List<PublishHomeWorkUserInfo> watchingUser;//在看
    private List<PublishHomeWorkUserInfo> watchedUser;//已看
    private List<PublishHomeWorkUserInfo> notwatchUser;//未看
    private int auditedNum; //已审核
    private int unauditedNum; //未审核
    private int correctNum;//答对人数
    private int wrongNum;//答错人数
    /**
     * These counts are stored on their own; nothing here derives them from the sizes of the
     * matching user lists, so they can disagree.
     */
    private int watchingNum;
    private int watchedNum;
    private int notwatchNum;

    /**
     * Kept apart from praise; nothing here checks it against the sizes of the five praise lists.
     */
    private int length;//满意评价总数
    private PraiseBean praise;//满意评价

    /**
     * A null stem is read as "", so callers can use the result without a null check.
     */
    public String getStem() {
        return stem == null ? "":stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public List<String> getOptioninfo() {
        return optioninfo;
    }

    public void setOptioninfo(List<String> optioninfo) {
        this.optioninfo = optioninfo;
    }

    public int getVideolength() {
        return videolength;
    }

    public void setVideolength(int videolength) {
        this.videolength = videolength;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getType() {
        return type;
    }

    public int getItemid() {
        return itemid;
    }

    public String getTitle() {
        return title;
    }

    public int getResid() {
        return resid;
    }

    public void setQuesttype(String questtype) {
        this.questtype = questtype;
    }

    public void setImages(List<MediaPic> images) {
        this.images = images;
    }

    public void setQuestdesc(String questdesc) {
        this.questdesc = questdesc;
    }

    public void setOptionnum(int optionnum) {
        this.optionnum = optionnum;
    }

    public void setCorrect(List<String> correct) {
        this.correct = correct;
    }

    public void setCorrectuser(List<PublishHomeWorkUserInfo> correctuser) {
        this.correctuser = correctuser;
    }

    /**
     * Despite the lowercase "user", this setter writes optionuser, the same field as
     * setOptionuser, not opotionUser.
     */
    public void setOpotionuser(List<List<PublishHomeWorkUserInfo>> opotionuser) {
        this.optionuser = opotionuser;
    }

    public String getQuesttype() {
        return questtype;
    }

    /**
     * The question id is the resource id; there is no separate field, so setResid also changes
     * this value.
     */
    public int getQuestid() {
        return getResid();
    }


    public List<MediaPic> getImages() {
        return images;
    }

    public String getQuestdesc() {
        return questdesc;
    }

    public int getOptionnum() {
        return optionnum;
    }

    public List<String> getCorrect() {
        return correct;
    }

    public List<PublishHomeWorkUserInfo> getCorrectuser() {
        return correctuser;
    }

    /**
     * Returns optionuser, the same list as getOptionuser; opotionUser needs getOpotionUser with a
     * capital U.
     */
    public List<List<PublishHomeWorkUserInfo>> getOpotionuser() {
        return optionuser;
    }

    /**
     * No-arg constructor for building an instance and filling it through setters.
     */
    public PublishHomeWork() {
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getAuditnum() {
        return auditnum;
    }

    public void setAuditnum(int auditnum) {
        this.auditnum = auditnum;
    }

    public int getUnauditnum() {
        return unauditnum;
    }

    public void setUnauditnum(int unauditnum) {
        this.unauditnum = unauditnum;
    }

    public List<PublishHomeWorkUserInfo> getUnaudituser() {
        return unaudituser;
    }

    public void setUnaudituser(List<PublishHomeWorkUserInfo> unaudituser) {
        this.unaudituser = unaudituser;
    }

    public Audituser getAudituser() {
        return audituser;
    }

    public void setAudituser(Audituser audituser) {
        this.audituser = audituser;
    }

    public List<PublishHomeWorkUserInfo> getNotwatch() {
        return notwatch;
    }

    public void setNotwatch(List<PublishHomeWorkUserInfo> notwatch) {
        this.notwatch = notwatch;
    }

    public List<PublishHomeWorkUserInfo> getWatching() {
        return watching;
    }

    public void setWatching(List<PublishHomeWorkUserInfo> watching) {
        this.watching = watching;
    }

    public List<PublishHomeWorkUserInfo> getWatched() {
        return watched;
    }

    public void setWatched(List<PublishHomeWorkUserInfo> watched) {
        this.watched = watched;
    }

    public int getAuditedNum() {
        return auditedNum;
    }

    public void setAuditedNum(int auditedNum) {
        this.auditedNum = auditedNum;
    }

    public int getUnauditedNum() {
        return unauditedNum;
    }

    public void setUnauditedNum(int unauditedNum) {
        this.unauditedNum = unauditedNum;
    }

    public int getCorrectNum() {
        return correctNum;
    }

    public void setCorrectNum(int correctNum) {
        this.correctNum = correctNum;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

    /**
     * Like getStem, maps null to "" so string comparisons on the result cannot throw.
     */
    public String getQuestionType() {
        return questionType == null ? "":questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public List<List<PublishHomeWorkUserInfo>> getOptionuser() {
        return optionuser;
    }

    public void setOptionuser(List<List<PublishHomeWorkUserInfo>> optionuser) {
        this.optionuser = optionuser;
    }

    public List<List<PublishHomeWorkUserInfo>> getOpotionUser() {
        return opotionUser;
    }

    public void setOpotionUser(List<List<PublishHomeWorkUserInfo>> opotionUser) {
        this.opotionUser = opotionUser;
    }

    public List<PublishHomeWorkUserInfo> getCorrectUser() {
        return correctUser;
    }

    public void setCorrectUser(List<PublishHomeWorkUserInfo> correctUser) {
        this.correctUser = correctUser;
    }

    public List<PublishHomeWorkUserInfo> getWatchingUser() {
        return watchingUser;
    }

    public void setWatchingUser(List<PublishHomeWorkUserInfo> watchingUser) {
        this.watchingUser = watchingUser;
    }

    public List<PublishHomeWorkUserInfo> getWatchedUser() {
        return watchedUser;
    }

    public void setWatchedUser(List<PublishHomeWorkUserInfo> watchedUser) {
        this.watchedUser = watchedUser;
    }

    public List<PublishHomeWorkUserInfo> getNotwatchUser() {
        return notwatchUser;
    }

    public void setNotwatchUser(List<PublishHomeWorkUserInfo> notwatchUser) {
        this.notwatchUser = notwatchUser;
    }

    public int getNotwatchNum() {
        return notwatchNum;
    }

    public void setNotwatchNum(int notwatchNum) {
        this.notwatchNum = notwatchNum;
    }

    public int getWatchedNum() {
        return watchedNum;
    }

    public void setWatchedNum(int watchedNum) {
        this.watchedNum = watchedNum;
    }

    public int getWatchingNum() {
        return watchingNum;
    }

    public void setWatchingNum(int watchingNum) {
        this.watchingNum = watchingNum;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public PraiseBean getPraise() {
        return praise;
    }

    public void setPraise(PraiseBean praise) {
        this.praise = praise;
    }

    public List<PublishHomeWorkUserInfo> getAuditedUser() {
        return auditedUser;
    }

    public void setAuditedUser(List<PublishHomeWorkUserInfo> auditedUser) {
        this.auditedUser = auditedUser;
    }

    public List<PublishHomeWorkUserInfo> getUnauditedUser() {
        return unauditedUser;
    }

    public void setUnauditedUser(List<PublishHomeWorkUserInfo> unauditedUser) {
        this.unauditedUser = unauditedUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here has a matching read in PublishHomeWork(Parcel) at the same position;
        // adding, removing or moving a field on one side only shifts every later value into the
        // wrong field.
        dest.writeString(this.type);
        dest.writeInt(this.itemid);
        dest.writeString(this.title);
        dest.writeString(this.stem);
        dest.writeStringList(this.optioninfo);
        dest.writeInt(this.resid);
        dest.writeString(this.questtype);
        dest.writeString(this.questionType);
        dest.writeTypedList(this.images);
        dest.writeString(this.questdesc);
        dest.writeInt(this.optionnum);
        dest.writeStringList(this.correct);
        dest.writeTypedList(this.correctuser);
        dest.writeTypedList(this.correctUser);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.uri);
        dest.writeInt(this.videolength);
        dest.writeInt(this.auditnum);
        dest.writeInt(this.unauditnum);
        // writeParcelable records the class name before the object, so a null audituser or praise
        // is written as null and read back as null.
        dest.writeParcelable(this.audituser, flags);
        dest.writeTypedList(this.unaudituser);
        dest.writeTypedList(this.auditedUser);
        dest.writeTypedList(this.unauditedUser);
        dest.writeTypedList(this.notwatch);
        dest.writeTypedList(this.watching);
        dest.writeTypedList(this.watched);
        dest.writeTypedList(this.watchingUser);
        dest.writeTypedList(this.watchedUser);
        dest.writeTypedList(this.notwatchUser);
        dest.writeInt(this.auditedNum);
        dest.writeInt(this.unauditedNum);
        dest.writeInt(this.correctNum);
        dest.writeInt(this.wrongNum);
        dest.writeInt(this.watchingNum);
        dest.writeInt(this.watchedNum);
        dest.writeInt(this.notwatchNum);
        dest.writeInt(this.length);
        dest.writeParcelable(this.praise, flags);
        // The nested lists go last through writeList, which writes each inner list as a generic
        // value, unlike the typed lists above.
        dest.writeList(this.opotionUser);
        dest.writeList(this.optionuser);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected PublishHomeWork(Parcel in) {
        this.type = in.readString();
        this.itemid = in.readInt();
        this.title = in.readString();
        this.stem = in.readString();
        // Returns null when a null list was written, so optioninfo and correct keep null rather
        // than becoming empty.
        this.optioninfo = in.createStringArrayList();
        this.resid = in.readInt();
        this.questtype = in.readString();
        this.questionType = in.readString();
        this.images = in.createTypedArrayList(MediaPic.CREATOR);
        this.questdesc = in.readString();
        this.optionnum = in.readInt();
        this.correct = in.createStringArrayList();
        this.correctuser = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.correctUser = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.thumbsmall = in.readString();
        this.uri = in.readString();
        this.videolength = in.readInt();
        this.auditnum = in.readInt();
        this.unauditnum = in.readInt();
        // The class loader passed here lets readParcelable find the named class when rebuilding
        // the object.
        this.audituser = in.readParcelable(Audituser.class.getClassLoader());
        this.unaudituser = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.auditedUser = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.unauditedUser = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.notwatch = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.watching = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.watched = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.watchingUser = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.watchedUser = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.notwatchUser = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.auditedNum = in.readInt();
        this.unauditedNum = in.readInt();
        this.correctNum = in.readInt();
        this.wrongNum = in.readInt();
        this.watchingNum = in.readInt();
        this.watchedNum = in.readInt();
        this.notwatchNum = in.readInt();
        this.length = in.readInt();
        this.praise = in.readParcelable(PraiseBean.class.getClassLoader());
        // readArrayList returns a raw ArrayList; the inner lists are rebuilt as generic values,
        // and the PublishHomeWorkUserInfo loader lets their elements be found.
        this.opotionUser = in.readArrayList(PublishHomeWorkUserInfo.class.getClassLoader());
        this.optionuser = in.readArrayList(PublishHomeWorkUserInfo.class.getClassLoader());
    }

    /**
     * Parcelable entry point: createFromParcel delegates to the Parcel constructor and newArray
     * sizes typed arrays.
     */
    public static final Creator<PublishHomeWork> CREATOR = new Creator<PublishHomeWork>() {
        @Override
        public PublishHomeWork createFromParcel(Parcel source) {
            return new PublishHomeWork(source);
        }

        @Override
        public PublishHomeWork[] newArray(int size) {
            return new PublishHomeWork[size];
        }
    };
}
