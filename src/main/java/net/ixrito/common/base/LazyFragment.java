package net.ixrito.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.LoadingDialog;

import butterknife.ButterKnife;

/**
 * Fragment that builds its content only once it is both inflated and shown (a page of a
 * ViewPager becomes shown through setUserVisibleHint). After inflation finishInflate() is called;
 * subclasses set isPrepared there and call lazyLoad(), which checks isPrepared and isVisible.
 * Every visibility change to shown calls lazyLoad() again.
 */
public abstract class LazyFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    protected boolean isVisible;
    protected boolean isPrepared;
    protected View rootView;
    public T mPresenter;
    public E mModel;
    public RxManager mRxManager;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        mRxManager = new RxManager();
        ButterKnife.bind(this, rootView);
        mPresenter = TUtil.getT(this, LazyFragment.class, 0);
        mModel = TUtil.getT(this, LazyFragment.class, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this.getActivity();
        }
        initPresenter();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // a fragment shown outside a pager is visible from the start (the hint defaults to true)
        isVisible = getUserVisibleHint();
        finishInflate();
    }

    protected abstract void lazyLoad();

    /** called once the view is inflated and bound */
    protected abstract void finishInflate();

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    public void startProgressDialog() {
        LoadingDialog.showDialogForLoading(getActivity());
    }

    public void startProgressDialog(String msg) {
        LoadingDialog.showDialogForLoading(getActivity(), msg, true);
    }

    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }

    public void showShortToast(String text) {
        ToastUitl.showShort(text);
    }

    /** disables the view for a second against a double tap */
    public void setConcurrenceView(View view) {
        ClickGuard.hold(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }
}
