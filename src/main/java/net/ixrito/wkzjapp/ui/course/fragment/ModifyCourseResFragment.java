/*
 * Loads the resource list of the course being modified into the resource editor and gives the
 * provider's full list back through fill. initView casts the host to ModifyCourseActivity and adds
 * each resource by title and resource id, then refreshes the adapter once when the stream
 * completes. fill never rejects: it passes every entry on, even an empty list, and returns true.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

import android.app.Activity;

import java.util.List;

import net.ixrito.wkzjapp.bean.CourseChildNode;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.ui.course.activity.ModifyCourseActivity;
import net.ixrito.wkzjapp.ui.course.base.BaseCourseResFragment;
import net.ixrito.wkzjapp.ui.course.interf.IChild;
import net.ixrito.wkzjapp.ui.course.interf.IFill;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ModifyCourseResFragment extends BaseCourseResFragment implements IChild {
    public static IChild newInstance(){
        return new ModifyCourseResFragment();
    }
    @Override
    protected void initView() {
        super.initView();
        List<CourseChildNode> resource = ((ModifyCourseActivity) getParent()).getCourseModify().getResource();

        // This emits synchronously with no scheduler, so every resource is in the provider before
        // the adapter is refreshed.
        Observable.from(resource)
                .map(new Func1<CourseChildNode, Child>() {
                    @Override
                    public Child call(CourseChildNode courseChildNode) {
                        // The resource is added as a side effect, and the returned value is
                        // discarded.
                        getProvider().addChild(courseChildNode.getTitle(),"",courseChildNode.getResid());
                        return null;
                    }
                })
                .subscribe(new Subscriber<Child>() {
                    @Override
                    public void onCompleted() {
                        courseResAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Child child) {

                    }
                });

    }

    @Override
    public boolean fill(IFill iFill) {
        // There is no validation here, so whatever the user left in the provider is passed on
        // unchanged.
        List<Child> all = getProvider().getAll();
        iFill.fillRes(all);
        return true;
    }

    @Override
    public Activity getParent() {
        return getActivity();
    }
}
