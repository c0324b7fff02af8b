/*
 * Holds a video's uri, md5, msg, qrcode, shareqrcode and shareqrcodeurl, resdesc, favstate and
 * concernstate, tipnum, price, playtimes and an AdDetail. Only playtimes has a setter, so it is
 * the one field the shown code lets a caller change after the object is filled. The numeric fields
 * default to 0 and the rest to null.
 */
package net.ixrito.wkzjapp.bean;

public class VideoDetail {
    private String uri;
    private String md5;
    private String msg;
    private String qrcode;
    private String shareqrcode;
    private String shareqrcodeurl;
    private String resdesc;
    private String favstate;
    private String concernstate;
    private int tipnum;
    private float price;
    private int playtimes;
    private AdDetail advertising;

    public String getUri() {
        return uri;
    }

    public String getMd5() {
        return md5;
    }

    public String getMsg() {
        return msg;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getShareqrcode() {
        return shareqrcode;
    }

    public String getShareqrcodeurl() {
        return shareqrcodeurl;
    }

    public String getResdesc() {
        return resdesc;
    }

    public String getFavstate() {
        return favstate;
    }

    public String getConcernstate() {
        return concernstate;
    }

    public int getTipnum() {
        return tipnum;
    }

    public float getPrice() {
        return price;
    }

    public int getPlaytimes() {
        return playtimes;
    }

    public void setPlaytimes(int playtimes) {
        this.playtimes = playtimes;
    }

    public AdDetail getAdvertising() {
        return advertising;
    }
}
