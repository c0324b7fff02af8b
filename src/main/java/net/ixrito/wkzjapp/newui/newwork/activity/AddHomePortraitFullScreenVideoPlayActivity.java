/*
 * Plays one video full screen. A caller builds the launch intent with a parcelable item, and
 * initView reads it back. It then builds a controller and starts the IJK player with request
 * headers loaded from resource arrays, or shows an empty-link notice when the item's URI is empty.
 * The full-screen and keep-screen-on window flags are set before the content view and again on
 * each configuration change. onPause and onResume share the preIsPlaying flag, so playback
 * restarts only if it was running when paused, and leaving through back or destroy releases the
 * player through the shared manager.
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
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.media.NiceController;

public class AddHomePortraitFullScreenVideoPlayActivity extends BaseActivity {
    private static final String TAG = "PortraitFullScreenVideoPlayActivity";
    @Bind(R.id.video_player)
    NiceVideoPlayer video_player;
    private MyTinyClass iTinyClass;
    private boolean preIsPlaying = false;

    /**
     * The item is stored under the key tag_bean, which getIntentData reads back and casts to
     * MyTinyClass, so a parcelable of another type fails at that cast.
     */
    public static Intent getLaunchIntent(Context mContext, Parcelable iTinyClass) {
        Intent intent = new Intent(mContext, AddHomePortraitFullScreenVideoPlayActivity.class);
        intent.putExtra("tag_bean", iTinyClass);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_screen_video_pay;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
        // Must run before ensureVideoUrl, which dereferences iTinyClass; without the extra the
        // field stays null and reading the title throws.
        getIntentData();
        ensureVideoUrl(iTinyClass);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback only fires when the activity handles the change itself instead of being
        // recreated, so the window flags are applied again here.
        full();
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // Applies the flags before the content view exists, so the window starts full screen.
        full();
    }

    private void getIntentData() {
        iTinyClass = (MyTinyClass) getIntent().getParcelableExtra("tag_bean");
    }

    /**
     * 声明全屏
     */
    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    private void ensureVideoUrl(MyTinyClass iTinyClass) {
        NiceController controller = new NiceController(this);
        controller.disableDownload();
        controller.setTitle(iTinyClass.getTitle());
        // The controller is given the player's current mode so its UI matches whether the player
        // is already full screen.
        controller.onPlayModeChanged(video_player.isFullScreen() ? NiceVideoPlayer.MODE_FULL_SCREEN : NiceVideoPlayer.MODE_NORMAL);
        controller.setmOnPlayStateChangeListener(new NiceController.OnPlayStateChangeListener() {
            @Override
            public void onPrepared() {
                KLog.i(TAG, "onPrepared");
            }

            @Override
            public void onPlaying() {

            }

            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onAddClick(View v, AdImg ad) {

            }

            @Override
            public void onLongClick(ImageView iv) {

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
                AddHomePortraitFullScreenVideoPlayActivity.this.onBackPressed();
            }
        });
        video_player.setController(controller);
        // The player type is set before setUp and start, so it applies to this source.
        video_player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        // A null or empty URI skips setUp and start entirely; nothing plays and the controller
        // shows its empty-link state instead.
        if(!TextUtils.isEmpty(iTinyClass.getUri())){
            video_player.setUp(iTinyClass.getUri(),getHeaderMap());
            video_player.start();
        }else{
            controller.showEmptyUrl();
        }
    }

    private Map<String,String> getHeaderMap(){
        // Keys and values are paired by index, so the value array must be at least as long as the
        // key array or the loop throws. A null or empty key array returns null, and setUp then
        // gets no headers. For example, keys {A,B} with values {x,y} give {A=x, B=y}, and a
        // repeated key keeps the later value.
        String[] key  = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] value  = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String,String> headerMap = null;
        if(key != null && key.length > 0){
            headerMap  = new HashMap<String, String>();
            for(int i= 0;i < key.length;i++){
                headerMap.put(key[i],value[i]);
            }
        }
        return headerMap;
    }

    /**
     * 继续播放
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    //恢复上一次的播放
    private void resumeVideo() {
        // An errored or completed video is left alone. With preIsPlaying false, as on the first
        // resume or after pausing a stopped video, nothing happens.
        if (video_player != null && !video_player.isError() && !video_player.isCompleted()) {
            if (preIsPlaying) {
                video_player.restart();
            }
        }
    }

    //销毁播放的内容
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the manager's release even when the activity ends without the back button; after
        // onBackPressed this is a second call.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * 暂停播放
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    private void pauseVideo() {
        // Records the state only when a pause really happens. If the video is already paused, the
        // flag is cleared.
        preIsPlaying = false;
        // For example, a playing video sets the flag to true and is paused. A video that is
        // already paused, errored or completed skips the block, so the flag stays false and
        // onResume will not restart it.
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
    public void onBackPressed() {
        // Released before super so the player is handled before the activity finishes.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onBackPressed();
    }
}
