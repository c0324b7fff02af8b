package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;

/**
 * The controller of a downloaded (cached) video played full screen: the common video controls,
 * without download.
 */
public class NiceCacheVideoController extends BaseNiceController {

    private OnPlayStateChangeListener mOnPlayStateChangeListener;

    public NiceCacheVideoController(Context context) {
        super(context);
        mDownload.setVisibility(GONE);
    }

    public void setmOnPlayStateChangeListener(OnPlayStateChangeListener onPlayStateChangeListener) {
        this.mOnPlayStateChangeListener = onPlayStateChangeListener;
    }

    @Override
    protected void onPrepared() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onPrepared();
    }

    @Override
    protected void onPlaying() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onPlaying();
    }

    @Override
    protected void onPause() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onPause();
    }

    @Override
    protected void onComplete() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onComplete();
    }

    @Override
    protected void onError() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onError();
    }

    @Override
    protected void onBack() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onBack();
    }

    @Override
    protected void onEmptyClick() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onEmptyPlay();
    }

    public interface OnPlayStateChangeListener {
        void onPrepared();

        void onPlaying();

        void onPause();

        void onComplete();

        void onError();

        void onBack();

        void onEmptyPlay();
    }
}
