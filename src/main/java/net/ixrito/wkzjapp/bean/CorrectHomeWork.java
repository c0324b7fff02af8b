/*
 * Holds one student's submitted answer to a homework, together with the teacher's review and
 * praise count, and moves it between Android components as a Parcel. writeToParcel and the
 * protected Parcel constructor are the two halves of that transfer. Each field is written and then
 * read back in one fixed sequence, and the two media lists travel as typed lists of Media. The
 * framework calls CREATOR to rebuild an instance. The public no-argument constructor leaves every
 * field at its default for code that fills it through the setters.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.media.Media;

public class CorrectHomeWork implements Parcelable {
    /*
     * "resultid":1,//结果id
     * "userid":10106,//用户id
     * "username":"字符串",//用户姓名
     * "answertext":"答案附言",//答案附言
     * "useravatar":"http://xxx",//用户头像
     * "answerdata":[IMedia…],//答案
     * "audittext":"老师评语",//老师评语
     * "auditdata":[IMedia…],//老师评语
     * "praise":3//点赞结果
     * */
    private int resultid;
    private int userid;
    private String username;
    private String answertext;
    private String useravatar;
    /**
     * Answer attachments are parcelled with writeTypedList, so a null list comes back as null
     * rather than as an empty list.
     */
    private List<Media> answerdata;
    private String audittext;
    private List<Media> auditdata;
    private int praise;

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

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getResultid() {
        return resultid;
    }

    public void setResultid(int resultid) {
        this.resultid = resultid;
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

    public String getAnswertext() {
        return answertext;
    }

    public void setAnswertext(String answertext) {
        this.answertext = answertext;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public List<Media> getAnswerdata() {
        return answerdata;
    }

    public void setAnswerdata(List<Media> answerdata) {
        this.answerdata = answerdata;
    }


    /**
     * Nothing such as a file descriptor is written, so the content mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ints, strings and lists in the exact sequence the Parcel constructor reads them.
     * Adding, removing or reordering a field here without the same change there shifts every later
     * read onto the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultid);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.answertext);
        dest.writeString(this.useravatar);
        dest.writeTypedList(this.answerdata);
        dest.writeString(this.audittext);
        dest.writeTypedList(this.auditdata);
        dest.writeInt(this.praise);
    }

    public CorrectHomeWork() {
    }

    protected CorrectHomeWork(Parcel in) {
        this.resultid = in.readInt();
        this.userid = in.readInt();
        this.username = in.readString();
        this.answertext = in.readString();
        this.useravatar = in.readString();
        // Media.CREATOR rebuilds each element, so Media must itself be Parcelable with a matching
        // CREATOR.
        this.answerdata = in.createTypedArrayList(Media.CREATOR);
        this.audittext = in.readString();
        this.auditdata = in.createTypedArrayList(Media.CREATOR);
        this.praise = in.readInt();
    }

    public static final Creator<CorrectHomeWork> CREATOR = new Creator<CorrectHomeWork>() {
        @Override
        public CorrectHomeWork createFromParcel(Parcel source) {
            return new CorrectHomeWork(source);
        }

        @Override
        public CorrectHomeWork[] newArray(int size) {
            return new CorrectHomeWork[size];
        }
    };


}
