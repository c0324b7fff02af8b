package net.ixrito.wkzjapp.bean;

/**
 * The analysis of an online question (the same reply as Analysis) with the right answer added before it goes to the page.
 */
public class OnlineQuestionAnalysis extends Analysis {
    private String rightAnswer;

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
}
