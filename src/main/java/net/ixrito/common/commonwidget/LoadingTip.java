/*
 * Shows a spinner and a message text, stacked and centred. setLoadingTip switches between loading,
 * empty, error and finish, setting the visibility of the whole view and of the spinner, and the
 * text from string resources. It starts in finish, so it stays hidden until a state is set.
 */
package net.ixrito.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

/**
 * Placeholder shown over a list while it loads: a spinner while loading, a message on error or
 * when empty, and nothing once loading is finished.
 */
public class LoadingTip extends LinearLayout {
    public enum LoadStatus {
        empty, error, loading, finish
    }

    private final ProgressBar progress;
    private final TextView tips;

    public LoadingTip(Context context) {
        this(context, null);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        addView(progress);
        tips = new TextView(context);
        tips.setGravity(Gravity.CENTER);
        addView(tips);
        setLoadingTip(LoadStatus.finish);
    }

    /**
     * Text set here stays only until the next setLoadingTip call with loading, empty or error,
     * which writes its own text.
     */
    public void setTips(String text) {
        tips.setText(text);
    }

    public void setLoadingTip(LoadStatus status) {
        switch (status) {
            case loading:
                setVisibility(VISIBLE);
                progress.setVisibility(VISIBLE);
                tips.setText(R.string.loading);
                break;
            case empty:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                tips.setText(R.string.common_empty_data);
                break;
            case error:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                tips.setText(R.string.common_net_error);
                break;
            case finish:
            default:
                // Only the whole view is hidden; the spinner keeps its state, and the next visible
                // state sets it again.
                setVisibility(GONE);
                break;
        }
    }
}
