package net.ixrito.wkzjapp.bean.event;

import java.util.List;

/**
 * Event carrying a list of grade strings; it keeps the caller's list itself rather than a copy.
 */
public class ChooseGradeEven {
    private List<String> grades;

    public ChooseGradeEven(List<String> grades) {
        this.grades = grades;
    }

    public List<String> getGrades() {
        return grades;
    }
}
