/*
 * Paging footer that shows one of three child views, chosen by a Status value: a spinner, a
 * tappable error text or an end-of-list text. setStatus stores the status, and change() makes the
 * matching view visible and hides the rest; GONE hides all three. Tapping the error text calls the
 * retry listener. canLoadMore tells the list whether another page request may start.
 */
package net.ixrito.wkzjapp.widegt.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;

public class ClassicLoadMoreFooter extends FrameLayout {
    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private ImageView mLoadingView;
    private TextView mErrorView;
    private TextView mTheEndView;
    private OnRetryListener mOnRetryListener;
    private Status mStatus;

    public ClassicLoadMoreFooter(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.desgin_load_more_footer, this, true);
        mLoadingView = (ImageView) findViewById(R.id.loadingView);
        mErrorView = (TextView) findViewById(R.id.errorView);
        mTheEndView = (TextView) findViewById(R.id.theEndView);

        // The spinner drawable is started once here; after that it is shown or hidden only through
        // mLoadingView's visibility.
        ProgressDrawable mProgressDrawable = new ProgressDrawable();
        mProgressDrawable.setColor(0xff666666);
        mProgressDrawable.start();
        mLoadingView.setImageDrawable(mProgressDrawable);
        mLoadingView.animate().setInterpolator(new LinearInterpolator());

        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry(ClassicLoadMoreFooter.this);
                }
            }
        });

        // Sets mStatus before getStatus or change() can run; a switch on a null enum would throw
        // NullPointerException.
        setStatus(Status.GONE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
        change();
    }

    /**
     * True only for GONE and ERROR, so while LOADING or THE_END a caller that checks this starts
     * no new load.
     */
    public boolean canLoadMore() {
        return (mStatus == Status.GONE || mStatus == Status.ERROR);
    }

    private void change() {
        // Each case sets all three views, so the result depends only on the new status, not on the
        // previous one.
        switch (mStatus) {
            case GONE:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mTheEndView.setVisibility(GONE);
                break;
            case LOADING:
                mLoadingView.setVisibility(VISIBLE);
                mErrorView.setVisibility(GONE);
                mTheEndView.setVisibility(GONE);
                break;
            case ERROR:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(VISIBLE);
                mTheEndView.setVisibility(GONE);
                break;
            case THE_END:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mTheEndView.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 重试
     */
    public interface OnRetryListener {
        /**
         * Receives the footer itself, so one listener can serve several footers.
         */
        void onRetry(ClassicLoadMoreFooter view);
    }
}
