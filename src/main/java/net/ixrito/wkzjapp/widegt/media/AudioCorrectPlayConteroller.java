/*
 * Hooks into NiceVideoPlayer as its controller. onPlayStateChanged forwards the PLAYING state as
 * onPlay, and both COMPLETED and ERROR as onComplete. Every other hook is left empty because the
 * controller has no views of its own. A null listener simply receives nothing.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

/**
 * Plays the voice notes of a correction drawn on a picture. It shows nothing itself (the page
 * animates the note that plays); it tells the page when a note starts and ends.
 */
public class AudioCorrectPlayConteroller extends NiceVideoPlayerController {

    private OnElementClickListener onElementClickListener;

    public AudioCorrectPlayConteroller(Context context) {
        super(context);
    }

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    @Override
    public void setLenght(long length) {
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case NiceVideoPlayer.STATE_PLAYING:
                if (onElementClickListener != null) {
                    onElementClickListener.onPlay();
                }
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
            // An error is reported like a normal end, so the listener gets one onComplete for
            // every note that stops, whether it finished or failed.
            case NiceVideoPlayer.STATE_ERROR:
                if (onElementClickListener != null) {
                    onElementClickListener.onComplete();
                }
                break;
            // Preparing, pausing and any other state are not passed on.
            default:
                break;
        }
    }

    @Override
    protected void onPlayModeChanged(int playMode) {
    }

    @Override
    protected void reset() {
    }

    @Override
    protected void updateProgress() {
    }

    @Override
    protected void showChangePosition(long duration, int newPositionProgress, long newPosition) {
    }

    @Override
    protected void hideChangePosition() {
    }

    @Override
    protected void showChangeVolume(int newVolumeProgress) {
    }

    @Override
    protected void hideChangeVolume() {
    }

    @Override
    protected void showChangeBrightness(int newBrightnessProgress) {
    }

    @Override
    protected void hideChangeBrightness() {
    }

    /**
     * onPlay comes when a note starts playing; onComplete comes when it finishes or fails.
     */
    public interface OnElementClickListener {
        void onPlay();

        void onComplete();
    }
}
