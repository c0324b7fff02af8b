package net.ixrito.wkzjapp.bean;

/**
 * A published homework: its title beside the task the teacher set.
 */
public class HomeWorkDetailInfo extends HomeWorkTaskInfo<PublishHomeWork> {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
