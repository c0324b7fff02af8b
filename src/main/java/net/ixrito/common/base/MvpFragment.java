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
 * What the app's fragment bases share: onCreateView inflates getLayoutResource(), binds the views
 * (ButterKnife), makes the presenter and model from the class's type arguments (null where none
 * can be made), gives the presenter the activity as context and calls initPresenter(); then
 * onViewReady() lets each base go on. Subscriptions and bus listeners end with the fragment.
 */
abstract class MvpFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    protected View rootView;
    public T mPresenter;
    public E mModel;
    public RxManager mRxManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        if (mRxManager != null) {
            mRxManager.clear();
        }
        mRxManager = new RxManager();
        ButterKnife.bind(this, rootView);
        mPresenter = TUtil.getT(this, MvpFragment.class, 0);
        mModel = TUtil.getT(this, MvpFragment.class, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this.getActivity();
        }
        initPresenter();
        onViewReady();
        return rootView;
    }

    /** runs at the end of onCreateView, the views bound and the presenter set */
    abstract void onViewReady();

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
