/*
 * Parcelable list entry for a live lesson that also fulfils the IMyFile contract, so file-list
 * code can treat it like other file kinds. The IMyFile methods map onto liveid and constants:
 * getId and getHomeWorkResid both give liveid, getHomeWorkType is null and setType is ignored.
 * writeToParcel and the Parcel constructor must keep the same field order, because Parcel data
 * carries no field names.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import java.util.List;
import net.ixrito.wkzjapp.bean.base.IMyFile;

/**
 * Live lesson of the user's file lists. livetype "10"/"20"/"30" and status "01" not started, "05"
 * on, "10" ended, "80" are codes from the reply.
 */
public class Live implements IMyFile {
    private int liveid;
    private String livecode;
    private String title;
    private String livetype;
    private String subjectdesc;
    private List<String> gradedesc;
    private String starttime;
    private String status;
    /**
     * maxregist and registnum are ints here, while LiveDetail keeps registnum as a String, so
     * copying between the two needs a conversion.
     */
    private int maxregist;
    private int registnum;
    /**
     * Prices are floats and pass through the Parcel via writeFloat and readFloat, so the value
     * comes back bit for bit.
     */
    private float price;
    private float originalprice;
    private String priceresumetime;
    /**
     * choose has no IMyFile meaning, but it is written to the Parcel too, so a selection survives
     * being passed to another screen.
     */
    private boolean choose;

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public String getLivecode() {
        return livecode;
    }

    public void setLivecode(String livecode) {
        this.livecode = livecode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public List<String> getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(List<String> gradedesc) {
        this.gradedesc = gradedesc;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getMaxregist() {
        return maxregist;
    }

    public void setMaxregist(int maxregist) {
        this.maxregist = maxregist;
    }

    public int getRegistnum() {
        return registnum;
    }

    public void setRegistnum(int registnum) {
        this.registnum = registnum;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(float originalprice) {
        this.originalprice = originalprice;
    }

    public String getPriceresumetime() {
        return priceresumetime;
    }

    public void setPriceresumetime(String priceresumetime) {
        this.priceresumetime = priceresumetime;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * Returns the constant 205 for a live.
     */
    @Override
    public int getFileType() {
        return MY_FILE_TYPE_LIVE;
    }

    /**
     * Same value as getHomeWorkResid: both report liveid, so a live's id doubles as its homework
     * resource id.
     */
    @Override
    public int getId() {
        return liveid;
    }

    /**
     * Every live reports 0 here. getRealType reports the separate constant 106.
     */
    @Override
    public int getWorkType() {
        return 0;
    }

    /**
     * The argument is not stored. getFileType keeps returning 205.
     */
    @Override
    public void setType(int type) {
    }

    /**
     * Always null for a live.
     */
    @Override
    public String getHomeWorkType() {
        return null;
    }

    @Override
    public int getHomeWorkResid() {
        return liveid;
    }

    @Override
    public int getRealType() {
        return TYPE_LIVE;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fourteen values in a fixed order. Any field added here must be read at the same position
        // in the Parcel constructor, or every later value is read from the wrong slot.
        dest.writeInt(this.liveid);
        dest.writeString(this.livecode);
        dest.writeString(this.title);
        dest.writeString(this.livetype);
        dest.writeString(this.subjectdesc);
        // A null gradedesc is written as a length marker, and createStringArrayList then gives
        // back null, not an empty list.
        dest.writeStringList(this.gradedesc);
        dest.writeString(this.starttime);
        dest.writeString(this.status);
        dest.writeInt(this.maxregist);
        dest.writeInt(this.registnum);
        dest.writeFloat(this.price);
        dest.writeFloat(this.originalprice);
        dest.writeString(this.priceresumetime);
        // choose is written as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.choose ? (byte) 1 : (byte) 0);
    }

    public Live() {
    }

    protected Live(Parcel in) {
        this.liveid = in.readInt();
        this.livecode = in.readString();
        this.title = in.readString();
        this.livetype = in.readString();
        this.subjectdesc = in.readString();
        this.gradedesc = in.createStringArrayList();
        this.starttime = in.readString();
        this.status = in.readString();
        this.maxregist = in.readInt();
        this.registnum = in.readInt();
        this.price = in.readFloat();
        this.originalprice = in.readFloat();
        this.priceresumetime = in.readString();
        this.choose = in.readByte() != 0;
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling. It calls the
     * protected constructor, which reads the fields back in writeToParcel's order.
     */
    public static final Creator<Live> CREATOR = new Creator<Live>() {
        @Override
        public Live createFromParcel(Parcel source) {
            return new Live(source);
        }

        @Override
        public Live[] newArray(int size) {
            return new Live[size];
        }
    };
}
