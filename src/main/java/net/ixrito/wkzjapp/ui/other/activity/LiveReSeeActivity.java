/*
 * Plays a list of replay videos, passed in through the launch intent, one after another in a
 * NiceVideoPlayer. A drawer list lets the user jump to another item, and curPlayIndex is the one
 * shared cursor used by the player callbacks, the list highlight, downloads and play records. Each
 * item's position is saved in PlayRecordManager under type "205" plus its video id, and that saved
 * position is sought again when the video is prepared. NetWatch pauses playback when the
 * connection switches from Wi-Fi to mobile data. onPause and onResume use preIsPlaying to resume
 * only a video that was actually playing.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;

import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bumptech.glide.Glide;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppManager;
import net.ixrito.common.commonutils.NetWorkUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basebean.db.PlayRecord;
import net.ixrito.wkzjapp.bean.Clarity;
import net.ixrito.wkzjapp.bean.LiveReSee;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.manager.dialog.NormalWarnDialogManager;
import net.ixrito.wkzjapp.manager.dialog.OnWarnClickListener;
import net.ixrito.wkzjapp.manager.download.TaskManager;
import net.ixrito.wkzjapp.manager.playrecord.NetWatch;
import net.ixrito.wkzjapp.manager.playrecord.PlayRecordManager;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.media.NiceLiveReSeeController;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationThinLineProvider;

public class LiveReSeeActivity extends BaseActivity {
    private static final String TAG = "LiveReSeeActivity";
    @Bind(R.id.player)
    NiceVideoPlayer video_player;
    @Bind(R.id.dl)
    DrawerLayout   dl;
    @Bind(R.id.ir)
    RecyclerView   ir;
    private ArrayList<IVideoPlay> videoPlays;
    private int liveid;
    private int lcid;
    private int curPlayIndex = 0;
    private NiceLiveReSeeController  niceLiveReSeeController;
    private CommonRecycleViewAdapter<IVideoPlay> adapter;
    private NetWatch netWatch;
    private boolean preIsPlaying = false;//是否正在播放

    /**
     * The extra keys used here must match those read in getIntentData, or the screen starts with a
     * null list and ids of 0.
     */
    public static Intent getLaunchIntent(Context context, ArrayList<IVideoPlay> videoPlays, int liveid, int lcid) {
        Intent intent = new Intent(context, LiveReSeeActivity.class);
        intent.putExtra("tag_list", videoPlays);
        intent.putExtra("tag_live_id", liveid);
        intent.putExtra("tag_lc_id", lcid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_live_re_see;
    }

    /**
     * Runs before the content view is set, which requestWindowFeature requires; the fullscreen
     * flag is set at the same point.
     */
    @Override
    protected void doBeforeSetcontentView() {
        initTheme();
        AppManager.getAppManager().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        full();
    }

    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Order matters: getIntentData fills videoPlays and initController creates the controller
        // before playOneByOne uses both, and initRecyclerView binds the same list afterwards.
        SetTranslanteBar();
        getIntentData();
        initNetWatch();
        initController();
        initPlayer();
        playOneByOne();
        initRecyclerView();

    }

    private void initNetWatch() {
        netWatch = new NetWatch(this);
        netWatch.setNetChangeListener(new NetWatch.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                KLog.i(TAG, "onWifiTo4G");
                if (video_player!=null){
                    video_player.pause();
                    NormalWarnDialogManager.getInstance().showUse4GWarn(LiveReSeeActivity.this, new OnWarnClickListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            if (video_player!=null){
                                video_player.start();
                            }
                            dialog.dismiss();
                        }
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void on4GToWifi() {
                KLog.i(TAG, "on4GToWifi");
            }

            @Override
            public void onNetDisconnected() {
                KLog.i(TAG, "onNetDisconnected");
                ToastUitl.showShort(getString(R.string.network_disconnect));

            }
        });
        netWatch.startWatch();
    }

    private void initController() {
        niceLiveReSeeController = new NiceLiveReSeeController(this);


    }

    private void initRecyclerView() {


        adapter = new CommonRecycleViewAdapter<IVideoPlay>(this, R.layout.item_live_chapter_list, videoPlays) {
            @Override
            public void convert(ViewHolderHelper helper, final IVideoPlay iVideoPlay) {
                // Every item is cast to LiveReSee, so the list must hold only that type. The
                // description shows start-end and the length: for a 10:00 start and an 11:30 end
                // the difference is 5,400,000 ms, and 5400 seconds is passed to converSecond.
                LiveReSee liveReSee = (LiveReSee) iVideoPlay;
                helper.setText(R.id.tv_title, liveReSee.getTitle());
                helper.setText(R.id.tv_desc, TimeUtil.getStringByFormat(liveReSee.getStarttime(), TimeUtil.dateFormatMDHM1) + "-" + TimeUtil.getStringByFormat(liveReSee.getEndtime(), TimeUtil.dateFormatMDHM1) + "(时长" + TimeUtil.converSecond(
                        (TimeUtil.toDate(liveReSee.getEndtime()).getTime() - TimeUtil.toDate(liveReSee.getStarttime()).getTime()) / 1000) + ")");
                // indexOf compares with equals, so if two rows hold equal items both map to the
                // first index, and both are highlighted together.
                if (curPlayIndex == videoPlays.indexOf(iVideoPlay)) {
                    helper.itemView.setBackgroundColor(getResources().getColor(R.color.theme_main_background));
                } else {
                    helper.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // recordPlayTime runs while curPlayIndex still points at the old item, so
                        // the old item's position is saved. Only then is the index moved and the
                        // list refreshed, which moves the highlight. Tapping the current item only
                        // closes the drawer.
                        if (curPlayIndex!=videoPlays.indexOf(iVideoPlay)){
                            recordPlayTime();
                            play(iVideoPlay.getPlayUrl(), true, iVideoPlay.getTitle(), iVideoPlay
                                    .getCoverUrl(), iVideoPlay.getClarities());
                            curPlayIndex=videoPlays.indexOf(iVideoPlay);
                            notifyDataSetChanged();
                        }
                        dl.closeDrawer(5);
                    }
                });
            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));

        ItemDecorationThinLineProvider instance = ItemDecorationThinLineProvider.getInstance(this);
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .paintProvider(instance).visibilityProvider(instance).marginProvider(instance).build());

    }

    /**
     * 逐个播放视频
     */
    private void playOneByOne() {
        // With a null or empty list the player is never set up, and only a toast is shown.
        if (videoPlays == null || videoPlays.size() == 0) {
            ToastUitl.showShort(getString(R.string.no_url_to_play));
            return;
        }
        IVideoPlay iVideoPlay = videoPlays.get(curPlayIndex);
        play(iVideoPlay.getPlayUrl(), true, iVideoPlay.getTitle(), iVideoPlay.getCoverUrl(), iVideoPlay.getClarities());
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // If the extra is absent the list is null, and both ids fall back to 0.
        videoPlays = intent.getParcelableArrayListExtra("tag_list");
        liveid = intent.getIntExtra("tag_live_id", 0);
        lcid = intent.getIntExtra("tag_lc_id", 0);

    }

    /**
     * releasePlayer is called first so the previous video's state does not carry into this one.
     * Playback starts here only when isAutoPlay is set and Wi-Fi is connected; otherwise the
     * player is only set up.
     */
    private void play(final String url, boolean isAutoPlay, final String title, String coverUrl, List<Clarity> clarities) {
        video_player.releasePlayer();//清除上次播放器状态
        //配置controller
        niceLiveReSeeController.setTitle(title);
        niceLiveReSeeController.setClarity(clarities);
        Glide.with(this).load(coverUrl).into(niceLiveReSeeController.imageView());

        niceLiveReSeeController.setmOnPlayStateChangeListener(new NiceLiveReSeeController.OnPlayStateChangeListener() {
            @Override
            public void onPrepared() {
                KLog.i(TAG, "onPrepared");
                //判断记录的时间
                long playTimeByTypeId = PlayRecordManager.getInstance().getPlayTimeByTypeId(videoPlays
                        .get(curPlayIndex).getVideoid(), "205");
                if (playTimeByTypeId!=-1){
                    video_player.seekTo(playTimeByTypeId);
                }
                video_player.setSpeed(niceLiveReSeeController.getSpeed());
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

                //播放下一个视频
                curPlayIndex++;
                if (curPlayIndex >= videoPlays.size()) {
                    ToastUitl.showShort(getString(R.string.all_video_play_complete));
                    curPlayIndex--;
                    return;
                }
                IVideoPlay iVideoPlay = videoPlays.get(curPlayIndex);
                // The list is refreshed before playing so that the highlight follows the new
                // index.
                adapter.notifyDataSetChanged();
                play(iVideoPlay.getPlayUrl(), true, iVideoPlay.getTitle(), iVideoPlay.getCoverUrl(), iVideoPlay.getClarities());


            }

            @Override
            public void onError() {
                // Saves the position reached so far when playback fails.
                recordPlayTime();


            }

            @Override
            public void onDownLoad() {
                // title and url are the values this listener captured when play set it up.
                ensureDownload(title, url);


            }

            @Override
            public void onEmptyPlay() {

            }

            @Override
            public void onBack() {
                LiveReSeeActivity.this.finish();
            }

            @Override
            public void onList() {
                dl.openDrawer(5);

            }

            // The current position is recorded before the release, because after releasePlayer
            // there is nothing left to read. The new URL is set up with the same headers and
            // started whether or not Wi-Fi is on. The listener stays on the controller, so a later
            // onPrepared seeks to the recorded position.
            @Override
            public void onClarityChange(String desc, String url) {
                //切换清晰度
                //记录播放时间
                recordPlayTime();
                video_player.releasePlayer();//清除上次播放器状态
                video_player.setUp(url, getHeaderMap());
                video_player.start();

            }
        });
        video_player.setController(niceLiveReSeeController);
        Map<String, String> headerMap = getHeaderMap();
        video_player.setUp(url, headerMap);
        if (isAutoPlay && NetWorkUtils.isWifiConnected(this)) {
            video_player.start();
        }

    }

    /**
     * Pairs the two resource arrays by index: keys [a, b] and values [x, y] give {a=x, b=y}.
     * Returns null when there are no keys.
     */
    private Map<String, String> getHeaderMap() {
        String[] headerKeys = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] headerValue = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String, String> headerMap = null;
        if (headerKeys != null && headerKeys.length > 0) {
            headerMap = new HashMap<>();
            for (int i = 0; i < headerKeys.length; i++) {
                headerMap.put(headerKeys[i], headerValue[i]);
            }
        }
        return headerMap;
    }

    /**
     * 下载
     */
    private void ensureDownload(final String title, final String url) {
        // From API 23 on, storage permission is requested at runtime. When it is granted, the
        // title and URL are read from the item at curPlayIndex; on older versions the arguments
        // are used directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        toDownLoad(videoPlays.get(curPlayIndex).getTitle(), videoPlays.get(curPlayIndex)
                                .getPlayUrl());
                    } else {
                        ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                    }
                }
            });
        } else {
            toDownLoad(title, url);
        }
    }

    /**
     * 将下载任务添加到下载列表中
     */
    private void toDownLoad(String title, String url) {
        // isTaskAdded returns null when the URL is not queued yet. The last argument to addTask
        // follows the result of MyUtils.checkVideoCanPlay.
        if (TaskManager.getInstance().isTaskAdded(url) == null) {
            if (!MyUtils.checkVideoCanPlay(this)) {
                TaskManager.getInstance().addTask(url, title, "", false);
            } else {
                TaskManager.getInstance().addTask(url, title, "", true);
            }
            ToastUitl.showShort(getString(R.string.has_add_to_download_tasks));
        } else {
            ToastUitl.showShort(getString(R.string.task_has_been_in_list));
        }
    }


    private void initPlayer() {
        video_player.setPlayerType(111);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    /**
     * Players that are already paused, failed or finished are skipped, and preIsPlaying stays
     * false for them, so a video the user paused is not restarted on resume.
     */
    private void pauseVideo() {
        // Reset first, so every early return leaves the flag false.
        preIsPlaying = false;
        if (video_player == null)
            return;
        if (video_player.isPaused() || video_player.isError() || video_player.isCompleted())
            return;
        // Only reached when the player is neither paused, failed nor completed; only a playing
        // state sets the flag before the pause.
        if (video_player.isPlaying()) {
            preIsPlaying = true;
        } else {
            preIsPlaying = false;
        }
        video_player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    private void resumeVideo() {
        // Failed or finished players are left alone, and restart happens only if pauseVideo saw
        // the video playing.
        if (video_player == null || video_player.isError() || video_player.isCompleted())
            return;
        if (preIsPlaying) {
            video_player.restart();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is closed.
        if (dl != null && dl.isDrawerOpen(5)) {
            dl.closeDrawer(5);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The position is saved first, while the player can still report it. After that the
        // network watch is stopped and the shared player is released through
        // NiceVideoPlayerManager.
        recordPlayTime();
        super.onDestroy();
        if (netWatch != null) {
            netWatch.stopWatch();
        }
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();

    }

    /**
     * 记录播放到的时间
     */
    private void recordPlayTime() {
        // Skips saving when there is no player or no item to key the record by.
        if (video_player == null || videoPlays == null || videoPlays.isEmpty())
            return;
        PlayRecord playRecord = new PlayRecord();
        // Type "205" and the item's video id are the same key that onPrepared reads back, and the
        // live and chapter ids come from the intent.
        playRecord.setType("205");
        playRecord.setLiveid(liveid);
        playRecord.setLivechapterid(lcid);
        playRecord.setTypeid(videoPlays.get(curPlayIndex).getVideoid());
        playRecord.setPlaytime(video_player.getCurrentPosition());
        KLog.i(TAG, "" + video_player.getCurrentPosition());
        PlayRecordManager.getInstance().updatePlayTimeByTypeId(playRecord);
    }
}
