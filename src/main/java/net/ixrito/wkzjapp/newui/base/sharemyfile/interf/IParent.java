/*
 * Host that child screens call back into. It handles going back and opening a tiny class, question
 * or resource. It also forwards child data changes and check counts, shows or hides a screen by
 * type, and refreshes a count.
 */
package net.ixrito.wkzjapp.newui.base.sharemyfile.interf;

import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.base.IResource;
import net.ixrito.wkzjapp.bean.base.ITinyClass;

public interface IParent {
    void back();

    void toSeeTinyClass(ITinyClass data);

    void toSeeQuestion(int index, IQuestion data);

    void toSeeResource(int type, IResource data);

    void notifyChildDataChange(int type, int childType, IFileData data);

    void notifyCheck(int checkType, int count);

    void showProperFrg(int type, boolean isShow);

    GlobalVariableHolder getGlobalVariableHolder();

    void updateNum();
}
