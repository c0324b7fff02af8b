/*
 * Builds a ModifyLiveResRequest from a live id, a list of resource children and a delivery flag,
 * then serialises it with a default Gson. The request object is reused, so each fillRes call
 * overwrites the previous live id, flag and resource list.
 */
package net.ixrito.wkzjapp.ui.live.interf.impl;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.CourseChildNode;
import net.ixrito.wkzjapp.bean.CourseResChild;
import net.ixrito.wkzjapp.bean.ModifyLiveResRequest;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.ui.live.interf.IModifyLiveResFill;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class IModifyLiveResFillImpl implements IModifyLiveResFill {
    private ModifyLiveResRequest modifyLiveResRequest;
    private Context context;

    public IModifyLiveResFillImpl(Context context) {
        this.context = context;
        modifyLiveResRequest = new ModifyLiveResRequest();
    }

    @Override
    public void fillRes(int liveid, List<Child> contents, boolean isSendData) {
        modifyLiveResRequest.setLiveid(liveid);
        // True stores "1" and false stores "0" in needaddress.
        if (isSendData) {
            modifyLiveResRequest.setNeedaddress("1");
        } else {
            modifyLiveResRequest.setNeedaddress("0");
        }

        final List<CourseChildNode> courseChildNodes = new ArrayList<>();
        // Runs synchronously on the calling thread, so the resource list is set before fillRes
        // returns. An empty list still completes and sets an empty resource list.
        Observable.from(contents)
                .map(new Func1<Child, CourseChildNode>() {
                    @Override
                    public CourseChildNode call(Child child) {
                        // Each element must be a CourseResChild. A failed cast lands in the empty
                        // onError, which leaves the previous resource list in place.
                        CourseResChild courseChild = (CourseResChild) child;
                        CourseChildNode courseChildNode = new CourseChildNode();
                        courseChildNode.setTitle(courseChild.getTitle());
                        courseChildNode.setResid(courseChild.getResid());
                        return courseChildNode;
                    }
                })
                .subscribe(new Subscriber<CourseChildNode>() {
                    @Override
                    public void onCompleted() {
                        modifyLiveResRequest.setResource(courseChildNodes);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CourseChildNode courseChildNode) {
                        courseChildNodes.add(courseChildNode);
                    }
                });
    }

    @Override
    public String getRequestJson() {
        // A new default Gson is used on each call, so null fields of the request are left out of
        // the output.
        return new Gson().toJson(modifyLiveResRequest);
    }
}
