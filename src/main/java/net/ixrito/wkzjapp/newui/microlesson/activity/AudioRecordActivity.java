/*
 * Records one AAC voice clip from the microphone, then either returns it to the caller or uploads
 * it and publishes it to a micro-lesson task. A single button starts and stops recording: a null
 * recorder means the screen is idle, so startRecord and stopRecord alternate on that field.
 * stopRecord measures the clip from the elapsed-realtime stamp taken at start, and the OK button
 * is enabled only after a stop that succeeded. With a task id, OK hands the file to
 * AnsToQuesAudioUpload, and the upload's single-finished callback passes the saved file to
 * TaskAnswerPublisher.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.ApiService;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.UpLoadSignature;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.AnsToQuesAudioUpload;


import rx.Observable;

/**
 * Records one voice clip. The caller gets back "audioPath", "allTime" (seconds) and "duration"
 * (milliseconds) with RESULT_OK; opened for a micro-lesson voice task (with its task id), the clip
 * is uploaded and published to the task instead.
 */
public class AudioRecordActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_time)
    AppCompatTextView tv_time;
    @Bind(R.id.tv_record)
    AppCompatTextView tv_record;
    @Bind(R.id.tv_ok)
    AppCompatTextView tv_ok;

    /**
     * Non-null exactly while a recording runs; the record button and stopRecord both test it to
     * decide whether the screen is recording.
     */
    private MediaRecorder recorder;
    /**
     * Absolute path of the last take whose recording started successfully; null until then.
     */
    private String audioPath;
    /**
     * SystemClock.elapsedRealtime() when recording began, so changes to the wall clock do not skew
     * the length.
     */
    private long startAt;
    /**
     * Length of the last take in milliseconds, or 0 when its stop failed; OK refuses to continue
     * at 0.
     */
    private long duration;
    /**
     * Null when the intent carries no tag_taskid extra, and then OK returns the clip to the caller
     * instead of uploading it.
     */
    private String taskid;

    public static Intent getLaunchIntent(Context context, String taskid) {
        Intent intent = new Intent(context, AudioRecordActivity.class);
        intent.putExtra("tag_taskid", taskid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_act_audio_record;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        taskid = getIntent().getStringExtra("tag_taskid");
        ntb.setTitleText(getString(R.string.record_voice));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops first so the microphone is released before the screen closes.
                stopRecord();
                finish();
            }
        });
        tv_record.setText(getString(R.string.start_record));
        tv_ok.setEnabled(false);
    }

    @OnClick({R.id.tv_record, R.id.tv_ok})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_record:
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
                break;
            case R.id.tv_ok:
                // Nothing recorded yet: nothing to hand back.
                if (audioPath == null || duration <= 0) {
                    ToastUitl.showShort(getString(R.string.please_record_first));
                    return;
                }
                if (taskid != null) {
                    upload();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("audioPath", audioPath);
                // Whole seconds, truncated: 12,345 ms gives allTime 12, while duration keeps
                // 12345.
                data.putExtra("allTime", (int) (duration / 1000));
                data.putExtra("duration", duration);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * Sends the clip with the answer-audio handler, asking for the micro-lesson audio signature.
     */
    private void upload() {
        startProgressDialog();
        // The subclass only sets where the signature comes from, createMicrospeachAudioSignature;
        // the rest of the upload is AnsToQuesAudioUpload's.
        AnsToQuesAudioUpload audioUpload = new AnsToQuesAudioUpload() {
            @Override
            protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService apiService) {
                return apiService.createMicrospeachAudioSignature();
            }
        };
        audioUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
            @Override
            public void onGetSignature() {
            }

            @Override
            public void onUploading() {
            }

            @Override
            public void onProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
            }

            @Override
            public void onSaveFile() {
            }

            @Override
            public void onSingleFinished(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
                stopProgressDialog();
                // The finished callback object is cast to SaveFile, whose file id is what gets
                // published.
                publish((SaveFile) iSaveSuccessCallback);
            }

            @Override
            public void onUploaFail(Exception e) {
                stopProgressDialog();
                ToastUitl.showShort(getString(R.string.upload_fail) + e.getMessage());
            }
        });
        audioUpload.upload(this, new File(audioPath), FileType.VOICE);
    }

    /**
     * Publishes the saved clip to the task, in the form the recorded video is published.
     */
    private void publish(SaveFile saveFile) {
        TaskAnswerPublisher.publish(this, taskid, "fileid", saveFile.getFileid());
    }

    private void startRecord() {
        // Uses the external cache directory, or the internal one when that is null; the
        // millisecond timestamp gives each take its own file.
        File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file,
            // prepare, start. Out of order it throws IllegalStateException, which the catch turns
            // into the failure toast.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // Releasing frees the microphone, and nulling keeps the screen idle so the next tap
            // tries again; audioPath and duration keep the previous take's values.
            recorder.release();
            recorder = null;
            ToastUitl.showShort(getString(R.string.record_fail));
            return;
        }
        // Set only after start succeeded, so a failed start never points audioPath at the new
        // file.
        audioPath = file.getAbsolutePath();
        startAt = SystemClock.elapsedRealtime();
        tv_record.setText(getString(R.string.stop_record));
        // OK stays disabled while recording; only a successful stop enables it.
        tv_ok.setEnabled(false);
    }

    private void stopRecord() {
        // When not recording there is nothing to stop, which lets back and onDestroy call this
        // unconditionally.
        if (recorder == null) {
            return;
        }
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stop right after start leaves no audio
            stopped = false;
        }
        // Released whether or not stop succeeded.
        recorder.release();
        recorder = null;
        // For example, a start at 5,000 ms and a stop at 9,500 ms give 4,500 ms, shown below as
        // 4".
        duration = stopped ? SystemClock.elapsedRealtime() - startAt : 0;
        tv_time.setText((duration / 1000) + "\"");
        tv_record.setText(getString(R.string.start_record));
        tv_ok.setEnabled(stopped);
    }

    @Override
    protected void onDestroy() {
        // Releases the recorder however the screen is left, not only through the title bar's back.
        stopRecord();
        super.onDestroy();
    }
}
