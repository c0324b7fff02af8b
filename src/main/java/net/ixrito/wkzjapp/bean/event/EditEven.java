package net.ixrito.wkzjapp.bean.event;

public class EditEven {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
