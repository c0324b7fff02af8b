/*
 * Drives the header's text and loading wheel from pull-to-refresh callbacks. onStart records the
 * header height, and onMove compares the pull distance against it. onRefresh starts the wheel, and
 * onComplete and onReset stop it. Meanwhile the text moves from pull to release, then refreshing,
 * then complete.
 */
package net.ixrito.wkzjapp.widegt.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

/**
 * The pull-to-refresh header of the lists: "pull to refresh" while pulled, "release to refresh"
 * past its height, the turning wheel while refreshing, "refreshed" when done.
 */
public class ClassicPullToRefreshHeader extends FrameLayout {

    private ImageView ivProgress;
    private TextView tvRefresh;
    private ProgressDrawable progressDrawable;
    /**
     * Set in onStart and 0 until then, so a move reported before onStart shows the release text
     * for any positive distance.
     */
    private int headerHeight;

    public ClassicPullToRefreshHeader(Context context) {
        this(context, null);
    }

    public ClassicPullToRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.desgin_pull_to_refresh_header, this, true);
        ivProgress = (ImageView) findViewById(R.id.iv_progress);
        tvRefresh = (TextView) findViewById(R.id.tv_refresh);
        progressDrawable = new ProgressDrawable();
        progressDrawable.setColor(0xff666666);
        ivProgress.setImageDrawable(progressDrawable);
        setForegroundGravity(Gravity.CENTER);
    }

    public void onStart(boolean automatic, int headerHeight, int finalHeight) {
        this.headerHeight = headerHeight;
        tvRefresh.setText(R.string.pull_to_refresh);
    }

    public void onMove(boolean finished, boolean automatic, int moved) {
        if (!finished) {
            // Only while the pull is still in progress, the text flips once the distance passes
            // the header height. With headerHeight 120, moved 150 shows the release text and moved
            // 100 the pull text. A finished move leaves the current text alone.
            tvRefresh.setText(moved > headerHeight ? R.string.release_to_refresh : R.string.pull_to_refresh);
        }
    }

    public void onRefresh() {
        tvRefresh.setText(R.string.refreshing);
        progressDrawable.start();
    }

    public void onRelease() {
    }

    public void onComplete() {
        progressDrawable.stop();
        tvRefresh.setText(R.string.refresh_complete);
    }

    public void onReset() {
        progressDrawable.stop();
        tvRefresh.setText(R.string.pull_to_refresh);
    }
}
