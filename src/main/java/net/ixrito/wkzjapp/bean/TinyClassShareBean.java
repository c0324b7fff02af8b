package net.ixrito.wkzjapp.bean;

public class TinyClassShareBean {
    private int itemid;
    private String title;
    private String username;
    private String portrait;
    private String coverurl;
    private String qrcodeurl;
    private String shareqrcode;
    private String shareqrcodeurl;

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public void setQrcodeurl(String qrcodeurl) {
        this.qrcodeurl = qrcodeurl;
    }

    public void setShareqrcode(String shareqrcode) {
        this.shareqrcode = shareqrcode;
    }

    public void setShareqrcodeurl(String shareqrcodeurl) {
        this.shareqrcodeurl = shareqrcodeurl;
    }

}
