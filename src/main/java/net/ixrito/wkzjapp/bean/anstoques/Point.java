package net.ixrito.wkzjapp.bean.anstoques;

/**
 * Wraps a single point string behind a getter, with no way to set it.
 */
public class Point {
    private String point;

    public String getPoint() {
        return point;
    }
}
