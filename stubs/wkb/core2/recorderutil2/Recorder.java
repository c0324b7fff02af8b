// Stand-in for the whiteboard SDK's screen recorder (wkb.core2.recorderutil2, private, not served; the
// recorder is not rebuilt): keeps the recording state (prepared, recording, paused, stopped) and the recorded
// time without pauses; it writes no video file.
package wkb.core2.recorderutil2;

import android.media.projection.MediaProjection;
import android.os.SystemClock;

public class Recorder {
    private VideoEncodeConfig config;
    private OnErrorListener onErrorListener;
    private String savePath;
    private boolean recording;
    private boolean paused;
    private boolean videoPaused;
    private long startedAt;
    private long recordedBefore;

    public void prepare(MediaProjection mediaProjection, VideoEncodeConfig config, int audioSource) {
        this.config = config;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** Starts recording into savePath (audioPath: a sound file to mix in, or null). */
    public void start(String savePath, String audioPath) {
        if (config == null && onErrorListener != null) {
            onErrorListener.onError("录屏未准备");
            return;
        }
        this.savePath = savePath;
        recording = true;
        paused = false;
        recordedBefore = 0;
        startedAt = SystemClock.elapsedRealtime();
    }

    public boolean isPause() {
        return paused;
    }

    public void pause() {
        if (recording && !paused) {
            recordedBefore += SystemClock.elapsedRealtime() - startedAt;
            paused = true;
        }
    }

    public void contine() {
        if (recording && paused) {
            startedAt = SystemClock.elapsedRealtime();
            paused = false;
        }
    }

    /** Stops taking pictures only (the sound goes on). */
    public void videoPause() {
        videoPaused = true;
    }

    public void videoContinue() {
        videoPaused = false;
    }

    /** Recorded time in ms, pauses left out. */
    public long getDuration() {
        if (!recording) {
            return recordedBefore;
        }
        return recordedBefore + (paused ? 0 : SystemClock.elapsedRealtime() - startedAt);
    }

    public void stop() {
        if (recording) {
            recordedBefore = getDuration();
            recording = false;
            paused = false;
        }
    }
}
