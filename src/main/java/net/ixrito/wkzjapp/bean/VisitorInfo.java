/*
 * Holds a visitor's numeric id, name and avatar; no member here assigns a field, so a bare new
 * instance reports 0 and null.
 */
package net.ixrito.wkzjapp.bean;

public class VisitorInfo {
    private int userid;
    private String username;
    private String useravatar;

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUseravatar() {
        return useravatar;
    }
}
