/*
 * Holds one question for free question building: its stem text, attached media, question type,
 * option count, per-option correctness strings and analysis entries. All six fields carry @Expose,
 * so a Gson instance set to exclude unannotated fields still serializes every one of them.
 * getText/setText and getData/setData read and write questdesc and images, so the accessor names
 * differ from the field names that Gson uses as JSON keys.
 */
package net.ixrito.wkzjapp.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

import net.ixrito.wkzjapp.bean.base.IMedia;

/**
 * 自由组题
 */

public class MakeQuestionItem {
    public String getText() {
        return questdesc;
    }

    public void setText(String text) {
        this.questdesc = text;
    }


    @Expose
    private String questdesc;//题干 题文本描述


    public List<IMedia> getData() {
        return images;
    }

    public void setData(List<IMedia> data) {
        this.images = data;
    }

    @Expose
    private List<IMedia> images;



    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Expose
    private String type;       //题型

    public String getOptionnum() {
        return optionnum;
    }

    public void setOptionnum(String optionnum) {
        this.optionnum = optionnum;
    }


    /**
     * Stored as a String rather than a number, so callers must parse it before counting options.
     */
    @Expose
    private String optionnum;//题目的选项个数

    public List<String> getCorrect() {
        return correct;
    }

    public void setCorrect(List<String> correct) {
        this.correct = correct;
    }

    @Expose
    private List<String> correct;    //题目选项的对错


    public List<RequestQuestAnalysis> getAnalysis() {
        return analysis;
    }

    public void setAnalysis(List<RequestQuestAnalysis> analysis) {
        this.analysis = analysis;
    }

    @Expose
    private List<RequestQuestAnalysis> analysis;


}
