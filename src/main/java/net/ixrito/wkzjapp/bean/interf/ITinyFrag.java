/*
 * Contract for a child fragment that exposes its ITinyClass parent and int type and receives a
 * checked-state change.
 */
package net.ixrito.wkzjapp.bean.interf;

/**
 * desc 小班课的fragment
 */

public interface ITinyFrag {

    ITinyClass getParent();

    int getType();

    void notifyCheck(boolean ischecked);
}
