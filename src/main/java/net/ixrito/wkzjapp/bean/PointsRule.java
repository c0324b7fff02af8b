/*
 * Pair of level and desc strings fixed by the constructor and read through getters.
 */
package net.ixrito.wkzjapp.bean;

public class PointsRule {
    private String level;
    private String desc;

    public PointsRule(String level, String desc) {
        this.level = level;
        this.desc = desc;
    }

    public String getLevel() {
        return level;
    }

    public String getDesc() {
        return desc;
    }
}
