/*
 * Reuses BaseLiveContentsFragment's contents list with its bottom bar hidden and acts as an IChild
 * of its activity. When asked to fill, it passes the provider's full list to IFill.fillContents
 * and returns true, or shows a toast and returns false when that list is null or empty.
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.app.Activity;
import android.view.View;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.live.base.BaseLiveContentsFragment;
import net.ixrito.wkzjapp.ui.live.interf.IChild;
import net.ixrito.wkzjapp.ui.live.interf.IFill;

public class LiveContentsFragment extends BaseLiveContentsFragment implements IChild {

    public static IChild newInstance() {
        return new LiveContentsFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        ll_bottom.setVisibility(View.GONE);
    }

    @Override
    public boolean fill(IFill iFill) {
        if( getProvider().getAll()==null  || getProvider().getAll().size()==0){
            ToastUitl.showShort(getString(R.string.live_chapters_can_not_be_null));
            return false;
        }else{
            iFill.fillContents(getProvider().getAll());
            return true;
        }
    }

    @Override
    public Activity getParent() {
        return getActivity();
    }
}
