package net.ixrito.wkzjapp.bean.event;

/**
 * Event carrying one int type, fixed at construction.
 */
public class ClassMemberOperateEven {
    private int type;

    public ClassMemberOperateEven(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
