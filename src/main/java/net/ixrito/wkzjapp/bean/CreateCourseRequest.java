/*
 * Plain holder gathering a course's data: chapters as CourseParentNode entries, resources as
 * CourseChildNode entries, courseid, title, thumbsnail, subject and grade descriptions,
 * description text with its file ids, and an isbase64 flag. Each setter stores its argument as
 * given and each getter returns it unchanged. Nothing is validated or copied, so callers share the
 * very lists they pass in.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class CreateCourseRequest {

    private List<CourseParentNode> chapters;
  private List<CourseChildNode> resource;

    /**
     * Defaults to false until setIsbase64 is called. The getter is named isIsbase64 because of the
     * field name.
     */
    private boolean isbase64;

    /**
     * Stays 0 unless set, since it is a primitive int.
     */
    private int courseid;

    private String title;

    private String thumbsnail;

    private String subjectdesc;

    private String description;

    /**
     * Integer file ids tied to the description. The field is null, not an empty list, until the
     * setter runs.
     */
    private List<Integer> descriptionfileid;

    public List<CourseChildNode> getResource() {
        return resource;
    }

    public void setResource(List<CourseChildNode> resource) {
        this.resource = resource;
    }

    public List<Integer> getDescriptionfileid() {
        return descriptionfileid;
    }

    public void setDescriptionfileid(List<Integer> descriptionfileid) {
        this.descriptionfileid = descriptionfileid;
    }

    public boolean isIsbase64() {
        return isbase64;
    }

    public void setIsbase64(boolean isbase64) {
        this.isbase64 = isbase64;
    }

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

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public List<String> getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(List<String> gradedesc) {
        this.gradedesc = gradedesc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Declared after its accessors. Field position has no effect on the getter and setter that use
     * it.
     */
    private List<String> gradedesc;

    public List<CourseParentNode> getChapters() {
        return chapters;
    }

    public void setChapters(List<CourseParentNode> chapters) {
        this.chapters = chapters;
    }

}
