/*
 * Shows a tiny class video with a summary tab and an evaluate tab underneath. initView reads the
 * intent extras, builds the two fragments and links the tab strip with the pager. playVideo, which
 * runs on a pay_success event or when other code calls it, posts the resid, stores the returned
 * VideoDetail, and has showInfo update the buy, favorite and QR code views and the summary
 * fragment. It then installs a player controller that handles ad covers, resumes from the saved
 * position and reports play records. Clicks are ignored until videoDetail has loaded, and the back
 * press records the watched position before leaving.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AdDetail;
import net.ixrito.wkzjapp.bean.AdImg;
import net.ixrito.wkzjapp.bean.SharePrice;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.TinyClassShareBean;
import net.ixrito.wkzjapp.bean.VideoDetail;
import net.ixrito.wkzjapp.bean.base.ITinyClass;
import net.ixrito.wkzjapp.bean.event.CommentEven;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.manager.download.TaskManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.manager.playrecord.VideoPlayRecordManager;
import net.ixrito.wkzjapp.ui.other.fragment.TinyClassEvaluateFragment;
import net.ixrito.wkzjapp.ui.other.fragment.TinyClassSummaryFragment;
import net.ixrito.wkzjapp.utils.AdvertisingUtils;
import net.ixrito.wkzjapp.utils.MathUtils;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.buybutton.BuyButton;
import net.ixrito.wkzjapp.widegt.media.NiceController;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class TinyClassDetailWithSummaryActivity extends BaseActivity{
    private static final String TAG = "TinyClassDetailWithSummaryActivity";
    /**
     * Filled by the generated ViewBinder when the layout is bound, and set back to null by its
     * unbind.
     */
    @Bind(R.id.video_player) NiceVideoPlayer video_player;
    @Bind(R.id.vp) ViewPager vp;
    @Bind(R.id.tv_state) AppCompatTextView tv_state;
    @Bind(R.id.tab) CommonTabLayout tabLayout;
    @Bind(R.id.buy_button) BuyButton buy_button;
    @Bind(R.id.iv_favorite) ImageView iv_favorite;
    @Bind(R.id.iv_qrcode) ImageView iv_qrcode;

    /**
     * Starts as the tag_bean intent extra and is replaced each time playVideo runs.
     */
    private ITinyClass iTinyClass;
    private int clsid;
    private int resid;
    private int sourcetype;

    /**
     * Index 0 holds the summary fragment and index 1 holds the evaluate fragment; every helper at
     * the bottom casts by these fixed positions.
     */
    private List<Fragment> fragments;
    /**
     * Stays null until the first getvideodetail response arrives, and click uses that to ignore
     * taps until then.
     */
    private VideoDetail videoDetail;
    /**
     * Set by pauseVideo so that resumeVideo restarts playback only if the video was actually
     * playing when the activity paused.
     */
    private boolean preIsPlaying = false;

    /**
     * The extra keys written here must match the ones getIntentData reads back.
     */
    public static Intent getLaunchIntent(Context context, String from_where, Parcelable iTinyClass, Parcelable extra,int resid, int clsid, int sourcetype){
        Intent intent = new Intent(context, TinyClassDetailWithSummaryActivity.class);
        intent.putExtra("from_where", from_where);
        intent.putExtra("tag_bean", iTinyClass);
        intent.putExtra("extra", extra);
        intent.putExtra("tag_resid", resid);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("tag_source_type", sourcetype);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_tiny_class_detail_with_summary;
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // The fullscreen flag is set before the content view and again in onConfigurationChanged,
        // so a rotation does not bring the status bar back.
        full();
    }

    private void full(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
        MyUtils.suitVideoSize(this, video_player);

        // Subscribes to the bus events before the fragments exist, but the handlers only reach the
        // fragments once an event arrives.
        onMsg();

        // getIntentData must run before initVp because it fills the fragments list that the pager
        // adapter reads.
        getIntentData();
        initTab();
        initVp();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        full();
    }

    private void onMsg(){
        // After a payment, this reloads the detail for the current class so the buy state and
        // video uri reflect the purchase.
        mRxManager.on("pay_success", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                playVideo(iTinyClass);
            }
        });

        mRxManager.on("write_comment_success", new Action1<CommentEven>() {
            @Override
            public void call(CommentEven commentEven) {
                refreshComment();
            }
        });
    }

    /**
     * The fragments must already exist, because setITinyClass reads index 1. Call this only after
     * initView has run.
     */
    public void playVideo(ITinyClass iTinyClass){
        this.iTinyClass = iTinyClass;
        setITinyClass(iTinyClass);
        getUrl(iTinyClass);
    }

    /**
     * Posts the JSON body {"resid": value}. A failed request is swallowed, so the screen keeps
     * whatever it already showed.
     */
    private void getUrl(final ITinyClass iTinyClass){
        final Map<String, Object> params = new HashMap<>();
        params.put("resid", iTinyClass.getResid());
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).getvideodetail(body)
                .compose(RxSchedulers.<BaseRespose<VideoDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<VideoDetail>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<VideoDetail> baseRespose) {
                        // The field is stored before ensureVideoUrl runs, because ensureVideoUrl
                        // reads the uri from this field rather than from its data argument.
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
     * Writes the ImageView's bitmap as a PNG named by the current millisecond time under
     * DCIM/Camera. It then adds the file to MediaStore and broadcasts a media scan. The drawable
     * must be a BitmapDrawable, and any failure is only printed.
     */
    private void saveImage(ImageView iv){//保存图片
        BitmapDrawable drawable = (BitmapDrawable) iv.getDrawable();
        String savePath = Environment.getExternalStorageDirectory()
                +"/DCIM/Camera/"+ System.currentTimeMillis()+".png";
        File file = new File(savePath);
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            drawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100,fos);
            MediaStore.Images.Media.insertImage(MobSDK.getContext().getContentResolver(), savePath, file.getName(), null);
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            MobSDK.getContext().sendBroadcast(intent);
            ToastUitl.showShort("图片保存成功");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Builds a new controller on each call and replaces the previous one on the player.
     */
    private void ensureVideoUrl(final VideoDetail data, final ITinyClass iTinyClass){
        final NiceController niceController = new NiceController(this);
        niceController.setTitle(iTinyClass.getTitle());
        // Sets the controller's layout to match the player's current mode, so a reload during full
        // screen keeps the full screen controls.
        niceController.onPlayModeChanged(video_player.isFullScreen() ? NiceVideoPlayer.MODE_FULL_SCREEN : NiceVideoPlayer.MODE_NORMAL);

        AdDetail adDetail = data.getAdvertising();
        // When the detail carries advertising, the start image is shown as the opening cover.
        if (adDetail!=null){
            AdImg adImg =adDetail.getStart();
            niceController.setAddCover(adImg);//广告
        }

        niceController.setmOnPlayStateChangeListener(new NiceController.OnPlayStateChangeListener() {
            @Override
            public void onPrepared() {
                KLog.i(TAG, "onPrepared");
                if (data!=null){
                    int playtimes = data.getPlaytimes();
                    // playtimes is multiplied by 1000 for seekTo; for example, a playtimes of 90
                    // seeks to 90000.
                    video_player.seekTo(playtimes * 1000);
                }
                VideoPlayRecordManager.getInstance().recordNormalStart(TinyClassDetailWithSummaryActivity.this, iTinyClass.getResid(), 0, 0, sourcetype, clsid);
            }

            @Override
            public void onPlaying() {
                KLog.i(TAG, "onPlaying");
                VideoPlayRecordManager.getInstance().recordResume();
            }
            @Override
            public void onPause() {
                KLog.i(TAG, "onPause");
                VideoPlayRecordManager.getInstance().recordPause();
            }

            @Override
            public void onComplete() {
                VideoPlayRecordManager.getInstance().recordNormalComplete(TinyClassDetailWithSummaryActivity.this, iTinyClass.getResid(), true, 0, 0);
                // Resetting the saved position means a replay after completion begins from the
                // start instead of seeking.
                data.setPlaytimes(0);

                KLog.i(TAG, "onComplete");

                // On completion the cover switches to the end ad image, if there is one.
                AdDetail adDetail = data.getAdvertising();
                if (adDetail!=null){
                    AdImg adImg =adDetail.getEnd();
                    niceController.setAddCover(adImg);//片尾广告
                }

            }
            @Override
            public void onError() {
                if (iTinyClass!=null){
                    // A position of 0 is skipped. Otherwise the position is converted by
                    // NiceUtil.getRealTime and stored as playtimes, so the next onPrepared seeks
                    // back to it, and it is recorded as an incomplete play.
                    long duration = video_player.getCurrentPosition();
                    if (duration!=0){
                        int realDuration = NiceUtil.getRealTime(duration);
                        data.setPlaytimes(realDuration);

                        KLog.i("eee","duration="+getRealTime(duration));
                        VideoPlayRecordManager.getInstance().recordNormalComplete(TinyClassDetailWithSummaryActivity.this, iTinyClass.getResid(), false, 0, realDuration);
                    }
                }
            }
            @Override
            public void onDownLoad() {
                ensureDownload(iTinyClass);
            }

            @Override
            public void onEmptyPlay() {
                // Reads the videoDetail field, which is always set before this controller is
                // created.
                ToastUitl.showShort(videoDetail.getMsg());
            }

            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onStartTrackingTouch() {
                VideoPlayRecordManager.getInstance().recordStartTouch();
            }

            @Override
            public void onAddClick(View addView, AdImg adImg) {
                adClick(adImg);
            }

            @Override
            public void onLongClick(final ImageView imageView) {
                // RxPermissions emits a single Boolean that is true only when both storage
                // permissions are granted.
                RxPermissions rxPermission = new RxPermissions(TinyClassDetailWithSummaryActivity.this);
                rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.
                        READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){//允许
                            saveImage(imageView);
                        } else {
                            ToastUitl.showShort(mContext.getString(R.string.permission_storage_refuse));
                        }
                    }
                });

            }
        });

        // The small thumbnail serves as the cover until playback starts.
        Glide.with(this).load(iTinyClass.getThumbsmall()).into(niceController.imageView());
        video_player.setController(niceController);
        video_player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        // With an empty uri the player is not set up, and the controller shows its empty url state
        // instead.
        if (!TextUtils.isEmpty(videoDetail.getUri())){
            video_player.setUp(videoDetail.getUri(), getHeaderMap());
        } else {
            niceController.showEmptyUrl();
        }
    }
    /**
     * The two steps are independent: a jumptype of "20" reports the click, and any non-empty
     * jumpurl is opened, so one ad can do both.
     */
    private void adClick(AdImg adImg){
        //统计
        String jumpurl = adImg.getJumpurl();
        String adid = adImg.getAdid();
        String jumptype = adImg.getJumptype();

        if ("20".equals(jumptype)){
            AdvertisingUtils advertisingUtils= AdvertisingUtils.getInstance();
            advertisingUtils.CilckAdvertising(this,adid, iTinyClass.getResid()+"","10");
        }

        if (!TextUtils.isEmpty(jumpurl)){
            JumpManager.getInstance().handleScheme(this, jumpurl, adid, iTinyClass.getResid()+"", "10");
        }
    }
    private void encriptDownloaded(){

    }

    /**
     * Returns null when the key array is empty or missing. Keys and values are paired by index, so
     * the value array must be at least as long as the key array.
     */
    private Map<String, String> getHeaderMap() {
        Map<String, String> headerMap = null;
        String[] videoHeaderKeys = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] videoHeaderValues = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        if (videoHeaderKeys != null && videoHeaderKeys.length > 0) {
            headerMap = new HashMap<>();
            for (int index = 0; index < videoHeaderKeys.length; index++) {
                headerMap.put(videoHeaderKeys[index], videoHeaderValues[index]);
            }
        }
        return headerMap;
    }
    private void ensureDownload(final ITinyClass iTinyClass){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(TinyClassDetailWithSummaryActivity.this);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {//允许
                                toDownLoad(iTinyClass);
                            } else {
                                ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                            }
                        }
                    });
        } else {
            toDownLoad(iTinyClass);
        }
    }
    /**
     * The checks run in order: detail not loaded yet, then empty uri, then a task already queued
     * for the uri. Only when all three pass is a task added, with the last flag taken from
     * MyUtils.checkVideoCanPlay.
     */
    private void toDownLoad(final ITinyClass iTinyClass){
        if (videoDetail!=null){
            if (TextUtils.isEmpty(videoDetail.getUri())){
                ToastUitl.showShort(getString(R.string.this_video_can_not_cache));
            } else {
                if (TaskManager.getInstance().isTaskAdded(videoDetail.getUri())==null){
                    if (!MyUtils.checkVideoCanPlay(this)){
                        TaskManager.getInstance().addTask(videoDetail.getUri(), iTinyClass.getTitle(), videoDetail.getMd5(), false);
                    } else {
                        TaskManager.getInstance().addTask(videoDetail.getUri(), iTinyClass.getTitle(), videoDetail.getMd5(), true);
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
    private void showInfo(BaseRespose<VideoDetail> respose) {
        VideoDetail videoDetail = respose.getData();
        String favstate = videoDetail.getFavstate();
        String qrcode = videoDetail.getQrcode();
        // The favstate tag is what videoFavouriteRequest later reads to decide whether to add or
        // remove the favorite.
        iv_favorite.setTag(favstate);
        if ("1".equals(favstate)) {
            iv_favorite.setImageResource(R.drawable.icon_favorite_active);
        } else {
            iv_favorite.setImageResource(R.drawable.icon_favorite);
        }
        iv_qrcode.setTag(qrcode);

        String concernstate = videoDetail.getConcernstate();

        // Values other than "0" and "1" leave the summary fragment's follow view unchanged.
        switch (concernstate) {
            case "0":
                showUnFollow();
                break;
            case "1":
                showFollow();
                break;
        }

        // Priced classes show buy when there is no uri or when the current user owns the class,
        // and show bought when another user's class has a uri. A price of 0 or less shows free.
        if (videoDetail.getPrice() > 0) {
            if (TextUtils.isEmpty(videoDetail.getUri())) {//视频为空
                buy_button.showBuy();
            } else {
                if (MyUtils.isCurrentUser(iTinyClass.getUserid())) {
                    buy_button.showBuy();
                } else {
                    buy_button.showBrought();
                }
            }
        } else {
            buy_button.showFree();
        }
        updatePrice(videoDetail);
        updateTipNum(videoDetail.getTipnum());
        updateDescUrl(videoDetail.getResdesc());
    }

    /**
     * Comments are allowed only while the buy button is in state 2 or 3.
     */
    public boolean canComment(){
        return buy_button.getState()==3 || buy_button.getState()==2;
    }

    public VideoDetail getVideoDetail(){
        return videoDetail;
    }

    /**
     * The int extras default to 0. Both fragments receive the same bundle, which also carries the
     * intent's data uri as tag_uri.
     */
    private void getIntentData() {
        String from_where = getIntent().getStringExtra("from_where");
        iTinyClass = getIntent().getParcelableExtra("tag_bean");
        Parcelable extra = getIntent().getParcelableExtra("extra");
        resid = getIntent().getIntExtra("tag_resid", 0);
        clsid = getIntent().getIntExtra("tag_clsid", 0);
        sourcetype = getIntent().getIntExtra("tag_source_type", 0);

        Bundle bundle = new Bundle();
        bundle.putString("from_where", from_where);
        bundle.putParcelable("tag_bean", iTinyClass);
        bundle.putParcelable("extra", extra);
        bundle.putParcelable("tag_uri", getIntent().getData());
        bundle.putInt("tag_resid", resid);

        initFrg(bundle);
    }

    private void initTab() {
        String[] titles = getResources().getStringArray(R.array.tiny_class_detail_wiyh_summary_tab);
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        // Tab positions map directly onto pager positions, so the array should hold as many titles
        // as fragments has entries.
        for (int index = 0; index < titles.length; index++) {
            customTabEntities.add(new TabEntity(titles[index], 0, 0));
        }
        tabLayout.setTabData(customTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * The order of the two add calls fixes the indices 0 and 1 that every fragment helper relies
     * on.
     */
    private void initFrg(Bundle bundle) {
        fragments = new ArrayList<>();
        fragments.clear();
        fragments.add(TinyClassSummaryFragment.newInstance(bundle));
        fragments.add(TinyClassEvaluateFragment.newInstance(bundle));
    }

    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The same two instances are returned for the activity's lifetime, which keeps the
                // helper casts pointing at the displayed fragments.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes the pager.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void showShare() {
        // Logged-in users go through recordShare with code 201. Guests share directly, using a
        // page link built from the resid and a text built from the title and username.
        if (AppApplication.getLoginUserBean().isLogin()) {
            recordShare(iTinyClass.getResid(), 201);
        } else {
            String url = "https://www.tinyclass.example/shared/videos/detailvideo/" + iTinyClass.getResid();
            String title = iTinyClass.getTitle();
            String content = iTinyClass.getUsername();
            String imgurl = iTinyClass.getThumbsmall();
            String backText = "赞！";
            String mSiteName = "示例站点";
            ShareManager.getInstance().commonShare(this, url, iTinyClass.getTitle(), "【精品微课“"+title+"”，制作老师“"+content+"”，欢迎访问学习】", imgurl, backText, mSiteName);
        }

    }

    /**
     * Builds the share bean from the class and the loaded videoDetail, so videoDetail must not be
     * null here. Share codes 205, 204 and 201 map to "30", "20" and "10", and any other code sends
     * an empty type. The share page opens either way: on success with the fee passed through
     * getNoEndZeroNum, and on error with "0".
     */
    private void recordShare(int itemid, int shareType) {
        final TinyClassShareBean tinyClassShareBean = new TinyClassShareBean();
        tinyClassShareBean.setItemid(iTinyClass.getResid());
        tinyClassShareBean.setCoverurl(iTinyClass.getThumbsmall());
        tinyClassShareBean.setPortrait(iTinyClass.getUseravatar());
        tinyClassShareBean.setQrcodeurl(videoDetail.getQrcode());
        tinyClassShareBean.setTitle(iTinyClass.getTitle());
        tinyClassShareBean.setUsername(iTinyClass.getUsername());
        tinyClassShareBean.setShareqrcode(videoDetail.getShareqrcode());
        tinyClassShareBean.setShareqrcodeurl(videoDetail.getShareqrcodeurl());

        Map<String, Object> params = new HashMap<>();
        params.put("itemid", itemid);
        // share channel code -> server type
        String type = "";
        switch (shareType) {
            case 205:
                type = "30";
                break;
            case 204:
                type = "20";
                break;
            case 201:
                type = "10";
                break;
        }
        params.put("type", type);
        params.put("shareuserid", "0");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        Api.getDefault(1000).shareLogRelation(body)
                .compose(RxSchedulers.<BaseRespose<SharePrice>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<SharePrice>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<SharePrice> baseRespose) {
                        JumpManager.getInstance().toShare(TinyClassDetailWithSummaryActivity.this,tinyClassShareBean, MathUtils.getNoEndZeroNum(baseRespose.getData().getFee()));
                    }

                    @Override
                    protected void _onError(String message) {
                        JumpManager.getInstance().toShare(TinyClassDetailWithSummaryActivity.this,tinyClassShareBean, "0");
                    }
                });
    }




    private void seeQRCode() {
        // Until the detail has a QR code, the user only sees a toast.
        if (videoDetail!=null && !TextUtils.isEmpty(videoDetail.getQrcode())){
            QrcodeDetailActivity.startAction(mContext, videoDetail.getQrcode());
        } else {
            showShortToast(getString(R.string.getting_msg));
        }

    }

    private void favoriteVideo(final View view) {
        // Guests are sent to account input instead of sending the request.
        if (AppApplication.getLoginUserBean().isLogin()) {
            videoFavouriteRequest((ImageView) view);
        } else {
            JumpManager.getInstance().toAccountInput(TinyClassDetailWithSummaryActivity.this, "");
        }
    }

    private void videoFavouriteRequest(final ImageView view) {
        final String strFlag = (String) view.getTag();
        Map<String, Object> params = new HashMap<>();
        params.put("resid", iTinyClass.getResid());
        // A tag of "1" sends optype "2", and anything else sends "1". The tag and icon flip only
        // after the server succeeds, so a failed request leaves them as they were.
        params.put("optype", "1".equals(strFlag) ? "2" : "1");
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).videofavourite(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        if ("1".equals(strFlag)) {
                            view.setTag("0");
                            view.setImageResource(R.drawable.icon_favorite);
                        } else {
                            view.setTag("1");
                            view.setImageResource(R.drawable.icon_favorite_active);
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    private void pauseVideo() {
        // preIsPlaying is reset first, so a player that is already paused, in error or completed
        // stays stopped on resume.
        preIsPlaying = false;
        if (video_player!=null && !video_player.isPaused() && !video_player.isError()
                && !video_player.isCompleted()) {
            if (video_player.isPlaying()){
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
        // Restarts only if playback was running at pause time and the player has not since moved
        // into error or completion.
        if (video_player!=null && !video_player.isError() && !video_player.isCompleted() && preIsPlaying) {
            video_player.restart();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player held by the manager when the activity goes away.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }


    @Override
    public void onBackPressed() {
        // When the player manager handles the back press itself, the activity stays. Otherwise the
        // current position is recorded as an incomplete play before finishing.
        if (!NiceVideoPlayerManager.instance().onBackPressd()) {

            if (iTinyClass!=null){
                long duration = video_player.getCurrentPosition();
                int realDuration = NiceUtil.getRealTime(duration);
                KLog.i("eee","duration="+getRealTime(duration));
                VideoPlayRecordManager.getInstance().recordNormalComplete(this, iTinyClass.getResid(), false, 0, realDuration);
            }
            super.onBackPressed();
        }
    }

    private int getRealTime(long duration){
        // The cast applies before the division; for example, 90500 gives 90. The result is used
        // only in log lines.
        return (int) duration/1000;
    }

    @OnClick({R.id.buy_button, R.id.iv_favorite, R.id.iv_share, R.id.iv_qrcode})
    public void click(View view) {
        setConcurrenceView(view);
        // Taps that arrive before the first detail response do nothing.
        if (videoDetail!=null){
            switch (view.getId()) {
                case R.id.buy_button:
                        toBuy();
                    break;
                case R.id.iv_favorite:
                    favoriteVideo(view);
                    break;
                case R.id.iv_share:
                    showShare();
                    break;
                case R.id.iv_qrcode:
                    seeQRCode();
                    break;
            }
        }

    }
    private void toBuy() {
        // Acts only while the buy button is in state 1. Guests go to login, the owner of the class
        // gets a toast, and other users go to order confirmation.
        if (buy_button.getState() == 1) {
            if (!AppApplication.getLoginUserBean().isLogin()) {
                JumpManager.getInstance().toLogin(this);
            } else {
                if (MyUtils.isCurrentUser(iTinyClass.getUserid())) {
                    ToastUitl.showShort(getString(R.string.can_not_buy_mine_tiny_class));
                } else {
                    JumpManager.getInstance().toTinyClassOrderEnsure(this,iTinyClass);
                }
            }
        }
    }

    private void setITinyClass(ITinyClass iTinyClass){
        // Casts by fixed index, so this depends on initFrg having placed the evaluate fragment at
        // position 1.
        TinyClassEvaluateFragment evaluateFragment = (TinyClassEvaluateFragment) fragments.get(1);
        evaluateFragment.setITinyClass(iTinyClass);
    }
    private void showFollow() {
        // The follow, price, tip and description helpers below all reach the summary fragment at
        // index 0.
        TinyClassSummaryFragment summaryFragment = (TinyClassSummaryFragment) fragments.get(0);
        summaryFragment.showFollow();
    }

    private void showUnFollow() {
        TinyClassSummaryFragment summaryFragment = (TinyClassSummaryFragment) fragments.get(0);
        summaryFragment.showUnFollow();
    }

    private void updatePrice(VideoDetail videoDetail){
        TinyClassSummaryFragment summaryFragment = (TinyClassSummaryFragment) fragments.get(0);
        summaryFragment.setPrice(videoDetail.getPrice());
    }

    private void updateTipNum(int tipnum){
        TinyClassSummaryFragment summaryFragment = (TinyClassSummaryFragment) fragments.get(0);
        summaryFragment.setTipNum(tipnum);
    }
    private void updateDescUrl(String resDesc){
        TinyClassSummaryFragment summaryFragment = (TinyClassSummaryFragment) fragments.get(0);
        summaryFragment.showDescUrl(resDesc);
    }

    private void refreshComment(){
        // Triggered by the write_comment_success event so the evaluate tab reloads its list.
        TinyClassEvaluateFragment evaluateFragment = (TinyClassEvaluateFragment) fragments.get(1);
        evaluateFragment.refresh();
    }
}
