/*
 * Plain holder for editing one question: id, type, option count, description text, image entries
 * as SaveImg, correct answers as strings, and analysis entries as RequestQuestAnalysis, matching
 * the sample in the field comment. Getters return fields as stored, and setters assign without
 * checks or copies.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class EditQuestionRequest {


    /**
     * questid : 69
     * type : A
     * images : [{"contenttype":"Q","picid":140,"picindex":1},{"contenttype":"O","optionnum":1,"picid":81,"picindex":0},{"contenttype":"O","optionnum":2,"picid":84,"picindex":1}]
     * optionnum : 2
     * correct : ["B"]
     * questdesc : 你好dd你好你好你好dd你好你好你好
     * analysis :[{"contenttype":"A","fileid":84},{"contenttype":"T","text":"dd"}]
     */

    private String questid;
    private String type;
    /**
     * Held as a String although the sample shows a number. The count is not checked against the
     * images or correct lists.
     */
    private String optionnum;
    private String questdesc;
    private List<SaveImg> images;
    /**
     * A list, so it can hold several answers. The sample has one.
     */
    private List<String> correct;
    private List<RequestQuestAnalysis> analysis;

    public String getQuestid() {
        return questid;
    }

    public void setQuestid(String questid) {
        this.questid = questid;
    }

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
