/*
 * Holds one question the user owns, used both as a question with images, options and correct
 * answers and as an entry in the user's file list. The file methods report it through getFileType
 * and getId, and the homework methods through getWorkType, getHomeWorkType, getHomeWorkResid and
 * getRealType, all keyed on questid. Values are set through setters, and the object can be sent as
 * a Parcel, where writeToParcel and the Parcel constructor keep the same field order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.media.MediaPic;

public class MyQuestion implements IQuestion,IMyFile {

    private List<MediaPic> images;
    private boolean isChoose;
    private int itemid;
    private int questid;
    private int optionnum;
    private String questdesc;
    private String permittype;
    /**
     * The answer strings go through the parcel with writeStringList and come back from
     * createStringArrayList as an ArrayList.
     */
    private List<String> correct;
    private String type;
    private int resid;

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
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
    public void setImages(List<MediaPic> images) {
        this.images = images;
    }

    @Override
    public List<MediaPic> getImages() {
        return images;
    }

    public void setQuestid(int questid) {
        this.questid = questid;
    }

    @Override
    public void setOptionnum(int optionnum) {
        this.optionnum = optionnum;
    }



    @Override
    public void setQuestdesc(String questdesc) {
        this.questdesc = questdesc;
    }

    public void setPermittype(String permittype) {
        this.permittype = permittype;
    }

    @Override
    public void setCorrect(List<String> correct) {
        this.correct = correct;
    }

    @Override
    public int getQuestid() {
        return questid;
    }

    @Override
    public int getOptionnum() {
        return optionnum;
    }

    /**
     * This class keeps no URI, so the interface getter returns null; getTitle does the same for
     * the title.
     */
    @Override
    public String getUri() {
        return null;
    }

    @Override
    public String getQuestdesc() {
        return questdesc;
    }

    public String getPermittype() {
        return permittype;
    }

    @Override
    public List<String> getCorrect() {
        return correct;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getItemid() {
        return itemid;
    }
    /**
     * Returns the same type string as getType.
     */
    @Override
    public String getQuesttype() {
        return type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes images, the choice flag, questid, optionnum, questdesc, permittype, correct and type
     * in this order, which the Parcel constructor reads back field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(images);
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeInt(this.questid);
        dest.writeInt(this.optionnum);
        dest.writeString(this.questdesc);
        dest.writeString(this.permittype);
        dest.writeStringList(this.correct);
        dest.writeString(this.type);
    }

    public MyQuestion() {
    }

    protected MyQuestion(Parcel in) {
        // createTypedArrayList uses MediaPic.CREATOR to rebuild each image that writeTypedList
        // wrote.
        this.images = in.createTypedArrayList(MediaPic.CREATOR);
        this.isChoose = in.readByte() != 0;
        this.questid = in.readInt();
        this.optionnum = in.readInt();
        this.questdesc = in.readString();
        this.permittype = in.readString();
        this.correct = in.createStringArrayList();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<MyQuestion> CREATOR = new Parcelable.Creator<MyQuestion>() {
        @Override
        public MyQuestion createFromParcel(Parcel source) {
            return new MyQuestion(source);
        }

        @Override
        public MyQuestion[] newArray(int size) {
            return new MyQuestion[size];
        }
    };

    @Override
    public int getFileType() {
        return MY_FILE_TYPE_QUESTION;
    }

    /**
     * The file id is the question id, so getId, getQuestid and getHomeWorkResid all return the
     * same number.
     */
    @Override
    public int getId() {
        return questid;
    }

    @Override
    public int getWorkType() {
        return TYPE_MY_QUESTION;
    }

    /**
     * The int overload does nothing; the question type lives in the String field that
     * setType(String) sets.
     */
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
}
