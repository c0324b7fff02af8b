package net.ixrito.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import net.ixrito.common.baseapp.AppManager;
import net.ixrito.common.baserx.RxManager;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.LoadingDialog;
import net.ixrito.common.commonwidget.StatusBarCompat;
import net.ixrito.wkzjapp.R;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate sets the layout from getLayoutId(), binds the views
 * (ButterKnife), makes the presenter P and model M from the class's type arguments (either may
 * be null: a raw BaseActivity, an interface or abstract type), hands the presenter this context,
 * then calls initPresenter() and initView(). Bus listeners and subscriptions go through
 * mRxManager and end with the screen.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    public T mPresenter;
    public E mModel;
    public Context mContext;
    public RxManager mRxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = new RxManager();
        doBeforeSetcontentView();
        setContentView(getLayoutId());
        if (isDefaultBind()) {
            ButterKnife.bind(this);
        }
        mContext = this;
        mPresenter = TUtil.getT(this, BaseActivity.class, 0);
        mModel = TUtil.getT(this, BaseActivity.class, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        this.initPresenter();
        this.initView();
    }

    /**
     * Whether the views are bound to the screen's own layout at creation; a screen that binds them
     * itself (to a header, for instance) answers false.
     */
    protected boolean isDefaultBind() {
        return true;
    }

    /**
     * Runs before the layout is set: registers the screen with AppManager, drops the window
     * title and colours the status bar.
     */
    protected void doBeforeSetcontentView() {
        initTheme();
        AppManager.getAppManager().addActivity(this);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        SetStatuBarColor();
    }

    /** the screen's theme as the manifest names it (its own, else the application's), else AppTheme */
    protected void initTheme() {
        int theme = 0;
        try {
            theme = getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // not in the manifest: the app's theme
        }
        setTheme(theme != 0 ? theme : R.style.AppTheme);
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    /** the colour resource of this screen's status bar */
    protected int getStatusBarColor() {
        return R.color.colorPrimary;
    }

    /** status bar in the screen's colour (getStatusBarColor) */
    protected void SetStatuBarColor() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, getStatusBarColor()));
    }

    /** status bar in the given colour */
    protected void SetStatuBarColor(int color) {
        StatusBarCompat.setStatusBarColor(this, color);
    }

    /** transparent status bar, the content drawn under it */
    protected void SetTranslanteBar() {
        StatusBarCompat.translucentStatusBar(this);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** shows the modal loading dialog with the default text */
    public void startProgressDialog() {
        LoadingDialog.showDialogForLoading(this);
    }

    /** shows the modal loading dialog with the given text */
    public void startProgressDialog(String msg) {
        LoadingDialog.showDialogForLoading(this, msg, true);
    }

    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }

    public void showShortToast(String text) {
        ToastUitl.showShort(text);
    }

    public void showShortToast(int strResId) {
        ToastUitl.showShort(strResId);
    }

    public void showLongToast(String text) {
        ToastUitl.showLong(text);
    }

    /** disables the view for a second against a double tap */
    public void setConcurrenceView(View view) {
        ClickGuard.hold(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mRxManager.clear();
        ButterKnife.unbind(this);
        AppManager.getAppManager().removeActivity(this);
    }
}
