/*
 * Plain holder of a course's summary fields, with a getter and setter for each. It has no logic
 * and, unlike the parcelable beans beside it, cannot be put in an Intent as it is.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

/**
 * Summary part of a course: title, cover, description and its attached files.
 */
public class CourseInfo {
    private int courseid;
    private String title;
    private String thumbsnail;
    private String description;
    /**
     * Ids of the files attached to the description, kept as whole numbers. Until it is set the
     * field is null, not an empty list.
     */
    private List<Integer> descriptionfileid;
    /**
     * Grade texts the course is meant for. This is a list, while the subject is a single text.
     */
    private List<String> gradedesc;
    private String subjectdesc;

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbsnail() {
        return thumbsnail;
    }

    public void setThumbsnail(String thumbsnail) {
        this.thumbsnail = thumbsnail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Integer> getDescriptionfileid() {
        return descriptionfileid;
    }

    public void setDescriptionfileid(List<Integer> descriptionfileid) {
        this.descriptionfileid = descriptionfileid;
    }

    public List<String> getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(List<String> gradedesc) {
        this.gradedesc = gradedesc;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

}
