/*
 * Supplies a course's resource list to a form: fill hands every child from the provider to fillRes
 * and always reports success, even when the list is empty; the plain hosting activity serves as
 * the parent.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

import android.app.Activity;

import java.util.List;

import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.ui.course.base.BaseCourseResFragment;
import net.ixrito.wkzjapp.ui.course.interf.IChild;
import net.ixrito.wkzjapp.ui.course.interf.IFill;

public class CourseResFragment extends BaseCourseResFragment implements IChild {

    public static IChild newInstance() {
        return new CourseResFragment();
    }

    @Override
    public boolean fill(IFill iFill) {
        List<Child> all = getProvider().getAll();
        iFill.fillRes(all);
        return true;
    }

    @Override
    public Activity getParent() {
        return getActivity();
    }
}
