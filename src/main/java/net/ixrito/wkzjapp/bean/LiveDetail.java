/*
 * Parcelable detail of one live lesson, with a user's id, name and avatar, the follow state,
 * prices and two nested lists: chapters as LiveDetailNode and resources as CourseDetailChildNode.
 * Both lists travel inside the same Parcel through their own CREATOR objects, so changing either
 * element class also changes this class's Parcel layout. Compared with Live, it adds thumbnail,
 * description and user fields, drops livetype and choose, and keeps registnum as text.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Detail of a live lesson as its detail screens show it. status and concernstate are codes from
 * the reply ("0" not followed, "1" followed); registnum arrives as text.
 */
public class LiveDetail implements Parcelable {
    private int liveid;
    private String livecode;
    private String title;
    private String thumbnail;
    private String description;
    private List<String> gradedesc;
    private String subjectdesc;
    private int userid;
    private String username;
    private String useravatar;
    private String concernstate;
    /**
     * status and concernstate stay strings, so comparisons must use equals on the codes, not ==.
     */
    private String status;
    private int maxregist;
    /**
     * registnum is a String while maxregist is an int. A screen comparing them, say maxregist 50
     * against registnum "48", must parse registnum first and handle null or non-numeric text.
     */
    private String registnum;
    /**
     * The price floats pass through writeFloat and readFloat unchanged.
     */
    private float price;
    private float originalprice;
    private String priceresumetime;
    /**
     * These element types differ from LiveModify, which uses LiveChapterNode and CourseChildNode
     * for the same two lists, so the two classes cannot share list instances.
     */
    private List<LiveDetailNode> chapters;
    private List<CourseDetailChildNode> resource;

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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(List<String> gradedesc) {
        this.gradedesc = gradedesc;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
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

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getConcernstate() {
        return concernstate;
    }

    public void setConcernstate(String concernstate) {
        this.concernstate = concernstate;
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

    public String getRegistnum() {
        return registnum;
    }

    public void setRegistnum(String registnum) {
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

    public List<LiveDetailNode> getChapters() {
        return chapters;
    }

    public void setChapters(List<LiveDetailNode> chapters) {
        this.chapters = chapters;
    }

    public List<CourseDetailChildNode> getResource() {
        return resource;
    }

    public void setResource(List<CourseDetailChildNode> resource) {
        this.resource = resource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nineteen values in a fixed order, ending with the two typed lists. The Parcel
        // constructor reads them in the same order, and inserting a field anywhere shifts every
        // value after it.
        dest.writeInt(this.liveid);
        dest.writeString(this.livecode);
        dest.writeString(this.title);
        dest.writeString(this.thumbnail);
        dest.writeString(this.description);
        // A null list is written as a length marker, and createStringArrayList turns it back into
        // null rather than an empty list.
        dest.writeStringList(this.gradedesc);
        dest.writeString(this.subjectdesc);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeString(this.concernstate);
        dest.writeString(this.status);
        dest.writeInt(this.maxregist);
        dest.writeString(this.registnum);
        dest.writeFloat(this.price);
        dest.writeFloat(this.originalprice);
        dest.writeString(this.priceresumetime);
        // writeTypedList writes each element without its class name, so the reader must name the
        // element CREATOR. A null list comes back as null.
        dest.writeTypedList(this.chapters);
        dest.writeTypedList(this.resource);
    }

    public LiveDetail() {
    }

    /**
     * Reads in writeToParcel's order. The lists are built here as new ArrayLists, so the
     * unparcelled object shares no list with the sender.
     */
    protected LiveDetail(Parcel in) {
        this.liveid = in.readInt();
        this.livecode = in.readString();
        this.title = in.readString();
        this.thumbnail = in.readString();
        this.description = in.readString();
        this.gradedesc = in.createStringArrayList();
        this.subjectdesc = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.concernstate = in.readString();
        this.status = in.readString();
        this.maxregist = in.readInt();
        this.registnum = in.readString();
        this.price = in.readFloat();
        this.originalprice = in.readFloat();
        this.priceresumetime = in.readString();
        // createTypedArrayList needs the element CREATOR because writeTypedList stored no class
        // names. LiveDetailNode.CREATOR rebuilds each chapter and CourseDetailChildNode.CREATOR
        // rebuilds each resource.
        this.chapters = in.createTypedArrayList(LiveDetailNode.CREATOR);
        this.resource = in.createTypedArrayList(CourseDetailChildNode.CREATOR);
    }

    /**
     * Found by name during unparcelling; it hands the Parcel to the protected constructor.
     */
    public static final Creator<LiveDetail> CREATOR = new Creator<LiveDetail>() {
        @Override
        public LiveDetail createFromParcel(Parcel source) {
            return new LiveDetail(source);
        }

        @Override
        public LiveDetail[] newArray(int size) {
            return new LiveDetail[size];
        }
    };
}
