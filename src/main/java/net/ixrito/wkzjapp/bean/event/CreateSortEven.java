package net.ixrito.wkzjapp.bean.event;

/**
 * Event carrying one int level, fixed at construction.
 */
public class CreateSortEven {
    private int level;

    public CreateSortEven(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
