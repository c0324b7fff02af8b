/*
 * Runs a correction screen where a picture is annotated on a Wkb surface placed inside wkbwraper,
 * with audio and video tags attached to it. initView reads the intent extras, wires the title bar
 * and toolbar buttons, then asks for permissions. The surface is set up, after layout, only when
 * all permissions are granted, from saved audit JSON or else from the local image. Recorded audio
 * and video results become tags and are logged in the shared CorrectOnPictureHelper under
 * resultid; closing a tag removes its entry. Clicking an audio tag plays it in the embedded
 * player, and the Done action posts a CORRECT_PIC_RESULT event and finishes.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.yalantis.ucrop.UCrop;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.loren.vvview.VVTagListener;
import net.loren.vvview.VVTagParams;
import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.FileElement;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.record.pop.ChoosePenColorPopWindow;
import net.ixrito.wkzjapp.newui.microlesson.activity.AudioRecordActivity;
import net.ixrito.wkzjapp.newui.newwork.event.CorrectPicEvent;
import net.ixrito.wkzjapp.newui.newwork.helper.CorrectOnPictureHelper;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.utils.UCropUtils;
import net.ixrito.wkzjapp.widegt.RecordActionButton;
import net.ixrito.wkzjapp.widegt.media.AudioCorrectPlayConteroller;

import wkb.core2.export.Wkb;

public class CorrectOnPictureActivity extends BaseActivity {
    private static final String TAG = "CorrectOnPictureActivity";
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.wkbwraper)
    FrameLayout wkbwraper;
    @Bind(R.id.action_pen)
    RecordActionButton actionPen;
    @Bind(R.id.action_color)
    RecordActionButton actionColor;
    @Bind(R.id.action_erasear)
    RecordActionButton actionErasear;

    @Bind(R.id.action_right)
    RecordActionButton actionRight;
    @Bind(R.id.action_left)
    RecordActionButton actionLeft;
    @Bind(R.id.action_audio)
    RecordActionButton actionAudio;
    @Bind(R.id.action_record)
    RecordActionButton actionRecord;
    @Bind(R.id.action_select)
    RecordActionButton actionSelect;

    private CorrectOnPictureHelper helper;
    /**
     * Id passed to Wkb.bind before init and again on resume and on the video result.
     */
    private final String WKBID = "1";

    private ChoosePenColorPopWindow changePenColorpopWindow;
    /**
     * Key for this screen's entries in the helper's media map, and sent back in the result event.
     */
    private int resultid;
    private String netImgUrl;
    private String localImgUrl;
    private String auditdata;
    private List<Integer> fileidlist;

    private AudioCorrectPlayConteroller audioPlayController;
    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.player)
    NiceVideoPlayer player;

    /**
     * Position and tag come from the intent and are only forwarded, in the event and to the
     * helper.
     */
    private int cruuPostion;
    /**
     * Last tag the user clicked; used to stop its animation and to release the player when that
     * tag is closed.
     */
    private VVTagParams curPlayTag;
    private int tag;

    @Override
    public int getLayoutId() {
        return R.layout.act_correct_on_picture;
    }

    @Override
    public void initView() {
        // getIntentData runs before checkNeedPermission because the board setup it leads to reads
        // auditdata and localImgUrl.
        full();
        getIntentData();
        initHeader();
        initTab();
        initHelper();
        checkNeedPermission();
    }

    @Override
    public void initPresenter() {

    }

    private void full() {
        // Only keeps the screen on while this window is shown; it does not change the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        // With no extras, every field keeps its default: 0 for the ints and null for the strings
        // and list.
        if (extras != null) {
            resultid = extras.getInt("resultid");
            netImgUrl = extras.getString("netImgUrl");
            localImgUrl = extras.getString("localImgUrl");
            auditdata = extras.getString("auditdata");
            fileidlist = extras.getIntegerArrayList("fileidlist");
            cruuPostion = extras.getInt("postion", 0);
            tag = extras.getInt("tag", 0);
        }
    }

    private void initHeader() {
        tb.setTitleText("批改作业");
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CorrectOnPictureActivity.this.finish();
            }
        });
        tb.setRightTitleVisibility(true);
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setRightTitle("完成");
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted synchronously, so the progress dialog opens and closes
                // around one call before the screen finishes.
                startProgressDialog();
                CorrectPicEvent event = new CorrectPicEvent();
                event.setCruuPostion(cruuPostion);
                event.setResultid(resultid);
                event.setNetImgUrl(netImgUrl);
                event.setTag(tag);
                mRxManager.post("CORRECT_PIC_RESULT", event);
                stopProgressDialog();
                CorrectOnPictureActivity.this.finish();
            }
        });
    }

    private void initHelper() {
        helper = CorrectOnPictureHelper.getInstance();
    }

    private void checkNeedPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only when every permission listed here is granted; a
        // refusal closes the screen.
        rxPermissions.request(Manifest.permission.RECORD_AUDIO
                , Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            initWkbCore();
                        } else {
                            CorrectOnPictureActivity.this.finish();
                        }
                    }
                });
    }

    private void initWkbCore() {
        // Posted to the wrapper so it runs after layout, when getWidth and getHeight return the
        // real size instead of 0.
        wkbwraper.post(new Runnable() {
            @Override
            public void run() {
                Display display = getWindowManager().getDefaultDisplay();
                Point p = new Point();
                display.getRealSize(p);
                // The surface is bound to WKBID before init, and the device's real screen size is
                // passed with the wrapper size.
                Wkb.bind(WKBID);
                Wkb.init(CorrectOnPictureActivity.this, wkbwraper, p.x, p.y,
                        wkbwraper.getWidth(), wkbwraper.getHeight(), wkbwraper.getWidth(), wkbwraper.getHeight(),
                        wkbMsgHandler);
                Wkb.setMultiTouchWhenWriting(true);
                Wkb.setVVTagsEditable(true);
                Wkb.ignoreLongPress(true);
                Wkb.setVVTagListener(new VVTagListener() {
                    @Override
                    public void onClose(VVTagParams vvTagParams) {
                        // Closing the tag that is playing stops playback first; the tag's target
                        // URL is then removed from the helper under resultid.
                        if (curPlayTag != null && vvTagParams.tagid.equals(curPlayTag.tagid)) {
                            releasePlayer();
                        }
                        removeFromHelper(vvTagParams.target);
                    }

                    @Override
                    public void onTagClick(VVTagParams vvTagParams, boolean b) {
                        // Stored for every clicked tag, video included, so onComplete can stop the
                        // animation of the last clicked tag. The earlier tag's animation is
                        // stopped first.
                        if (curPlayTag != null) {
                            Wkb.vvTagAnimate(curPlayTag.tagid, false);
                        }
                        curPlayTag = vvTagParams;
                        switch (vvTagParams.type) {
                            // audio tag
                            case 702001:
                                // An audio tag plays inline: any previous playback is released
                                // before the player is set up with the tag's URL and the request
                                // headers.
                                if (!TextUtils.isEmpty(vvTagParams.target)) {
                                    Wkb.vvTagAnimate(vvTagParams.tagid, true);
                                    releasePlayer();
                                    player.setUp(vvTagParams.target, getHeaderMap());
                                    AudioCorrectPlayConteroller controller = getController();
                                    player.setController(controller);
                                    player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                                    player.performClick();
                                    player.start();
                                } else {
                                    ToastUitl.showShort("播放链接不存在");
                                }
                                break;
                            // video tag
                            case 702002:
                                // A video tag opens a separate full-screen player instead of the
                                // inline one.
                                if (!TextUtils.isEmpty(vvTagParams.target)) {
                                    JumpManager.getInstance().toCommPortraitFullScreenVideoPlayActivity(CorrectOnPictureActivity.this
                                            , "", vvTagParams.target);
                                } else {
                                    ToastUitl.showShort("播放链接不存在");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

                // Saved audit data comes first; when it is present the local image is not added. A
                // parse failure is only logged, and the surface stays empty.
                if (!TextUtils.isEmpty(auditdata)) {
                    try {
                        Wkb.projectParseJson(auditdata);
                        Wkb.setCurActionType(100002);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!TextUtils.isEmpty(localImgUrl)) {
                        Wkb.addImage(Uri.fromFile(new File(localImgUrl)), 10, 10);
                        Wkb.setCurActionType(100002);
                        ToastUitl.show("单指可拖动和旋转图片，双指可整体放大缩小", 5);
                    }
                }

                // Red pen with the pen button shown checked, in both branches and also when
                // neither data source is present.
                Wkb.setPenColor(Color.RED);
                actionPen.setCheckRes(R.drawable.re_pen_checked);
            }
        });

    }

    /**
     * Returns false for every message, so nothing sent by the surface is handled here.
     */
    private Handler wkbMsgHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    private void releasePlayer() {
        player.release();
    }

    /**
     * Pairs the key array with the value array by index, so both resources must have the same
     * length. Returns null, not an empty map, when there are no keys.
     */
    private Map<String, String> getHeaderMap() {
        String[] headers = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] headerval = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String, String> headerMap = null;
        if (headers != null && headers.length > 0) {
            headerMap = new HashMap<>();
            for (int i = 0; i < headers.length; i++) {
                headerMap.put(headers[i], headerval[i]);
            }
        }
        return headerMap;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds the surface again whenever the screen returns to the front, for example after the
        // recorder, cropper or video player closes.
        Wkb.bind(WKBID);
    }

    @Override
    public void onDestroy() {
        // Playback is released before the activity is torn down so the player does not keep
        // running after the screen is gone.
        releasePlayer();
        super.onDestroy();
    }

    private AudioCorrectPlayConteroller getController() {
        // Built once and reused for every audio tag. onComplete stops the animation of whichever
        // tag was clicked last.
        if (audioPlayController == null) {
            audioPlayController = new AudioCorrectPlayConteroller(this);
            audioPlayController.setOnElementClickListener(new AudioCorrectPlayConteroller.OnElementClickListener() {
                @Override
                public void onComplete() {
                    if (curPlayTag != null) {
                        Wkb.vvTagAnimate(curPlayTag.tagid, false);
                    }
                }

                @Override
                public void onPlay() {

                }
            });
        }
        return audioPlayController;
    }

    private void initTab() {
        // Pen, select and eraser each switch the surface to their own action type. unCheckOther
        // keeps at most one of the five toggle buttons checked.
        actionPen.setOnCheckListener(new RecordActionButton.OnCheckListener() {
            @Override
            public void onCheck(View view) {
                unCheckOther(view);
                Wkb.setMultiTouchWhenWriting(true);
                Wkb.setCurActionType(100002);
            }
        });
        actionSelect.setOnCheckListener(new RecordActionButton.OnCheckListener() {
            @Override
            public void onCheck(View view) {
                unCheckOther(view);
                Wkb.setCurActionType(400002);
            }
        });
        actionErasear.setOnCheckListener(new RecordActionButton.OnCheckListener() {
            @Override
            public void onCheck(View view) {
                unCheckOther(view);
                Wkb.setMultiTouchWhenWriting(true);
                Wkb.setCurActionType(900001);
            }
        });

        // Both the check and the uncheck listener call nextStep, so the step runs whichever way
        // the button toggles. The left button does the same with preStep.
        actionRight.setOnCheckListener(new RecordActionButton.OnCheckListener() {
            @Override
            public void onCheck(View view) {
                unCheckOther(view);
                Wkb.nextStep();
            }
        });
        actionRight.setOnUnCheckListener(new RecordActionButton.OnUnCheckListener() {
            @Override
            public void onUnCheck(View view) {
                Wkb.nextStep();
            }
        });
        actionLeft.setOnCheckListener(new RecordActionButton.OnCheckListener() {
            @Override
            public void onCheck(View view) {
                unCheckOther(view);
                Wkb.preStep();
            }
        });
        actionLeft.setOnUnCheckListener(new RecordActionButton.OnUnCheckListener() {
            @Override
            public void onUnCheck(View view) {
                Wkb.preStep();
            }
        });
        actionAudio.setOnActionClickListener(new RecordActionButton.OnActionClickListener() {
            @Override
            public void onActionClick(View view) {
                // The recorder's result comes back to onActivityResult under request code 312.
                startActivityForResult(AudioRecordActivity.class, 312);
            }
        });
        actionRecord.setOnActionClickListener(new RecordActionButton.OnActionClickListener() {
            @Override
            public void onActionClick(View view) {
                // Crops the local image at a 1:1 aspect ratio, and the result returns under 1207.
                UCropUtils.startUCrop(CorrectOnPictureActivity.this, localImgUrl, 1207, 1.0f, 1.0f);
            }
        });
        actionColor.setOnActionClickListener(new RecordActionButton.OnActionClickListener() {
            @Override
            public void onActionClick(View view) {
                // The color picker opens only while the pen is the checked tool.
                if (actionPen.isChecked()) {
                    showChoosePenColorPop(view);
                }
            }
        });
    }

    private void showChoosePenColorPop(View view) {
        // The popup is built once, so its offset comes from the button's width the first time it
        // is shown. For example, with a dimension of 106 px and a button width of 80 px, the
        // offset is -13.
        if (changePenColorpopWindow == null) {
            changePenColorpopWindow = new ChoosePenColorPopWindow(this);
            changePenColorpopWindow.setPopupGravity(Gravity.TOP);
            changePenColorpopWindow.setOffsetX(-(int) ((getResources().getDimension(R.dimen.px106) - view.getMeasuredWidth()) / 2.0f));

            changePenColorpopWindow.setOnItemClickListener(new ChoosePenColorPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(int color) {
                    // The chosen color is shown on the button and set as the pen color.
                    actionColor.setColor(color);
                    Wkb.setPenColor(color);
                }
            });
        }
        changePenColorpopWindow.showPopupWindow(view);
    }

    /**
     * Unchecks the five toggle buttons other than the one whose id matches view. Audio, record and
     * color are action buttons and are not touched.
     */
    private void unCheckOther(View view) {
        int id = view.getId();
        if (id != actionPen.getId()) {
            actionPen.unCheck();
        }
        if (id != actionSelect.getId()) {
            actionSelect.unCheck();
        }
        if (id != actionErasear.getId()) {
            actionErasear.unCheck();
        }
        if (id != actionRight.getId()) {
            actionRight.unCheck();
        }
        if (id != actionLeft.getId()) {
            actionLeft.unCheck();
        }
    }

    /**
     * Builds a label such as 2'30" from separate minute and second texts. A text starting with 0
     * has its zeros removed, so minute "00" is dropped and "05" becomes "5". For example, "00" and
     * "05" give 5".
     */
    private String formatDuration(long duration) {
        String min = TimeUtil.millis2String(duration, new SimpleDateFormat(TimeUtil.DATE_FORMAT_MINUTE));
        String second = TimeUtil.millis2String(duration, new SimpleDateFormat(TimeUtil.DATE_FORMAT_SECOND));
        if (min.startsWith("0")) {
            min = min.replaceAll("0", "");
        }
        if (second.startsWith("0")) {
            second = second.replaceAll("0", "");
        }
        return (TextUtils.isEmpty(min) ? "" : min + "'") + (TextUtils.isEmpty(second) ? "" : second + "\"");
    }

    /**
     * type is 1 for video and 0 for audio, as passed from onActivityResult. Entries are keyed by
     * resultid in the shared helper.
     */
    private void addToHelper(int type, String url, int tag) {
        // Does nothing until initHelper has run.
        if (helper != null) {
            helper.add(resultid, type, url, tag);
        }
    }

    private void removeFromHelper(String url) {
        if (helper != null) {
            helper.remove(resultid, url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A video result becomes a video tag labelled with its duration, and its path is recorded
        // in the helper as type 1.
        if (requestCode == 10007 && resultCode == RESULT_OK && data != null) {
            Wkb.bind(WKBID);
            String videopath = data.getStringExtra("videopath");
            long duration = data.getLongExtra("duration", 0);
            KLog.d(TAG, videopath);
            VVTagParams paras = new VVTagParams(702002, formatDuration(duration), videopath, 702004);
            // With two entries already stored, the new tag is placed at top 100 and left 60. An
            // empty or missing list leaves the tag at its default position.
            List<FileElement> resultList = helper.getMediaMap().get(resultid);
            // shift each new tag so it does not cover the previous ones
            if (resultList != null && resultList.size() > 0) {
                paras.top = resultList.size() * 50;
                paras.left = resultList.size() * 30;
            }
            Wkb.importVVTags(paras);
            addToHelper(1, videopath, tag);
        } else if (requestCode == 1207 && resultCode == RESULT_OK && data != null) {
            // A successful crop opens the recording screen with the cropped image.
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                JumpManager.getInstance().toVerticalRecord(this, resultUri);
            }
        } else if (requestCode == 312 && resultCode == RESULT_OK && data != null) {
            // Same steps as the video case, but it makes an audio tag recorded in the helper as
            // type 0, and it does not call Wkb.bind.
            String audioPath = data.getStringExtra("audioPath");
            long duration = data.getLongExtra("duration", 0);
            KLog.d(TAG, audioPath);
            VVTagParams paras = new VVTagParams(702001, formatDuration(duration), audioPath, 702004);
            List<FileElement> resultList = helper.getMediaMap().get(resultid);
            if (resultList != null && resultList.size() > 0) {
                paras.top = resultList.size() * 50;
                paras.left = resultList.size() * 30;
            }
            Wkb.importVVTags(paras);
            addToHelper(0, audioPath, tag);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back closes the screen only after the user confirms in the
        // dialog.
        MaterialDialogUtils.warnNoTitle(this, "确认退出批改？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                CorrectOnPictureActivity.this.finish();
            }
        });
    }
}
