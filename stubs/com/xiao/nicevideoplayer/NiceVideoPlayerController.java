// Stand-in for NiceVideoPlayer's controller base (com.xiao.nicevideoplayer.NiceVideoPlayerController):
// the view laid over a NiceVideoPlayer. The player reports its state and mode changes to it; it
// runs a progress timer while playing and turns drags into seeking (horizontal), brightness (left
// half, vertical) and volume (right half, vertical).
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout implements View.OnTouchListener {

    private static final int THRESHOLD = 80;
    private static final long PROGRESS_PERIOD = 1000;

    protected Context mContext;
    protected NiceVideoPlayer mNiceVideoPlayer;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mProgressTimerRunning;
    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            if (mProgressTimerRunning) {
                updateProgress();
                mHandler.postDelayed(this, PROGRESS_PERIOD);
            }
        }
    };

    private float mDownX;
    private float mDownY;
    private boolean mNeedChangePosition;
    private boolean mNeedChangeVolume;
    private boolean mNeedChangeBrightness;
    private long mGestureDownPosition;
    private float mGestureDownBrightness;
    private int mGestureDownVolume;
    private long mNewPosition;

    public NiceVideoPlayerController(Context context) {
        super(context);
        mContext = context;
        setOnTouchListener(this);
    }

    public void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    /** The media's length in milliseconds, as known before playing. */
    public abstract void setLenght(long length);

    protected abstract void onPlayStateChanged(int playState);

    protected abstract void onPlayModeChanged(int playMode);

    /** Back to the state before playing. */
    protected abstract void reset();

    protected abstract void updateProgress();

    protected abstract void showChangePosition(long duration, int newPositionProgress, long newPosition);

    protected abstract void hideChangePosition();

    protected abstract void showChangeVolume(int newVolumeProgress);

    protected abstract void hideChangeVolume();

    protected abstract void showChangeBrightness(int newBrightnessProgress);

    protected abstract void hideChangeBrightness();

    protected void startUpdateProgressTimer() {
        cancelUpdateProgressTimer();
        mProgressTimerRunning = true;
        mHandler.postDelayed(mProgressTick, PROGRESS_PERIOD);
    }

    protected void cancelUpdateProgressTimer() {
        mProgressTimerRunning = false;
        mHandler.removeCallbacks(mProgressTick);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gestures only in full screen and only while there is something to seek in.
        if (mNiceVideoPlayer == null || !mNiceVideoPlayer.isFullScreen()
                || mNiceVideoPlayer.isIdle() || mNiceVideoPlayer.isError()
                || mNiceVideoPlayer.isPreparing() || mNiceVideoPlayer.isPrepared()
                || mNiceVideoPlayer.isCompleted()) {
            hideChangePosition();
            hideChangeBrightness();
            hideChangeVolume();
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mNeedChangePosition = false;
                mNeedChangeVolume = false;
                mNeedChangeBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                if (!mNeedChangePosition && !mNeedChangeVolume && !mNeedChangeBrightness) {
                    if (Math.abs(deltaX) >= THRESHOLD) {
                        cancelUpdateProgressTimer();
                        mNeedChangePosition = true;
                        mGestureDownPosition = mNiceVideoPlayer.getCurrentPosition();
                    } else if (Math.abs(deltaY) >= THRESHOLD) {
                        if (mDownX < getWidth() * 0.5f) {
                            mNeedChangeBrightness = true;
                            Activity activity = NiceUtil.scanForActivity(mContext);
                            float b = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
                            mGestureDownBrightness = b < 0 ? 0.5f : b;
                        } else {
                            mNeedChangeVolume = true;
                            mGestureDownVolume = mNiceVideoPlayer.getVolume();
                        }
                    }
                }
                if (mNeedChangePosition) {
                    long duration = mNiceVideoPlayer.getDuration();
                    long toPosition = (long) (mGestureDownPosition + duration * deltaX / Math.max(1, getWidth()));
                    mNewPosition = Math.max(0, Math.min(duration, toPosition));
                    int progress = duration > 0 ? (int) (100f * mNewPosition / duration) : 0;
                    showChangePosition(duration, progress, mNewPosition);
                }
                if (mNeedChangeBrightness) {
                    float b = mGestureDownBrightness - deltaY * 3 / Math.max(1, getHeight());
                    b = Math.max(0.01f, Math.min(1f, b));
                    Activity activity = NiceUtil.scanForActivity(mContext);
                    if (activity != null) {
                        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                        params.screenBrightness = b;
                        activity.getWindow().setAttributes(params);
                    }
                    showChangeBrightness((int) (100f * b));
                }
                if (mNeedChangeVolume) {
                    int max = Math.max(1, mNiceVideoPlayer.getMaxVolume());
                    int volume = (int) (mGestureDownVolume - max * deltaY * 3 / Math.max(1, getHeight()));
                    volume = Math.max(0, Math.min(max, volume));
                    mNiceVideoPlayer.setVolume(volume);
                    showChangeVolume((int) (100f * volume / max));
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mNeedChangePosition) {
                    mNiceVideoPlayer.seekTo(mNewPosition);
                    hideChangePosition();
                    startUpdateProgressTimer();
                    return true;
                }
                if (mNeedChangeBrightness) {
                    hideChangeBrightness();
                    return true;
                }
                if (mNeedChangeVolume) {
                    hideChangeVolume();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
