/*
 * Holds a phone check reply: a registered value and a code, both kept as strings.
 */
package net.ixrito.wkzjapp.bean;

public class ThirdPartCheckPhone {
    private String registered;
    private String code;

    public String getRegistered() {
        return registered;
    }

    public String getCode() {
        return code;
    }
}
