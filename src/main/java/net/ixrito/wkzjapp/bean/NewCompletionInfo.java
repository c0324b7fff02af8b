/*
 * Carries one completion summary: published video items and published question items, both as
 * PublishHomeWork lists, plus one PraiseBean. The fields are filled through setters and returned
 * as stored, so any of them may be null.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class NewCompletionInfo {
    private List<PublishHomeWork> videos;
    private List<PublishHomeWork> questions;
    private PraiseBean praise;
    public List<PublishHomeWork> getVideos() {
        return videos;
    }

    public void setVideos(List<PublishHomeWork> videos) {
        this.videos = videos;
    }

    public List<PublishHomeWork> getQuestions() {
        return questions;
    }

    public void setQuestions(List<PublishHomeWork> questions) {
        this.questions = questions;
    }

    public PraiseBean getPraise() {
        return praise;
    }

    public void setPraise(PraiseBean praise) {
        this.praise = praise;
    }

}
