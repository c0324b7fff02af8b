/*
 * Pairs an int icon with a desc string, both set once by the constructor.
 */
package net.ixrito.wkzjapp.bean.record;

public class RecordMoreBean {
    private int icon;
    private String desc;

    public RecordMoreBean(int icon, String desc) {
        this.icon = icon;
        this.desc = desc;
    }
}
