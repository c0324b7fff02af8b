/*
 * Plain holder for the data of a live session: chapters as LiveChapterNode entries, resources as
 * CourseChildNode entries, and descriptive, pricing and registration fields, in the shape of the
 * sample in the field comment. Setters store their arguments as given and getters return them
 * unchanged, with no validation or copying. Unset fields keep Java defaults: 0 for liveid and
 * maxregist, 0.0 for price and originalprice, false for isbase64, and null for the strings and
 * lists.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class CreateLiveRequest {
    private List<LiveChapterNode> chapters;
    /**
     * Has the same element type as the resource list of CreateCourseRequest, so one
     * CourseChildNode list fits either request.
     */
    private List<CourseChildNode> resource;

    /**
     * liveid : 121
     * title : asadfasd
     * subjectdesc : 语
     * thumbnail : /po/u3.jpg
     * description :dkljfskdfj
     * price : 7
     * gradedesc : ["四年级","一年级"]
     * descriptionfileid : [270,272,275]
     * isbase64:false
     * livetype:1
     */

    private int liveid;

    /**
     * Kept as a String even though the sample shows a number, so callers pass the value as text.
     */
    private String livetype;

    /**
     * needaddress, priceresumetime and shareratio are all free text. No format is checked here.
     */
    private String needaddress;

    private String priceresumetime;

    private String shareratio;

    public float getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(float originalprice) {
        this.originalprice = originalprice;
    }

    /**
     * Declared below its accessors. Like price it is a float, so an amount such as 9.9 is held as
     * the nearest float value rather than exactly.
     */
    private float originalprice;

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int maxregist;

    public String getShareratio() {
        return shareratio;
    }

    public void setShareratio(String shareratio) {
        this.shareratio = shareratio;
    }

    public String getPriceresumetime() {
        return priceresumetime;
    }

    public void setPriceresumetime(String priceresumetime) {
        this.priceresumetime = priceresumetime;
    }

    public String getNeedaddress() {
        return needaddress;
    }

    public void setNeedaddress(String needaddress) {
        this.needaddress = needaddress;
    }

    public int getMaxregist() {
        return maxregist;
    }

    public void setMaxregist(int maxregist) {
        this.maxregist = maxregist;
    }

    private boolean isbase64;

    private String title;

    private String subjectdesc;

    private String thumbnail;

    private String description;

    private float price;

    /**
     * Grade names as strings. The field is null until set, not an empty list.
     */
    private List<String> gradedesc;

    /**
     * The setter keeps the list object it is given, so later changes by the caller show up here.
     */
    private List<Integer> descriptionfileid;

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }



    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }

    public boolean isIsbase64() {
        return isbase64;
    }

    public void setIsbase64(boolean isbase64) {
        this.isbase64 = isbase64;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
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

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public List<String> getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(List<String> gradedesc) {
        this.gradedesc = gradedesc;
    }

    public List<Integer> getDescriptionfileid() {
        return descriptionfileid;
    }

    public void setDescriptionfileid(List<Integer> descriptionfileid) {
        this.descriptionfileid = descriptionfileid;
    }

    public List<LiveChapterNode> getChapters() {
        return chapters;
    }

    public void setChapters(List<LiveChapterNode> chapters) {
        this.chapters = chapters;
    }

    public List<CourseChildNode> getResource() {
        return resource;
    }

    public void setResource(List<CourseChildNode> resource) {
        this.resource = resource;
    }
}
