/*
 * Plays one video full screen in portrait, starting from the last saved position. The caller
 * builds the launch intent with a parcelable; `initView` reads it back as a `MyVideoInfo` and
 * wires a `NiceController` to the player. Window flags for full screen and keep-screen-on are set
 * before the content view and again on every configuration change. `onPause` records in
 * `preIsPlaying` whether the video was actually playing, and `onResume` restarts it only in that
 * case. Leaving by back or destroy releases the shared player through `NiceVideoPlayerManager`.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AdImg;
import net.ixrito.wkzjapp.bean.MyVideoInfo;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.media.NiceController;

public class PortraitFullScreenVideoPlayActivity extends BaseActivity {

    @Bind(R.id.video_player)
    NiceVideoPlayer video_player;
    private static final String TAG = "PortraitFullScreenVideoPlayActivity";
    private MyVideoInfo videoInfo;
    /**
     * Snapshot taken in pauseVideo and read in resumeVideo, so that a video the user had paused
     * stays paused after the activity comes back.
     */
    private boolean preIsPlaying = false;

    /**
     * The extra is stored under "tag_bean" and read back as a MyVideoInfo, so callers must pass
     * that type; any other parcelable leaves videoInfo unusable.
     */
    public static Intent getLaunchIntent(Context context, Parcelable tag_info) {
        Intent intent = new Intent(context, PortraitFullScreenVideoPlayActivity.class);
        intent.putExtra("tag_bean", tag_info);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_screen_video_pay;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * The order matters: getIntentData must fill videoInfo before ensureVideoUrl reads its title
     * and uri, and that method expects videoInfo to be non-null.
     */
    @Override
    public void initView() {
        SetTranslanteBar();
        getIntentData();
        ensureVideoUrl(videoInfo);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the full-screen and keep-screen-on flags after a rotation or other
        // configuration change.
        full();
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // The flags are set here so that the window is already full screen when the layout is
        // inflated.
        full();
    }

    /**
     * 获取传过来的数据
     */
    private void getIntentData() {
        videoInfo = getIntent().getParcelableExtra("tag_bean");
    }

    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Builds the controller, hooks its callbacks, and then either starts playback or shows the
     * empty-link state.
     */
    private void ensureVideoUrl(MyVideoInfo videoInfo) {
        final NiceController controller = new NiceController(this);
        controller.disableDownload();
        controller.setTitle(videoInfo.getTitle());
        // The controller's mode is synced with the player's current full-screen state before it is
        // attached.
        controller.onPlayModeChanged(video_player.isFullScreen() ? NiceVideoPlayer.MODE_FULL_SCREEN : NiceVideoPlayer.MODE_NORMAL);
        controller.setmOnPlayStateChangeListener(new NiceController.OnPlayStateChangeListener() {
            @Override
            public void onPrepared() {
                KLog.i(TAG, "onPrepared");
                if (videoInfo != null) {
                    // The resume point is stored in seconds and the player seeks in milliseconds,
                    // so a saved 90 becomes seekTo(90000).
                    int playtimes = videoInfo.getLastPlayTime();//秒
                    video_player.seekTo(playtimes * 1000);//毫秒
                }
            }

            @Override
            public void onPlaying() {

            }

            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onAddClick(View v, AdImg video) {

            }

            @Override
            public void onLongClick(ImageView icon) {

            }

            @Override
            public void onPause() {
            }

            @Override
            public void onComplete() {
                controller.setSpeedReseve();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onDownLoad() {

            }

            @Override
            public void onEmptyPlay() {
                ToastUitl.showShort("播放链接为空");
            }

            @Override
            public void onBack() {
                // Routes the controller's back button through onBackPressed, so the player is
                // released before the activity finishes.
                PortraitFullScreenVideoPlayActivity.this.onBackPressed();
            }
        });
        video_player.setController(controller);
        // The player type is chosen before setUp and start so the IJK backend is used for this
        // source.
        video_player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        // An empty uri never reaches setUp; the controller shows its empty-link view instead.
        if (!TextUtils.isEmpty(videoInfo.getUri())) {
            video_player.setUp(videoInfo.getUri(), getHeaderMap());
            video_player.start();
        } else {
            controller.showEmptyUrl();
        }
    }

    /**
     * Pairs the i-th key with the i-th value from two string-array resources, so the values array
     * must be at least as long as the keys array. Returns null when there are no keys.
     */
    private  Map<String, String>  getHeaderMap() {
        String[] headerkey = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] headervalue = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String, String> headerMap = null;
        if (headerkey != null && headerkey.length > 0) {
            headerMap = new HashMap<>();
            for (int i = 0; i < headerkey.length; i++) {
                headerMap.put(headerkey[i], headervalue[i]);
            }
        }
        return headerMap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    /**
     * 恢复视频
     */
    private void resumeVideo() {
        // Restarts only when the video was playing at the last pause and is neither errored nor
        // completed; a video that was paused or still preparing stays as it was.
        if (video_player != null && !video_player.isError() && !video_player.isCompleted()) {
            if (preIsPlaying) {
                video_player.restart();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player held by the manager singleton, which also covers exits that
        // do not go through back.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    /**
     * 暂停视频播放
     */
    private void pauseVideo() {
        // Takes a snapshot and pauses only while the player is active. If the player is already
        // paused, preIsPlaying is cleared so onResume does not restart it.
        preIsPlaying = false;
        if (video_player != null && ! video_player.isPaused() && !video_player.isError() && !video_player.isCompleted()) {
            if (video_player.isPlaying()) {
                preIsPlaying = true;
            } else {
                preIsPlaying = false;
            }
            video_player.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // Releasing before super.onBackPressed stops playback before the activity finishes.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onBackPressed();
    }
}
