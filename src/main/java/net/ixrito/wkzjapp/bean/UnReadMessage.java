/*
 * Holds a single int total, read through its getter only.
 */
package net.ixrito.wkzjapp.bean;

public class UnReadMessage {
    private int total;

    public int getTotal() {
        return total;
    }
}
