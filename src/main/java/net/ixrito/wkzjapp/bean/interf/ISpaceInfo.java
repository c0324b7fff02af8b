package net.ixrito.wkzjapp.bean.interf;

/**
 * Exposes an int type for space information, with no other members.
 */
public interface ISpaceInfo {
    int getType();
}
