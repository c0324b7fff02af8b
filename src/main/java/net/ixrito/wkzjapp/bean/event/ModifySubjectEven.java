package net.ixrito.wkzjapp.bean.event;

/**
 * Event pairing a class id with a new subject name, both fixed at construction.
 */
public class ModifySubjectEven {
    private int clsid;
    private String subjectname;

    public ModifySubjectEven(int clsid, String subjectname) {
        this.clsid = clsid;
        this.subjectname = subjectname;
    }

    public int getClsid() {
        return clsid;
    }

    public String getSubjectname() {
        return subjectname;
    }
}
