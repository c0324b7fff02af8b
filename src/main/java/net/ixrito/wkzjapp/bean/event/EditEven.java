package net.ixrito.wkzjapp.bean.event;

/**
 * Event carrying a type string and a content string, both fixed at construction.
 */
public class EditEven {
    private String type;
    private String content;

    public EditEven(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
