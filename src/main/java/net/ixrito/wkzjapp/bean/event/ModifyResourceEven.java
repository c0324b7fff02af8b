package net.ixrito.wkzjapp.bean.event;

/**
 * Same seven fields as ModifyOneTinyClassEvent, all set in one constructor, but level is the only
 * one with a getter, so the six strings cannot be read back.
 */
public class ModifyResourceEven {
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private String title;
    private String permittype;
    private String resdesc;
    private int level;

    /**
     * The string arguments share one type, so their order at call sites is not checked by the
     * compiler.
     */
    public ModifyResourceEven(String gradedesc, String subjectdesc, String bookletdesc, String title, String permittype, String resdesc, int level) {
        this.gradedesc = gradedesc;
        this.subjectdesc = subjectdesc;
        this.bookletdesc = bookletdesc;
        this.title = title;
        this.permittype = permittype;
        this.resdesc = resdesc;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
