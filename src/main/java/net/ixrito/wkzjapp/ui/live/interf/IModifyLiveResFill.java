/*
 * Receives a course's edited resource list by live id and can return the resulting request as
 * JSON.
 */
package net.ixrito.wkzjapp.ui.live.interf;

import java.util.List;

import net.ixrito.wkzjapp.bean.interf.Child;

public interface IModifyLiveResFill {
    void fillRes(int liveId, List<Child> list, boolean isUsed);

    String getRequestJson();
}
