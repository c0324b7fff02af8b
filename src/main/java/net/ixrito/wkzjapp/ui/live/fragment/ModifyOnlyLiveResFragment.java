/*
 * Shows the resources attached to a live course for editing, and returns the edited list. On setup
 * it reads the ModifyRes held by the hosting ModifyLiveResActivity. It adds each resource to the
 * provider and sets the send-data checkbox from the stored address flag. fill later passes the
 * live id, the provider's current children and the checkbox state to an IModifyLiveResFill.
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.app.Activity;

import java.util.List;

import net.ixrito.wkzjapp.bean.CourseChildNode;
import net.ixrito.wkzjapp.bean.ModifyRes;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.ui.live.activity.ModifyLiveResActivity;
import net.ixrito.wkzjapp.ui.live.base.BaseLiveResFragment;
import net.ixrito.wkzjapp.ui.live.interf.IModifyLiveResFill;
import net.ixrito.wkzjapp.ui.live.interf.IModifyResChild;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ModifyOnlyLiveResFragment extends BaseLiveResFragment implements IModifyResChild {


    public static IModifyResChild newInstance() {
        return new ModifyOnlyLiveResFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        List<CourseChildNode> courseChildNodes = ((ModifyLiveResActivity) getParent()).getModifyRes().getResource();
        // The map step exists for its side effect of adding each node, with an empty second
        // argument and the node's resource id. The adapter is refreshed once in onCompleted, after
        // every node has been added.
        Observable.from(courseChildNodes).map(new Func1<CourseChildNode, Child>() {
            @Override
            public Child call(CourseChildNode courseChildNode) {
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

        // Checked unless the stored flag is exactly "0", so a null flag also shows as checked.
        cb_send_data.setChecked(!"0".equals(((ModifyLiveResActivity) getParent()).getModifyRes().getNeedaddress()));
    }


    /**
     * Always reports success; there is no validation on this page.
     */
    @Override
    public boolean fill(IModifyLiveResFill iFill) {
        List<Child> list = getProvider().getAll();
        ModifyRes modifyRes = ((ModifyLiveResActivity) getParent()).getModifyRes();
        iFill.fillRes(modifyRes.getLiveid(), list, cb_send_data.isChecked());
        return true;
    }

    @Override
    public Activity getParent() {
        return getActivity();
    }

}
