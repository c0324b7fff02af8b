/*
 * Shows the current internal, resource and video cache sizes and lets the user clear each one
 * after a confirmation prompt. onCreate inflates and binds the layout, sizes the window, then
 * fills the three size labels. Each clear button opens a SweetAlertDialog whose confirm handler
 * deletes the matching cache through CacheCleanUtils and then recomputes the labels, while this
 * dialog stays open. Touches outside are ignored, so only the cancel button or the back key closes
 * it.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.CacheCleanUtils;
import net.ixrito.wkzjapp.utils.StoragePathUtils;

public class ClearCacheDialog extends Dialog {
    @Bind(R.id.tv_cache)
    AppCompatTextView tv_cache;
    @Bind(R.id.tv_res_cache)
    AppCompatTextView tv_res_cache;
    @Bind(R.id.tv_video_cache)
    AppCompatTextView tv_video_cache;

    public ClearCacheDialog(@NonNull Context context) {
        super(context, 0);
    }

    public ClearCacheDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature must come before setContentView, because Android rejects feature requests
        // once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clear_cache);
        // Binding must follow setContentView so that the @Bind fields exist before setCacheDetail
        // writes to them.
        ButterKnife.bind(this);
        setSize(window);
        setCacheDetail();
    }


    /**
     * All three sizes are read again on each call. If any getter throws, the exception is caught
     * and printed, and that label and the ones after it keep their previous text.
     */
    private void setCacheDetail(){
        try {
            tv_cache.setText("内部缓存:"+CacheCleanUtils.getTotalCacheSize(getContext()));
            tv_res_cache.setText("资源缓存:"+CacheCleanUtils.getResCacheSize(getContext()));
            tv_video_cache.setText("视频缓存:"+CacheCleanUtils.getVideoCacheSize(getContext()));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void setSize(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.Small_To_Big;
        // Width is the screen width divided by 1.2, truncated: a 1080 px wide screen gives a 900
        // px dialog.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) / 1.2);
        lp.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(R.drawable.shape_dialog_reward_background);
        window.setAttributes(lp);
        // Outside touches don't close the dialog, so tv_cancel or the back key is needed to leave
        // it.
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.tv_clear_cache, R.id.tv_clear_res_cache, R.id.tv_clear_video_cache, R.id.tv_cancel})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_cache:
            case R.id.tv_clear_res_cache:
            case R.id.tv_clear_video_cache:
                // The three clear buttons share one path, and onClearClick tells them apart again
                // by view id.
                onClearClick(view);
                break;
            case R.id.tv_cancel:
                cancel();
                break;
            default:
                break;
        }
    }

    private void onClearClick(View view) {
        // title stays empty only for an id outside the three clear buttons, and click never passes
        // one.
        String title = "";
        switch (view.getId()){
            case R.id.tv_clear_cache:
                title = getContext().getString(R.string.ensure_to_clear_internal_cache);
                break;
            case R.id.tv_clear_res_cache:
                title = getContext().getString(R.string.ensure_to_clear_res_cache);
                break;
            case R.id.tv_clear_video_cache:
                title = getContext().getString(R.string.ensure_to_video_cache);
                break;
            default:
                break;
        }
        new SweetAlertDialog(getContext(), 0)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // view is captured from the enclosing method, so the handler clears the
                        // cache for the button that opened this prompt.
                        switch (view.getId()){
                            case R.id.tv_clear_cache:
                                CacheCleanUtils.clearAllCache(getContext());
                                ToastUitl.showShort(getContext().getString(R.string.clear_success));
                                break;
                            case R.id.tv_clear_res_cache:
                                CacheCleanUtils.cleanCustomCache(StoragePathUtils.getMusicCachePath(getContext()));
                                CacheCleanUtils.cleanCustomCache(StoragePathUtils.getResourceCachePath(getContext()));
                                ToastUitl.showShort(getContext().getString(R.string.clear_success));
                                break;
                            case R.id.tv_clear_video_cache:
                                CacheCleanUtils.cleanCustomCache(StoragePathUtils.getVideoPath(getContext()));
                                break;
                            default:
                                break;
                        }
                        // Recomputing the sizes after clearing makes the labels show the new
                        // totals. The prompt is then cancelled, but this dialog stays visible.
                        setCacheDetail();
                        sweetAlertDialog.cancel();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setTitleText(title)
                .setConfirmText(getContext().getString(R.string.ensure))
                .setCancelText(getContext().getString(R.string.cancel))
                .show();
    }
}
