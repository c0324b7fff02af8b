/*
 * Holds a course's publishing settings: the current price, the original price, the share ratio,
 * the date the original price returns, and the chapter list, with no logic beyond accessors.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class CoursePublishDetail {

    /*"chapters":[CourseSetParentNode],//大章节信息
        "price":数值,//课程定价
        "originalprice":数值,
        "shareratio":数值,//分享收益占比
        "priceresumetime":"字符串",//原价还原日期,显示为XXXX年XX月XX日*/

    private float originalprice;//原价
    /**
     * Prices and the ratio are floats, so they carry float rounding rather than exact decimal
     * amounts.
     */
    private float price;//课程定价
    private float shareratio;//分享收益占比
    /**
     * Stored as preformatted text, so it is neither parsed nor validated here.
     */
    private String priceresumetime;//原价还原日期
    private List<CourseSetParentNode> chapters;//大章节信息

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

    public float getShareratio() {
        return shareratio;
    }

    public void setShareratio(float shareratio) {
        this.shareratio = shareratio;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public List<CourseSetParentNode> getChapters() {
        return chapters;
    }

    public void setChapters(List<CourseSetParentNode> chapters) {
        this.chapters = chapters;
    }
}
