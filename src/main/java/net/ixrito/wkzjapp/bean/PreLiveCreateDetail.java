/*
 * Plain holder for live-session creation data, laid out like PreCourseCreateDetail but carrying a
 * LiveInfo where that class has a CourseInfo. It stores and returns values with no checks or
 * defaults, so object getters return null until set.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class PreLiveCreateDetail {
   private boolean isBase64;
    private LiveInfo liveinfo;
    private CourseLastSelect lastselect;
    private LastSelectSubject subject;
    private List<String> grade;

    /**
     * As in the course variant, the accessor names drop the "is" prefix, giving a bean property
     * named base64.
     */
    public boolean isBase64() {
        return isBase64;
    }

    public void setBase64(boolean base64) {
        isBase64 = base64;
    }

    public LiveInfo getLiveinfo() {
        return liveinfo;
    }

    public void setLiveinfo(LiveInfo liveinfo) {
        this.liveinfo = liveinfo;
    }

    public CourseLastSelect getLastselect() {
        return lastselect;
    }

    public void setLastselect(CourseLastSelect lastselect) {
        this.lastselect = lastselect;
    }

    public LastSelectSubject getSubject() {
        return subject;
    }

    public void setSubject(LastSelectSubject subject) {
        this.subject = subject;
    }

    public List<String> getGrade() {
        return grade;
    }

    public void setGrade(List<String> grade) {
        this.grade = grade;
    }

}
