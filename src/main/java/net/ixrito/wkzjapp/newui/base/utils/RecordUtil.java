/*
 * Process-wide singleton that drives one screen recording of the canvas area through a Recorder
 * and tells registered listeners of each state change. Public calls become button events in
 * recordStatusChange, which acts only when the current state allows it: START from STOP, PAUSE
 * from RECORDING, and CONTINUE, SAVE and CANCEL from PAUSE. stop and save send PAUSE first, so
 * they work from RECORDING or PAUSE. config must run before start, since capture uses the stored
 * projection, bottom bar location and orientation. Recorder errors are posted to a Handler, which
 * forces the state to STOP.
 */
package net.ixrito.wkzjapp.newui.base.utils;

import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Message;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import net.wkb.utils.StringUtils;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.utils.ScreenUtils;
import net.ixrito.wkzjapp.utils.StoragePathUtils;

import wkb.core2.export.Wkb;
import wkb.core2.recorderutil2.CropParams;
import wkb.core2.recorderutil2.OnErrorListener;
import wkb.core2.recorderutil2.Recorder;
import wkb.core2.recorderutil2.VideoEncodeConfig;

public class RecordUtil {
    private static final String TAG = "RecordUtil";
    private MediaProjection mediaProjection;
    private Recorder mRecorder;
    /**
     * Volatile, so a state written on one thread is seen by reads on another.
     */
    private volatile RecordState mRecordState = RecordState.STOP;
    private int[] bottomBarLoc;
    private int horizType;
    private String curVideoName;
    /**
     * Created with no Looper argument, so it handles messages on the thread that first calls
     * getInstance. The error only changes state if recording has not already stopped, so listeners
     * do not hear STOP twice.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            KLog.e(TAG, "recorder error: " + msg.getData().getString("msg"));
            if (mRecordState != RecordState.STOP) {
                mRecordState = RecordState.STOP;
                notifyAllListener(mRecordState);
            }
        }
    };
    /**
     * Does not change state itself; it copies the text into a Message so the state change runs on
     * the handler's thread.
     */
    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError(String msg) {
            Message message = messageHandler.obtainMessage();
            message.getData().putString("msg", msg);
            messageHandler.sendMessage(message);
        }
    };
    private RecordUtil() {
        mRecorder = new Recorder();
    }

    /**
     * Holder class: INSTANCE is built when getInstance first loads it, and class initialization
     * makes that happen once.
     */
    private static class RecordUtilHolder {
        private final static RecordUtil INSTANCE = new RecordUtil();
    }

    private List<RecordStateChangeListener> recordStateChangeListeners = new ArrayList<>();

    public static final RecordUtil getInstance() {
        return RecordUtilHolder.INSTANCE;
    }

    /**
     * Stored for the next start. bottomBarLoc[1] is read when horizType is not 1, so the array
     * then needs at least two entries.
     */
    public void config(MediaProjection mediaProjection, int[] bottomBarLoc, int horizType) {
        this.mediaProjection = mediaProjection;
        this.bottomBarLoc = bottomBarLoc;
        this.horizType = horizType;

    }

    public void start() {
        recordStatusChange(RecordButtons.START);
    }

    /**
     * From PAUSE this resumes; from any other state it tries to pause, which does nothing unless
     * recording.
     */
    public void pauseOrContinue() {
        if (mRecordState == RecordState.PAUSE) {
            recordStatusChange(RecordButtons.CONTINUE);
        } else {
            recordStatusChange(RecordButtons.PAUSE);
        }
    }

    /**
     * Calls the recorder directly, without changing mRecordState or notifying listeners.
     */
    public void videoPause() {
        if (mRecorder != null) {
            mRecorder.videoPause();
        }
    }

    public void videoContinue() {
        if(mRecorder!=null){
            mRecorder.videoContinue();
        }
    }

    /**
     * Sends PAUSE first because CANCEL only acts in PAUSE. From RECORDING, listeners see onPause,
     * then onRecording from CANCEL's inner CONTINUE, then onStop. From STOP, nothing happens.
     */
    public void stop() {
        recordStatusChange(RecordButtons.PAUSE);
        recordStatusChange(RecordButtons.CANCEL);
    }

    public boolean isRecording() {
        return mRecordState == RecordState.RECORDING;
    }

    /**
     * Sends PAUSE first so SAVE, which needs PAUSE, also works while recording; listeners get
     * onPause and then onStop.
     */
    public void save() {
        recordStatusChange(RecordButtons.PAUSE);
        recordStatusChange(RecordButtons.SAVE);
    }

    /**
     * Each case checks the state first, so an event that does not fit the current state is
     * silently ignored.
     */
    private void recordStatusChange(RecordButtons record) {
        switch (record) {
            case START:
                if (mRecordState == RecordState.STOP) {
                    startScreenCapture();
                }
                break;
            case PAUSE:
                if (mRecordState == RecordState.RECORDING) {
                    pauseRecord();
                    mRecordState = RecordState.PAUSE;
                    notifyAllListener(mRecordState);
                }
                break;
            case CONTINUE:
                if (mRecordState == RecordState.PAUSE) {
                    continueRecord();
                    mRecordState = RecordState.RECORDING;
                    notifyAllListener(mRecordState);
                }
                break;
            case SAVE:
                if (mRecordState == RecordState.PAUSE) {
                    // The state is set to STOP before the recorder stops; listeners are told
                    // afterwards.
                    mRecordState = RecordState.STOP;
                    autoStopRecord();
                    notifyAllListener(mRecordState);
                }
                break;
            case CANCEL:
                if (mRecordState == RecordState.PAUSE) {
                    // Resumes the recorder before stopping it without saving; that inner call sets
                    // RECORDING and notifies before STOP is set here.
                    recordStatusChange(RecordButtons.CONTINUE);//这个不默认场景是录制到一半进行的删除操作
                    mRecordState = RecordState.STOP;
                    autoStopWithoutSave();
                    notifyAllListener(mRecordState);
                }
                break;
        }
    }


    /**
     * Dispatches in registration order; each listener gets the one callback that matches the
     * state.
     */
    private void notifyAllListener(RecordState recordState) {
        for (RecordStateChangeListener item : recordStateChangeListeners) {
            switch (recordState) {
                case STOP:
                    item.onStop();
                    break;
                case PAUSE:
                    item.onPause();
                    break;
                case RECORDING:
                    item.onRecording();
                    break;
                default:
            }
        }
    }

    private enum RecordButtons {
        START, PAUSE, CONTINUE, SAVE, CANCEL
    }

    public enum RecordState {
        RECORDING, PAUSE, STOP
    }

    /**
     * Checks the recorder's own pause flag so pause is not sent twice; it returns true in every
     * case.
     */
    private boolean pauseRecord() {
        boolean isPause = mRecorder.isPause();
        if (!isPause) {
            mRecorder.pause();
        }
        return true;

    }

    private boolean continueRecord() {
        boolean isPause = mRecorder.isPause();
        if (isPause) {
            mRecorder.contine();
        }
        return true;
    }

    //无直接保存的停止
    private boolean autoStopWithoutSave() {
        mRecorder.stop();
        return true;
    }

    /**
     * Reached only from SAVE, while CANCEL goes through autoStopWithoutSave.
     */
    private boolean autoStopRecord() {
        long dur = mRecorder.getDuration();
        dur = dur / 1000000;
        mRecorder.stop();
        KLog.d(TAG, "autoStopRecord");
        return true;
    }

    /**
     * Builds crop values as fractions of the screen for the canvas container, then starts writing
     * to a new file.
     */
    private void startScreenCapture() {
        //先手动定义录屏的height和width，如果屏幕没有横竖屏切换的话就不需要修改这个值。

        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        int screenDensityDpi = ScreenUtils.getScreenDensityDpi();
        int cutWidth = Wkb.getCanvasContainerWidth();
        int cutHeight = Wkb.getCanvasContainerHeight();

        int bitrate = 2306867;
        CropParams cropParams = new CropParams();
        cropParams.screenWidth = width;
        cropParams.screenHeight = height;
        cropParams.screenDensityDpi = screenDensityDpi;

        cropParams.x = 0;
        // 1 表示横屏
        if (horizType == 1) {
            cropParams.y = 0;
        } else {
            // Portrait offset as a share of screen height: a height of 1920 with bottomBarLoc[1]
            // at 1800 gives (1920-1800)/1920 = 0.0625.
            cropParams.y = (height - bottomBarLoc[1]) * 1.0f / height;
        }
        // The crop size is also a fraction: a 1080-wide canvas on a 1080-wide screen gives 1.0.
        cropParams.width = (float) cutWidth / cropParams.screenWidth;
        cropParams.height = (float) cutHeight / cropParams.screenHeight;
        VideoEncodeConfig videoEncodeConfig = new VideoEncodeConfig(cutWidth, cutHeight, 1280, bitrate,
                cropParams, false);
        mRecorder.prepare(mediaProjection, videoEncodeConfig, 1);

        mRecorder.setOnErrorListener(onErrorListener);
        // The name is fixed before start, so generateSavePath and later getSavePath give the same
        // file until the next start.
        curVideoName = StringUtils.getCurTimeStr2();
        mRecorder.start(generateSavePath(), null);
        mRecordState = RecordState.RECORDING;
        notifyAllListener(mRecordState);
    }


    /**
     * Built fresh on each call from the current name, so it points at the latest recording.
     */
    private String generateSavePath() {
        return StoragePathUtils.getRecordVideoPath(AppApplication.getAppContext()) + "/" + curVideoName + ".mp4";
    }


    public long getDuration() {
        return mRecorder.getDuration();
    }

    public String getSavePath() {
        return generateSavePath();
    }

    /**
     * Listeners already present by equals are skipped, so each one gets every callback once.
     */
    public void addRecordStateChangeListener(RecordStateChangeListener listener) {
        if (!recordStateChangeListeners.contains(listener)) {
            recordStateChangeListeners.add(listener);
        }
    }

    public void removeRecordStateChangeListener(RecordStateChangeListener listener) {
        if (recordStateChangeListeners.contains(listener)) {
            recordStateChangeListeners.remove(listener);
        }
    }

    public interface RecordStateChangeListener {
        void onStop();

        void onPause();

        void onRecording();
    }


}
