/*
 * Declares the steps for building a course request: fill the summary, the chapter contents and the
 * resources, then call create or modify, which gets the cover onto the server, and read the result
 * through getRequestJson.
 */
package net.ixrito.wkzjapp.ui.course.interf;

import android.support.v4.util.Pair;

import java.util.List;

import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.bean.interf.Group;
import net.ixrito.wkzjapp.ui.course.interf.impl.IFillImpl;

public interface IFill {
    void fillSummary(int courseid, String path, String title, List<String> gradedesc, String subjectdesc, String description,List<Integer>  itemType);
    void fillContents(List<Pair<Group, List<Child>>> childList);
    void fillRes(List<Child> children);
    void create(IFillImpl.OnCourseChangeListener listener);
    void modify(IFillImpl.OnCourseChangeListener listener);
    String getRequestJson();
}
