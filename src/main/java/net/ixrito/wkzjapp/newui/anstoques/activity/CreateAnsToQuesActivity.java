/*
 * Screen for composing and publishing a question: text, attached images, a subject, an anonymity
 * switch, a help or challenge type and an optional point reward. initView builds the title bar and
 * the recycler's header and footer, then fetches the point balance before the content is shown.
 * Publishing goes through createQuestion, which validates the form. With no images it publishes at
 * once. Otherwise it uploads images one at a time, indexed by uploadIndex, writing each server
 * result back into its mediaList item before sending the JSON request in publish. mediaList,
 * uploadIndex and the upload dialog are shared across these callbacks.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.aspsine.irecyclerview.XRecyclerView;
import com.bilibili.annotation.annotation.Explain;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.anstoques.Point;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.event.CreateAnsToQuesEven;
import net.ixrito.wkzjapp.bean.media.MediaLocalPic;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.AnsToQuesImgUpload;
import net.ixrito.wkzjapp.newui.base.choosemedia.adapter.CreateMediaChooseAdapter;
import net.ixrito.wkzjapp.utils.ChooseMediaUtils;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * Everything is laid out inside one recycler view: the form fields live in an inflated header and
 * footer, and the adapter rows in between show the chosen images.
 */
@Explain(createtime = "18/8/15", creator = "Developer", desc = "创建问答")
public class CreateAnsToQuesActivity extends BaseActivity {

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    /**
     * Header and footer views are looked up from inflated layouts in initRvHeader and
     * initRvFooter, so they stay null until initRecyclerView has run.
     */
    private LinearLayout ll_help;
    private LinearLayout ll_challenge;
    private CheckBox cb_help;
    private CheckBox cb_challenge;
    protected AppCompatEditText et_content;

    private SuperTextView sp_choose_subject;
    private SuperTextView sp_no_name_quest;
    private SuperTextView sp_integral_reward;
    private AppCompatTextView tv_max_point;
    private AppCompatTextView tv_point_desc;
    private SeekBar seekbar_point;


    private CreateMediaChooseAdapter createMediaChooseAdapter;


    /**
     * The same list instance is handed to the adapter, so adding or removing items here plus
     * notifyDataSetChanged is what updates the grid. During publishing its items also receive the
     * server uri and file id.
     */
    private ArrayList<IMedia> mediaList;
    private GridLayoutManager gridLayoutManager;

    private UpLoadProgressDialog upLoadProgressDialog;

    private AnsToQuesImgUpload ansToQuesImgUpload;
    /**
     * Position in mediaList of the image currently being uploaded. It is reset to 0 only in
     * cacelUpload.
     */
    private int uploadIndex = 0;
    /**
     * Point balance as returned by the server; shown verbatim in the description text and parsed
     * to cap the slider.
     */
    private String allPoint;
    /**
     * Upper bound on how many points the slider allows, even when the balance is higher.
     */
    private int MAX_USE_POINT = 50;
    /**
     * Class id read from the launch intent, defaulting to 0 when absent; sent unchanged as "clsid"
     * in publish.
     */
    private int clsid;

    /**
     * The extra key "tag_clsid" must match the one read in getIntentData.
     */
    public static Intent getLaunchIntent(Context mContext, int clsid) {
        Intent intent = new Intent(mContext, CreateAnsToQuesActivity.class);
        intent.putExtra("tag_clsid", clsid);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.anstoques_act_create_ans_to_ques;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The loading state shown here is cleared only by the getPoint success path.
        // initRecyclerView creates the footer views that the getPoint callback writes to.
        pl.showLoading();
        onMsg();
        getIntentData();
        initHeader();
        initRecyclerView();
        getPoint();
    }

    private void onMsg() {
        // The subject picker posts the chosen subject under this event name. It lands in the
        // footer row, where createQuestion and publish read it back.
        mRxManager.on("choose_subject_success", new Action1<String>() {
            @Override
            public void call(String s) {
                sp_choose_subject.setRightString(s);
            }
        });
    }

    private void getIntentData() {
        clsid = getIntent().getIntExtra("tag_clsid", 0);
    }

