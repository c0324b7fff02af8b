/*
 * Chapter-list step of editing an existing live class. On start the bottom bar is hidden, and
 * every chapter of the LiveModify held by the host activity is added to the provider, after which
 * the adapter is refreshed. fill refuses an empty chapter list; otherwise it hands the list to the
 * IFill.
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.app.Activity;
import android.view.View;

import java.util.List;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LiveChapterChild;
import net.ixrito.wkzjapp.bean.LiveChapterNode;
import net.ixrito.wkzjapp.bean.LiveModify;
import net.ixrito.wkzjapp.ui.live.activity.ModifyLiveActivity;
import net.ixrito.wkzjapp.ui.live.base.BaseLiveContentsFragment;
import net.ixrito.wkzjapp.ui.live.interf.IChild;
import net.ixrito.wkzjapp.ui.live.interf.IFill;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ModifyLiveContentsFragment extends BaseLiveContentsFragment implements IChild {

    public static IChild newInstance(){
        return new ModifyLiveContentsFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        ll_bottom.setVisibility(View.GONE);

        // The host must be a ModifyLiveActivity, or this cast throws.
        LiveModify liveModify = ((ModifyLiveActivity) getParent()).getLiveModify();
        List<LiveChapterNode> value = liveModify.getChapters();
        // Each chapter's title, start time and end time are added to the provider inside map; the
        // mapped value itself is not used, and the adapter is refreshed once, after the last
        // chapter.
        Observable.from(value).map(new Func1<LiveChapterNode, LiveChapterChild>() {
            @Override
            public LiveChapterChild call(LiveChapterNode child) {
                getProvider().addChild(child.getTitle(),child.getStarttime(),child.getEndtime());
                return null;
            }
        }).subscribe(new Subscriber<LiveChapterChild>() {
            @Override
            public void onCompleted() {
                liveContentsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(LiveChapterChild child){

            }
        });

    }

    @Override
    public boolean fill(IFill fill) {
        // A null or empty chapter list shows a toast and returns false, so the IFill is not
        // called.
        if (getProvider().getAll() == null || getProvider().getAll().size() == 0){
            ToastUitl.showShort(getString(R.string.live_chapters_can_not_be_null));
            return false;
        } else {
            fill.fillContents(getProvider().getAll());
        }
        return true;
    }

    @Override
    public Activity getParent() {
        return getActivity();
    }
}
