package net.ixrito.wkzjapp.bean;

/**
 * Reply of asking to join a class; type tells how the request was taken.
 */
public class JoinClass {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
