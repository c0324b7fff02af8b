package net.ixrito.wkzjapp.bean;

import java.util.List;

public class Sort {
    private int tagid;
    private String tagtext;
    private int tagnum;
    private int kindnum;
    private List<Sort> children;

    public int getTagid() {
        return tagid;
    }

    public String getTagtext() {
        return tagtext;
    }

    public int getTagnum() {
        return tagnum;
    }

    public int getKindnum() {
        return kindnum;
    }

    public List<Sort> getChildren() {
        return children;
    }

}
