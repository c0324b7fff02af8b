package net.ixrito.wkzjapp.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import net.ixrito.wkzjapp.bean.file.Resource;

/**
 * A student's submitted homework as the teacher corrects it: the task (text, media, questions) and
 * the student's answers with the correction so far.
 */
public class HomeWorkCorrectInfo {
    private String teachername;
    private String endtime;
    private String description;
    private List<AudioInfo> audios;
    private List<ImageInfo> images;
    private List<Resource> resources;
    private List<MyVideoInfo> videos;
    private List<BaseHomeWork> questions;
    @SerializedName("homeworkdata")
    private HomeWorkDataBean homeworkData;
    private String status;
    @SerializedName("auditstatus")
    private String auditStatus;
    private String audittext;
    private int praise;

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<AudioInfo> getAudios() {
        return audios;
    }

    public void setAudios(List<AudioInfo> audios) {
        this.audios = audios;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public List<Resource> getResources() {
        return resources;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }

    public List<MyVideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<MyVideoInfo> videos) {
        this.videos = videos;
    }

    public List<BaseHomeWork> getQuestions() {
        return questions;
    }

    public void setQuestions(List<BaseHomeWork> questions) {
        this.questions = questions;
    }

    public HomeWorkDataBean getHomeworkData() {
        return homeworkData;
    }

    public void setHomeworkData(HomeWorkDataBean homeworkData) {
        this.homeworkData = homeworkData;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAudittext() {
        return audittext;
    }

    public void setAudittext(String audittext) {
        this.audittext = audittext;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

}
