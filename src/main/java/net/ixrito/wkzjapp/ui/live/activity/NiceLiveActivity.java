/*
 * Full-screen player for a single video URL passed in the launch intent. Before the content view
 * is set, it applies the theme, registers with the app-wide activity manager, removes the title
 * bar and sets the full-screen flag. initView then gives the player a controller and request
 * headers built from paired string-array resources, and starts playback. The controller's back
 * event closes the screen, and onDestroy releases the player.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.Bind;

import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AdImg;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.media.NiceController;

public class NiceLiveActivity extends BaseActivity {
    private static final String TAG = "NiceLiveActivity";
    @Bind(R.id.player)
    NiceVideoPlayer player;

    /**
     * The URL is stored under the same key that initView reads back.
     */
    public static Intent getLaunchIntent(Context ctx, String src) {

        Intent i = new Intent(ctx, NiceLiveActivity.class);
        i.putExtra("tag_url", src);
        return i;
    }

    @Override
    protected void doBeforeSetcontentView() {
        initTheme();
        AppManager.getAppManager().addActivity(this);
        //去标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        full();
    }
    private void full() {
        // The same value is passed as flag and mask, so only that bit changes and all other window
        // flags stay as they are.
        getWindow().setFlags(1024, 1024);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_nice_live;
    }

    @Override
    public void initView() {
        String video = getIntent().getStringExtra("tag_url");

        player.setPlayerType(111);
        NiceController controller = new NiceController(this);
        controller.setmOnPlayStateChangeListener(new NiceController.OnPlayStateChangeListener() {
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
                KLog.i(TAG, "onComplete");
            }

            @Override
            public void onDownLoad() {

            }

            @Override
            public void onEmptyPlay() {

            }

            @Override
            public void onBack() {
                // The controller's back action closes the screen.
                finish();
            }

            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onAddClick(View iv, AdImg img) {

            }

            @Override
            public void onLongClick(ImageView v) {

            }


        });

        player.setController(controller);
        // Null when no header keys are configured, and setUp receives that null unchanged.
        Map<String, String> map = getHeaderMap();
        player.setUp(video, map);
        player.start();
    }

    /**
     * Pairs keys with values by index: keys {A, B} and values {x, y} give {A=x, B=y}, and a
     * repeated key keeps its last value. The values array must be at least as long as the keys
     * array.
     */
    private Map<String, String> getHeaderMap() {
        String[] keys = ResArrayUtils.getStringArray(this,R.array.video_play_header_key);
        String[] values = ResArrayUtils.getStringArray(this,R.array.video_play_header_value);

        Map<String, String> map = null;
        if (keys != null && keys.length > 0) {
            map = new HashMap<>();
            for (int i = 0; i < keys.length; i++) {
                map.put(keys[i], values[i]);
            }
        }
        return map;
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the base teardown runs.
        player.release();
        super.onDestroy();
    }

    @Override
    public void initPresenter() {

    }

}
