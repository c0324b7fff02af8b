/*
 * Holds two long amounts, used and total, read through getters only.
 */
package net.ixrito.wkzjapp.bean;

public class StorageInfo {
    private long used;
    private long total;

    public long getUsed() {
        return used;
    }

    public long getTotal() {
        return total;
    }

}
