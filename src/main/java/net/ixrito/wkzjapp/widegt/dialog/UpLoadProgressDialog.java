/*
 * Each setter stores its value in a field and calls refresh, which copies every stored value to
 * the views. Before initView has found the views, refresh returns at once; initView ends with its
 * own refresh, so values set early still appear. The retry button forwards to a listener set by
 * the caller, while cancel only dismisses. The getters return the stored values, not text read
 * back from the views.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

/**
 * Progress of an upload: a tip line (which file, saving, failure), the bar with the percentage,
 * sent/total size and speed, and a retry button shown after a failure.
 */
public class UpLoadProgressDialog extends BaseDialog {

    private TextView tvTips;
    private TextView tvSize;
    private TextView tvSpeed;
    private TextView tvPercent;
    private ProgressBar progressBar;
    private View tvRetry;
    private View.OnClickListener onRetryClickListener;

    /**
     * An unused dialog shows empty text and "0%"; reset returns every value except tips to these.
     */
    private String tips = "";
    private String size = "";
    private String speed = "";
    private String percent = "0%";
    private int progress;
    private boolean retryVisible;

    public UpLoadProgressDialog(Context context) {
        super(context);
        // A touch outside no longer closes the dialog; the back key is not affected by this call.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_upload_progress;
    }

    @Override
    protected void initView() {
        tvTips = (TextView) findViewById(R.id.tv_tips);
        tvSize = (TextView) findViewById(R.id.tv_size);
        tvSpeed = (TextView) findViewById(R.id.tv_speed);
        tvPercent = (TextView) findViewById(R.id.tv_percent);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvRetry = findViewById(R.id.tv_retry);
        // The listener is read at tap time, so it can be set before or after initView. With none
        // set, a tap does nothing.
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryClickListener != null) {
                    onRetryClickListener.onClick(v);
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses the dialog; no listener is told about the cancel.
                dismiss();
            }
        });
        refresh();
    }

    private void refresh() {
        if (tvTips == null) {
            return;
        }
        tvTips.setText(tips);
        tvSize.setText(size);
        tvSpeed.setText(speed);
        tvPercent.setText(percent);
        progressBar.setProgress(progress);
        // The retry button stays hidden until showRetry(true), and reset hides it again.
        tvRetry.setVisibility(retryVisible ? View.VISIBLE : View.GONE);
    }

    public void setTips(String tips) {
        this.tips = tips;
        refresh();
    }

    /**
     * @param size     e.g. "1.2 MB/3.4 MB"
     * @param speed    e.g. "200 KB/S"
     * @param percent  e.g. "35.2%"
     * @param progress 0..100 for the bar
     */
    public void setUpLoadProgress(String size, String speed, String percent, int progress) {
        this.size = size;
        this.speed = speed;
        this.percent = percent;
        // Handed to the ProgressBar as is, and the bar clamps it to its range: 35 fills 35 of a
        // bar whose maximum is 100.
        this.progress = progress;
        refresh();
    }

    /**
     * Back to an empty bar, for the next file.
     */
    public void reset() {
        // tips is left alone, so the last tip line stays until setTips replaces it.
        size = "";
        speed = "";
        percent = "0%";
        progress = 0;
        retryVisible = false;
        refresh();
    }

    public void showRetry(boolean show) {
        retryVisible = show;
        refresh();
    }

    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public String getTips() {
        return tips;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isRetryShown() {
        return retryVisible;
    }
}
