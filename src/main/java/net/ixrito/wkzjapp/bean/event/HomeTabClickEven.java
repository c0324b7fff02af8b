package net.ixrito.wkzjapp.bean.event;

/**
 * Mutable event holding a tab position, which stays 0 until setPosition runs.
 */
public class HomeTabClickEven {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
