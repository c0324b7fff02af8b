package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.file.Resource;

/**
 * A published homework: title, teacher, deadline, text and attached media and questions.
 */
public class HomeWorkDetailInfo {
    private String title;
    private String teachername;
    private String endtime;
    private String description;
    private List<AudioInfo> audios;
    private List<ImageInfo> images;
    private List<Resource> resources;
    private List<MyVideoInfo> videos;
    private List<PublishHomeWork> questions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public List<PublishHomeWork> getQuestions() {
        return questions;
    }

    public void setQuestions(List<PublishHomeWork> questions) {
        this.questions = questions;
    }

}
