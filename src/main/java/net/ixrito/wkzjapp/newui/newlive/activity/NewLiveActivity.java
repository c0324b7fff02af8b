/*
 * Drives a full-screen live screen that shows at most one status panel at a time, chosen by
 * curPlayState: loading spinner, error, reconnect, wait-to-start countdown, live-ended notice, or
 * the top and side control bars. initView sets up the views and calls showRightState, which shows
 * or hides every panel for the current state. In the text-step state, taps on the surface toggle
 * the control bars, and a weakly held Handler hides them again after a delay. The retry and
 * reconnect buttons move the state to loading and redraw.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.example.timsdk.widiget.ChatInput;
import com.socks.library.KLog;

import java.lang.ref.WeakReference;

import me.wangyuwei.slackloadingview.SlackLoadingView;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.MicPushView;
import net.ixrito.wkzjapp.widegt.media.TextStepLoadingView;

public class NewLiveActivity extends BaseActivity {

    private static final String TAG = "NewLiveActivity";

    @Bind(R.id.text_step)
    TextStepLoadingView text_step;

    @Bind(R.id.surfaceView)
    SurfaceView surfaceView;

    @Bind(R.id.fl_surface)
    FrameLayout flSurface;
    @Bind(R.id.iv_loading_back)
    ImageView ivLoadingBack;
    @Bind(R.id.progress)
    SlackLoadingView progress;
    @Bind(R.id.fl_progress)
    FrameLayout flProgress;
    @Bind(R.id.tv_error)
    AppCompatTextView tvError;
    @Bind(R.id.bt_retry)
    Button btRetry;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_retry_pack_in)
    ImageView ivRetryPackIn;
    @Bind(R.id.ll_error)
    RelativeLayout llError;
    @Bind(R.id.tv_reconnect)
    AppCompatTextView tvReconnect;
    @Bind(R.id.bt_reconnect)
    Button btReconnect;
    @Bind(R.id.iv_reconnect_back)
    ImageView ivReconnectBack;
    @Bind(R.id.iv_reconnect_pack_in)
    ImageView ivReconnectPackIn;
    @Bind(R.id.ll_reconnect)
    RelativeLayout llReconnect;
    @Bind(R.id.iv_cover)
    ImageView ivCover;
    @Bind(R.id.count_down_view)
    CountdownView countDownView;
    @Bind(R.id.tv_refresh)
    AppCompatTextView tvRefresh;
    @Bind(R.id.ll_count_down)
    LinearLayout llCountDown;
    @Bind(R.id.fl_count_down)
    FrameLayout flCountDown;
    @Bind(R.id.tv_no_url)
    AppCompatTextView tvNoUrl;
    @Bind(R.id.iv_no_url_back)
    ImageView ivNoUrlBack;
    @Bind(R.id.iv_no_url_pack_in)
    ImageView ivNoUrlPackIn;
    @Bind(R.id.ll_no_url)
    RelativeLayout llNoUrl;
    @Bind(R.id.iv_end_back)
    ImageView ivEndBack;
    @Bind(R.id.tv_live_end)
    AppCompatTextView tvLiveEnd;
    @Bind(R.id.iv_end_pack_in)
    ImageView ivEndPackIn;
    @Bind(R.id.ll_live_end)
    RelativeLayout llLiveEnd;
    @Bind(R.id.mic_push_view)
    MicPushView micPushView;
    @Bind(R.id.input_panel)
    ChatInput inputPanel;
    @Bind(R.id.ll_input)
    LinearLayout llInput;
    @Bind(R.id.ll_chat)
    LinearLayout llChat;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.rg_left_btn)
    RadioGroup rg_left_btn;
    @Bind(R.id.iv_open_right)
    ImageView iv_open_right;
    @Bind(R.id.tv_audio_up)
    TextView tv_audio_up;
    @Bind(R.id.tv_video_up)
    TextView tv_video_up;

    /**
     * Each play state maps to one branch of showRightState; the values only need to be distinct.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_RECONNECT = 2;
    private static final int STATE_PLAY = 3;
    private static final int STATE_WAIT_TO_START = 4;
    private static final int STATE_LIVE_END = 5;
    private static final int STATE_TEXT_STEP = 6;


    /**
     * Starts in STATE_TEXT_STEP, the only state in which surface taps toggle the control bars. The
     * retry and reconnect listeners are the only shown code that changes it, always to
     * STATE_LOADING.
     */
    private int curPlayState = STATE_TEXT_STEP;

    private LiveTimer liveTimer = new LiveTimer(this);
    private static final int HIDE_MSG = 0;
    /**
     * The delay is in milliseconds, as sendEmptyMessageDelayed expects: bars shown by a tap hide
     * 2500 ms later.
     */
    private static final int HIDE_DURATION = 2500;

    /**
     * A static nested Handler, so a queued HIDE_MSG reaches the activity only through the
     * WeakReference and does not keep a finished activity from being collected.
     */
    public static class LiveTimer extends Handler {
        private WeakReference<NewLiveActivity> weakReference;

        public LiveTimer(NewLiveActivity newLiveActivity) {
            this.weakReference = new WeakReference<NewLiveActivity>(newLiveActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewLiveActivity newLiveActivity = weakReference.get();
            if (newLiveActivity != null) {
                newLiveActivity.handleMsg(msg);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_new_live;
    }

    @Override
    public void initPresenter() {

    }


    /**
     * requestWindowFeature must be called before any content is added to the window, or Android
     * throws, so the no-title and fullscreen setup happens in this hook.
     */
    @Override
    protected void doBeforeSetcontentView() {
        initTheme();
        AppManager.getAppManager().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        full();
    }

    private void full() {
        // Passing FLAG_FULLSCREEN as both value and mask sets only that bit and leaves the
        // window's other flags untouched.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView() {
        SetTranslanteBar();

        getIntentData();
        text_step.setLoadingDesc(getString(R.string.living_init));

        showLiveInfo();

        initChatListView();

        initTim();

        // This runs with the initial STATE_TEXT_STEP, so the control bars appear at once. No hide
        // timer is started here, so they stay until the first tap.
        showRightState();

        suitSurfaceView();

        initVodPlayer();

        initAudioManager();

        watchStateChange();

        // Puts the same label text on the TextView that matches the checked option and clears the
        // other one; any other checked id leaves both labels unchanged.
        rg_left_btn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.iv_audio) {
                    tv_audio_up.setText("挂断");
                    tv_video_up.setText("");
                } else if (i == R.id.iv_video) {
                    tv_audio_up.setText("");
                    tv_video_up.setText("挂断");
                }
            }
        });
    }


    private void suitSurfaceView() {


        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:

                        // Outside STATE_TEXT_STEP taps do nothing, so once retry or reconnect has
                        // set STATE_LOADING, the bars can no longer be toggled.
                        if (curPlayState == STATE_TEXT_STEP) {

                            if (ll_top.getVisibility() == View.VISIBLE) {
                                stopUpdateTimer();
                                hideController();
                            } else {
                                stopUpdateTimer();
                                // Restarts the 2500 ms countdown, so the bars shown now hide on
                                // their own unless a tap hides them first.
                                startUpdateTimer();
                                showController();//并显示状态View
                            }
                        }

                        break;
                }
                // Returning true for every event consumes the whole gesture, which keeps the
                // ACTION_UP of the same touch coming to this listener.
                return true;
            }
        });
    }

    private void showLiveInfo() {
    }

    private void initVodPlayer() {
    }


    private void initAudioManager() {
    }

    private void watchStateChange() {
    }

    /**
     * Each branch sets all seven panels: loading, error, reconnect, wait-to-start, live end, text
     * step and control bars. The result therefore depends only on curPlayState and not on what was
     * shown before. STATE_PLAY hides everything, and an unknown value leaves the views as they
     * are.
     */
    private void showRightState() {
        switch (curPlayState) {
            case STATE_LOADING:
                showLoading();
                hideReconnect();
                hideError();
                hideController();
                hideWaitToStart();
                hideLiveEnd();
                hideTextStep();
                break;
            case STATE_TEXT_STEP:
                hideTextStep();
                hideWaitToStart();
                hideLoading();
                hideError();
                hideReconnect();
                showController();
                hideLiveEnd();
                break;
            case STATE_ERROR:
                showError();
                hideReconnect();
                hideLoading();
                hideController();
                hideWaitToStart();
                hideLiveEnd();
                hideTextStep();
                break;
            case STATE_RECONNECT:
                showReconnect();
                hideError();
                hideLoading();
                hideController();
                hideWaitToStart();
                hideLiveEnd();
                hideTextStep();
                break;
            case STATE_WAIT_TO_START:
                showWaitToStart();
                hideLoading();
                hideError();
                hideReconnect();
                hideController();
                hideLiveEnd();
                hideTextStep();
                break;
            case STATE_PLAY:
                hideWaitToStart();
                hideLoading();
                hideError();
                hideReconnect();
                hideController();
                hideLiveEnd();
                hideTextStep();
                break;

            case STATE_LIVE_END:
                showLiveEnd();
                hideWaitToStart();
                hideLoading();
                hideError();
                hideReconnect();
                hideController();
                hideTextStep();
                break;
        }
    }

    private void showTextStep() {
        text_step.setVisibility(View.VISIBLE);
    }

    private void hideTextStep() {
        text_step.setVisibility(View.GONE);
    }


    private void showLiveEnd() {

        llLiveEnd.setVisibility(View.VISIBLE);
    }

    private void hideLiveEnd() {
        llLiveEnd.setVisibility(View.GONE);
    }

    private void hideController() {
        ll_top.setVisibility(View.GONE);
        rg_left_btn.setVisibility(View.GONE);
        iv_open_right.setVisibility(View.GONE);
    }

    private void showController() {
        ll_top.setVisibility(View.VISIBLE);
        rg_left_btn.setVisibility(View.VISIBLE);
        iv_open_right.setVisibility(View.VISIBLE);
    }

    private void showWaitToStart() {

        llNoUrl.setVisibility(View.VISIBLE);

        // Only the end listener is set here; this method does not start the countdown. When the
        // countdown ends, the notice text is swapped, after a check on tvNoUrl because unbind may
        // already have cleared it.
        countDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                if (tvNoUrl != null) {
                    tvNoUrl.setText(getString(R.string.tea_is_prepaer_waiting));
                }
            }
        });
    }

    private void hideWaitToStart() {

        llNoUrl.setVisibility(View.GONE);
        // Stopping the countdown keeps its end listener from changing the notice while the panel
        // is hidden.
        countDownView.stop();
    }

    private void showLoading() {
        flProgress.setVisibility(View.VISIBLE);
        progress.start();
    }

    private void hideLoading() {
        flProgress.setVisibility(View.GONE);
        progress.reset();
    }

    private void showError() {
        llError.setVisibility(View.VISIBLE);
        tvError.setText(getString(R.string.live_buffer_error));
        // Each showError replaces the previous listener rather than adding one. A tap sets
        // STATE_LOADING and redraws, which runs hideError and clears this listener again.
        btRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPlayState = STATE_LOADING;
                showRightState();
            }
        });
    }

    private void showReconnect() {
        llReconnect.setVisibility(View.VISIBLE);
        tvReconnect.setText(getString(R.string.connect_need_to_reconnect));
        // This replaces the debounced listener the binder set, so taps on this button stop
        // reaching onViewClicked.
        btReconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPlayState = STATE_LOADING;
                showRightState();
            }
        });
    }

    private void hideError() {
        llError.setVisibility(View.GONE);
        // With the listener cleared, the hidden button does nothing until showError attaches a new
        // one.
        btRetry.setOnClickListener(null);
        tvError.setText("");
    }

    private void hideReconnect() {
        llReconnect.setVisibility(View.GONE);
        btReconnect.setOnClickListener(null);
        tvReconnect.setText("");
    }

    private void initTim() {
    }


    private void initChatListView() {
    }

    private void getIntentData() {
        getIntent();

    }

    private void getUrl(boolean isWarm, final boolean needRequestUrl) {
    }


    private void clickOpenRight(){
        // Toggles the chat panel from its current visibility and swaps the arrow to match: after
        // hiding it shows expand_left, after showing it shows expand_right.
        if (llChat.getVisibility() == View.VISIBLE) {
            llChat.setVisibility(View.GONE);
            iv_open_right.setImageResource(R.drawable.expand_left);
        } else {
            llChat.setVisibility(View.VISIBLE);
            iv_open_right.setImageResource(R.drawable.expand_right);
        }
    }
    private void handleMsg(Message msg) {
        KLog.i(TAG, "handleMsg" + msg.what);
        // Only HIDE_MSG is acted on; any other code is just logged.
        if (msg.what == HIDE_MSG) {
            if (ll_top != null && ll_top.getVisibility() == View.VISIBLE) {//这个判断必须的，不然Activity已经finish ，然后调用ll_top还没有destory，还去调用，
                hideController();
            }

        }

    }

    private void startUpdateTimer() {
        // Removing first keeps at most one HIDE_MSG queued. A call at t=0 queues a hide for 2500
        // ms; another call at 1000 ms moves it to 3500 ms.
        liveTimer.removeMessages(HIDE_MSG);
        liveTimer.sendEmptyMessageDelayed(HIDE_MSG, HIDE_DURATION);
    }

    private void stopUpdateTimer() {
        liveTimer.removeMessages(HIDE_MSG);

    }

    @OnClick({R.id.bt_reconnect, R.id.iv_open_right})
    public void onViewClicked(View view) {
        setConcurrenceView(view);

        // Only the arrow has a case; a bt_reconnect click that reaches here runs
        // setConcurrenceView and nothing else.
        switch (view.getId()) {
            case R.id.iv_open_right:
                clickOpenRight();
                break;
        }
    }
}
