/*
 * Resource step of editing an existing live class. initView copies each resource of the host's
 * LiveModify into the provider and sets the send-data checkbox from the stored needaddress value;
 * fill then hands all resources and that checkbox state to the IFill.
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.app.Activity;

import java.util.List;

import net.ixrito.wkzjapp.bean.CourseChildNode;
import net.ixrito.wkzjapp.bean.LiveModify;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.ui.live.activity.ModifyLiveActivity;
import net.ixrito.wkzjapp.ui.live.base.BaseLiveResFragment;
import net.ixrito.wkzjapp.ui.live.interf.IChild;
import net.ixrito.wkzjapp.ui.live.interf.IFill;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ModifyLiveResFragment extends BaseLiveResFragment implements IChild {

    public static IChild newInstance(){
        return new ModifyLiveResFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        LiveModify liveModify = ((ModifyLiveActivity) getParent()).getLiveModify();
        List<CourseChildNode> value = liveModify.getResource();
        Observable.from(value).map(new Func1<CourseChildNode, Child>() {
            @Override
            public Child call(CourseChildNode courseChildNode) {
                // Each resource is added with its title, an empty second value and its resid; the
                // mapped result is not used, and the adapter is refreshed once, after the last
                // resource.
                getProvider().addChild(courseChildNode.getTitle(), "", courseChildNode.getResid());
                return null;
            }
        }).subscribe(new Subscriber<Child>() {
            @Override
            public void onCompleted() {
                courseResAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Child child) {

            }
        });
        // The box is checked unless needaddress is exactly "0"; "1", any other value or null all
        // check it.
        cb_send_data.setChecked(!"0".equals(liveModify.getLiveinfo().getNeedaddress()));
    }

    @Override
    public boolean fill(IFill fill) {
        List<Child> res = getProvider().getAll();
        fill.fillRes(res, cb_send_data.isChecked());
        // The result is always true, even when there are no resources.
        return true;
    }

    @Override
    public Activity getParent() {
        return getActivity();
    }
}
