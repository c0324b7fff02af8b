/*
 * Collects the parts of a live course request, namely summary, contents and resources, into one
 * request. It then submits it as a create or a modify, with a listener for the result, and can
 * return it as JSON.
 */
package net.ixrito.wkzjapp.ui.live.interf;

import java.util.List;

import net.ixrito.wkzjapp.bean.CreateLiveRequest;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.ui.live.interf.impl.IFillImpl;

public interface IFill {
    CreateLiveRequest getCreateLiveRequest();

    void fillSummary(int liveId, String liveimg, String livetitle, List<String> gradedesc, String subjectdesc, String livedeclare, List<Integer> livefileid, String livecost, String cost, String type, int generallimit, String discount_period, String share);

    void fillContents(List<Child> list);

    void fillRes(List<Child> list, boolean isUsed);

    void create(IFillImpl.OnCourseChangeListener l);

    void modify(IFillImpl.OnCourseChangeListener l);

    String getRequestJson();
}
