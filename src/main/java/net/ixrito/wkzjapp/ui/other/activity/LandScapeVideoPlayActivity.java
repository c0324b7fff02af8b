/*
 * Plays one video full screen using NiceVideoPlayer with a NiceCacheVideoController.
 * doBeforeSetcontentView sets the theme, registers the activity and hides the title, status and
 * navigation bars. initView then reads the url and title from the intent, builds the controller,
 * sets the player type and calls play, which attaches the controller, loads the url and starts
 * playback. onPause and onResume share preIsPlaying, so only a video that was playing when the
 * screen left the foreground is restarted; onDestroy releases the player.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;

import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.download.HttpCacheVideoServer;
import net.ixrito.wkzjapp.widegt.media.NiceCacheVideoController;

public class LandScapeVideoPlayActivity extends BaseActivity {

    private static final String TAG = "LandScapeVideoPlay";
    @Bind(R.id.player)
    NiceVideoPlayer video_player;
    private String url;
    private String title;
    private NiceCacheVideoController niceCacheVideoController;
    private boolean preIsPlaying;
    private HttpCacheVideoServer encryptServer;

    public static Intent getLaunchIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, LandScapeVideoPlayActivity.class);
        intent.putExtra("tag_url", url);
        intent.putExtra("tag_title", title);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_play_cache_video;
    }

    @Override
    protected void doBeforeSetcontentView() {
        initTheme();
        AppManager.getAppManager().addActivity(this);
        // requestWindowFeature has to run before the content view is set, which is why it sits in
        // this pre-setContentView hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        full();
    }

    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // IMMERSIVE_STICKY keeps the bars hidden; a swipe shows them only briefly before they hide
        // again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {


        SetTranslanteBar();
        getIntentData();
        // The controller must exist before play, which configures it and hands it to the player.
        initController();
        initPlayer();

        play(url, true,title);

    }

    private void initController() {
        niceCacheVideoController = new NiceCacheVideoController(this);
    }


    private void initPlayer() {
        video_player.setPlayerType(111);
    }

    private void play(String url, boolean init, String title) {

        // Releases any earlier playback before the player is set up again with the controller and
        // the url.
        video_player.releasePlayer();
        niceCacheVideoController.setTitle(title);
        niceCacheVideoController.setmOnPlayStateChangeListener(new NiceCacheVideoController.OnPlayStateChangeListener() {

            @Override
            public void onPrepared() {

                KLog.i(TAG, "onPrepared");
            }

            @Override
            public void onPlaying() {

                KLog.i(TAG, "onPlaying");
            }

            @Override
            public void onPause() {

                KLog.i(TAG, "onPause");
            }

            @Override
            public void onComplete() {

                KLog.i(TAG, "onComplete");
            }

            @Override
            public void onError() {

            }

            @Override
            public void onEmptyPlay() {

            }

            // The controller's back action closes the whole screen, not just full-screen mode.
            @Override
            public void onBack() {
                LandScapeVideoPlayActivity.this.finish();
            }
        });
        video_player.setController(niceCacheVideoController);
        video_player.setUp(url, null);
        video_player.enterFullScreen();

        // With init false the player is only set up and put into full screen, and playback is not
        // started.
        if (init) {
            video_player.start();
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("tag_url");
        title = intent.getStringExtra("tag_title");
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    private void pauseVideo() {
        // Reset first so that a video already paused, errored or finished is not restarted on
        // resume; e.g. if the user paused it by hand, isPaused() is true, the block is skipped and
        // onResume leaves it paused.
        preIsPlaying = false;
        if (video_player != null && !video_player.isPaused() && !video_player.isError() && !video_player.isCompleted()) {

            if (video_player.isPlaying()) {
                preIsPlaying = true;
            } else {
                preIsPlaying = false;
            }

            video_player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    private void resumeVideo() {
        // Restarts only if onPause saw the video playing and it has not failed or completed since
        // then.
        if (video_player != null && !video_player.isError() && !video_player.isCompleted() && preIsPlaying) {

            video_player.restart();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player held by the library's shared manager, then stops the cache server if
        // one was set, all before the base teardown.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        if (encryptServer != null) {
            encryptServer.stop();
            encryptServer = null;
        }
        super.onDestroy();
    }

}
