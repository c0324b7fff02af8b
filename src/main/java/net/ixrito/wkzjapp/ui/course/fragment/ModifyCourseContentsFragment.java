/*
 * Loads the chapter tree of the course being modified into the contents editor and, on fill,
 * passes the whole tree to an IFill once it holds at least one qualifying entry. initView reads
 * the chapters from the host, which must be a ModifyCourseActivity because getParent is cast to
 * it. It turns each chapter into a provider group and adds that chapter's children under the new
 * group's id. fill scans the provider's data and either hands all of it on and returns true, or
 * shows a toast and returns false.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

import android.app.Activity;
import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseChildNode;
import net.ixrito.wkzjapp.bean.CourseGroup;
import net.ixrito.wkzjapp.bean.CourseParentNode;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.bean.interf.Group;
import net.ixrito.wkzjapp.ui.course.activity.ModifyCourseActivity;
import net.ixrito.wkzjapp.ui.course.base.BaseCourseContentsFragment;
import net.ixrito.wkzjapp.ui.course.interf.IChild;
import net.ixrito.wkzjapp.ui.course.interf.IFill;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ModifyCourseContentsFragment extends BaseCourseContentsFragment implements IChild {

    public static IChild newInstance(){
        return new ModifyCourseContentsFragment();
    }
    @Override
    protected void initView() {
        super.initView();
        List<CourseParentNode> chapters = ((ModifyCourseActivity) getParent()).getCourseModify().getChapters();

        final ArrayList<Pair<Group, List<Child>>> groups = new ArrayList<>();
        // With no scheduler, RxJava 1 emits these chapters synchronously on the calling thread.
        // The provider is therefore filled before onCompleted runs. The mapped value is discarded,
        // so all the work happens as side effects inside call.
        Observable.from(chapters).map(new Func1<CourseParentNode, Pair<Group, List<Child>>>() {
            @Override
            public Pair<Group, List<Child>> call(CourseParentNode courseParentNode) {

                // The group id created here is the key used to attach this chapter's children
                // below.
                CourseGroup group = (CourseGroup) getDataProvider().createGroup(courseParentNode.getTitle(),courseParentNode.getType(),courseParentNode.getResid(),0);
                List<CourseChildNode> children = courseParentNode.getChildren();
                // A chapter whose children list is null or empty still becomes a group, just an
                // empty one.
                if (children != null && children.size() > 0) {
                    for (int i = 0; i < children.size(); i++) {
                        CourseChildNode courseChildNode = children.get(i);
                        getDataProvider().addChildToGroup(group.getGroupId(), courseChildNode.getTitle(), courseChildNode.getResid(), 0);
                    }
                }

                return null;
            }
        })
                .subscribe(new Subscriber<Pair<Group, List<Child>>>() {
                    @Override
                    public void onCompleted() {
                        // The list is refreshed once, after every chapter is in the provider,
                        // rather than once per item.
                        courseListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Pair<Group, List<Child>> groupListPair) {

                    }
                });
    }

    @Override
    public boolean fill(IFill iFill) {
        List<Pair<Group, List<Child>>> allData = getDataProvider().getAllData();

        if (allData == null || allData.size() < 0) {
            ToastUitl.showShort(getString(R.string.at_least_one_tiny_class));
            return false;
        } else {


            for (int i = 0; i < allData.size(); i++) {
                Pair<Group, List<Child>> groupListPair = allData.get(i);
                CourseGroup group = (CourseGroup) groupListPair.first;
                // A group of type "10" alone is enough to accept the data, and its children are
                // not checked. For example, if the first group has type "1" with children of item
                // type 0 and the second has type "10", the second group triggers fillContents.
                if ("10".equals(group.getType())) {
                    iFill.fillContents(allData);
                    return true;
                }
                List<Child> second = groupListPair.second;
                if (second != null && second.size() > 0) {
                    for (int j = 0; j < second.size(); j++) {
                        Child child = second.get(j);
                        // Otherwise any child of item type 1 accepts the data. Because the first
                        // match returns, fillContents runs at most once.
                        if (1 == child.getItemType()) {
                            iFill.fillContents(allData);
                            return true;
                        }
                    }
                }
            }
            // Reached when no group matched and no child matched, which includes an empty data
            // list.
            ToastUitl.showShort(getString(R.string.at_least_one_tiny_class));
            return false;

        }
    }

    @Override
    public Activity getParent() {
        return getActivity();
    }
}
