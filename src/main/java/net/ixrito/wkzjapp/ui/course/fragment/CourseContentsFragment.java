/*
 * Contents fragment that, when asked to fill, checks whether the current course data holds at
 * least one qualifying entry before passing it on. fill scans the data provider's groups in order.
 * It hands the whole list to IFill and returns true as soon as a group has type "10" or any of its
 * children has item type 1. Otherwise it shows a short toast and returns false.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

import android.app.Activity;
import android.support.v4.util.Pair;

import java.util.List;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseGroup;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.bean.interf.Group;
import net.ixrito.wkzjapp.ui.course.base.BaseCourseContentsFragment;
import net.ixrito.wkzjapp.ui.course.interf.IChild;
import net.ixrito.wkzjapp.ui.course.interf.IFill;

public class CourseContentsFragment extends BaseCourseContentsFragment implements IChild {

    public static IChild newInstance() {
        return new CourseContentsFragment();
    }

    @Override
    public Activity getParent() {
        return getActivity();
    }

    @Override
    public boolean fill(IFill iFill) {
        List<Pair<Group, List<Child>>> datas = getDataProvider().getAllData();
        if (datas != null && datas.size() >= 0) {
            for (int i = 0; i < datas.size(); i++) {
                Pair<Group, List<Child>> pair = datas.get(i);
                // Each group is cast to CourseGroup, so the provider's groups must be of that
                // type.
                if ("10".equals(((CourseGroup) pair.first).getType())) {
                    // The full list is passed on, not only the matching pair.
                    iFill.fillContents(datas);
                    return true;
                }
                List<Child> children = pair.second;
                if (null != children && children.size() > 0) {
                    for (int j = 0; j < children.size(); j++) {
                        if (1 == children.get(j).getItemType()) {
                            iFill.fillContents(datas);
                            return true;
                        }
                    }
                }
            }
        }
        // Null or empty data also ends up here, so a course with no entries is rejected.
        ToastUitl.showShort(getString(R.string.at_least_one_tiny_class));
        return false;
    }
}
