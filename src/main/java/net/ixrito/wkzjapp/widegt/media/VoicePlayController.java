/*
 * Extends BaseNiceController directly and forwards six player hooks, from prepared to back, to one
 * OnElementClickListener, skipping each call while none is set. The constructor hides the download
 * and full-screen buttons after the base layout is bound. Empty-panel taps and the clarity,
 * download and seek hooks keep the base class's empty behaviour.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;

/**
 * The player of an audio micro lesson: the common controls over the lesson's cover, without
 * full screen and download.
 */
public class VoicePlayController extends BaseNiceController {

    /**
     * Null until setOnElementClickListener is called; events before that are dropped.
     */
    private OnElementClickListener onElementClickListener;

    public VoicePlayController(Context context) {
        super(context);
        // Runs after super so the base views are already bound.
        mDownload.setVisibility(GONE);
        mFullScreen.setVisibility(GONE);
    }

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    @Override
    protected void onPrepared() {
        if (onElementClickListener != null)
            onElementClickListener.onPrepared();
    }

    @Override
    protected void onPlaying() {
        if (onElementClickListener != null)
            onElementClickListener.onPlaying();
    }

    @Override
    protected void onPause() {
        if (onElementClickListener != null)
            onElementClickListener.onPause();
    }

    @Override
    protected void onComplete() {
        if (onElementClickListener != null)
            onElementClickListener.onComplete();
    }

    @Override
    protected void onError() {
        if (onElementClickListener != null)
            onElementClickListener.onError();
    }

    @Override
    protected void onBack() {
        if (onElementClickListener != null)
            onElementClickListener.onBack();
    }

    public interface OnElementClickListener {
        void onPrepared();

        void onPlaying();

        void onPause();

        void onComplete();

        void onError();

        void onBack();
    }
}
