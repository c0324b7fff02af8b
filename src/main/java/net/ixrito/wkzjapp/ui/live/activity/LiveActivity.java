/*
 * initView reads the stream address, title, cover and the two time strings from the launch intent.
 * It then takes one of three paths: the no-url panel, a count-down that ends in play, or play at
 * once. play builds a fresh MediaPlayer in the shared mediaPlayer field. The player's prepared,
 * error and completion callbacks switch panels through showOnly, while the surface callback hands
 * the display to whichever player exists. releasePlayer is the one place the player is freed;
 * play, showError and onDestroy all go through it.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import cn.iwgang.countdownview.CountdownView;

import com.example.timsdk.widiget.ChatInput;

import me.wangyuwei.slackloadingview.SlackLoadingView;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.MicPushView;
import net.ixrito.wkzjapp.widegt.media.TextStepLoadingView;

/**
 * The live room of a chapter: waits with a count-down until the start (measured against the
 * server's clock), then plays the pull stream on the surface. Without a stream address it says
 * so; a failed stream offers a retry. The chat side panel can be packed in and out.
 */
public class LiveActivity extends BaseActivity {

    @Bind(R.id.fl_surface)
    FrameLayout fl_surface;
    @Bind(R.id.surfaceView)
    SurfaceView surfaceView;
    @Bind(R.id.progress)
    SlackLoadingView progress;
    @Bind(R.id.fl_progress)
    FrameLayout fl_progress;
    @Bind(R.id.ll_error)
    View ll_error;
    @Bind(R.id.tv_error)
    AppCompatTextView tv_error;
    @Bind(R.id.bt_retry)
    Button bt_retry;
    @Bind(R.id.ll_reconnect)
    View ll_reconnect;
    @Bind(R.id.tv_reconnect)
    AppCompatTextView tv_reconnect;
    @Bind(R.id.bt_reconnect)
    Button bt_reconnect;
    @Bind(R.id.input_panel)
    ChatInput input;
    @Bind(R.id.voice_sending)
    View voiceSendingView;
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.tv_title)
    AppCompatTextView tv_title;
    @Bind(R.id.rv_quick)
    RecyclerView rv_quick;
    @Bind(R.id.ll_top)
    View ll_top;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.tv_live_title)
    AppCompatTextView tv_live_title;
    @Bind(R.id.ll_no_url)
    View ll_no_url;
    @Bind(R.id.tv_no_url)
    AppCompatTextView tv_no_url;
    @Bind(R.id.iv_cover)
    ImageView iv_cover;
    @Bind(R.id.count_down_view)
    CountdownView count_down_view;
    @Bind(R.id.ll_live_end)
    View ll_live_end;
    @Bind(R.id.text_step)
    TextStepLoadingView text_step;
    @Bind(R.id.ll_chat)
    LinearLayout ll_chat;
    @Bind(R.id.mic_push_view)
    MicPushView mic_push_view;
    @Bind(R.id.iv_pack_in)
    View iv_pack_in;
    @Bind(R.id.iv_retry_pack_in)
    View iv_retry_pack_in;
    @Bind(R.id.iv_reconnect_pack_in)
    View iv_reconnect_pack_in;
    @Bind(R.id.iv_no_url_pack_in)
    View iv_no_url_pack_in;
    @Bind(R.id.iv_end_pack_in)
    View iv_end_pack_in;

    /**
     * The stream address read once in initView. play reads it again on every attempt, including
     * retries and the end of the count-down.
     */
    private String url;
    /**
     * At most one player at a time, and null when none exists. surfaceCreated, play, showError and
     * onDestroy all read this field.
     */
    private MediaPlayer mediaPlayer;

    /**
     * The extra keys here must match the ones initView reads. lcid is stored as an int extra and
     * every other value as a string.
     */
    public static Intent getLaunchIntent(Context context, String url, String coverUrl, String title, String liveCode,
                                         String groupid, String imPassword, int lcid, String slience, String starttime,
                                         String severtime, String audioPushUrl, String audioPullUrl, String micflag,
                                         String warmupstatus, String warmupurl) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("tag_url", url);
        intent.putExtra("tag_cover_url", coverUrl);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_live_code", liveCode);
        intent.putExtra("tag_group_id", groupid);
        intent.putExtra("tag_im_password", imPassword);
        intent.putExtra("tag_lc_id", lcid);
        intent.putExtra("tag_slience", slience);
        intent.putExtra("tag_start_time", starttime);
        intent.putExtra("tag_server_time", severtime);
        intent.putExtra("tag_audio_push_url", audioPushUrl);
        intent.putExtra("tag_audio_pull_url", audioPullUrl);
        intent.putExtra("tag_mic_flag", micflag);
        intent.putExtra("tag_warmup_status", warmupstatus);
        intent.putExtra("tag_warmup_url", warmupurl);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_live;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("tag_url");
        String title = intent.getStringExtra("tag_title");
        tv_live_title.setText(title);
        tv_title.setText(title);
        ImageLoaderUtils.display(this, iv_cover, intent.getStringExtra("tag_cover_url"));
        // Retry and reconnect both call play. play throws away any old player and prepares the
        // stream from scratch.
        bt_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        bt_reconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        // The callback is added before play can run. That way a surface created after the player
        // exists is still handed to it.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The surface comes after play() has started the player, or again when the
                // screen comes back.
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        // A null or empty address shows only the no-url panel and returns. No count-down is
        // started and no player is made.
        if (TextUtils.isEmpty(url)) {
            showOnly(ll_no_url);
            return;
        }
        // The start time is measured against the server's clock, so a wrong device clock does not
        // shift the wait.
        long toStart = millisToStart(intent.getStringExtra("tag_start_time"), intent.getStringExtra("tag_server_time"));
        if (toStart > 0) {
            // Not begun yet: count down on the no-url panel, then start playing.
            showOnly(ll_no_url);
            tv_no_url.setText(getString(R.string.tea_is_prepaer_waiting));
            count_down_view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    play();
                }
            });
            // The count-down runs for toStart milliseconds. Its end listener then calls play.
            count_down_view.start(toStart);
        } else {
            // Zero or negative means the start time has passed or none was given, so the stream is
            // opened at once.
            play();
        }
    }

    /**
     * Start time minus the server's time; a missing server time counts from the device clock.
     */
    static long millisToStart(String starttime, String servertime) {
        // A missing start time yields 0, which initView treats as already begun.
        if (TextUtils.isEmpty(starttime)) {
            return 0;
        }
        // When a server time is given, the device clock is not used at all.
        long now = TextUtils.isEmpty(servertime) ? System.currentTimeMillis() : TimeUtil.toDate(servertime).getTime();
        // For example, a start of 10:00:00 and a server time of 09:58:30 give 90000 ms. A start
        // already past gives a negative value.
        return TimeUtil.toDate(starttime).getTime() - now;
    }

    /**
     * Makes exactly one of the panels visible and hides the rest. fl_surface also stays visible
     * while fl_progress is shown, so the SurfaceView is laid out and can create its surface while
     * the stream prepares; a GONE SurfaceView gets no surface. Passing a view that is none of
     * these panels hides them all.
     */
    private void showOnly(View panel) {
        ll_no_url.setVisibility(panel == ll_no_url ? View.VISIBLE : View.GONE);
        ll_error.setVisibility(panel == ll_error ? View.VISIBLE : View.GONE);
        ll_reconnect.setVisibility(panel == ll_reconnect ? View.VISIBLE : View.GONE);
        ll_live_end.setVisibility(panel == ll_live_end ? View.VISIBLE : View.GONE);
        fl_progress.setVisibility(panel == fl_progress ? View.VISIBLE : View.GONE);
        fl_surface.setVisibility(panel == fl_surface || panel == fl_progress ? View.VISIBLE : View.GONE);
    }

    private void play() {
        // Releasing first means a retry, or the count-down ending, never leaves an older player
        // running beside the new one.
        releasePlayer();
        showOnly(fl_progress);
        // The reconnect text is reset on each attempt, before anything can fail.
        tv_reconnect.setText(getString(R.string.connect_need_to_reconnect));
        mediaPlayer = new MediaPlayer();
        // All three listeners are set before prepareAsync, so no callback from this player can be
        // missed.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The surface panel replaces the progress panel only once the stream is ready.
                // Playback starts right after.
                showOnly(fl_surface);
                mp.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The player is released and the error panel is shown.
                showError();
                // Returning true marks the error as handled. MediaPlayer then does not also call
                // the completion listener, which would switch to the live-end panel.
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A stream that ends normally shows the live-end panel.
                showOnly(ll_live_end);
            }
        });
        try {
            // A bad address can throw here. The catch below then shows the error panel instead of
            // crashing.
            mediaPlayer.setDataSource(url);
            SurfaceHolder holder = surfaceView.getHolder();
            // setDisplay refuses a surface not made yet; surfaceCreated hands it over once it is.
            Surface surface = holder.getSurface();
            if (surface != null && surface.isValid()) {
                mediaPlayer.setDisplay(holder);
            }
            // prepareAsync returns at once. The result arrives later through onPrepared or
            // onError.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any exception from setDataSource, setDisplay or prepareAsync ends here. The
            // half-built player is released through showError.
            showError();
        }
    }

    private void showError() {
        // Releasing first means a later retry starts from a clean state, and the failed player
        // holds no resources while the error panel is up.
        releasePlayer();
        tv_error.setText(getString(R.string.live_buffer_error));
        showOnly(ll_error);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // release frees the player's resources. The field is then nulled, so surfaceCreated
            // and any later release skip it.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void click(View v) {
        // Dispatches on the id of the clicked view.
        switch (v.getId()) {
            case R.id.iv_pack_in:
            case R.id.iv_retry_pack_in:
            case R.id.iv_reconnect_pack_in:
            case R.id.iv_no_url_pack_in:
            case R.id.iv_end_pack_in:
                // All five pack-in ids hide the chat panel, whichever status panel is showing.
                ll_chat.setVisibility(View.GONE);
                break;
            case R.id.iv_pack_out:
                // Pack-out shows the chat panel again.
                ll_chat.setVisibility(View.VISIBLE);
                break;
            default:
                // every back button
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is freed here, and the count-down is stopped so its end listener cannot call
        // play after the screen is gone.
        releasePlayer();
        if (count_down_view != null) {
            count_down_view.stop();
        }
        super.onDestroy();
    }
}
