package net.ixrito.wkzjapp.bean;

/**
 * Kind of live lesson offered by the live editor: shown name and the type code sent.
 */
public class LiveType {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
