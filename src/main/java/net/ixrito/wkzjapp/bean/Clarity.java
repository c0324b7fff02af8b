package net.ixrito.wkzjapp.bean;

/**
 * One clarity of a replay video: its label, its address and whether it is the one playing.
 */
public class Clarity {
    private String desc;
    private String url;
    private boolean choose;

    public Clarity(String desc, String url, boolean choose) {
        this.desc = desc;
        this.url = url;
        this.choose = choose;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

}