    /**
     * Sets the slider maximum to the smaller of the balance and MAX_USE_POINT. For example, a
     * balance of 30 gives a maximum of 30, while 120 gives 50. The description is then refreshed
     * from the current progress.
     */
    private void getPoint() {
        Api.getDefault(1000)
                .getPoint()
                .compose(RxSchedulers.<BaseRespose<Point>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<Point>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<Point> pointBaseRespose) {
                        allPoint = pointBaseRespose.getData().getPoint();
                        int max = Integer.parseInt(allPoint);
                        if (max <= MAX_USE_POINT) {
                            seekbar_point.setMax(max);
                            tv_max_point.setText(max + "");
                        } else {
                            seekbar_point.setMax(MAX_USE_POINT);
                            tv_max_point.setText(MAX_USE_POINT + "");
                        }
                        updatePonitDesc("" + seekbar_point.getProgress());
                        pl.showContent();
                    }
                });
    }

    private void updatePonitDesc(String s) {
        // Builds the fixed prefix with the balance, then appends the chosen amount in the app
        // colour.
        Spanny spanny = new Spanny(getString(R.string.canuse_point) + allPoint + "," + getString(R.string.now_use_point));
        spanny.append(s + "", new ForegroundColorSpan(getResources().getColor(R.color.app_base_color)));
        tv_point_desc.setText(spanny);
    }


    /**
     * The two check boxes act as a radio pair. Each helper checks one and unchecks the other, and
     * publish derives "type" from cb_help alone.
     */
    private void checkHelp() {
        cb_help.setChecked(true);
        cb_challenge.setChecked(false);
    }

    private void checkChallenge() {
        cb_challenge.setChecked(true);
        cb_help.setChecked(false);
    }


    private void initRecyclerView() {
        mediaList = new ArrayList<>();
        createMediaChooseAdapter = new CreateMediaChooseAdapter(mediaList, this, 5);
        // Row clicks are dispatched on the adapter's view type. Type 0 opens the media viewer on
        // the full list at that position. Type 1 launches the image selector, whose result comes
        // back in onActivityResult.
        createMediaChooseAdapter.setOnItemClickListener(new CreateMediaChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                switch (createMediaChooseAdapter.getItemViewType(position)) {
                    case 0:
                        JumpManager.getInstance().toSeeMedia(CreateAnsToQuesActivity.this,
                                (ArrayList<IMedia>) createMediaChooseAdapter.getAll(), position);
                        break;
                    case 1:
                        rootRequestFocus();
                        ChooseMediaUtils.startNormalImgSelector(CreateAnsToQuesActivity.this);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemDelete(View view, int position) {
                // The position is used directly as an index into mediaList, the list the adapter
                // draws from.
                mediaList.remove(position);
                createMediaChooseAdapter.notifyDataSetChanged();
            }
        });
        // Three columns per row.
        gridLayoutManager = new GridLayoutManager(this, 3);
        xr.setLayoutManager(gridLayoutManager);
        xr.setIAdapter(createMediaChooseAdapter);

        // Header and footer are added after the adapter is attached. The point and subject views
        // they create are needed by getPoint and createQuestion.
        initRvHeader();
        initRvFooter();
    }

    private void rootRequestFocus() {
        pl.setFocusable(true);
        pl.setFocusableInTouchMode(true);
    }

    private void initRvFooter() {
        View footer = View.inflate(this, R.layout.anstoques_footer_create_ans_to_ques, null);
        sp_choose_subject = footer.findViewById(R.id.sp_choose_subject);
        sp_no_name_quest = footer.findViewById(R.id.sp_no_name_quest);
        sp_integral_reward = footer.findViewById(R.id.sp_integral_reward);
        tv_point_desc = footer.findViewById(R.id.tv_point_desc);
        seekbar_point = footer.findViewById(R.id.seekbar_point);
        tv_max_point = footer.findViewById(R.id.tv_max_point);
        // Kept local and captured by the switch listener, which is the only code that shows or
        // hides it.
        LinearLayout ll_point = footer.findViewById(R.id.ll_point);
        sp_choose_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootRequestFocus();
                String subject = sp_choose_subject.getRightString();
                JumpManager.getInstance()
                        .toChooseSubject(CreateAnsToQuesActivity.this, subject);
            }
        });
        // Only toggles visibility. Whether the slider value is actually sent is decided separately
        // in publish from the switch state.
        sp_integral_reward.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ll_point.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        seekbar_point.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, user-driven or programmatic, rebuilds the description
                // text.
                updatePonitDesc("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        xr.addFooterView(footer);
    }

    private void initRvHeader() {
        View header = View.inflate(this, R.layout.anstoques_header_create_ans_to_ques, null);
        ll_help = header.findViewById(R.id.ll_help);
        ll_challenge = header.findViewById(R.id.ll_challenge);
        cb_help = header.findViewById(R.id.cb_help);
        cb_challenge = header.findViewById(R.id.cb_challenge);
        et_content = header.findViewById(R.id.et_content);

        // Keep the parent from intercepting touches so the edit text can scroll
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the finger is down the parent is told not to intercept, and on ACTION_UP
                // interception is allowed again. Returning false lets the edit text still handle
                // the event itself.
                if (v.getId() == R.id.et_content) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        ll_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkHelp();
            }
        });
        ll_challenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkChallenge();
            }
        });
        // Help is the default selection, so an untouched form publishes type "10".
        checkHelp();

        xr.addHeaderView(header);
    }

    private void initHeader() {
        tb.setLeftText(getString(R.string.cancel));
        tb.setLeftTextVisibility(true);

        tb.setTitleText(getString(R.string.i_quest));
        tb.setBackVisibility(false);

        tb.setRightTitleVisibility(true);
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setRightTitle(getString(R.string.publish));

        // The left text replaces the back arrow and, like the back button, goes through the
        // confirmation dialog rather than finishing directly.
        tb.setOnLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                createQuestion();
            }
        });
    }

    /**
     * The activity finishes only from the dialog's button callback, so dismissing the warning
     * keeps the form intact.
     */
    private void close() {
        MaterialDialogUtils.warn(this, getString(R.string.cancel_create), getString(R.string.ensure_to_exit),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
    }

    /**
     * Text and images are alternatives: empty text with one image passes, but empty text with no
     * images is rejected. A subject is always required. Without images the request is sent
     * directly; with images the dialog is shown and the upload chain starts at uploadIndex.
     */
    private void createQuestion() {
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content) && (mediaList == null || mediaList.size() == 0)) {
            ToastUitl.showShort(getString(R.string.create_anstoques_tips));
            return;
        }
        String subject = sp_choose_subject.getRightString();
        if (TextUtils.isEmpty(subject)) {
            ToastUitl.showShort(getString(R.string.please_choose_subject));
            return;
        }
        if (mediaList == null || mediaList.size() == 0) {
            publish();
        } else {
            initUploadProgress();
            upLoadProgressDialog.show();
            uploadImage();
        }
    }

    /**
     * Creates the dialog once and registers the dismiss listener only at creation. Any later
     * dismissal, including the ones after a successful publish or a failed upload, runs
     * cacelUpload and so sets uploadIndex back to 0.
     */
    private UpLoadProgressDialog initUploadProgress() {
        if (upLoadProgressDialog != null) {
            resetUploadProgress();
        } else {
            upLoadProgressDialog = new UpLoadProgressDialog(this);
            upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cacelUpload();
                }
            });
            resetUploadProgress();
        }
        return upLoadProgressDialog;
    }

    /**
     * Starts the upload for the already advanced uploadIndex, then resets the dialog's progress
     * display.
     */
    private void uploadNext() {
        uploadImage();
        resetUploadProgress();
    }

    private void resetUploadProgress() {
        upLoadProgressDialog.reset();

    }

    /**
     * Returns the index to the first image so a later attempt walks the list from the start.
     * Images that already carry a server uri are skipped by uploadImage.
     */
    private void cacelUpload() {
        uploadIndex = 0;
        getOkUpload().cancel();
    }

    /**
     * Creates the uploader lazily and attaches the listener a single time. All progress,
     * completion and failure events flow back through these callbacks.
     */
    private IOkUpload getOkUpload() {
        if (ansToQuesImgUpload == null) {
            ansToQuesImgUpload = new AnsToQuesImgUpload();
            ansToQuesImgUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {

                @Override
                public void onGetSignature() {
                    setUploadProgressTips(getString(R.string.upload_get_signature));
                }

                @Override
                public void onUploading() {
                    setUploadProgressTips(getString(R.string.upload_uploading));
                }

                @Override
                public void onProgress(long currentSize, long totalSize, final float percent, long networkSpeed) {
                    // Sizes and speed are formatted into human-readable strings before posting, so
                    // only string assembly happens on the main thread.
                    final String currentSizeStr = Formatter.formatFileSize(getApplicationContext(), currentSize);
                    final String totalSizeStr = Formatter.formatFileSize(getApplicationContext(), totalSize);
                    final String speedStr = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
                    // The dialog update is posted to the main-looper handler, so it runs on the UI
                    // thread whatever thread delivers this callback.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Percent is rounded to two decimals. For example, 0.12345 becomes
                            // round(1234.5)=1235, giving "12.35%" as text and 12 as the integer
                            // progress.
                            upLoadProgressDialog.setUpLoadProgress(currentSizeStr + "/" + totalSizeStr,
                                    speedStr + "/S", Math.round(percent * 10000) * 1f / 100 + "%",
                                    (int) (Math.round(percent * 10000) * 1f / 100));
                        }
                    });
                }

                @Override
                public void onSaveFile() {
                    setUploadProgressTips(getString(R.string.upload_save_file));
                }

                @Override
                public void onSingleFinished(FileType type, ISaveSuccessCallback saveSuccessCallback) {
                    // The saved-file result is cast to SaveImg. Its uri, size and file id are
                    // copied into the list item at uploadIndex, which publish later serializes
                    // under "images".
                    SaveImg saveImg = (SaveImg) saveSuccessCallback;
                    IMedia iMedia = mediaList.get(uploadIndex);
                    iMedia.setUri(saveImg.getUri());
                    iMedia.setHeight(saveImg.getHeight());
                    iMedia.setWidth(saveImg.getWidth());
                    iMedia.setFileid(saveImg.getFileid());
                    ifUploadFinishedToCreate();
                }

                @Override
                public void onUploaFail(Exception e) {
                    upLoadProgressDialog.dismiss();
                    ToastUitl.showShort(getString(R.string.upload_fail) + e.getMessage());
                }
            });
        }
        return ansToQuesImgUpload;
    }

    /**
     * With three images, finishing index 2 moves uploadIndex to 3, which exceeds size-1 (2), so
     * publish runs. Any smaller index uploads the next item.
     */
    private void ifUploadFinishedToCreate() {
        uploadIndex++;
        if (uploadIndex > mediaList.size() - 1) {
            publish();
        } else {
            uploadNext();
        }
    }

    private void setUploadProgressTips(String s) {
        if (upLoadProgressDialog != null) {
            upLoadProgressDialog.setTips(s);
        }
    }

    /**
     * Static and bound to the main looper, so every instance posts progress updates to the UI
     * thread through it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private void uploadImage() {
        // The count in the tip is 1-based, so uploadIndex 0 is shown as file 1.
        upLoadProgressDialog.setTips("正在上传第" + (uploadIndex + 1) + "个文件...");
        // Only items without a server uri are uploaded, from the local path held in getCoverUrl.
        // Items already uploaded on an earlier attempt skip straight to the next index.
        if (TextUtils.isEmpty(mediaList.get(uploadIndex).getUri())) {
            getOkUpload()
                    .upload(this, new File(mediaList.get(uploadIndex).getCoverUrl()), FileType.MICRO_LESSON_IMG);
        } else {
            ifUploadFinishedToCreate();
        }
    }

    private void publish() {
        // Only fields marked with Gson's Expose annotation are serialized. That limits what each
        // IMedia item contributes to the "images" array.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation().create();
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        map.put("description", et_content.getText().toString().trim());
        // Help maps to "10" and any other state to "20". Anonymity is sent as "1" or "0".
        map.put("type", cb_help.isChecked() ? "10" : "20");
        map.put("isanonymous", sp_no_name_quest.getSwitchIsChecked() ? "1" : "0");
        // When the reward is on, the slider progress goes in as a JSON number. Otherwise the
        // string "0" is sent, so the value's JSON type depends on the switch.
        map.put("point", sp_integral_reward.getSwitchIsChecked() ? Integer.valueOf(seekbar_point.getProgress()) : "0");
        map.put("images", mediaList);
        map.put("subjectdesc", sp_choose_subject.getRightString());
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), gson.toJson(map));

        Api.getDefault(1000)
                .createAnsToQues(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        if (upLoadProgressDialog != null) {
                            upLoadProgressDialog.dismiss();
                        }
                        ToastUitl.showShort(getString(R.string.create_success));
                        mRxManager.post("create_ans_to_ques_success", new CreateAnsToQuesEven());
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        if (upLoadProgressDialog != null) {
                            upLoadProgressDialog.dismiss();
                        }
                    }
                });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the picture-selector request is handled. Of the returned media,
        // only the first is turned into a list item.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    //图片选择结果回调
                    if (data != null) {
                        List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                        LocalMedia localMediaSingle = localMedia.get(0);
                        MediaLocalPic mediaSingle = new MediaLocalPic();
                        // The compressed path is preferred when the picker compressed the image;
                        // otherwise the cropped path is stored.
                        if (localMediaSingle.isCompressed()) {
                            mediaSingle.setPath(localMediaSingle.getCompressPath());
                        } else {
                            mediaSingle.setPath(localMediaSingle.getCutPath());
                        }
                        // Each picked image is tagged with type "01" before being appended and
                        // redrawn.
                        mediaSingle.setType("01");
                        mediaList.add(mediaSingle);
                        createMediaChooseAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
