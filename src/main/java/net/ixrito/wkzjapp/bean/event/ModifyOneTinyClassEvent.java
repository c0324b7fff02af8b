package net.ixrito.wkzjapp.bean.event;

/**
 * Event carrying the edited fields of a tiny class: grade, subject and booklet descriptions,
 * title, permit type, resource description and an int level. All seven are set once in the
 * constructor and read through getters.
 */
public class ModifyOneTinyClassEvent {
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private String title;
    private String permittype;
    private String resdesc;
    private int level;

    /**
     * Six of the arguments are strings of the same type, so swapping two at a call site still
     * compiles; callers must keep the order grade, subject, booklet, title, permit type, resource
     * description, level.
     */
    public ModifyOneTinyClassEvent(String gradedesc, String subjectdesc, String bookletdesc, String title, String permittype, String resdesc, int level) {
        this.gradedesc = gradedesc;
        this.subjectdesc = subjectdesc;
        this.bookletdesc = bookletdesc;
        this.title = title;
        this.permittype = permittype;
        this.resdesc = resdesc;
        this.level = level;
    }

    public String getGradedesc() {
        return gradedesc;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public String getBookletdesc() {
        return bookletdesc;
    }

    public String getTitle() {
        return title;
    }

    public String getPermittype() {
        return permittype;
    }

    public String getResdesc() {
        return resdesc;
    }

    public int getLevel() {
        return level;
    }
}
