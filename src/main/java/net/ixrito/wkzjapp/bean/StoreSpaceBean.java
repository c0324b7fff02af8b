/*
 * Pairs a description with a space value, both set only by the constructor.
 */
package net.ixrito.wkzjapp.bean;

public class StoreSpaceBean {
    private String desc;
    private String space;

    public StoreSpaceBean(String desc, String space) {
        this.desc = desc;
        this.space = space;
    }
}
