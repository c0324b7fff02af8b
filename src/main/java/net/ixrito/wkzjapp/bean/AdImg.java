package net.ixrito.wkzjapp.bean;

import java.util.ArrayList;

/**
 * One advertising slot: its pictures and where a tap leads.
 */
public class AdImg {
    private String adid;
    private String jumptype;
    private String jumpurl;
    private ArrayList<ImageBean> images;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getJumptype() {
        return jumptype;
    }

    public void setJumptype(String jumptype) {
        this.jumptype = jumptype;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public ArrayList<ImageBean> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageBean> images) {
        this.images = images;
    }

}
