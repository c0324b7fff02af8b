/*
 * Completes MvpFragment's onCreateView by calling initView(), and starts other screens with the
 * host activity as the Intent's context.
 */
package net.ixrito.common.base;

import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the app's plain fragments: the MVP wiring of MvpFragment, then initView().
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends MvpFragment<T, E> {

    /**
     * It is final so subclasses cannot skip it, and initView() runs after the views are bound and
     * the presenter is built.
     */
    @Override
    final void onViewReady() {
        initView();
    }

    protected abstract void initView();

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        // The host activity is the Intent's context, so the fragment must be attached when this is
        // called.
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
