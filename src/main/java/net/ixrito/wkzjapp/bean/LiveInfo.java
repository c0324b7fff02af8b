/*
 * Holds one live session's listing data (schedule, media type, cover, pricing, registration limits
 * and host identity) as plain getters and setters, and lets it travel between Android components
 * as a Parcelable. Parcel values are positional, so writeToParcel and the Parcel constructor must
 * handle all twenty fields in exactly the same order and with the same types. CREATOR is what
 * Android calls to rebuild an instance from a Parcel. The public no-arg constructor leaves every
 * field at its Java default (0, 0f or null) until the setters fill it.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LiveInfo implements Parcelable {
    private String starttime;
    private String livetype;            //多媒体类型
    private String thumbnail;           //封面
    private String subjectdesc;
    private String description;
    /**
     * Current price as a float, so values such as 9.9 are not exact and should not be compared
     * with ==.
     */
    private float price;
    private String status;          //状态
    private String title;
    private String userid;
    private String username;
    private String useravatar;
    /**
     * Integer ids, parcelled with writeList, which tags each element with its type.
     */
    private List<Integer> descriptionfileid;// 教学直播-描述id
    private List<String> gradedesc;
    private int registnum;
    private int liveid;

    private String needaddress;
    public String getNeedaddress() {
        return needaddress;
    }

    public void setNeedaddress(String needaddress) {
        this.needaddress = needaddress;
    }
    private int maxregist;

    public int getMaxregist() {
        return maxregist;
    }

    public void setMaxregist(int maxregist) {
        this.maxregist = maxregist;
    }

    /**
     * Kept as a float like the prices, and carried last in the parcel layout.
     */
    private float shareratio;//分成比例

    public float getShareratio() {
        return shareratio;
    }

    public void setShareratio(float shareratio) {
        this.shareratio = shareratio;
    }

    private String priceresumetime;

    public String getPriceresumetime() {
        return priceresumetime;
    }

    public void setPriceresumetime(String priceresumetime) {
        this.priceresumetime = priceresumetime;
    }
    private float originalprice;

    public float getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(float originalprice) {
        this.originalprice = originalprice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    /**
     * A second accessor pair for the same thumbnail field, so getThumbsnail and getThumbnail
     * always return the same value. setThumbsnail overwrites whatever setThumbnail stored, and the
     * reverse.
     */
    public String getThumbsnail() {
        return thumbnail;
    }

    public void setThumbsnail(String thumbsnail) {
        this.thumbnail = thumbsnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Integer> getDescriptionfileid() {
        return descriptionfileid;
    }

    public void setDescriptionfileid(List<Integer> descriptionfileid) {
        this.descriptionfileid = descriptionfileid;
    }



    public List<String> getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(List<String> gradedesc) {
        this.gradedesc = gradedesc;
    }

    public int getRegistnum() {
        return registnum;
    }

    public void setRegistnum(int registnum) {
        this.registnum = registnum;
    }

    public LiveInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. Each value must be read back at the same
        // position in LiveInfo(Parcel), so a new field has to be appended in both methods together
        // or every later value is misread.
        dest.writeString(this.description);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.thumbnail);
        dest.writeString(this.title);
        dest.writeList(this.descriptionfileid);
        dest.writeStringList(this.gradedesc);
        dest.writeFloat(this.price);
        dest.writeFloat(this.originalprice);
        dest.writeString(this.livetype);
        dest.writeInt(this.liveid);
        dest.writeInt(this.registnum);
        dest.writeString(this.starttime);
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.status);
        dest.writeString(this.useravatar);
        dest.writeString(this.needaddress);
        dest.writeInt(this.maxregist);
        dest.writeString(this.priceresumetime);
        dest.writeFloat(this.shareratio);
    }

    /**
     * Protected, so code outside the package and subclasses obtains instances from a Parcel
     * through CREATOR.
     */
    protected LiveInfo(Parcel in) {
        this.description = in.readString();
        this.subjectdesc = in.readString();
        this.thumbnail = in.readString();
        this.title = in.readString();
        // readList fills an existing list rather than returning one, so an empty ArrayList is
        // allocated first.
        this.descriptionfileid = new ArrayList<Integer>();
        in.readList(this.descriptionfileid, Integer.class.getClassLoader());
        // createStringArrayList is the reading counterpart of writeStringList and returns a newly
        // built list.
        this.gradedesc = in.createStringArrayList();
        this.price = in.readFloat();
        this.originalprice = in.readFloat();
        this.livetype = in.readString();
        this.liveid = in.readInt();
        this.registnum = in.readInt();
        this.starttime = in.readString();
        this.userid = in.readString();
        this.username = in.readString();
        this.status = in.readString();
        this.useravatar = in.readString();
        this.needaddress = in.readString();
        this.maxregist = in.readInt();
        this.priceresumetime = in.readString();
        this.shareratio = in.readFloat();
    }

    /**
     * Android looks this static field up by name to rebuild LiveInfo objects and arrays of them.
     */
    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel source) {
            return new LiveInfo(source);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };
}
