/*
 * Records the screen and microphone while the user draws on a Wkb canvas that can start with a
 * supplied image. initView finds the views, wires the listeners and asks for runtime permissions,
 * and the canvas is set up only after they are granted and the wrapper layout has been measured.
 * Pressing start asks the system for screen-capture consent, which later starts reuse. It then
 * configures RecordUtil once and starts it along with a TimingUtil that drives the elapsed-time
 * label. Ending saves the recording, keeps the timed duration and offers preview, re-record or
 * confirm, and confirm returns duration and save path as RESULT_OK. RecordUtil's shared
 * isRecording flag decides what the action button, back key and colour picker do.
 */
package net.ixrito.wkzjapp.newui.base.record.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import net.loren.vvview.VVTagListener;
import net.loren.vvview.VVTagParams;
import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.BaseApplication;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.record.pop.ChoosePenColorPopWindow;
import net.ixrito.wkzjapp.newui.base.utils.RecordUtil;
import net.ixrito.wkzjapp.newui.base.utils.TimingUtil;
import net.ixrito.wkzjapp.widegt.RecordActionButton;

import razerdp.basepopup.BasePopupWindow;

import wkb.core2.export.Wkb;

/**
 * desc:录制微课解答
 **/
public class VerticalRecordActivity extends BaseActivity{

    private TitleBar tb;
    private FrameLayout wkbwraper;
    private View iv_start;
    private View ll_end;
    private AppCompatTextView tv_time;
    private ImageView iv_action;
    /**
     * Passed to Wkb.bind both when the canvas is initialised and on every onResume, so both places
     * must use the same id.
     */
    private final String WKBID = "3";
    private RecordActionButton actionPen;
    private RecordActionButton actionColor;
    private RecordActionButton actionErasear;
    private RecordActionButton actionHand;
    private RecordActionButton actionUndo;
    private ChoosePenColorPopWindow changePenColorpopWindow;
    /**
     * Elapsed time read from the timer when recording ends and returned to the caller under
     * "duration".
     */
    protected long duration;

    /**
     * Cleared when the end button is accepted and set again by the save dialog's dismiss listener,
     * so a new capture cannot start while that dialog is open.
     */
    private boolean canStart = true;

    /**
     * Stores the image Uri under "tag_url", the key getInTentData reads back; a null Uri means
     * initWkbCore adds no image to the canvas.
     */
    public static Intent getLaunchIntent(Context context, Uri cutImageUri){
        Intent intent = new Intent(context, VerticalRecordActivity.class);
        intent.putExtra("tag_url",cutImageUri);
        return intent;
    }
    @Override
    public int getLayoutId() {
        return R.layout.re_record_screen;
    }
    @Override
    public void initPresenter() {

    }

    /**
     * findView must run first because every later step uses the fields; the canvas itself is set
     * up later, from the permission callback and a posted runnable.
     */
    @Override
    public void initView() {
        findView();
        getInTentData();
        setListeners();
        initTopBar();
        initTab();
        //初始化waker core
        checkNeedPermission();
        recordDefaultUI();
    }

