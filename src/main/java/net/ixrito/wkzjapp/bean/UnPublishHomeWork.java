/*
 * Holds one question's content: type, item id, title, stem, option texts, resource id, question
 * type and description, option count, images, correct answers, thumbnail and uri. It also holds
 * lists of user records, two counts and an Audituser value. IQuestion reads it through its
 * getters, and getQuestid reuses resid instead of a separate field. writeToParcel and the
 * protected Parcel constructor share one field order, which differs from declaration order, and
 * CREATOR rebuilds instances from it.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.media.MediaPic;

/**
 * Question bean carried as a Parcelable.
 */
public class UnPublishHomeWork implements IQuestion {

    private String type;
    private int itemid;
    private String title;
    private String stem;
    private List<String> optioninfo;
    private int resid;

    /**
     * 小图
     */
    private String thumbsmall;
    private String uri;

    @Override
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

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getItemid() {
        return itemid;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public int getResid() {
        return resid;
    }

    private String questtype;
    private String questdesc;
    private int optionnum;
    private List<MediaPic> images;
    private List<String> correct;

    public void setQuesttype(String questtype) {
        this.questtype = questtype;
    }

    @Override
    public void setImages(List<MediaPic> images) {
        this.images = images;
    }

    @Override
    public void setQuestdesc(String questdesc) {
        this.questdesc = questdesc;
    }

    @Override
    public void setOptionnum(int optionnum) {
        this.optionnum = optionnum;
    }

    @Override
    public void setCorrect(List<String> correct) {
        this.correct = correct;
    }

    public void setCorrectuser(List<PublishHomeWorkUserInfo> correctuser) {
        this.correctuser = correctuser;
    }

    public void setOpotionuser(List<List<PublishHomeWorkUserInfo>> opotionuser) {
        this.opotionuser = opotionuser;
    }

    @Override
    public String getQuesttype() {
        return questtype;
    }

    /**
     * No question-id field exists; the id is the resource id, so setResid changes what getQuestid
     * returns.
     */
    @Override
    public int getQuestid() {
        return getResid();
    }

    @Override
    public List<MediaPic> getImages() {
        return images;
    }

    @Override
    public String getQuestdesc() {
        return questdesc;
    }

    @Override
    public int getOptionnum() {
        return optionnum;
    }

    @Override
    public List<String> getCorrect() {
        return correct;
    }


    private List<PublishHomeWorkUserInfo> correctuser;
    /**
     * A list of lists, holding one inner list of user records for each position in the outer list.
     * It is parcelled with the generic writeList and readArrayList because its elements are lists,
     * not Parcelables.
     */
    private List<List<PublishHomeWorkUserInfo>> opotionuser;

    public List<PublishHomeWorkUserInfo> getCorrectuser() {
        return correctuser;
    }

    public List<List<PublishHomeWorkUserInfo>> getOpotionuser() {
        return opotionuser;
    }

    public UnPublishHomeWork() {
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    @Override
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    private int auditnum;

    private int unauditnum;

    private Audituser audituser;

    private List<PublishHomeWorkUserInfo> unaudituser;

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

    public Audituser getAudituser() {
        return audituser;
    }

    public void setAudituser(Audituser audituser) {
        this.audituser = audituser;
    }

    public List<PublishHomeWorkUserInfo> getUnaudituser() {
        return unaudituser;
    }

    public void setUnaudituser(List<PublishHomeWorkUserInfo> unaudituser) {
        this.unaudituser = unaudituser;
    }

    public String getStem() {
        // A null stem is reported as "", but writeToParcel writes the raw field, which may still
        // be null.
        return stem == null ? "" : stem;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeInt(this.itemid);
        dest.writeString(this.title);
        dest.writeString(this.stem);
        dest.writeStringList(this.optioninfo);
        dest.writeInt(this.resid);
        dest.writeString(this.questtype);
        dest.writeTypedList(this.images);
        dest.writeString(this.questdesc);
        dest.writeInt(this.optionnum);
        dest.writeStringList(this.correct);
        dest.writeTypedList(this.correctuser);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.uri);
        dest.writeInt(this.auditnum);
        dest.writeInt(this.unauditnum);
        dest.writeParcelable(this.audituser, flags);
        dest.writeTypedList(this.unaudituser);
        dest.writeList(this.opotionuser);
    }

    protected UnPublishHomeWork(Parcel in) {
        this.type = in.readString();
        this.itemid = in.readInt();
        this.title = in.readString();
        this.stem = in.readString();
        this.optioninfo = in.createStringArrayList();
        this.resid = in.readInt();
        this.questtype = in.readString();
        this.images = in.createTypedArrayList(MediaPic.CREATOR);
        this.questdesc = in.readString();
        this.optionnum = in.readInt();
        this.correct = in.createStringArrayList();
        this.correctuser = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        this.thumbsmall = in.readString();
        this.uri = in.readString();
        this.auditnum = in.readInt();
        this.unauditnum = in.readInt();
        // The Audituser class loader lets readParcelable find that class by the name that was
        // written; a null audituser comes back null.
        this.audituser = in.readParcelable(Audituser.class.getClassLoader());
        this.unaudituser = in.createTypedArrayList(PublishHomeWorkUserInfo.CREATOR);
        // Reads the outer list generically. Inner lists are rebuilt using
        // PublishHomeWorkUserInfo's class loader so their elements can be recreated.
        this.opotionuser = in.readArrayList(PublishHomeWorkUserInfo.class.getClassLoader());
    }

    /**
     * Android finds this field by name to unparcel UnPublishHomeWork objects.
     */
    public static final Parcelable.Creator<UnPublishHomeWork> CREATOR = new Parcelable.Creator<UnPublishHomeWork>() {
        @Override
        public UnPublishHomeWork createFromParcel(Parcel source) {
            return new UnPublishHomeWork(source);
        }

        @Override
        public UnPublishHomeWork[] newArray(int size) {
            return new UnPublishHomeWork[size];
        }
    };
}
