package net.ixrito.wkzjapp.bean;

/**
 * Entry of the account history filter list. choose marks the highlighted row.
 */
public class AccountFilter {
    private String desc;
    private boolean choose;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

}
