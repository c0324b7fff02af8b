package net.ixrito.wkzjapp.bean.interf;

/**
 * The two modes a list can be in: NORMAL or EDIT.
 */
public enum EditMode {
    NORMAL, EDIT
}
