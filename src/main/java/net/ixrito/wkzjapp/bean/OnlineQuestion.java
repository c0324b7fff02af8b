/*
 * Represents an online question, with an id, a stem and a list of option texts, as a homework
 * item. Its homework methods return fixed values for the online-question kind, and
 * getHomeWorkResid hands out tlid as the resource id. setType has no effect and getTitle returns
 * null, so only tlid, stem and optioninfo carry data, and those three are the values parcelled.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.base.IHomeWork;

public class OnlineQuestion implements IHomeWork {

    private int tlid;
    private String stem;
    private List<String> optioninfo;

    public int getTlid() {
        return tlid;
    }

    public void setTlid(int tlid) {
        this.tlid = tlid;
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


    @Override
    public int getWorkType() {
        return TYPE_QUEST_ONLINE;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public String getHomeWorkType() {
        return "03";
    }

    /**
     * Integer.valueOf boxes the int tlid and the return unboxes it, so the result equals tlid.
     */
    @Override
    public int getHomeWorkResid() {
        return Integer.valueOf(getTlid());
    }

    @Override
    public int getRealType() {
        return TYPE_ONLINE_QUES;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes tlid, stem and optioninfo in the order the Parcel constructor reads them; optioninfo
     * comes back as an ArrayList from createStringArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tlid);
        dest.writeString(this.stem);
        dest.writeStringList(this.optioninfo);
    }

    public OnlineQuestion() {
    }

    protected OnlineQuestion(Parcel in) {
        this.tlid = in.readInt();
        this.stem = in.readString();
        this.optioninfo = in.createStringArrayList();
    }

    public static final Parcelable.Creator<OnlineQuestion> CREATOR = new Parcelable.Creator<OnlineQuestion>() {
        @Override
        public OnlineQuestion createFromParcel(Parcel source) {
            return new OnlineQuestion(source);
        }

        @Override
        public OnlineQuestion[] newArray(int size) {
            return new OnlineQuestion[size];
        }
    };
}
