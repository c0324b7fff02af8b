/*
 * Plain mutable holder for a result id, a position, an image server URL and an int tag; each field
 * stays null or 0 until its setter runs.
 */
package net.ixrito.wkzjapp.newui.newwork.event;

public class CorrectPicEvent {

    private Integer resultid;
    private Integer cruuPostion;
    private String netImgUrl;
    private int tag;

    public Integer getResultid() {
        return resultid;
    }

    public void setResultid(Integer resultid) {
        this.resultid = resultid;
    }

    public Integer getCruuPostion() {
        return cruuPostion;
    }

    public void setCruuPostion(Integer cruuPostion) {
        this.cruuPostion = cruuPostion;
    }

    /**
     * 图片服务器地址
     * @return String
     */
    public String getNetImgUrl() {
        // A null URL is returned as an empty string so callers need no null check, while the field
        // itself still holds null.
        return netImgUrl == null ? "":netImgUrl;
    }

    public void setNetImgUrl(String netImgUrl) {
        this.netImgUrl = netImgUrl;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
