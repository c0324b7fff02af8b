package net.ixrito.wkzjapp.newui.newwork.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AdImg;
import net.ixrito.wkzjapp.widegt.media.NiceController;

/**
 * Plays one video, given by its title and a path or link, full screen in portrait: a recorded
 * video or the video of an answer being corrected.
 */
public class CommPortraitScreenVideoPlayActivity extends BaseActivity {

    @Bind(R.id.video_player)
    NiceVideoPlayer video_player;
    private String title;
    private String videoPath;

    public static Intent getLaunchIntent(Context context, String title, String videoPath) {
        Intent intent = new Intent(context, CommPortraitScreenVideoPlayActivity.class);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_path", videoPath);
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
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initView() {
        SetTranslanteBar();
        title = getIntent().getStringExtra("tag_title");
        videoPath = getIntent().getStringExtra("tag_path");

        final NiceController controller = new NiceController(this);
        controller.disableDownload();
        controller.setTitle(title);
        controller.onPlayModeChanged(video_player.isFullScreen() ? 11 : 10);
        controller.setmOnPlayStateChangeListener(new NiceController.OnPlayStateChangeListener() {
            @Override
            public void onPrepared() {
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
                CommPortraitScreenVideoPlayActivity.this.onBackPressed();
            }
        });
        video_player.setController(controller);
        video_player.setPlayerType(111);
        if (!TextUtils.isEmpty(videoPath)) {
            video_player.setUp(videoPath, null);
            video_player.start();
        } else {
            controller.showEmptyUrl();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (video_player != null && video_player.isPlaying()) {
            video_player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onBackPressed();
    }
}
