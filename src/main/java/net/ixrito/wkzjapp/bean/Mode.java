package net.ixrito.wkzjapp.bean;

/**
 * Mode of a list screen: NORMAL shows the rows, EDIT lets the user pick rows to act on.
 */
public enum Mode {
    NORMAL, EDIT
}
