/*
 * Parcelable ranking entry: an id, start and end times and a subject, plus six PersonalBean slots
 * (personal, group, participation, microspeach, question, answer). writeToParcel writes the four
 * plain fields and then each PersonalBean as a nested Parcelable. The protected constructor reads
 * them back in the same order, and CREATOR calls that constructor. Each slot is written with its
 * own class name, so any of them may be null and comes back null.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RankBean implements Parcelable {
    private int rankid;
    private String starttime;
    private String endtime;
    private String subjectdesc;
    private PersonalBean personal;
    private PersonalBean group;
    private PersonalBean participation;
    private PersonalBean microspeach;
    private PersonalBean question;
    private PersonalBean answer;

    public int getRankid() {
        return rankid;
    }

    public void setRankid(int rankid) {
        this.rankid = rankid;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public void setPersonal(PersonalBean personal) {
        this.personal = personal;
    }

    public void setGroup(PersonalBean group) {
        this.group = group;
    }

    public PersonalBean getParticipation() {
        return participation;
    }

    public void setParticipation(PersonalBean participation) {
        this.participation = participation;
    }

    public PersonalBean getMicrospeach() {
        return microspeach;
    }

    public void setMicrospeach(PersonalBean microspeach) {
        this.microspeach = microspeach;
    }

    public PersonalBean getQuestion() {
        return question;
    }

    public void setQuestion(PersonalBean question) {
        this.question = question;
    }

    public PersonalBean getAnswer() {
        return answer;
    }

    public void setAnswer(PersonalBean answer) {
        this.answer = answer;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int and three Strings go first; the Parcel constructor reads in this exact order, so
        // a new field must be added at the same place in both methods.
        dest.writeInt(this.rankid);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.subjectdesc);
        // flags are passed on so each nested PersonalBean is written with the same write flags as
        // this object.
        dest.writeParcelable(this.personal, flags);
        dest.writeParcelable(this.group, flags);
        dest.writeParcelable(this.participation, flags);
        dest.writeParcelable(this.microspeach, flags);
        dest.writeParcelable(this.question, flags);
        dest.writeParcelable(this.answer, flags);
    }

    public RankBean() {
    }

    protected RankBean(Parcel in) {
        this.rankid = in.readInt();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.subjectdesc = in.readString();
        // Passing PersonalBean's class loader lets the Parcel resolve the class name stored before
        // each slot; readParcelable returns null for a slot that was written as null.
        this.personal = in.readParcelable(PersonalBean.class.getClassLoader());
        this.group = in.readParcelable(PersonalBean.class.getClassLoader());
        this.participation = in.readParcelable(PersonalBean.class.getClassLoader());
        this.microspeach = in.readParcelable(PersonalBean.class.getClassLoader());
        this.question = in.readParcelable(PersonalBean.class.getClassLoader());
        this.answer = in.readParcelable(PersonalBean.class.getClassLoader());
    }

    public static final Creator<RankBean> CREATOR = new Creator<RankBean>() {
        @Override
        public RankBean createFromParcel(Parcel source) {
            return new RankBean(source);
        }

        @Override
        public RankBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable array contract
            // needs.
            return new RankBean[size];
        }
    };
}
