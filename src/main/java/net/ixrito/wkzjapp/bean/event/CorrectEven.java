package net.ixrito.wkzjapp.bean.event;

/**
 * Event for a correction carrying an index, a user id and a float praise value. index is stored
 * but has no getter, so only userid and praise can be read.
 */
public class CorrectEven {
    private int index;
    private int userid;
    private float praise;

    public CorrectEven(int index, int userid, float praise) {
        this.index = index;
        this.userid = userid;
        this.praise = praise;
    }

    public int getUserid() {
        return userid;
    }

    public float getPraise() {
        return praise;
    }
}
