/*
 * Groups four lists of ClassAllBean: homework, microSpeach, microLive and questionAnswering. No
 * field is initialised here, so a list that was never filled is null rather than empty.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class ToDayMissionInfo {
    private List<ClassAllBean> homework;
    private List<ClassAllBean> microSpeach;
    private List<ClassAllBean> microLive;
    private List<ClassAllBean> questionAnswering;

    public List<ClassAllBean> getHomework() {
        return homework;
    }

    public List<ClassAllBean> getMicroSpeach() {
        return microSpeach;
    }

    public List<ClassAllBean> getMicroLive() {
        return microLive;
    }

    public List<ClassAllBean> getQuestionAnswering() {
        return questionAnswering;
    }
}
