/*
 * Shows a graded homework image on a Wkb canvas and plays the voice or video notes attached to it
 * as tags. Storage and internet permissions are requested first, and a refusal finishes the
 * activity. Once the wrapper layout has a size, Wkb is bound and initialised, a tag listener is
 * registered, and the grading data for `resultid` is fetched and parsed into the canvas. A tap on
 * a type-702001 tag plays its target in the embedded player and animates that tag. A tap on a
 * type-702002 tag opens the portrait full-screen player. `curPlayTag` is the state shared by the
 * listener, the animation helpers and the controller's completion callback.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import net.loren.vvview.VVTagListener;
import net.loren.vvview.VVTagParams;
import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.media.AudioCorrectPlayConteroller;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import wkb.core2.export.Wkb;

/**
 * 描述：查看批改
 */
public class PreviewCorrectActivity extends BaseActivity {

    private TitleBar topBar;
    private FrameLayout wkbwraper;
    private final String WKBID = "3";

    private int resultid;
    private NiceVideoPlayer player;


    /**
     * Passed to Wkb.init. The callback consumes no message, so every message continues to the
     * Handler's default handling.
     */
    private Handler wkbMsgHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.re_preview_correct;
    }

    @Override
    public void initPresenter() {

    }


    /**
     * findView must run first because initTopBar and initWkbCore use the views it looks up.
     */
    @Override
    public void initView() {
        findView();
        getIntentData();
        initTopBar();
        checkNeedPermission();
    }

    public static Intent getLaunchIntent(Context context, int resultid) {
        Intent intent = new Intent(context, PreviewCorrectActivity.class);
        intent.putExtra("resultid", resultid);
        return intent;
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing, so a launch without getLaunchIntent
            // requests result 0.
            resultid = bundle.getInt("resultid");
        }
    }

    private void checkNeedPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            initWkbCore();
                        } else {
                            //没授权
                            finish();
                        }
                    }
                });
    }

    private void initWkbCore() {
        // The work is posted to the wrapper so it runs after layout, when getWidth and getHeight
        // return the real size given to Wkb instead of 0.
        wkbwraper.post(new Runnable() {
            @Override
            public void run() {
                //获取屏幕宽高
                Display display = getWindowManager().getDefaultDisplay();
                Point outPoint = new Point();
                display.getRealSize(outPoint);
                //设置wkb SDK
                Wkb.bind(WKBID);
                Wkb.init(PreviewCorrectActivity.this, wkbwraper, outPoint.x, outPoint.y, wkbwraper.getWidth(), wkbwraper.getHeight(), wkbwraper.getWidth(), wkbwraper.getHeight(), wkbMsgHandler);
                Wkb.setMultiTouchWhenWriting(true);

                Wkb.setVVTagsEditable(false);
                Wkb.setVVTagListener(new VVTagListener() {
                    @Override
                    public void onClose(VVTagParams vvTagParams) {
                        // Only closing the tag that is currently playing stops the animation and
                        // the player; closing any other tag leaves playback alone.
                        if (curPlayTag != null && vvTagParams.tagid.equals(curPlayTag.tagid)) {
                            stopPlayAnim();
                            releasePlayer();
                        }
                    }

                    @Override
                    public void onTagClick(final VVTagParams vvTagParams, boolean c) {
                        // The previous tag's animation is stopped before curPlayTag is replaced;
                        // reversing the two lines would stop the newly tapped tag instead.
                        stopPlayAnim();
                        curPlayTag = vvTagParams;
                        switch (vvTagParams.type) {
                            case 702001:
                                // The tag animates even when its target is empty; nothing plays in
                                // that case.
                                startPlayAnim();
                                if (!TextUtils.isEmpty(vvTagParams.target)) {
                                    // Releases the previous playback so that only one tag plays at
                                    // a time, then reuses the same player view for the new target.
                                    releasePlayer();
                                    //视频播放
                                    player.setUp(vvTagParams.target, getHeaderMap());
                                    AudioCorrectPlayConteroller controller = getController();
                                    player.setController(controller);
                                    player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                                    player.performClick();
                                    player.start();
                                }
                                break;
                            case 702002:
                                if (!TextUtils.isEmpty(vvTagParams.target)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "");
                                    bundle.putString("url", vvTagParams.target);
                                    if (!TextUtils.isEmpty(vvTagParams.target)) {
                                        // Opens the full-screen player with an empty title and the
                                        // tag's target as its URL.
                                        JumpManager.getInstance().toCommPortraitFullScreenVideoPlayActivity(PreviewCorrectActivity.this, "", vvTagParams.target);
                                    } else {
                                        ToastUitl.showShort("播放链接不存在");
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                // The grading data is requested only after Wkb is initialised, because the
                // response is parsed directly into the SDK.
                getCorrectImgDetail();
            }
        });
    }

    /**
     * 获取header
     */
    private Map<String, String> getHeaderMap() {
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

    /**
     * 获取【已批作业图片】详情
     */
    private void getCorrectImgDetail() {
        // The body is JSON with a single field, so result 42 is sent as {"resultid":42}.
        Map<String, Object> params = new HashMap<>();
        params.put("resultid", resultid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        Api.getDefault(1000).getImgAuditDetail(body)
                .compose(RxSchedulers.<BaseRespose<String>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<String>>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose<String> listBaseRespose) {
                        String auditdata = listBaseRespose.getData();
                        // Empty data leaves the canvas blank. A parse failure is caught and
                        // printed, so bad data does not crash the screen, and setCurActionType
                        // then runs only after a successful parse.
                        if (!TextUtils.isEmpty(auditdata)) {
                            try {
                                Wkb.projectParseJson(auditdata);
                                Wkb.setCurActionType(3000004);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private AudioCorrectPlayConteroller audioPlayController;

    /**
     * Created lazily on first use and reused for every later tag, so the listener is registered
     * once. When playback completes, the current tag's animation stops.
     */
    private AudioCorrectPlayConteroller getController() {
        if (audioPlayController == null) {
            audioPlayController = new AudioCorrectPlayConteroller(this);
            audioPlayController.setOnElementClickListener(new AudioCorrectPlayConteroller.OnElementClickListener() {
                @Override
                public void onComplete() {
                    if (curPlayTag != null) {
                        stopPlayAnim();
                    }
                }

                @Override
                public void onPlay() {
                }
            });
        }
        return audioPlayController;
    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        // The null check covers destruction before findView has run.
        if (player != null) {
            player.release();
        }
    }

    /**
     * 停止播放动画
     */
    private void stopPlayAnim() {
        // It is safe to call before any tag has been tapped; it does nothing until curPlayTag is
        // set.
        if (curPlayTag != null) {
            Wkb.vvTagAnimate(curPlayTag.tagid, false);
        }
    }

    /**
     * The tag most recently tapped. It is set in onTagClick and never cleared, so it may refer to
     * a tag whose playback has already ended.
     */
    private VVTagParams curPlayTag;

    /**
     * 开始播放动画
     */
    private void startPlayAnim() {
        //开始动画
        Wkb.vvTagAnimate(curPlayTag.tagid, true);
    }

    /**
     * 初始化标题栏
     */
    private void initTopBar() {
        topBar.setTitleText("查看已批图片");
        topBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findView() {
        topBar = (TitleBar) findViewById(R.id.topBar);
        wkbwraper = (FrameLayout) findViewById(R.id.wkbwraper);
        player = (NiceVideoPlayer) findViewById(R.id.player);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the embedded player so playback does not outlive the activity.
        releasePlayer();
    }
}