    private void initTopBar() {
        tb.setTitleText("微课录制解答");
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findView() {
        tb=  findViewById(R.id.tb);
        wkbwraper = findViewById(R.id.wkbwraper);
        iv_start = findViewById(R.id.iv_start);
        ll_end = findViewById(R.id.ll_end);
        tv_time = findViewById(R.id.tv_time);
        iv_action = findViewById(R.id.iv_action);
        actionPen = findViewById(R.id.action_pen);
        actionColor = findViewById(R.id.action_color);
        actionErasear = findViewById(R.id.action_erasear);
        actionHand = findViewById(R.id.action_hand);
        actionUndo = findViewById(R.id.action_undo);
        bottomLine = findViewById(R.id.bottomLine);
    }

    private void getInTentData() {
        // Reads back the Uri that getLaunchIntent stored; it stays null when the caller passed
        // none.
        cutImageUri = (Uri) getIntent().getExtras().getParcelable("tag_url");
    }

    private void setListeners() {
        iv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button toggles both ways: RecordUtil's recording flag picks pause or resume,
                // and the icon then shows the opposite action.
                if (RecordUtil.getInstance().isRecording()) {
                    //暂停
                    pauseAll();
                } else {
                    //开始或继续
                    startAll();
                }
            }
        });
        iv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canStart) {
                    //开始
                    requestScreenCapturePermission();
                }
            }
        });
        ll_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within one second of the startTime set in startRecording are ignored, so a
                // recording must run at least a second before it can be ended.
                if (System.currentTimeMillis() - startTime < 1000) {
                    return;
                }
                canStart = false;
                endRecord();
                showSaveDialog();
            }
        });
    }

    private void requestScreenCapturePermission() {
        //如果之前已经授权过
        if (mMediaProjectionManager != null && mediaProjection != null) {
            startRecording();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mMediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                try {
                    startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(),
                            2003);
                } catch (ActivityNotFoundException e) {
                    // Shown when no activity on the device can handle the screen-capture intent.
                    ToastUitl.showShort(R.string.re_device_do_not_support_screen_rec);
                }
            } else {
                ToastUitl.showShort(R.string.re_screen_cut_need_above_5_0);
            }
        } else {
            ToastUitl.showShort(R.string.re_screen_cut_need_above_5_0);
        }
    }

    /**
     * 开始录制
     */
    private void startAll() {
        // pauseOrContinue toggles RecordUtil's state, so startAll and pauseAll only stay in step
        // while they alternate with the recording flag; the timer and icon follow the same toggle.
        RecordUtil.getInstance().pauseOrContinue();
        getTimingUtil().start();
        pauseUI();
    }

    /**
     * 暂停录制
     */
    private void videoPause() {
        // Pauses only the video and leaves the timer and icon as they are; the colour picker and
        // the exit dialog use it for short interruptions.
        RecordUtil.getInstance().videoPause();
    }

    /**
     * 继续录制
     */
    private void videoContinue() {
        RecordUtil.getInstance().videoContinue();
    }

    private void pauseAll() {
        RecordUtil.getInstance().pauseOrContinue();
        getTimingUtil().pause();
        continueUI();
    }

    /**
     * 停止录制，资源回收
     */
    private void stop() {
        RecordUtil.getInstance().stop();
    }

    /**
     * 回放、重新录制，完成
     */
    private void showSaveDialog() {
        // Inflated with the application context; tapping outside does not close the dialog, so the
        // user has to pick one of its actions.
        final View view = View.inflate(BaseApplication.getAppContext(), R.layout.re_record_save, null);
        final MaterialDialog dialog = new MaterialDialog.Builder(this).customView(view, false)
                .canceledOnTouchOutside(false)
                .build();
        AppCompatTextView tvPreview = view.findViewById(R.id.tv_preview);
        AppCompatTextView tvRecordNew = view.findViewById(R.id.tv_record_new);
        AppCompatTextView tvEnsure = view.findViewById(R.id.tv_ensure);

        tvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the file RecordUtil saved and leaves the dialog open, so the user can
                // still choose re-record or confirm afterwards.
                JumpManager.getInstance().toCommPortraitFullScreenVideoPlayActivity(VerticalRecordActivity.this,"",RecordUtil.getInstance().getSavePath());
            }
        });
        tvRecordNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the idle layout and zeroes the timer; the next start reuses the
                // projection kept from the earlier consent.
                recordDefaultUI();
                getTimingUtil().pause();
                getTimingUtil().reset();
                dialog.dismiss();
            }
        });
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                recordComplete();
            }
        });
        // Whichever way the dialog closes, the start button works again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                canStart = true;
            }
        });
        dialog.show();
    }

    /**
     * 录制完成通知上个页面
     */
    protected void recordComplete() {
        // The caller receives the timer value under "duration" and RecordUtil's save path under
        // "videopath"; the method is protected, so subclasses can override it.
        Intent intent = new Intent();
        intent.putExtra("duration", duration);
        intent.putExtra("videopath", RecordUtil.getInstance().getSavePath());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void pauseUI() {
        iv_action.setImageResource(R.drawable.re_record_pause);
    }

    private void continueUI() {
        iv_action.setImageResource(R.drawable.re_record_continue);
    }

    /**
     * 点击保存，结束录制
     */
    private void endRecord() {
        // Saves through RecordUtil, then captures duration before the timer is reset and the idle
        // layout restored.
        RecordUtil.getInstance().save();
        duration = getTimingUtil().getTime();
        recordDefaultUI();
        getTimingUtil().reset();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void stopMediaProjection() {
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    private void startRecord() {
        if (!isRecordUtilConfig) {
            int[] bottomBarLoc = new int[2];
            bottomLine.getLocationOnScreen(bottomBarLoc);
            RecordUtil.getInstance().config(mediaProjection, bottomBarLoc, 0);
            isRecordUtilConfig = true;
        }
        RecordUtil.getInstance().start();
    }

    /**
     * Idle layout, the inverse of recordingUI: only the start button is visible and the label
     * shows 00:00.
     */
    private void recordDefaultUI() {
        ll_end.setVisibility(View.GONE);
        iv_action.setVisibility(View.GONE);
        iv_start.setVisibility(View.VISIBLE);
        tv_time.setText("00:00");
    }

    private void recordingUI() {
        ll_end.setVisibility(View.VISIBLE);
        iv_action.setVisibility(View.VISIBLE);
        iv_start.setVisibility(View.GONE);
    }

    /**
     * Created lazily so every caller, onDestroy included, gets the same timer; each tick writes
     * the formatted elapsed time into tv_time if the view exists.
     */
    private TimingUtil getTimingUtil() {
        if (timingUtil == null) {
            timingUtil = new TimingUtil();
            timingUtil.setOnTimingListener(new TimingUtil.OnTimingListener() {
                @Override
                public void onTick(long time) {
                    if (tv_time != null) {
                        tv_time.setText(TimeUtil.formatTime(time));
                    }
                }
            });
        }
        return timingUtil;
    }


    /**
     * 检查权限
     */
    private void checkNeedPermission() {
        // The permissions are requested together, and the Consumer gets true only when all are
        // granted; any refusal finishes the activity.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.INTERNET,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            initWkbCore();
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * 为了获取wkbwraper的宽高,需要延迟
     */
    private void initWkbCore() {
        // Posting to wkbwraper defers the setup until after layout, so getWidth and getHeight
        // return measured sizes rather than 0.
        wkbwraper.post(new Runnable() {
            @Override
            public void run() {
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                // getRealSize gives the full display size including system bars, e.g. 1080 x 2340;
                // this and the wrapper's size, passed twice, go to Wkb.init with wkbMsgHandler.
                display.getRealSize(size);
                Wkb.bind(WKBID);
                Wkb.init(BaseApplication.getAppContext(), wkbwraper,
                        size.x, size.y,
                        wkbwraper.getWidth(), wkbwraper.getHeight(),
                        wkbwraper.getWidth(), wkbwraper.getHeight(),
                        wkbMsgHandler);
                Wkb.setMultiTouchWhenWriting(true);
                Wkb.setVVTagsEditable(true);
                Wkb.ignoreLongPress(true);
                Wkb.setPenColor(Color.RED);
                Wkb.setVVTagListener(new VVTagListener() {
                    @Override
                    public void onClose(VVTagParams vvTagParams) {
                    }

                    @Override
                    public void onTagClick(VVTagParams vvTagParams, boolean animate) {
                        // Tapping a tag plays that tag's animation.
                        Wkb.vvTagAnimate(vvTagParams.tagid, true);
                    }
                });
                // Only when an image Uri was supplied is the image placed at 10, 10 and the
                // current action type switched; otherwise the canvas starts empty.
                if (cutImageUri != null) {
                    Wkb.addImage(cutImageUri, 10, 10);
                    Wkb.setCurActionType(400002);
                }
            }
        });
    }

    /**
     * Pen, eraser and hand each call unCheckOther before setting Wkb's action type, so one of them
     * is selected at a time; the colour button starts red to match the pen colour set in
     * initWkbCore.
     */
    private void initTab() {
        //handle pen
        actionPen.setOnCheckListener(new RecordActionButton.OnCheckListener() {
            @Override
            public void onCheck(View view) {
                unCheckOther(view);
                Wkb.setCurActionType(100002);
            }
        });

        //handle color
        actionColor.setColor(Color.RED);
        actionColor.setOnActionClickListener(new RecordActionButton.OnActionClickListener() {
            @Override
            public void onActionClick(View view) {
                // The colour picker opens only while the pen button is checked.
                if (actionPen.isChecked()) {
                    showChoosePenColorPop(view);
                }
            }
        });

        //handle erasear
        actionErasear.setOnCheckListener(new RecordActionButton.OnCheckListener() {
            @Override
            public void onCheck(View view) {
                unCheckOther(view);
                Wkb.setCurActionType(900001);
            }
        });

        //handle hand
        actionHand.setOnCheckListener(new RecordActionButton.OnCheckListener() {
            @Override
            public void onCheck(View view) {
                unCheckOther(view);
                Wkb.setCurActionType(3000004);
            }
        });
        actionUndo.setOnActionClickListener(new RecordActionButton.OnActionClickListener() {
            @Override
            public void onActionClick(View view) {
                // Steps back only while Wkb's action index is above 0, so at index 0 a tap does
                // nothing; the uncheck listener below runs the same step.
                if (Wkb.getActionIndex() > 0) {
                    Wkb.preStep();
                }
            }
        });
        actionUndo.setOnUnCheckListener(new RecordActionButton.OnUnCheckListener() {
            @Override
            public void onUnCheck(View view) {
                if (Wkb.getActionIndex() > 0) {
                    Wkb.preStep();
                }
            }
        });
    }

    /**
     * Pen、Erasear、Hand只能同时check一个
     */
    private void unCheckOther(View view) {
        // Compares view ids, so the three buttons need distinct ids; the button that fired keeps
        // its state and the other two are unchecked.
        int checkId = view.getId();
        if (checkId != actionPen.getId()) {
            actionPen.unCheck();
        }
        if (checkId != actionErasear.getId()) {
            actionErasear.unCheck();
        }
        if (checkId != actionHand.getId()) {
            actionHand.unCheck();
        }
    }

    private void showChoosePenColorPop(View view) {
        // A running recording pauses while the color picker is open, and the popup's dismiss
        // listener resumes it. The popup and its listeners are created once.
        colorPopPausedRecording = RecordUtil.getInstance().isRecording();
        if (colorPopPausedRecording) {
            videoPause();
        }
        if (changePenColorpopWindow == null) {
            changePenColorpopWindow = new ChoosePenColorPopWindow(this);
            changePenColorpopWindow.setPopupGravity(Gravity.TOP);
            // Centres the popup over the button: if px106 resolves to 318 px and the button is 120
            // px wide, the offset is -(318 - 120) / 2 = -99; it is computed from the button width
            // when the popup is first created.
            changePenColorpopWindow.setOffsetX(-(int) ((getResources().getDimension(R.dimen.px106) - view.getMeasuredWidth()) / 2));
            changePenColorpopWindow.setOnItemClickListener(new ChoosePenColorPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(int color) {
                    actionColor.setColor(color);
                    Wkb.setPenColor(color);
                }
            });
            changePenColorpopWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // colorPopPausedRecording is recomputed on each opening, so the video resumes
                    // only if this opening paused it.
                    if (colorPopPausedRecording) {
                        videoContinue();
                    }
                }
            });
        }
        changePenColorpopWindow.showPopupWindow(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds the id again each time the activity comes back to the front, matching the bind
        // done during canvas setup.
        Wkb.bind(WKBID);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDestroy() {
        // Releases RecordUtil, then the projection, then the timer; getTimingUtil creates a timer
        // just to destroy it if none existed yet.
        super.onDestroy();
        stop();
        stopMediaProjection();
        getTimingUtil().destroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted request 2003 goes on; a refusal leaves the idle layout, so the user can
        // press start again.
        if (requestCode == 2003 && resultCode == Activity.RESULT_OK) {
            mediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
            startRecording();
        }
    }

    /**
     * Shared by a fresh consent and a reused projection; startTime feeds the one-second guard on
     * the end button.
     */
    private void startRecording() {
        startRecord();
        getTimingUtil().start();
        recordingUI();
        pauseUI();
        startTime = System.currentTimeMillis();
    }

    /**
     * 返回按钮只有在录制停止是有效
     */
    @Override
    public void onBackPressed() {
        // While recording, the first back press pauses the video and shows the exit dialog, and
        // exitDialogShow stops later presses from reopening it; when not recording, back just
        // finishes.
        if (!exitDialogShow && RecordUtil.getInstance().isRecording()) {
            ensureToExit();
            videoPause();//暂停录制
            exitDialogShow = true;
        } else if (!RecordUtil.getInstance().isRecording()) {
            finish();
        }
    }

    public void ensureToExit() {
        // The dialog is built once with show() in the builder chain and shown again later;
        // isFinish is set before dismiss, so the dismiss listener resumes the video only when the
        // user did not confirm leaving.
        if (exitDialog == null) {
            exitDialog = new MaterialDialog.Builder(this)
                    .content("确认要退出录制吗？")
                    .negativeText("取消")
                    .negativeColor(ContextCompat.getColor(this, R.color.app_base_color))
                    .positiveText("确定")
                    .canceledOnTouchOutside(false)
                    .positiveColor(ContextCompat.getColor(this, R.color.common_gray))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            isFinish = true;
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show();
            exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isFinish) {
                        videoContinue();//继续录制
                        exitDialogShow = false;
                    }
                }
            });
        } else {
            exitDialog.show();
        }
    }

    /**
     * Handed to Wkb.init; returning false means this activity handles none of its messages.
     */
    private Handler wkbMsgHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    private TimingUtil timingUtil;
    /**
     * Set in startRecording and read only by the end button's one-second guard.
     */
    private long startTime;
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mediaProjection;
    private boolean isFinish;
    private MaterialDialog exitDialog;
    /**
     * True while the exit dialog is open from a back press; reset when it closes without leaving.
     */
    private boolean exitDialogShow;
    /**
     * Set in startRecord after the first RecordUtil.config call, so later starts skip
     * configuration.
     */
    private boolean isRecordUtilConfig;
    private View bottomLine;
    private Uri cutImageUri;
    private boolean colorPopPausedRecording;
}
