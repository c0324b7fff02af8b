package net.ixrito.wkzjapp.bean;

/**
 * Teaching group that a file can be shared with; choose marks a picked row.
 */
public class GroupClass {
    private int tgid;
    private String name;
    private boolean choose;

    public int getTgid() {
        return tgid;
    }

    public void setTgid(int tgid) {
        this.tgid = tgid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

}
