package net.ixrito.wkzjapp.bean;

import java.util.List;

/**
 * Holds the sort kinds together with the question list. Either list is null until set.
 */
public class MyQuestionLevel {
    private List<Sort> kind;
    private List<MyQuestion> questions;

    public List<Sort> getKind() {
        return kind;
    }

    public void setKind(List<Sort> kind) {
        this.kind = kind;
    }

    public List<MyQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<MyQuestion> questions) {
        this.questions = questions;
    }

}
