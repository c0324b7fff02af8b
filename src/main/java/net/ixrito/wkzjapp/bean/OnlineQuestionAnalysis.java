package net.ixrito.wkzjapp.bean;

public class OnlineQuestionAnalysis {
    private String rightAnswer;

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
}
