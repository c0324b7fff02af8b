/*
 * Holds one pageVersion String, read-only here and null until filled.
 */
package net.ixrito.wkzjapp.bean;

public class PointExchangeInfo {
    private String pageVersion;

    public String getPageVersion() {
        return pageVersion;
    }
}
