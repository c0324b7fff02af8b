package net.ixrito.wkzjapp.bean.event;

/**
 * Event carrying one type string, fixed at construction.
 */
public class JoinClassEven {
    private String type;

    public JoinClassEven(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
