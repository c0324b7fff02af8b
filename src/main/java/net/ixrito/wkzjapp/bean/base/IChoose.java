package net.ixrito.wkzjapp.bean.base;

/**
 * Base of list items that can be ticked; subclasses read and write the flag directly.
 */
public abstract class IChoose {
    protected boolean isChoose;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
