/*
 * Plain holder, not Parcelable, that groups what an edit screen loads for a live lesson: a
 * LiveInfo, grade names, a LastSelectSubject with basic and custom subjects, chapters and
 * resources. Every field starts null and no setter copies its argument, so callers and this object
 * share the same lists.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

/**
 * A live lesson as the edit screens load it: its info, grades, subjects, chapters and resources.
 */
public class LiveModify {
    private LiveInfo liveinfo;
    private List<String> grade;
    private LastSelectSubject subject;
    private List<LiveChapterNode> chapters;
    /**
     * Resources use CourseChildNode here, whereas LiveDetail uses CourseDetailChildNode.
     */
    private List<CourseChildNode> resource;

    public LiveInfo getLiveinfo() {
        return liveinfo;
    }

    public void setLiveinfo(LiveInfo liveinfo) {
        this.liveinfo = liveinfo;
    }

    public List<String> getGrade() {
        return grade;
    }

    public void setGrade(List<String> grade) {
        this.grade = grade;
    }

    public LastSelectSubject getSubject() {
        return subject;
    }

    public void setSubject(LastSelectSubject subject) {
        this.subject = subject;
    }

    public List<LiveChapterNode> getChapters() {
        return chapters;
    }

    public void setChapters(List<LiveChapterNode> chapters) {
        this.chapters = chapters;
    }

    public List<CourseChildNode> getResource() {
        return resource;
    }

    public void setResource(List<CourseChildNode> resource) {
        this.resource = resource;
    }

}
