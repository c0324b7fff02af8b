/*
 * Binds the views of one inflated layout and registers itself as the click listener of each
 * button, the empty panel and its own surface, and as the seek bar's listener. Two flows then meet
 * here: the player pushes states, modes, resets and progress in, and user taps are routed through
 * onClick back into the player or into the protected on* hooks. The seek bar works on a 0 to 100
 * percent scale in both directions. speedIndex is shared by the speed button, setSpeedReseve and
 * the prepared state, and emptyUrl set by showEmptyUrl is read by reset.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

import net.ixrito.wkzjapp.R;

/**
 * The controls over a NiceVideoPlayer: cover image, title bar with back, centre play button,
 * loading and error panels, and a bottom bar with play/pause, position, seek bar, length, speed
 * and full screen. Subclasses hear the player's states through the on* hooks and tell their
 * listeners.
 */
public abstract class BaseNiceController extends NiceVideoPlayerController
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Order of the speed button's cycle; index 0 is the normal speed that a new controller and
     * setSpeedReseve use, and the last entry wraps back to it.
     */
    protected static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f, 0.75f};

    protected ImageView mImage;
    protected ImageView mCenterStart;
    protected View mTop;
    protected ImageView mBack;
    protected TextView mTitle;
    protected View mBottom;
    protected ImageView mRestartPause;
    protected TextView mPosition;
    protected TextView mDuration;
    protected SeekBar mSeek;
    protected TextView mSpeed;
    protected TextView mClarity;
    protected ImageView mFullScreen;
    protected ImageView mDownload;
    protected View mLoading;
    protected View mError;
    protected TextView mRetry;
    protected View mEmpty;
    protected View mCompleted;
    protected TextView mReplay;

    /**
     * Index into SPEEDS, kept in range by the modulo in onClick and the reset to 0.
     */
    protected int speedIndex = 0;
    /**
     * Set by showEmptyUrl so that reset keeps the centre play button hidden.
     */
    private boolean emptyUrl;

    public BaseNiceController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.nice_video_controller, this, true);
        mImage = (ImageView) findViewById(R.id.image);
        mCenterStart = (ImageView) findViewById(R.id.center_start);
        mTop = findViewById(R.id.top);
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mBottom = findViewById(R.id.bottom);
        mRestartPause = (ImageView) findViewById(R.id.restart_or_pause);
        mPosition = (TextView) findViewById(R.id.position);
        mDuration = (TextView) findViewById(R.id.duration);
        mSeek = (SeekBar) findViewById(R.id.seek);
        mSpeed = (TextView) findViewById(R.id.speed);
        mClarity = (TextView) findViewById(R.id.clarity);
        mFullScreen = (ImageView) findViewById(R.id.full_screen);
        mDownload = (ImageView) findViewById(R.id.download);
        mLoading = findViewById(R.id.loading);
        mError = findViewById(R.id.error);
        mRetry = (TextView) findViewById(R.id.retry);
        mEmpty = findViewById(R.id.empty);
        mCompleted = findViewById(R.id.completed);
        mReplay = (TextView) findViewById(R.id.replay);

        mCenterStart.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mRestartPause.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        mSpeed.setOnClickListener(this);
        mClarity.setOnClickListener(this);
        mDownload.setOnClickListener(this);
        mRetry.setOnClickListener(this);
        mReplay.setOnClickListener(this);
        mEmpty.setOnClickListener(this);
        mSeek.setOnSeekBarChangeListener(this);
        // A tap on the controller's own area outside the buttons reaches onClick as v == this and
        // toggles the top and bottom bars.
        setOnClickListener(this);
        // Shows the starting speed label, 1.0X for index 0.
        mSpeed.setText(speedText());
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public ImageView imageView() {
        return mImage;
    }

    @Override
    public void setLenght(long length) {
        mDuration.setText(NiceUtil.formatTime(length));
    }

    /**
     * No address to play: the empty panel is shown instead of the play button; a tap on it goes
     * to onEmptyClick.
     */
    public void showEmptyUrl() {
        emptyUrl = true;
        mEmpty.setVisibility(VISIBLE);
        mCenterStart.setVisibility(GONE);
    }

    /**
     * Back to normal speed.
     */
    public void setSpeedReseve() {
        speedIndex = 0;
        mSpeed.setText(speedText());
        // The player may not be attached yet; the index alone then suffices, as the prepared state
        // applies it.
        if (mNiceVideoPlayer != null) {
            mNiceVideoPlayer.setSpeed(SPEEDS[speedIndex]);
        }
    }

    public float getSpeed() {
        return SPEEDS[speedIndex];
    }

    /**
     * Float to String plus X: 1.25f gives 1.25X, 1.0f gives 1.0X.
     */
    private String speedText() {
        return SPEEDS[speedIndex] + "X";
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case NiceVideoPlayer.STATE_IDLE:
                break;
            case NiceVideoPlayer.STATE_PREPARING:
                mImage.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                mError.setVisibility(GONE);
                mCompleted.setVisibility(GONE);
                mCenterStart.setVisibility(GONE);
                break;
            case NiceVideoPlayer.STATE_PREPARED:
                // Starts the periodic progress updates, which are cancelled in the error and
                // completed states and in reset.
                startUpdateProgressTimer();
                // Re-applies the chosen speed to the freshly prepared media, so a speed picked
                // before play or kept from the previous clip still holds.
                mNiceVideoPlayer.setSpeed(SPEEDS[speedIndex]);
                onPrepared();
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                mLoading.setVisibility(GONE);
                mRestartPause.setImageResource(R.drawable.ic_player_pause);
                onPlaying();
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                mLoading.setVisibility(GONE);
                mRestartPause.setImageResource(R.drawable.ic_player_start);
                onPause();
                break;
            // While buffering the loading panel shows, but the play/pause icon still tells whether
            // playback will go on or stay paused.
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                mLoading.setVisibility(VISIBLE);
                mRestartPause.setImageResource(R.drawable.ic_player_pause);
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                mLoading.setVisibility(VISIBLE);
                mRestartPause.setImageResource(R.drawable.ic_player_start);
                break;
            case NiceVideoPlayer.STATE_ERROR:
                cancelUpdateProgressTimer();
                mLoading.setVisibility(GONE);
                mError.setVisibility(VISIBLE);
                onError();
                break;
            // The cover and the replay panel come back; the replay button restarts through
            // onClick.
            case NiceVideoPlayer.STATE_COMPLETED:
                cancelUpdateProgressTimer();
                mImage.setVisibility(VISIBLE);
                mCompleted.setVisibility(VISIBLE);
                onComplete();
                break;
            default:
                break;
        }
    }

    /**
     * Public, so that pages can tell the controller after they switched the player's mode.
     */
    @Override
    public void onPlayModeChanged(int playMode) {
        // Any mode other than full screen, the tiny window included, shows the enlarge icon.
        switch (playMode) {
            case NiceVideoPlayer.MODE_FULL_SCREEN:
                mFullScreen.setImageResource(R.drawable.ic_player_shrink);
                break;
            case NiceVideoPlayer.MODE_NORMAL:
            default:
                mFullScreen.setImageResource(R.drawable.ic_player_enlarge);
                break;
        }
    }

    @Override
    protected void reset() {
        // Returns the controls to their pre-play look; the play button stays hidden while emptyUrl
        // is set.
        cancelUpdateProgressTimer();
        mSeek.setProgress(0);
        mSeek.setSecondaryProgress(0);
        mPosition.setText(NiceUtil.formatTime(0));
        mImage.setVisibility(VISIBLE);
        mCenterStart.setVisibility(emptyUrl ? GONE : VISIBLE);
        mLoading.setVisibility(GONE);
        mError.setVisibility(GONE);
        mCompleted.setVisibility(GONE);
        mRestartPause.setImageResource(R.drawable.ic_player_start);
    }

    @Override
    protected void updateProgress() {
        long position = mNiceVideoPlayer.getCurrentPosition();
        long duration = mNiceVideoPlayer.getDuration();
        mSeek.setSecondaryProgress(mNiceVideoPlayer.getBufferPercentage());
        // The ratio is taken in float and truncated: position 30000 of duration 120000 gives 25. A
        // duration of 0 or below, as before the length is known, gives 0 instead of being divided
        // by.
        mSeek.setProgress(duration <= 0 ? 0 : (int) (100f * position / duration));
        mPosition.setText(NiceUtil.formatTime(position));
        mDuration.setText(NiceUtil.formatTime(duration));
    }

    @Override
    protected void showChangePosition(long duration, int newPositionProgress, long newPosition) {
        // Only the bar and the position text move here.
        mSeek.setProgress(newPositionProgress);
        mPosition.setText(NiceUtil.formatTime(newPosition));
    }

    /**
     * No overlay is shown for gesture seeking, volume or brightness, so this and the following
     * show/hide hooks do nothing.
     */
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

    @Override
    public void onClick(View v) {
        // Without an attached player no tap has any effect, not even the hooks such as onBack or
        // onEmptyClick.
        if (mNiceVideoPlayer == null) {
            return;
        }
        if (v == mCenterStart) {
            // Only an idle player is started; in any other state the centre button does nothing.
            if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            }
        } else if (v == mBack) {
            // Back first leaves full screen; only in normal size does it reach onBack.
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else {
                onBack();
            }
        } else if (v == mRestartPause) {
            // Checked in order: a playing or buffering-playing player is paused, a paused one
            // resumed, an idle one started; preparing, error and completed states fall through
            // with no action.
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isBufferingPaused()) {
                mNiceVideoPlayer.restart();
            } else if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            }
        } else if (v == mFullScreen) {
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else {
                mNiceVideoPlayer.enterFullScreen();
            }
        } else if (v == mSpeed) {
            // Cycles the speed: from index 4 (0.75) the next tap gives (4 + 1) % 5 = 0, back to
            // 1.0.
            speedIndex = (speedIndex + 1) % SPEEDS.length;
            mSpeed.setText(speedText());
            mNiceVideoPlayer.setSpeed(SPEEDS[speedIndex]);
        } else if (v == mClarity) {
            onClarityClick();
        } else if (v == mDownload) {
            onDownloadClick();
        } else if (v == mRetry || v == mReplay) {
            // Both panels are hidden before restarting so neither stays over the resumed video.
            mError.setVisibility(GONE);
            mCompleted.setVisibility(GONE);
            mNiceVideoPlayer.restart();
        } else if (v == mEmpty) {
            onEmptyClick();
        } else if (v == this) {
            // Both bars take the value derived from the top bar, so they toggle together.
            boolean show = mTop.getVisibility() != VISIBLE;
            mTop.setVisibility(show ? VISIBLE : GONE);
            mBottom.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Dragging moves only the bar; the position is applied once the finger lifts, in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        onSeekStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A paused player is resumed first so the seek lands in playback.
        if (mNiceVideoPlayer.isBufferingPaused() || mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
        }
        // Percent back to a position: progress 25 of duration 120000 gives 120000 * 25 / 100 =
        // 30000.
        long position = (long) (mNiceVideoPlayer.getDuration() * seekBar.getProgress() / 100f);
        mNiceVideoPlayer.seekTo(position);
    }

    /**
     * Hooks called from onPlayStateChanged and onClick; empty here so subclasses override only the
     * ones they forward.
     */
    protected void onPrepared() {
    }

    protected void onPlaying() {
    }

    protected void onPause() {
    }

    protected void onComplete() {
    }

    protected void onError() {
    }

    protected void onBack() {
    }

    protected void onEmptyClick() {
    }

    protected void onDownloadClick() {
    }

    protected void onClarityClick() {
    }

    /**
     * Called from onStartTrackingTouch when the user starts dragging the seek bar.
     */
    protected void onSeekStart() {
    }
}
