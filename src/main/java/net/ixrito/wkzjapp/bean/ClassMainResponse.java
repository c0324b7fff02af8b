/*
 * Extends the generic BaseRespose with a class member listing split into students and teachers,
 * plus stored head counts and a page number.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.classmember.Members;

public class ClassMainResponse<T> extends BaseRespose<T> {

    private List<Members> stulist;
    private List<Members> tealist;

    /**
     * Set separately from stulist and tealist, so these counts can differ from the list sizes.
     * Nothing recomputes them.
     */
    private int studentnum;
    private int teachernum;
    private int page;

    public List<Members> getStulist() {
        return stulist;
    }

    public void setStulist(List<Members> stulist) {
        this.stulist = stulist;
    }

    public List<Members> getTealist() {
        return tealist;
    }

    public void setTealist(List<Members> tealist) {
        this.tealist = tealist;
    }

    public int getStudentnum() {
        return studentnum;
    }

    public void setStudentnum(int studentnum) {
        this.studentnum = studentnum;
    }

    public int getTeachernum() {
        return teachernum;
    }

    public void setTeachernum(int teachernum) {
        this.teachernum = teachernum;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
