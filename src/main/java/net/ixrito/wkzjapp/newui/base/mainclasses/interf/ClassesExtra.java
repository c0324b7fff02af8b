/*
 * Holds the current class's id, subject, create flag and name, with plain getters and setters.
 * Each value stays at its default, 0 or null, until its setter is called.
 */
package net.ixrito.wkzjapp.newui.base.mainclasses.interf;

/**
 * The current class as the home page hands it to its tabs.
 */
public class ClassesExtra implements IClassesExtra {
    /**
     * Stays 0 until setClsId runs, so a reader can't tell an unset id from an id of 0.
     */
    private int clsId;
    private String subjectDesc;
    private String createFlag;
    private String className;

    @Override
    public int getClsId() {
        return clsId;
    }

    public void setClsId(int clsId) {
        this.clsId = clsId;
    }

    @Override
    public String getSubjectDesc() {
        return subjectDesc;
    }

    public void setSubjectDesc(String subjectDesc) {
        this.subjectDesc = subjectDesc;
    }

    @Override
    public String getCreateFlag() {
        return createFlag;
    }

    public void setCreateFlag(String createFlag) {
        this.createFlag = createFlag;
    }

    @Override
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
