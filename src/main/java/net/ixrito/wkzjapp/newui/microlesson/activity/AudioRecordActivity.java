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
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

/**
 * Records one voice clip. The caller gets back "audioPath", "allTime" (seconds) and "duration"
 * (milliseconds) with RESULT_OK.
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

    private MediaRecorder recorder;
    private String audioPath;
    private long startAt;
    private long duration;

    public static Intent getLaunchIntent(Context context, String title) {
        Intent intent = new Intent(context, AudioRecordActivity.class);
        intent.putExtra("tag_title", title);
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
        ntb.setTitleText(getString(R.string.record_voice));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                Intent data = new Intent();
                data.putExtra("audioPath", audioPath);
                data.putExtra("allTime", (int) (duration / 1000));
                data.putExtra("duration", duration);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    private void startRecord() {
        File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            ToastUitl.showShort(getString(R.string.record_fail));
            return;
        }
        audioPath = file.getAbsolutePath();
        startAt = SystemClock.elapsedRealtime();
        tv_record.setText(getString(R.string.stop_record));
        tv_ok.setEnabled(false);
    }

    private void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stop right after start leaves no audio
        }
        recorder.release();
        recorder = null;
        duration = SystemClock.elapsedRealtime() - startAt;
        tv_time.setText((duration / 1000) + "\"");
        tv_record.setText(getString(R.string.start_record));
        tv_ok.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        stopRecord();
        super.onDestroy();
    }
}
