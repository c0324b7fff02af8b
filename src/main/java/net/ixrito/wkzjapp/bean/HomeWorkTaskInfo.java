/*
 * Shared base of the homework replies. HomeWorkDetailInfo fixes Q to PublishHomeWork and
 * HomeWorkCorrectInfo fixes it to BaseHomeWork, so both reuse the same teacher, deadline, text and
 * media fields. The class has only getters and setters; the element type of the question list
 * comes from the subclass.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.file.Resource;

/**
 * The task of a homework as the teacher set it: teacher, deadline, text, attached media and the
 * questions (Q: the question type of the reply that carries it).
 */
public class HomeWorkTaskInfo<Q> {
    private String teachername;
    /**
     * Deadline kept as the text it arrives as; it is not parsed into a time.
     */
    private String endtime;
    private String description;
    /**
     * Media are held in four separate lists by kind: audio, image, resource and video. Each list
     * is null until it is set.
     */
    private List<AudioInfo> audios;
    private List<ImageInfo> images;
    private List<Resource> resources;
    private List<MyVideoInfo> videos;
    /**
     * Questions typed by Q, so a generic reader needs the subclass's type argument to know what
     * each element is.
     */
    private List<Q> questions;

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

    public List<Q> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Q> questions) {
        this.questions = questions;
    }

}
