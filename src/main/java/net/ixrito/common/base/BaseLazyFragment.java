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
 * Fragment whose lazyLoad() runs once, the first time its view exists while it is shown.
 * isPrepared is true from inflation until lazyLoad() has run, false afterwards (so subclasses
 * read !isPrepared as "content built").
 */
public abstract class BaseLazyFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    protected boolean isPrepared;
    protected View rootView;
    public T mPresenter;
    public E mModel;
    public RxManager mRxManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        mRxManager = new RxManager();
        ButterKnife.bind(this, rootView);
        mPresenter = TUtil.getT(this, BaseLazyFragment.class, 0);
        mModel = TUtil.getT(this, BaseLazyFragment.class, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this.getActivity();
        }
        initPresenter();
        isPrepared = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfReady();
    }

    private void loadIfReady() {
        if (isPrepared && getUserVisibleHint() && getView() != null) {
            lazyLoad();
            isPrepared = false;
        }
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void lazyLoad();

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
