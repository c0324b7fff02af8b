/*
 * Pair of a name and a type string, set once by the constructor and only read after that.
 */
package net.ixrito.wkzjapp.bean;

public class OrderType {
    private String name;
    private String type;

    public OrderType(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
