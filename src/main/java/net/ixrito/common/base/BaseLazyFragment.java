package net.ixrito.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Fragment whose lazyLoad() runs once, the first time its view exists while it is shown.
 * isPrepared is true from inflation until lazyLoad() has run, false afterwards (so subclasses
 * read !isPrepared as "content built").
 */
public abstract class BaseLazyFragment<T extends BasePresenter, E extends BaseModel> extends MvpFragment<T, E> {
    protected boolean isPrepared;
    /** true while the view is inflated, from onCreateView until onDestroyView */
    protected boolean isFinishInflate;

    @Override
    final void onViewReady() {
        isPrepared = true;
        isFinishInflate = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFinishInflate = false;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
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

    protected abstract void lazyLoad();
}
