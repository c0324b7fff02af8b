package net.ixrito.wkzjapp.bean.event;

/**
 * Event carrying two int levels, levelOut and levelIn, that are fixed when it is built and cannot
 * change.
 */
public class AddMyFileEven {
    private int levelOut;
    private int levelIn;

    public AddMyFileEven(int levelOut, int levelIn) {
        this.levelOut = levelOut;
        this.levelIn = levelIn;
    }

    public int getLevelOut() {
        return levelOut;
    }

    public int getLevelIn() {
        return levelIn;
    }
}
