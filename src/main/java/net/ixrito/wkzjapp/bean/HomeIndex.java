/*
 * Plain holder of the four lists the micro lesson home page shows, each made of TinyClassDetail
 * rows, with a getter and setter for each list.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

/**
 * Micro lesson home page: its banner and the school, teacher and student lessons.
 */
public class HomeIndex {
    /**
     * Each list is null until it is set, so code reading it has to handle null as well as an empty
     * list.
     */
    private List<TinyClassDetail> banner;
    private List<TinyClassDetail> school;
    private List<TinyClassDetail> teacher;
    private List<TinyClassDetail> student;

    public List<TinyClassDetail> getBanner() {
        return banner;
    }

    public void setBanner(List<TinyClassDetail> banner) {
        this.banner = banner;
    }

    public List<TinyClassDetail> getSchool() {
        return school;
    }

    public void setSchool(List<TinyClassDetail> school) {
        this.school = school;
    }

    public List<TinyClassDetail> getTeacher() {
        return teacher;
    }

    public void setTeacher(List<TinyClassDetail> teacher) {
        this.teacher = teacher;
    }

    public List<TinyClassDetail> getStudent() {
        return student;
    }

    public void setStudent(List<TinyClassDetail> student) {
        this.student = student;
    }

}
