package net.ixrito.wkzjapp.bean;

/**
 * Reply of reading the micro lesson a system message points at.
 */
public class JPushTinyCls {
    private TinyClassInfo data;

    public TinyClassInfo getData() {
        return data;
    }

    public void setData(TinyClassInfo data) {
        this.data = data;
    }

}
