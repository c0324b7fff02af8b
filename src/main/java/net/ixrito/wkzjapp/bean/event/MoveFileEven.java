package net.ixrito.wkzjapp.bean.event;

/**
 * Event carrying one type string that has no getter, so nothing can read it back.
 */
public class MoveFileEven {
    private String type;

    public MoveFileEven(String type) {
        this.type = type;
    }
}
