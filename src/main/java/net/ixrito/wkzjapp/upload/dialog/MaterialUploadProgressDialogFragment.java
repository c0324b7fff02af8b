/*
 * Shows a compact upload dialog from the shared layout, with the byte and speed row hidden, so
 * only a progress bar, a tip text and a retry icon remain. Views are looked up first, then the
 * retry icon gets its handler, both in onViewCreated. The retry icon goes back to the uploading
 * state before it calls an outside retry listener. showError and showProgress switch between the
 * failed and uploading states, and the raw-value setProgress turns a 0..1 fraction into a whole
 * percent for the bar. Dismissal is passed on to an optional listener.
 */
package net.ixrito.wkzjapp.upload.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vector.update_app.view.NumberProgressBar;

import net.ixrito.common.baseapp.BaseApplication;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.ScreenUtils;

public class MaterialUploadProgressDialogFragment extends DialogFragment{

    private NumberProgressBar pbProgress;
    private AppCompatTextView tv_tips;
    private ImageView iv_retry;
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Set by the owner before the user can press retry. Called after the dialog has already
     * switched back to the uploading state.
     */
    private View.OnClickListener onReTryClickListener;

    //重试的监听
    public void setOnReTryClickListener(View.OnClickListener onReTryClickListener) {
        this.onReTryClickListener = onReTryClickListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public static MaterialUploadProgressDialogFragment newInstance(){
        return new MaterialUploadProgressDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_fragment_warp_content);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is the screen width minus the dimension on each side. For example, a 40-pixel
        // dimension on a 1080-pixel-wide screen gives 1000, and the height wraps the content.
        int leftRightPadding = (int) getResources().getDimension(R.dimen.px50);
        getDialog().getWindow().setLayout(ScreenUtils.getScreenWidth() - leftRightPadding * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
        setListeners();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.desgin_upload_progress_dialog, null);
    }

    private void findView(@NonNull View view) {

        RelativeLayout rl_progress = view.findViewById(R.id.rl_progress);
        // The size, speed and percent row of the shared layout is hidden here and never referenced
        // again.
        rl_progress.setVisibility(View.GONE);

        pbProgress = view.findViewById(R.id.pbProgress);
        tv_tips = view.findViewById(R.id.tv_tips);
        iv_retry = view.findViewById(R.id.iv_retry);
    }

    private void setListeners(){
        // Needs iv_retry, which is why onViewCreated calls this after findView.
        iv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog returns to the uploading state even when no retry listener is set.
                showProgress();
                if(onReTryClickListener != null){
                    onReTryClickListener.onClick(view);
                }
            }
        });
    }

    /**
     * The value goes straight to the bar. Of the methods here, only reset sets its maximum to 100.
     */
    public void setProgress(int progress){
        pbProgress.setProgress(progress);
    }

    public void showError(){
        pbProgress.setReachedBarColor(ContextCompat.getColor(getContext(), R.color.app_base_color));
        tv_tips.setText(BaseApplication.getAppContext().getString(R.string.upload_fail));
        iv_retry.setVisibility(View.VISIBLE);
    }

    public void showProgress(){
        pbProgress.setReachedBarColor(ContextCompat.getColor(getContext(), R.color.app_base_color));
        tv_tips.setText("正在上传");
        // INVISIBLE keeps the icon's space in the layout, so the dialog does not change size
        // between states.
        iv_retry.setVisibility(View.INVISIBLE);
    }

    public void setProgress(long bytesWritten, long contentLength, float progress, long networkSpeed){
        // Example: 0.375 becomes round(3750)/100 = 37.5, and the int cast truncates it to 37. The
        // byte counts and speed are not used.
        int f = (int) (Math.round(10000 * progress) * 1.0f / 100);

        setProgress(f);
    }

    public void setTips(String str){
        tv_tips.setText(str);
    }

    /**
     * Leaves the tip text and the retry icon as they are.
     */
    public void reset(){
        pbProgress.setMax(100);
        pbProgress.setProgress(0);
    }

    /**
     * The superclass handling runs first, then the optional listener gets the same dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
