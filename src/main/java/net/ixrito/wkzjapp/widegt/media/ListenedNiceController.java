/*
 * Stores one listener typed by the subclass and forwards each of seven BaseNiceController hooks to
 * the matching listener method, skipping the call while no listener is set. The type parameter
 * lets a subclass widen PlayStateListener with its own events and call them on
 * mOnPlayStateChangeListener without a cast.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;

/**
 * A BaseNiceController that hands the player's common events (prepared, playing, pause,
 * complete, error, back, the empty play tap) to the listener its screen sets.
 */
public abstract class ListenedNiceController<L extends ListenedNiceController.PlayStateListener> extends BaseNiceController {

    /**
     * Null until setmOnPlayStateChangeListener is called; each forwarder checks it, so events
     * before that are dropped.
     */
    protected L mOnPlayStateChangeListener;

    public ListenedNiceController(Context context) {
        super(context);
    }

    public void setmOnPlayStateChangeListener(L onPlayStateChangeListener) {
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

    /**
     * The empty panel's tap reaches the listener under the name onEmptyPlay.
     */
    @Override
    protected void onEmptyClick() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onEmptyPlay();
    }

    /**
     * Events common to these controllers' listeners; subclass interfaces extend it with their own.
     */
    public interface PlayStateListener {
        void onPrepared();

        void onPlaying();

        void onPause();

        void onComplete();

        void onError();

        void onBack();

        void onEmptyPlay();
    }
}
