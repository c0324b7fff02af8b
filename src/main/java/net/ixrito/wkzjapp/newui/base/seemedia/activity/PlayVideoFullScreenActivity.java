/*
 * Plays one video full screen: the launch intent carries a URL and title, and initView reads them,
 * builds the controller, sets the player type and calls play, which resets the player, installs
 * the controller, attaches request headers from resource arrays and starts playback. onPause and
 * onResume share preIsPlaying so that playback resumes only if it was running when the activity
 * paused, and onDestroy releases the player through the library's manager.
 */
package net.ixrito.wkzjapp.newui.base.seemedia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;

import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.media.NiceCacheVideoController;

public class PlayVideoFullScreenActivity extends BaseActivity {
    private static final String TAG = "PlayVideoFullScreenActivity";
    @Bind(R.id.player)
    NiceVideoPlayer video_player;

    private String url, title;
    private boolean preIsPlaying;

    /**
     * The extras are read back under the same keys by getIntentData.
     */
    public static Intent getLaunchIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, PlayVideoFullScreenActivity.class);
        intent.putExtra("tag_url", url);
        intent.putExtra("tag_title", title);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_act_play_video_fullscreen;
    }
    @Override
    protected void doBeforeSetcontentView() {
        initTheme();
        AppManager.getAppManager().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    full();
    }

    /**
     * Combines the fullscreen window flag with hidden navigation and immersive sticky mode, so
     * system bars that are swiped in hide again on their own.
     */
    private void full(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // getIntentData and initController must come before play, which reads url and title and
        // dereferences niceCacheVideoController; the player type is also set before setUp.
        SetTranslanteBar();
        getIntentData();
        initController();
        initPlayer();
        play(url, true, title);
    }


    private void play(String url, boolean isAutoPlay, String title) {
        // Releases any earlier playback first so that a repeated call starts from a fresh player.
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

            @Override
            public void onBack() {
                finish();
            }
        });

        video_player.setController(niceCacheVideoController);
        // This may be null when no header keys are defined; the map is passed to setUp as is.
        Map<String, String> header = getHeaderMap();
        video_player.setUp(url, header);
        video_player.enterFullScreen();

        if (isAutoPlay) {
            video_player.start();
        }
    }

    /**
     * Pairs the two string arrays by position, e.g. keys {A, B} and values {x, y} give {A=x, B=y};
     * a duplicate key keeps its last value, and a null or empty key array yields null rather than
     * an empty map.
     */
    private Map<String, String> getHeaderMap() {
        String[] key = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] value = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String, String> map = null;
        if (key != null && key.length > 0) {
            map = new HashMap<>();
            for (int i = 0; i < key.length; i++) {
                map.put(key[i], value[i]);
            }
        }
        return map;
    }


    private NiceCacheVideoController niceCacheVideoController;

    private void initController() {
        niceCacheVideoController = new NiceCacheVideoController(this);
    }

    private void initPlayer() {
        video_player.setPlayerType(111);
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

    private void pauseVideo(){
        // Cleared on every pause so a stale true cannot carry over; it becomes true only when
        // isPlaying reports true at this moment.
        preIsPlaying = false;
        if (video_player != null && !video_player.isPaused() && !video_player.isError() && !video_player.isCompleted() ) {
            if(video_player.isPlaying()){
                preIsPlaying = true;
            }else{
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
        // Restarts only what onPause stopped: a video the user had already paused, or one that
        // ended or failed, stays as it is.
        if (video_player != null && !video_player.isError() && !video_player.isCompleted() && preIsPlaying ) {
            video_player.restart();
        }
    }

    @Override
    protected void onDestroy() {
        // 退出PlayerActivity的时候一定要释放视频播放器资源
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }
}
