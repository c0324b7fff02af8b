package net.ixrito.wkzjapp.bean.classmember;

/**
 * One scoring rule: numeric id, name, icon string and the int score it carries.
 */
public class RulelistBean {
    private int ruleid;
    private String rulename;
    private String icon;
    private int score;

    public int getRuleid() {
        return ruleid;
    }

    public String getRulename() {
        return rulename;
    }

    public String getIcon() {
        return icon;
    }

    public int getScore() {
        return score;
    }
}
