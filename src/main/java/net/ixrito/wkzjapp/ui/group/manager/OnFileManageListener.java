/*
 * Callback contract GroupFileManager uses to report successful deletes and folder renames, with
 * the server response and affected item.
 */
package net.ixrito.wkzjapp.ui.group.manager;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.group.IGroupAllItem;

public interface OnFileManageListener {
    void onDeleteSuccess(BaseRespose baseRespose, IGroupAllItem item);
    void onModifySuccess(BaseRespose baseRespose, IGroupAllItem item);
}
