/*
 * Contract for a parent that can recount its numbers and hands out the app's GlobalVariableHolder.
 */
package net.ixrito.wkzjapp.bean.interf;

import net.ixrito.wkzjapp.app.GlobalVariableHolder;

public interface ITinyClass {

    void updateNum();

    GlobalVariableHolder getGlobalVariableHolder();
}
