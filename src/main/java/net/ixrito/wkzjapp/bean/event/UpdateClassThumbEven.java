package net.ixrito.wkzjapp.bean.event;

/**
 * Event carrying a class id and a thumbnail string, both fixed at construction. clsId is a String
 * here, while other events keep class ids as ints.
 */
public class UpdateClassThumbEven {
    private String clsId;
    private String thumb;

    public UpdateClassThumbEven(String clsId, String thumb) {
        this.clsId = clsId;
        this.thumb = thumb;
    }

    public String getClsId() {
        return clsId;
    }

    public String getThumb() {
        return thumb;
    }
}
