package net.ixrito.common.base;

import android.content.Context;

import net.ixrito.common.baserx.RxManager;

/**
 * Presenter side of a screen's MVP contract. The screen sets the context, then calls setVM with
 * its view and model; subscriptions and bus listeners live in mRxManager until onDestroy.
 */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public E mModel;
    public T mView;
    public RxManager mRxManager = new RxManager();
    /** the same manager under the shorter name that some presenters use */
    public RxManager mRxManage = mRxManager;

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManager.clear();
    }
}
