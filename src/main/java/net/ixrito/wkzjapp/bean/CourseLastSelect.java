/*
 * Plain holder for the last chosen subject and grade list, with only getters and setters; the
 * setter keeps the passed list itself.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

//上次选择的科目
public class CourseLastSelect {
    private String subjectdesc;
    private List<String> gradedesc;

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
}
