/*
 * Wraps a single tagtext string, exposed through a read-only getter.
 */
package net.ixrito.wkzjapp.bean;

public class Subject {
    private String tagtext;

    public String getTagtext() {
        return tagtext;
    }
}
