/*
 * Groups what is loaded to edit a course: course info, chapters, section resources, the selected
 * subject, grades and a redirect code, with only getters and setters. The chapter and resource
 * lists use CourseParentNode and CourseChildNode rather than the node types in CourseDetail.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class CourseModify {
   /* 		"courseinfo":{…},//课程信息
        "chapters":[CourseParentNode…],//课程目录信息（大章节）
        "resource":[CourseChildNode…],//课程目录信息（小节）
        "subject":{…},//科目
        "grade":[字符串];年级
        “redirectcode”:”100”/”101”/”102”(100-正常，101-返回创建课程页面，102-返回编辑课程页面);
    }*/

    private CourseInfo courseinfo;//课程信息
    private List<CourseParentNode> chapters;//大章节信息
    private List<CourseChildNode> resource;//小节（目录资源信息）
    private LastSelectSubject subject;//科目
    private List<String> grade;//年级
    /**
     * Kept as a String, so comparisons against codes such as "100" need equals rather than numeric
     * checks.
     */
    private String redirectcode;//返回页面状态码

    public List<CourseChildNode> getResource() {
        return resource;
    }

    public void setResource(List<CourseChildNode> resource) {
        this.resource = resource;
    }

    public List<CourseParentNode> getChapters() {
        return chapters;
    }

    public void setChapters(List<CourseParentNode> chapters) {
        this.chapters = chapters;
    }

    public CourseInfo getCourseinfo() {
        return courseinfo;
    }

    public void setCourseinfo(CourseInfo courseinfo) {
        this.courseinfo = courseinfo;
    }

    public List<String> getGrade() {
        return grade;
    }

    public void setGrade(List<String> grade) {
        this.grade = grade;
    }

    public String getRedirectcode() {
        return redirectcode;
    }

    public void setRedirectcode(String redirectcode) {
        this.redirectcode = redirectcode;
    }

    public LastSelectSubject getSubject() {
        return subject;
    }

    public void setSubject(LastSelectSubject subject) {
        this.subject = subject;
    }
}
