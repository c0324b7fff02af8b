/*
 * Holds a single fee value, kept as a String and read-only.
 */
package net.ixrito.wkzjapp.bean;

public class SharePrice {
    private String fee;

    public String getFee() {
        return fee;
    }
}
