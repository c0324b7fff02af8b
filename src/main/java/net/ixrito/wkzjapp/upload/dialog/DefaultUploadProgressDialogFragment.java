/*
 * Shows upload progress as a transferred/total size text, a speed text, a percentage text and a
 * numeric progress bar, all in one dialog. onCreateView inflates the layout and onViewCreated
 * looks up the views into fields, so setProgress, setTips and reset work only once the view
 * exists. Callers pass either ready-made strings, or raw byte counts with a 0..1 fraction that the
 * long overload formats and hands to the string overload. Dismissal is passed on to an optional
 * listener.
 */
package net.ixrito.wkzjapp.upload.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vector.update_app.view.NumberProgressBar;

import net.ixrito.wkzjapp.R;

public class DefaultUploadProgressDialogFragment extends DialogFragment{

    private TextView downloadSize, netSpeed, tvProgress;
    private NumberProgressBar pbProgress;
    private AppCompatTextView tv_tips;
    private RelativeLayout rl_progress;
    private AppCompatTextView tv_retry;
    private DialogInterface.OnDismissListener onDismissListener;




    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public static DefaultUploadProgressDialogFragment newInstance(){
        return new DefaultUploadProgressDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the style is in place before the fragment builds its dialog.
        setStyle(STYLE_NORMAL, R.style.dialog_fragment_warp_content);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDimension returns pixels as a float, and the cast truncates it. The padding goes only
        // on the left and right of the window's decor view, which exists by onStart.
        int leftRightPadding = (int) getResources().getDimension(R.dimen.px10);
        getDialog().getWindow().getDecorView().setPadding(leftRightPadding, 0, leftRightPadding, 0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params in the XML are not resolved
        // against a container.
        return inflater.inflate(R.layout.desgin_upload_progress_dialog, null);
    }

    private void findView(@NonNull View view) {
        downloadSize = view.findViewById(R.id.downloadSize);
        netSpeed = view.findViewById(R.id.netSpeed);
        tvProgress = view.findViewById(R.id.tvProgress);
        pbProgress = view.findViewById(R.id.pbProgress);
        tv_tips = view.findViewById(R.id.tv_tips);
        rl_progress = view.findViewById(R.id.rl_progress);
        tv_retry = view.findViewById(R.id.tv_retry);
    }

    public void setProgress(String donwloadText, String netSpeedText, String progressText, int progress){
        downloadSize.setText(donwloadText);
        netSpeed.setText(netSpeedText);
        tvProgress.setText(progressText);
        // The maximum is reset to 100 on every call, so progress must be a whole percent from 0 to
        // 100.
        pbProgress.setMax(100);
        pbProgress.setProgress(progress);

    }

    /**
     * Sizes and speed are turned into readable strings with the platform Formatter. Progress is a
     * fraction: for example, 0.5 becomes round(5000)/100 = 50.0, shown as "50.0%" with the bar at
     * 50.
     */
    public void setProgress(long bytesWritten, long contentLength, float progress, long networkSpeed){
        String donwloadText = Formatter.formatFileSize(getContext(), bytesWritten);
        String contentLengthText = Formatter.formatFileSize(getContext(), contentLength);
        String networkSpeedText = Formatter.formatFileSize(getContext(), networkSpeed);

        float f = Math.round(10000 * progress) * 1.0f / 100;

        setProgress(donwloadText + "/" + contentLengthText, networkSpeedText + "/S", f + "%", (int) f);

    }

    public void setTips(String str){
        tv_tips.setText(str);
    }

    /**
     * Clears only the size, speed and percent texts and the bar. The tip text is left as it was.
     */
    public void reset(){
        downloadSize.setText("0M/0M");
        netSpeed.setText("0kb/s");
        tvProgress.setText("0");

        pbProgress.setMax(100);
        pbProgress.setProgress(0);

    }

    /**
     * The superclass handling runs first, then the listener, if one was set, gets the same dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
