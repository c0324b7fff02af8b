/*
 * Mutable holder of one entry: a type, a desc text and an int imgres.
 */
package net.ixrito.wkzjapp.bean.microlesson;

public class ShareBean {
    private String type;
    private String desc;
    private int imgres;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getImgres() {
        return imgres;
    }

    /**
     * Any int is accepted here, because nothing validates imgres.
     */
    public void setImgres(int imgres) {
        this.imgres = imgres;
    }
}
