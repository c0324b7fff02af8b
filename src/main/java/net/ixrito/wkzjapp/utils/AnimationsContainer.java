/*
 * Runs frame-by-frame animations on an ImageView. The shared singleton holds the frame array, rate
 * and loop flag given to setResId, so setResId must come before createProgressDialogAnim. Each
 * animation copies those settings when it is created. It posts a runnable on the main looper that
 * shows the next frame and reposts itself every 1000/fps ms. This goes on until the animation is
 * stopped, runs out of frames or loses its view; then it calls the stop listener.
 */
package net.ixrito.wkzjapp.utils;

import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

import net.ixrito.wkzjapp.app.AppApplication;

/**
 * Frame animations on an ImageView from an array of drawables (e.g. the horn of a voice player):
 * setResId picks the frames, createProgressDialogAnim makes an animation that steps through them.
 */
public class AnimationsContainer {

    private static AnimationsContainer mInstance;

    private int resId;
    private int fps = 5;
    private boolean loop = true;

    public static synchronized AnimationsContainer getInstance() {
        if (mInstance == null) {
            mInstance = new AnimationsContainer();
        }
        return mInstance;
    }

    /**
     * @param resId an array resource of drawables
     * @param fps   frames a second
     * @param loop  start again after the last frame
     */
    public void setResId(int resId, int fps, boolean loop) {
        this.resId = resId;
        this.fps = fps;
        this.loop = loop;
    }

    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView) {
        return new FramesSequenceAnimation(imageView, getFrames(resId), fps, loop);
    }

    private int[] getFrames(int resId) {
        // Each item's resource id is read; an item that is not a resource gives 0.
        TypedArray array = AppApplication.getAppContext().getResources().obtainTypedArray(resId);
        int[] frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return frames;
    }

    public interface OnAnimationStoppedListener {
        void AnimationStopped();
    }

    public class FramesSequenceAnimation {
        private final int[] mFrames;
        private final int mDelayMillis;
        private final boolean mLoop;
        private final SoftReference<ImageView> mSoftReferenceImageView;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private int mIndex = -1;
        private boolean mShouldRun;
        private boolean mIsRunning;
        private OnAnimationStoppedListener mOnAnimationStoppedListener;

        FramesSequenceAnimation(ImageView imageView, int[] frames, int fps, boolean loop) {
            mFrames = frames;
            // An fps below 1 counts as 1: fps 5 gives 200 ms per frame, and fps 0 gives 1000 ms.
            mDelayMillis = 1000 / Math.max(1, fps);
            mLoop = loop;
            // The view is held softly so the animation does not keep it alive; once it is
            // collected, the next tick ends the animation.
            mSoftReferenceImageView = new SoftReference<>(imageView);
            if (frames.length > 0) {
                imageView.setImageResource(frames[0]);
            }
        }

        public void setOnAnimStopListener(OnAnimationStoppedListener listener) {
            mOnAnimationStoppedListener = listener;
        }

        /**
         * With 3 frames and loop on, the indices run 0,1,2,0,1 and so on; with loop off they run
         * 0,1,2 and then -1, which the runnable reads as the end. The first tick shows frame 0
         * again, since the constructor already set it.
         */
        private int getNext() {
            mIndex++;
            if (mIndex >= mFrames.length) {
                if (!mLoop) {
                    return -1;
                }
                mIndex = 0;
            }
            return mFrames[mIndex];
        }

        public synchronized void start() {
            mShouldRun = true;
            // A start while the runnable is still posted only sets mShouldRun back to true, so
            // stop followed quickly by start keeps the same loop going. With no frames, nothing is
            // started and the listener never fires.
            if (mIsRunning || mFrames.length == 0) {
                return;
            }
            mIsRunning = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = mSoftReferenceImageView.get();
                    int next = mShouldRun ? getNext() : -1;
                    // Every ending path resets the index, so a later start begins at frame 0, and
                    // then notifies the listener.
                    if (!mShouldRun || imageView == null || next == -1) {
                        mIsRunning = false;
                        mIndex = -1;
                        if (mOnAnimationStoppedListener != null) {
                            mOnAnimationStoppedListener.AnimationStopped();
                        }
                        return;
                    }
                    imageView.setImageResource(next);
                    mHandler.postDelayed(this, mDelayMillis);
                }
            });
        }

        public synchronized void stop() {
            // Only sets a flag; the animation ends at its next tick, and the listener fires then.
            mShouldRun = false;
        }

        public boolean isRunning() {
            return mIsRunning;
        }
    }
}
