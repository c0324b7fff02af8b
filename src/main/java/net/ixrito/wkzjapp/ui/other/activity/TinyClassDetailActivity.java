/*
 * Shows one tiny-class video. The page holds a single comment fragment built from the launching
 * intent, and playVideo hands in an ITinyClass whose resid getUrl posts to getvideodetail. The
 * reply is kept in videoDetail. It drives showInfo (favorite, QR code, follow state, tips) and
 * ensureVideoUrl, which picks a cached file or the remote uri, installs the player listeners and
 * reports play events to VideoPlayRecordManager. Favorite, share, QR code and tip clicks all go
 * through click, and the favorite state lives in iv_favorite's tag. Leaving by the system back key
 * or the player's back button runs encriptDownloaded on any cached file.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basebean.db.DownLoadTask;
import net.ixrito.wkzjapp.bean.AdDetail;
import net.ixrito.wkzjapp.bean.AdImg;
import net.ixrito.wkzjapp.bean.ImageBean;
import net.ixrito.wkzjapp.bean.VideoDetail;
import net.ixrito.wkzjapp.bean.base.ITinyClass;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.manager.download.DbManager;
import net.ixrito.wkzjapp.manager.download.EnCryptUtil;
import net.ixrito.wkzjapp.manager.download.TaskManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.manager.playrecord.VideoPlayRecordManager;
import net.ixrito.wkzjapp.ui.other.fragment.CommentFragment;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.media.HVideoPlayer;
import net.ixrito.wkzjapp.widegt.media.VideoPlayerListenerImpl;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TinyClassDetailActivity extends BaseActivity {
    @Bind(R.id.video_player)
    HVideoPlayer video_player;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.iv_favorite)
    ImageView iv_favorite;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @Bind(R.id.tv_reward_num)
    AppCompatTextView tv_reward_num;
    @Bind(R.id.tv_upload_time)
    AppCompatTextView tv_upload_time;
    @Bind(R.id.tv_scan_num)
    AppCompatTextView tv_scan_num;
    /**
     * 是否已经收藏
     */
    private boolean isFavorite = false;
    /**
     * 微课详情
     */
    private VideoDetail videoDetail;
    /**
     * 评论框
     */
    private CommentFragment commentFragment;
    /**
     * Set by playVideo and null until then, so click, showShare, videoFavouriteRequest and
     * onBackPressed check it before use.
     */
    private ITinyClass iTinyClass;

    @Override
    public int getLayoutId() {
        return R.layout.act_new_tiny_class_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
        // initFrg has to run before initViewPager, because the adapter returns commentFragment and
        // would otherwise hand the pager a null fragment.
        initFrg();
        initViewPager();

        MyUtils.suitVideoSize(this,video_player);
    }

    private void initViewPager(){
        // Exactly one page: getItem ignores position and always returns the same commentFragment
        // instance.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return commentFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }

    private void initFrg(){
        // Copies from_where, bean, extra and the intent's data URI into the fragment arguments
        // under from_where, tag_bean, extra and tag_uri; any of them is null if the launching
        // intent left it out.
        String from_where = getIntent().getStringExtra("from_where");
        Parcelable parcelable = getIntent().getParcelableExtra("bean");
        Parcelable extra = getIntent().getParcelableExtra("extra");


        Bundle bundle = new Bundle();
        bundle.putString("from_where",from_where);
        bundle.putParcelable("tag_bean",parcelable);
        bundle.putParcelable("extra",extra);
        bundle.putParcelable("tag_uri", getIntent().getData());
        commentFragment = CommentFragment.newInstance(bundle);
    }

    /**
     * 播放
     */
    public void playVideo(ITinyClass iTinyClass) {
        // The class is stored before the request, so clicks and play-record callbacks can use it
        // while the detail is still loading.
        this.iTinyClass = iTinyClass;
        getUrl(iTinyClass);
    }

    private void getUrl(ITinyClass iTinyClass) {

        // Expects createtime to be at least ten characters long. The first ten are kept and every
        // '-' becomes '/', so yyyy-MM-dd hh:mm:ss shows as yyyy/MM/dd, and a shorter string throws
        // StringIndexOutOfBoundsException.
        tv_upload_time.setText(iTinyClass.getCreatetime().substring(0, 10).replaceAll("-", "/"));
        tv_scan_num.setText(iTinyClass.getVisitnum() + "");
        ImageLoaderUtils.display(this, video_player.thumbImageView, iTinyClass.getThumbsmall());
        // Early back handler so the page can be left before the detail arrives; ensureVideoUrl
        // later replaces it with one that first asks the player and encrypts the cached file.
        video_player.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The body is the JSON object {"resid": ...}, sent as application/json with utf-8.
        Map<String, Object> params = new HashMap<>();
        params.put("resid", iTinyClass.getResid());
        Gson gson = new Gson();
        String strEntity = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                strEntity);
        Api.getDefault(1000).getvideodetail(body)
                .compose(RxSchedulers.<BaseRespose<VideoDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<VideoDetail>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<VideoDetail> baseRespose) {
                        // videoDetail is assigned before showInfo and ensureVideoUrl run, so the
                        // listeners they install see the loaded detail.
                        videoDetail = baseRespose.getData();
                        showInfo(baseRespose);
                        ensureVideoUrl(baseRespose.getData(), iTinyClass);
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * 展示收藏和二维码
     */
    private void showInfo(BaseRespose<VideoDetail> baseRespose) {
        //是否收藏
        String favstate = baseRespose.getData()
                .getFavstate();
        //二维码
        String qrcode = baseRespose.getData()
                .getQrcode();
        // The tag keeps favstate ("1" means favorited), and videoFavouriteRequest reads it to
        // choose the opposite operation.
        iv_favorite.setTag(favstate);
        if ("1".equals(favstate)) {
            iv_favorite.setBackgroundResource(R.drawable.icon_favorite_active);
        } else {
            iv_favorite.setBackgroundResource(R.drawable.icon_favorite);
        }
        iv_qrcode.setTag(qrcode);

        // Only "0" and "1" change the fragment's follow display; any other value leaves it as it
        // is.
        switch (baseRespose.getData()
                .getConcernstate()) {
            case "0":
                commentFragment.showUnFollow();
                break;
            case "1":
                commentFragment.showFollow();
                break;
        }

        tv_reward_num.setText(baseRespose.getData()
                               .getTipnum() + "");
    }

    private void ensureVideoUrl(VideoDetail data, ITinyClass iTinyClass) {
        DownLoadTask downLoadTask = DbManager.getInstance()
                .queryByMD5(data.getMd5());
        // The video counts as cached only when a task with this MD5 exists, its path is non-empty
        // and the file is on disk; otherwise the remote uri is played.
        if (downLoadTask != null && !TextUtils.isEmpty(downLoadTask.getPath()) && new File(downLoadTask.getPath()).exists()) {
            //如果已缓存
            showDownLoaded();
            File file = new File(downLoadTask.getPath());
            // When the file's MD5 differs from the recorded one, EnCryptUtil.encrypt runs on the
            // path before the player gets it; a matching file is passed on unchanged.
            if (!Md5Security.getFileMd5(file)
                    .equals(downLoadTask.getMd5())) {
                EnCryptUtil.encrypt(downLoadTask.getPath());
            }
            video_player.setUp(file.getPath(), JZVideoPlayer.SCREEN_WINDOW_NORMAL,
                    iTinyClass.getTitle());
        } else {
            showNotDownLoad();
            // An empty uri becomes "-" so setUp still gets a non-empty string; for that case
            // startVideo below shows the detail's msg.
            video_player.setUp(TextUtils.isEmpty(data.getUri()) ? "-" : data.getUri(),
                    JZVideoPlayer.SCREEN_WINDOW_NORMAL, iTinyClass.getTitle());
        }

        // Only the first start image is used. An empty url hides mAddCover, and any other url is
        // loaded into it; a missing ad, start entry or image list leaves the cover untouched.
        AdDetail advertising = data.getAdvertising();
        if (advertising != null) {
            AdImg start = advertising.getStart();
            if (start != null) {
                ArrayList<ImageBean> images = start.getImages();
                if (images != null && images.size() > 0) {
                    ImageBean imageBean = images.get(0);
                    if (TextUtils.isEmpty(imageBean.getUrl())) {
                        video_player.mAddCover.setVisibility(View.INVISIBLE);
                    }else {
                        ImageLoaderUtils.display(this, video_player.mAddCover, imageBean.getUrl());
                    }
                }
            }
        }
        video_player.setOnDownLoadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloading needs a logged-in user; anyone else is sent to the account input
                // screen.
                if (AppApplication.getLoginUserBean().isLogin()) {
                    ensureDownload(iTinyClass);
                } else {
                    JumpManager.getInstance().toAccountInput(TinyClassDetailActivity.this,"");
                }
            }
        });

        video_player.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hbackPreess gets the first chance to handle back. Only when it returns false, or
                // the player is gone, is the cached file encrypted and the page closed.
                if (TinyClassDetailActivity.this.video_player == null || !TinyClassDetailActivity.this.video_player.hbackPreess()) {
                    encriptDownloaded();
                    finish();
                }
            }
        });

        video_player.setiVideoPlayStateListener(new VideoPlayerListenerImpl() {
            @Override
            public void startVideo() {
                // Checked in order: the detail has not loaded yet, the detail has no uri (the
                // server's msg is shown), or it only logs.
                if (videoDetail == null) {
                    ToastUitl.showShort(getString(R.string.getting_play_url));
                } else if (TextUtils.isEmpty(videoDetail.getUri())) {
                    ToastUitl.showShort(videoDetail.getMsg());
                } else {
                    KLog.i("app_log", "startVideo");
                }
            }

            @Override
            public void onStatePlaying() {
                // A second-floor player, when present, decides the event; otherwise the embedded
                // video_player does. From paused it counts as a resume, and from any state other
                // than playing or paused it counts as a new start. From playing nothing is
                // recorded.
                JZVideoPlayer secondFloor = JZVideoPlayerManager.getSecondFloor();
                if (secondFloor != null) {
                    if (secondFloor.currentState == JZVideoPlayer.CURRENT_STATE_PAUSE) {
                        recordResum();
                        KLog.i("app_log", "onStateResume");
                    } else if (!(secondFloor.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING || secondFloor.currentState == JZVideoPlayer.CURRENT_STATE_PAUSE)) {
                        KLog.i("app_log", "onStatePlaying");
                        recordStart(iTinyClass);
                    }
                } else {
                    if (video_player != null) {
                        if (video_player.currentState == JZVideoPlayer.CURRENT_STATE_PAUSE) {
                            recordResum();
                            KLog.i("app_log", "onStateResume");
                        } else if (!(video_player.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING || video_player.currentState == JZVideoPlayer.CURRENT_STATE_PAUSE)) {
                            KLog.i("app_log", "onStatePlaying");
                            recordStart(iTinyClass);
                        }
                    }
                }
            }

            @Override
            public void onStatePause() {
                KLog.i("app_log", "onStatePause");
                VideoPlayRecordManager.getInstance()
                        .recordPause();
            }

            @Override
            public void onAddClick(View view) {
                super.onAddClick(view);
            }

            @Override
            public void onStateAutoComplete() {
                KLog.i("app_log", "onStateAutoComplete");
                // Playback reaching its end reports completion with true; onBackPressed makes the
                // same call with false when the user leaves.
                VideoPlayRecordManager.getInstance()
                        .recordNormalComplete(TinyClassDetailActivity.this, iTinyClass.getResid(), true, 0, 0);
            }
        });
    }

    /**
     * 开始记录回调
     *
     * @param iTinyClass
     */
    private void recordStart(ITinyClass iTinyClass) {
        VideoPlayRecordManager.getInstance()
                .recordNormalStart(this, iTinyClass
                        .getResid(), 0, 0, 0, 0);
    }

    /**
     * 恢复记录回调
     */
    private void recordResum() {
        VideoPlayRecordManager.getInstance()
                .recordResume();
    }

    /**
     * 下载微课
     *
     * @param iTinyClass
     */
    private void ensureDownload(ITinyClass iTinyClass) {
        // Three outcomes: the detail is still loading, the detail has no uri and cannot be cached,
        // or a task is added. A task is added only if isTaskAdded returns null, meaning
        // TaskManager holds nothing for this uri yet.
        if (videoDetail != null) {
            if (TextUtils.isEmpty(videoDetail.getUri())) {
                ToastUitl.showShort(getString(R.string.this_video_can_not_cache));
            } else {
                if (TaskManager.getInstance()
                        .isTaskAdded(videoDetail.getUri()) == null) {
                    // The last addTask argument follows MyUtils.checkVideoCanPlay: false when it
                    // returns false, true otherwise.
                    if (!MyUtils.checkVideoCanPlay(this)) {
                        TaskManager.getInstance()
                                .addTask(videoDetail.getUri(), iTinyClass.getTitle(), videoDetail
                                        .getMd5(), false);
                    } else {
                        TaskManager.getInstance()
                                .addTask(videoDetail.getUri(), iTinyClass.getTitle(), videoDetail
                                        .getMd5(), true);
                    }
                    ToastUitl.showShort(getString(R.string.has_add_to_download_tasks));
                } else {
                    ToastUitl.showShort(getString(R.string.task_has_been_in_list));
                }

            }
        } else {
            ToastUitl.showShort(getString(R.string.is_getting_tiny_class_url));
        }
    }

    private void showDownLoaded() {
        video_player.showDownLoaded();
    }

    private void showNotDownLoad() {
        video_player.showNotDownLoad();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clicks the start button only while playing, relying on that button toggling the player
        // into pause; onResume does the reverse for a paused player.
        if (video_player != null && video_player.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
            video_player.startButton.performClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (video_player != null && video_player.currentState == JZVideoPlayer.CURRENT_STATE_PAUSE) {
            video_player.startButton.performClick();
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the player's back button, but this path also records an unfinished
        // completion (false) once a class was set. It then releases every JZVideoPlayer before
        // encrypting the cached file and closing.
        if (video_player == null || !video_player.hbackPreess()) {
            if (iTinyClass != null) {
                VideoPlayRecordManager.getInstance()
                        .recordNormalComplete(TinyClassDetailActivity.this, iTinyClass.getResid(), false, 0, 0);
            }
            JZVideoPlayer.releaseAllVideos();
            encriptDownloaded();
            super.onBackPressed();
        }
    }

    /**
     * Reached through the debounced listeners set up for these four ids; each branch guards
     * against data that has not loaded yet.
     */
    @OnClick({R.id.iv_favorite, R.id.iv_share, R.id.iv_qrcode, R.id.tv_reward_num})
    public void click(View view) {
        super.setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_favorite:
                // Favoriting needs a logged-in user; anyone else is sent to the account input
                // screen.
                if (AppApplication.getLoginUserBean().isLogin()) {
                    videoFavouriteRequest(view);
                }else {
                    JumpManager.getInstance().toAccountInput(this,"");
                }
                break;
            case R.id.iv_share:
                showShare();
                break;
            case R.id.iv_qrcode:
                // The QR code page opens only once the detail has arrived with a non-empty qrcode;
                // before that a short message is shown.
                if (videoDetail != null && !TextUtils.isEmpty(videoDetail.getQrcode())) {
                    QrcodeDetailActivity.startAction(mContext, videoDetail.getQrcode());
                } else {
                    showShortToast(getString(R.string.getting_msg));
                }
                break;
            case R.id.tv_reward_num:
                // Tip history opens with the resid; before playVideo has run the click does
                // nothing.
                if (iTinyClass != null) {
                    Intent intent = new Intent(this, RewardHistoryActivity.class);
                    intent.putExtra("tag_resid", iTinyClass.getResid());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 分享
     */
    private void showShare() {
        if (iTinyClass == null) {
            return;
        }
        // The share link ends in the resid, and the text quotes the title and the teacher's
        // username.
        String url = "https://www.tinyclass.example/shared/videos/detailvideo/" + iTinyClass.getResid();
        String text = "【精品微课“" + iTinyClass.getTitle() + "”，制作老师“" + iTinyClass.getUsername() +
                "”，欢迎访问学习】";
        String comment = "赞！";
        String site = "示例学堂";
        ShareManager.getInstance()
                .commonShare(this, url, iTinyClass.getTitle(), text, iTinyClass.getThumbsmall(),
                        comment, site);
    }

    /**
     * 收藏
     *
     * @param view
     */
    private void videoFavouriteRequest(final View view) {
        if (iTinyClass == null) {
            return;
        }
        // Tag "1" (favorited) sends optype "2", and any other tag, including null before showInfo
        // ran, sends "1". For example, tag "1" sends optype "2", and on success the tag becomes
        // "0" with the plain icon.
        final String strFlag = (String) view.getTag();
        Map<String, Object> params = new HashMap<>();
        params.put("resid", iTinyClass.getResid());
        params.put("optype", "1".equals(strFlag) ? "2" : "1");
        Gson gson = new Gson();
        String strEntity = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                strEntity);
        Api.getDefault(1000).videofavourite(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {

                        // The view flips only after the server replies, using the state captured
                        // before the request, so a failed request leaves icon and tag as they
                        // were.
                        if ("1".equals(strFlag)) {
                            view.setTag("0");
                            view.setBackgroundResource(R.drawable.icon_favorite);
                            isFavorite = false;
                        } else {
                            view.setTag("1");
                            view.setBackgroundResource(R.drawable.icon_favorite_active);
                            isFavorite = true;
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.show(message, 1000);
                    }
                });
    }

    /**
     * Repeats the cache lookup by the detail's MD5 and runs EnCryptUtil.encrypt on a cached file
     * that exists; with no loaded detail or no cached file it does nothing.
     */
    private void encriptDownloaded() {
        if (videoDetail != null) {
            DownLoadTask downLoadTask = DbManager.getInstance()
                    .queryByMD5(videoDetail.getMd5());
            if (downLoadTask != null && !TextUtils.isEmpty(downLoadTask.getPath()) && new File
                    (downLoadTask.getPath()).exists()) {
                //如果已缓存
                File file = new File(downLoadTask.getPath());
                if (file.exists()) {
                    EnCryptUtil.encrypt(downLoadTask.getPath());
                }
            }
        }
    }
}
