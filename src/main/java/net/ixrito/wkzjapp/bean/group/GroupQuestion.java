/*
 * Describes one question item shared in a group: its text, option count, correct answers, images,
 * author and type, plus a local selection flag. It serves two contracts at once, IGroupAllItem for
 * listing inside a group and IQuestion for question handling, so getType and getQuesttype both
 * return the same type field. As a homework item it reports code "02" and uses questid as its
 * resource id. isMyself compares the author id with the logged-in user's id. Parcelling writes the
 * data fields in a fixed order that the Parcel constructor reads back in the same order.
 */
package net.ixrito.wkzjapp.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.media.MediaPic;

public class GroupQuestion implements IGroupAllItem,IQuestion{

    private String questdesc;
    private int optionnum;
    private int userid;
    private String username;
    private int questid;
    /**
     * Single backing field for both getType and getQuesttype. setType(String) writes it, while the
     * int overload setType(int) leaves it unchanged.
     */
    private String type;
    private List<String> correct;
    private List<MediaPic> images;
    private boolean isChoose;

    @Override
    public boolean isChoose() {
        return isChoose;
    }

    @Override
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    @Override
    public List<MediaPic> getImages() {
        return images;
    }

    @Override
    public void setImages(List<MediaPic> images) {
        this.images = images;
    }

    @Override
    public int getQuestid() {
        return questid;
    }

    public void setQuestid(int questid) {
        this.questid = questid;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    /**
     * The IQuestion values this item has no data for are answered with constants: a null title,
     * item id 0 and a null URI.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getItemid() {
        return 0;
    }

    @Override
    public String getQuesttype() {
        return type;
    }

    @Override
    public List<String> getCorrect() {
        return correct;
    }

    @Override
    public void setCorrect(List<String> correct) {
        this.correct = correct;
    }

    @Override
    public String getQuestdesc() {
        return questdesc;
    }

    @Override
    public void setQuestdesc(String questdesc) {
        this.questdesc = questdesc;
    }

    @Override
    public int getOptionnum() {
        return optionnum;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public void setOptionnum(int optionnum) {
        this.optionnum = optionnum;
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

    @Override
    public int getFileType() {
        return GROUP_TYPE_QUESTION;
    }

    @Override
    public boolean isMyself() {
        // Calls getUserid on whatever AppApplication.getLoginUserBean returns, so a login user
        // bean must be present when this runs. Equal ids mean the question belongs to the current
        // user.
        return AppApplication.getLoginUserBean().getUserid() == userid;
    }

    @Override
    public int getWorkType() {
        return TYPE_GROUP_QUESTION;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public String getHomeWorkType() {
        return "02";
    }

    @Override
    public int getHomeWorkResid() {
        return questid;
    }

    @Override
    public int getRealType() {
        return TYPE_QUESTION;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.optionnum);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeInt(this.questid);
        dest.writeString(this.type);
        dest.writeStringList(this.correct);
        dest.writeString(this.questdesc);
        dest.writeTypedList(this.images);
    }

    public GroupQuestion() {
    }

    protected GroupQuestion(Parcel in) {
        this.optionnum = in.readInt();
        this.userid = in.readInt();
        this.username = in.readString();
        this.questid = in.readInt();
        this.type = in.readString();
        this.correct = in.createStringArrayList();
        this.questdesc = in.readString();
        // The images list is rebuilt through MediaPic.CREATOR to match the writeTypedList call, so
        // MediaPic must itself be Parcelable.
        this.images = in.createTypedArrayList(MediaPic.CREATOR);
    }

    public static final Parcelable.Creator<GroupQuestion> CREATOR = new Parcelable.Creator<GroupQuestion>() {
        @Override
        public GroupQuestion createFromParcel(Parcel source) {
            return new GroupQuestion(source);
        }

        @Override
        public GroupQuestion[] newArray(int size) {
            return new GroupQuestion[size];
        }
    };
}
