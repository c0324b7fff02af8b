package net.ixrito.wkzjapp.bean.event;

/**
 * Event carrying an id and a datatype string. datatype is stored but has no getter, so only the id
 * can be read.
 */
public class MicroLessonAddToHightLightEven {
    private int id;
    private String datatype;

    public MicroLessonAddToHightLightEven(int id, String datatype) {
        this.id = id;
        this.datatype = datatype;
    }

    public int getId() {
        return id;
    }
}
