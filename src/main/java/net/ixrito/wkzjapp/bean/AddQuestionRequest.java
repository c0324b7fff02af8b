/*
 * Holds the fields of a request that adds a question: a type, attached images, an option count,
 * the correct answers, a description and analysis entries. It has only plain getters and setters
 * with no checks, so every field stays null until set, and each setter stores the list reference
 * it is given.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class AddQuestionRequest {
    private String type;
    private List<SaveImg> images;
    /**
     * The option count is kept as a String, so any numeric parsing is left to whoever reads it.
     */
    private String optionnum;
    private List<String> correct;
    private String questdesc;
    private List<RequestQuestAnalysis> analysis;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<SaveImg> getImages() {
        return images;
    }

    public void setImages(List<SaveImg> images) {
        this.images = images;
    }

    public String getOptionnum() {
        return optionnum;
    }

    public void setOptionnum(String optionnum) {
        this.optionnum = optionnum;
    }

    public List<String> getCorrect() {
        return correct;
    }

    public void setCorrect(List<String> correct) {
        this.correct = correct;
    }

    public String getQuestdesc() {
        return questdesc;
    }

    public void setQuestdesc(String questdesc) {
        this.questdesc = questdesc;
    }

    public List<RequestQuestAnalysis> getAnalysis() {
        return analysis;
    }

    public void setAnalysis(List<RequestQuestAnalysis> analysis) {
        this.analysis = analysis;
    }
}
