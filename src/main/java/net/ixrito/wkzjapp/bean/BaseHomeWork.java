/*
 * Holds one homework question with the student's answer and the teacher's audit, and moves all
 * twenty-two fields through a Parcel. writeToParcel writes ints, strings, string lists, typed
 * lists and a float in a fixed order, and the protected constructor reads them back in exactly
 * that order. Parcel values carry no names, so the two sides must change together. The MediaPic
 * and Media lists are rebuilt through those types' own CREATORs, so both types must stay
 * Parcelable.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaPic;

/**
 * One question of a student's submitted homework with the answer and the teacher's correction.
 * Status codes are two-digit strings: status "05" half done, "10" done; auditstatus "10"
 * corrected, "01" not yet.
 */
public class BaseHomeWork implements Parcelable {
    /**
     * An int, so an absent id reads as 0.
     */
    private int resid;
    private String type;
    private String questtype;
    private String title;
    private String stem;
    /**
     * optioninfo holds the option texts and optionnum a separate count; nothing here keeps the
     * count equal to the list size.
     */
    private List<String> optioninfo;
    private int optionnum;
    private String questdesc;
    private List<MediaPic> images;
    private String thumbsmall;
    private String uri;
    private String text;
    /**
     * correct and answer are lists, so a question can hold several entries in each; nothing here
     * compares them, and result is stored on its own.
     */
    private List<String> correct;
    private List<String> answer;
    private String result;
    private String answertext;
    /**
     * answerdata holds the media of the student's answer and auditdata those of the teacher's
     * audit; both are typed lists of Media.
     */
    private List<Media> answerdata;
    private String audittext;
    private List<Media> auditdata;
    /**
     * Compare status codes as strings, for example "10".equals(status). Parsing "05" as a number
     * gives 5, which prints as "5" and no longer matches the code.
     */
    private String auditstatus;
    private String status;
    /**
     * praise starts at 0 and is parceled with writeFloat and readFloat.
     */
    private float praise;

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuesttype() {
        return questtype;
    }

    public void setQuesttype(String questtype) {
        this.questtype = questtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStem() {
        return stem;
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

    public int getOptionnum() {
        return optionnum;
    }

    public void setOptionnum(int optionnum) {
        this.optionnum = optionnum;
    }

    public String getQuestdesc() {
        return questdesc;
    }

    public void setQuestdesc(String questdesc) {
        this.questdesc = questdesc;
    }

    public List<MediaPic> getImages() {
        return images;
    }

    public void setImages(List<MediaPic> images) {
        this.images = images;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getCorrect() {
        return correct;
    }

    public void setCorrect(List<String> correct) {
        this.correct = correct;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAnswertext() {
        return answertext;
    }

    public void setAnswertext(String answertext) {
        this.answertext = answertext;
    }

    public List<Media> getAnswerdata() {
        return answerdata;
    }

    public void setAnswerdata(List<Media> answerdata) {
        this.answerdata = answerdata;
    }

    public String getAudittext() {
        return audittext;
    }

    public void setAudittext(String audittext) {
        this.audittext = audittext;
    }

    public List<Media> getAuditdata() {
        return auditdata;
    }

    public void setAuditdata(List<Media> auditdata) {
        this.auditdata = auditdata;
    }

    public String getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public float getPraise() {
        return praise;
    }

    public void setPraise(float praise) {
        this.praise = praise;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is: an int, four strings, a string list, an int, a string, a MediaPic
        // list, three strings, two string lists, two strings, a Media list, a string, a Media
        // list, two strings and a float. Inserting a field anywhere shifts every later read in the
        // Parcel constructor.
        dest.writeInt(this.resid);
        dest.writeString(this.type);
        dest.writeString(this.questtype);
        dest.writeString(this.title);
        dest.writeString(this.stem);
        dest.writeStringList(this.optioninfo);
        dest.writeInt(this.optionnum);
        dest.writeString(this.questdesc);
        dest.writeTypedList(this.images);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.uri);
        dest.writeString(this.text);
        dest.writeStringList(this.correct);
        dest.writeStringList(this.answer);
        dest.writeString(this.result);
        dest.writeString(this.answertext);
        dest.writeTypedList(this.answerdata);
        dest.writeString(this.audittext);
        dest.writeTypedList(this.auditdata);
        dest.writeString(this.auditstatus);
        dest.writeString(this.status);
        dest.writeFloat(this.praise);
    }

    public BaseHomeWork() {
    }

    protected BaseHomeWork(Parcel in) {
        this.resid = in.readInt();
        this.type = in.readString();
        this.questtype = in.readString();
        this.title = in.readString();
        this.stem = in.readString();
        // createStringArrayList returns null when a null list was written, so optioninfo, correct
        // and answer can be null after unparceling.
        this.optioninfo = in.createStringArrayList();
        this.optionnum = in.readInt();
        this.questdesc = in.readString();
        // Each creator must match the element type written by writeTypedList; using a different
        // creator would misread the element data.
        this.images = in.createTypedArrayList(MediaPic.CREATOR);
        this.thumbsmall = in.readString();
        this.uri = in.readString();
        this.text = in.readString();
        this.correct = in.createStringArrayList();
        this.answer = in.createStringArrayList();
        this.result = in.readString();
        this.answertext = in.readString();
        this.answerdata = in.createTypedArrayList(Media.CREATOR);
        this.audittext = in.readString();
        this.auditdata = in.createTypedArrayList(Media.CREATOR);
        this.auditstatus = in.readString();
        this.status = in.readString();
        // praise is read last, matching the last write.
        this.praise = in.readFloat();
    }

    /**
     * Rebuilds a question through the protected constructor; newArray leaves every slot null.
     */
    public static final Creator<BaseHomeWork> CREATOR = new Creator<BaseHomeWork>() {
        @Override
        public BaseHomeWork createFromParcel(Parcel source) {
            return new BaseHomeWork(source);
        }

        @Override
        public BaseHomeWork[] newArray(int size) {
            return new BaseHomeWork[size];
        }
    };
}
