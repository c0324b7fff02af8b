/*
 * Carries an int level together with an IQuestion, both set in the constructor and replaceable by
 * setters. The question reference is stored as passed, and its getter is named getiQuestion.
 */
package net.ixrito.wkzjapp.bean.event;

import net.ixrito.wkzjapp.bean.base.IQuestion;

public class QuestionModifyEven {
    private int level;
    private IQuestion iQuestion;

    public QuestionModifyEven(int level, IQuestion iQuestion) {
        this.level = level;
        this.iQuestion = iQuestion;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public IQuestion getiQuestion() {
        return iQuestion;
    }

    public void setiQuestion(IQuestion iQuestion) {
        this.iQuestion = iQuestion;
    }
}
