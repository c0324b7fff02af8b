/*
 * One points entry: memo, optime and type as Strings and points as an int, with getters only.
 */
package net.ixrito.wkzjapp.bean;

public class PointParticularsInfo {
    private String memo;
    private String optime;
    private int points;
    private String type;

    public String getMemo() {
        return memo;
    }

    public String getOptime() {
        return optime;
    }

    public int getPoints() {
        return points;
    }

    public String getType() {
        return type;
    }
}
