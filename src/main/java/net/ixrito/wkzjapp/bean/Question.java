/*
 * Holds one question as a homework item: its id, question type string, description, pictures,
 * correct answers and two flags, all exposed through IHomeWork and IQuestion. writeToParcel and
 * the Parcel constructor move the fields in one fixed order, so a Question can pass between
 * Android components. A separate integer work type is kept apart from the string question type:
 * setType(int) changes work_type, while setType(String) and getQuesttype use type.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.media.MediaPic;

public class Question implements IHomeWork, IQuestion {


    /**
     * Value returned by getWorkType. It is 1 on a new instance and changes only through
     * setType(int) or when read back from a parcel.
     */
    private int work_type = 1;
    private int questid;
    private List<MediaPic> images;
    private String type;
    private String questdesc;
    private List<String> correct;
    /**
     * Both flags start false. Each is stored in the parcel as one byte: 1 for true, 0 for false.
     */
    private boolean isChoose = false;
    private boolean isSelected = false;

    public Question() {
    }

    public int getQuestid() {
        return questid;
    }

    /**
     * Returns this so setters can be chained, e.g. new Question().setQuestid(5).setChoose(true).
     */
    public Question setQuestid(int questid) {
        this.questid = questid;
        return this;
    }

    public List<MediaPic> getImages() {
        return images;
    }

    public void setImages(List<MediaPic> images) {
        this.images = images;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestdesc() {
        return questdesc;
    }

    public void setQuestdesc(String questdesc) {
        this.questdesc = questdesc;
    }

    public List<String> getCorrect() {
        return correct;
    }

    public void setCorrect(List<String> correct) {
        this.correct = correct;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public Question setChoose(boolean choose) {
        isChoose = choose;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public Question setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly. A field added to one side must go
        // at the same position in the other, or every later read shifts.
        dest.writeInt(this.questid);
        dest.writeTypedList(this.images);
        dest.writeString(this.type);
        dest.writeString(this.questdesc);
        dest.writeStringList(this.correct);
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.work_type);
    }

    protected Question(Parcel in) {
        this.questid = in.readInt();
        // Rebuilt as an ArrayList through MediaPic.CREATOR. A null list written by writeTypedList
        // comes back as null.
        this.images = in.createTypedArrayList(MediaPic.CREATOR);
        this.type = in.readString();
        this.questdesc = in.readString();
        this.correct = in.createStringArrayList();
        // Any nonzero byte reads as true, matching the 1 or 0 written above.
        this.isChoose = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.work_type = in.readInt();
    }

    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    /**
     * For every Question, getUri and getTitle give null and getItemid and getOptionnum give 0, so
     * callers going through the interfaces must handle those values.
     */
    @Override
    public String getUri() {
        return null;
    }

    @Override
    public int getWorkType() {
        return work_type;
    }

    /**
     * This overload of setType(String) changes work_type, not the question type string.
     */
    @Override
    public void setType(int type) {
        work_type = type;
    }

    @Override
    public String getHomeWorkType() {
        return "02";
    }

    @Override
    public int getHomeWorkResid() {
        // The homework resource id is the question id.
        return getQuestid();
    }

    @Override
    public int getRealType() {
        return TYPE_QUESTION;
    }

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
    public int getOptionnum() {
        return 0;
    }

    /**
     * Ignores its argument, so getOptionnum stays 0.
     */
    @Override
    public void setOptionnum(int optionnum) {

    }
}
