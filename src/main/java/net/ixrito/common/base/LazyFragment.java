package net.ixrito.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Fragment that builds its content only once it is both inflated and shown (a page of a
 * ViewPager becomes shown through setUserVisibleHint). After inflation finishInflate() is called;
 * subclasses set isPrepared there and call lazyLoad(), which checks isPrepared and isVisible.
 * Every visibility change to shown calls lazyLoad() again.
 */
public abstract class LazyFragment<T extends BasePresenter, E extends BaseModel> extends MvpFragment<T, E> {
    protected boolean isVisible;
    protected boolean isPrepared;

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

    @Override
    final void onViewReady() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // a fragment shown outside a pager is visible from the start (the hint defaults to true)
        isVisible = getUserVisibleHint();
        finishInflate();
    }

    protected abstract void lazyLoad();

    /** starts the given screen, as BaseFragment does */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /** called once the view is inflated and bound */
    protected abstract void finishInflate();
}
