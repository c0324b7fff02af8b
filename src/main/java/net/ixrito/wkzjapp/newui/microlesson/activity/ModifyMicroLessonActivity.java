/*
 * Edits an existing micro lesson that arrives in the launch intent. initView reads the lesson and
 * prepares the title bar. It builds a three-column image grid with a header holding the title and
 * content inputs, and a footer holding the end time and a locked type selector, then fills them
 * from the lesson. Tapping the right title validates input, then walks mediaList by uploadIndex:
 * it uploads each entry without a URI and skips entries that have one, then posts the edited
 * lesson as JSON. Upload events return through the listener built in getOkUpload. Dismissing the
 * progress dialog cancels the upload and resets the index.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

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
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.XRecyclerView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.event.MicroLessonCreateEven;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.bean.media.MediaLocalPic;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.MicroLessonImgUpload;
import net.ixrito.wkzjapp.newui.base.choosemedia.adapter.CreateMediaChooseAdapter;
import net.ixrito.wkzjapp.utils.ChooseMediaUtils;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ModifyMicroLessonActivity extends BaseActivity {
    private static final String TAG = "ModifyMicroLessonActivity";

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.tb)
    TitleBar tb;

    /**
     * Holds the images already on the lesson and pictures newly picked from the device. uploadImg
     * uploads entries with an empty URI, and uploadFinish serializes the whole list as "images".
     */
    private List<IMedia> mediaList;
    private CreateMediaChooseAdapter createMediaChooseAdapter;
    private AppCompatEditText et_title;
    private AppCompatEditText et_content;
    private AppCompatTextView tv_time;
    private MicroLessonImgUpload microLessonImgUpload;
    private UpLoadProgressDialog upLoadProgressDialog;
    private MicroLesson microLesson;
    /**
     * Lesson type copied from the intent's lesson; it selects the footer radio button and is sent
     * back unchanged in uploadFinish.
     */
    private String type;
    /**
     * onProgress posts its dialog updates through this handler so they run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * getIntentData reads the lesson back from "tag_bean" and dereferences it at once, so the
     * lesson passed here must not be null.
     */
    public static Intent getLaunchIntent(Context context,MicroLesson microLesson){
        Intent intent=new Intent(context,ModifyMicroLessonActivity.class);
        intent.putExtra("tag_bean",microLesson);
        return intent;
    }



    @Override
    public int getLayoutId() {
        return R.layout.microlesson_create_micro_lesson;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {
        // Order matters: type must be read before initRvFooter checks a radio button, and
        // initRecyclerView must create mediaList, the adapter and the header and footer views
        // before showMicroLessonInfo fills them.
        getIntentData();
        initHeader();
        initRecyclerView();
        showMicroLessonInfo();
    }

    private void showMicroLessonInfo(){
        et_title.setText(microLesson.getTitle());
        et_content.setText(microLesson.getDescription());
        List<MediaPic> images = microLesson.getImages();
        if(images != null && images.size() > 0){
            // Existing images are appended behind anything already in the list, then the grid is
            // redrawn.
            mediaList.addAll(images);
            createMediaChooseAdapter.notifyDataSetChanged();
        }

        tv_time.setText(microLesson.getEndtime());
    }

    private void getIntentData() {
        microLesson = getIntent().getParcelableExtra("tag_bean");
        type = microLesson.getType();
    }

    private void initRecyclerView() {
        mediaList = new ArrayList<>();
        createMediaChooseAdapter = new CreateMediaChooseAdapter(mediaList, this, 5);
        createMediaChooseAdapter.setOnItemClickListener(new CreateMediaChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 0 opens the viewer over all items, starting at the tapped one. View
                // type 1 launches the image selector, whose result is handled in onActivityResult.
                switch (createMediaChooseAdapter.getItemViewType(position)) {
                    case 0:
                        JumpManager.getInstance().toSeeMedia(ModifyMicroLessonActivity.this, (ArrayList) createMediaChooseAdapter.getAll(), position);
                        break;
                    case 1:
                        ChooseMediaUtils.startNormalImgSelector(ModifyMicroLessonActivity.this);
                        break;
                }
            }

            @Override
            public void onItemDelete(View view, int position) {
                mediaList.remove(position);
                createMediaChooseAdapter.notifyDataSetChanged();
            }
        });

        // The grid has three columns; the header and footer are added after the adapter is set.
        xr.setLayoutManager(new GridLayoutManager(this, 3));
        xr.setIAdapter(createMediaChooseAdapter);
        initRvHeader();

        initRvFooter();
    }

    private void initRvHeader() {
        View header = View.inflate(this, R.layout.header_create_micro_lesson, null);
        et_title = (AppCompatEditText) header.findViewById(R.id.et_title);
        et_content = (AppCompatEditText) header.findViewById(R.id.et_content);
        // 内容输入框滑动时不让外层列表拦截触摸事件
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_content) {
                    // Interception is disallowed for the whole gesture and released again on
                    // ACTION_UP. Returning false still lets the edit text handle the event itself,
                    // so typing and cursor placement keep working.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        xr.addHeaderView(header);
    }

    private void initRvFooter() {
        View footer = View.inflate(this, R.layout.footer_create_micro_lesson, null);
        RelativeLayout footerRoot = (RelativeLayout) footer.findViewById(R.id.footer);
        tv_time = (AppCompatTextView) footer.findViewById(R.id.tv_time);
        View rl_select_class = footer.findViewById(R.id.rl_select_class);
        rl_select_class.setVisibility(View.GONE);

        RadioGroup rg_group = (RadioGroup)footer.findViewById(R.id.rg_group);
        RadioButton rb_picture = (RadioButton)footer.findViewById(R.id.rb_picture);
        RadioButton rb_voice = (RadioButton)footer.findViewById(R.id.rb_voice);
        RadioButton rb_video = (RadioButton)footer.findViewById(R.id.rb_video);
        //20 语音、30 视频，其余为图文
        if("20".equals(type)){
            rg_group.check(rb_voice.getId());
        }else if("30".equals(type)){
            rg_group.check(rb_video.getId());
        }else {
            rg_group.check(rb_picture.getId());
        }
        // Every option is disabled after checking, so the shown type cannot be changed here and
        // the type sent back matches the original lesson.
        disableRadioGroup(rg_group);

        footerRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyStartTime();
            }
        });

        xr.addFooterView(footer);
    }


    /**
     * Only direct children are disabled; a button nested inside another layout within the group
     * would stay enabled.
     */
    public void disableRadioGroup(RadioGroup testRadioGroup) {
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(false);
        }
    }

    private void modifyStartTime() {


        Calendar startDate = Calendar.getInstance();
        // The picker always starts from the lesson's stored end time, parsed by TimeUtil, not from
        // the text currently in tv_time.
        startDate.setTime(TimeUtil.toDate(microLesson.getEndtime()));

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is written to tv_time in TimeUtil.dateFormat, and that text is
                // what uploadFinish sends as endtime.
                tv_time.setText(TimeUtil.getStringByFormat(date, TimeUtil.dateFormat));
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("-", "-", "", ":", "", "")
                .isCyclic(false).build();
        pvTime.setDate(startDate);
        pvTime.show();

    }

    private void initHeader() {
        tb.setTitleText(getString(R.string.modify_micro_lesson));
        tb.setLeftTextVisibility(true);
        tb.setBackVisibility(false);
        tb.setLeftText(getString(R.string.cancel));
        tb.setRightTitleVisibility(true);
        tb.setRightTitle(getString(R.string.modify));
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));

        // The right title starts the save; setConcurrenceView is called with the tapped view
        // before modifyMicroLesson runs.
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                modifyMicroLesson();
            }
        });
        tb.setOnLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    /**
     * Both the cancel text and the back button route here; the activity only finishes after the
     * user confirms the warning dialog, and the edits are then discarded.
     */
    private void exit() {
        MaterialDialogUtils.warn(this, getString(R.string.cancel_modify), getString(R.string.ensure_to_cancel_modify),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        materialDialog.dismiss();
                        finish();
                    }
                });
    }

    private void modifyMicroLesson() {
        // Checks run in order: the title first, then the end time. An empty description is
        // allowed.
        if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
            ToastUitl.showShort(getString(R.string.please_input_micro_lesson_name));
        } else if (TextUtils.isEmpty(tv_time.getText().toString().trim())) {
            ToastUitl.showShort(getString(R.string.please_choose_micro_lesson_end_time));
        } else if(mediaList.size() == 0){
            // With no media the request is sent without ever creating the progress dialog, which
            // is why setUploadProgressTips and the response handlers check the dialog for null.
            uploadFinish();
        }else {
            initUploadProgress();
            upLoadProgressDialog.show();
            uploadImg();
        }
    }

    /**
     * Index into mediaList of the entry being processed. ifUploadFinishedToCreate advances it, and
     * only cacelUpload sets it back to 0, which runs whenever the progress dialog is dismissed.
     */
    private int uploadIndex = 0;

    private void uploadImg() {
        // The tip shows a 1-based count, so index 0 displays as the first file.
        upLoadProgressDialog.setTips("正在上传第" + (uploadIndex + 1) + "个文件...");
        IMedia iMedia = mediaList.get(uploadIndex);
        // An entry without a URI is treated as local and uploaded from the path returned by
        // getCoverUrl. An entry with a URI is already on the server and is skipped by advancing
        // directly. With three entries where only the last lacks a URI, indexes 0 and 1 are
        // skipped and only index 2 is uploaded.
        if (TextUtils.isEmpty(iMedia.getUri())) {
            getOkUpload().upload(this, new File(iMedia.getCoverUrl()), FileType.MICRO_LESSON_IMG);
        } else {
            ifUploadFinishedToCreate();
        }
    }


    /**
     * Creates the dialog once and reuses it afterwards. Its dismiss listener is attached only at
     * creation and cancels the upload on every dismissal, including the ones after success or
     * failure.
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
     * Creates the uploader lazily with its listener attached once; later calls return the same
     * instance.
     */
    private IOkUpload getOkUpload() {
        if (microLessonImgUpload != null) {
            return microLessonImgUpload;
        } else {
            microLessonImgUpload = new MicroLessonImgUpload();
            microLessonImgUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
                @Override
                public void onGetSignature() {
                    setUploadProgressTips(getString(R.string.upload_get_signature));
                }

                @Override
                public void onUploading() {
                    setUploadProgressTips(getString(R.string.upload_uploading));
                }

                @Override
                public void onProgress(final long bytesWritten, final long contentLength, final float progress, final long networkSpeed) {
                    final String downloadLength = Formatter.formatFileSize(getApplicationContext(), bytesWritten);
                    final String totalLength = Formatter.formatFileSize(getApplicationContext(), contentLength);
                    final String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The progress fraction is scaled to two decimal places of a percent:
                            // 0.12345 becomes round(1234.5) = 1235, then 12.35%, and the integer
                            // bar value truncates that to 12.
                            upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength, netSpeed + "/S"
                                    , Math.round(progress * 10000) * 1f / 100 + "%", (int) (Math.round(progress * 10000) * 1f / 100));
                        }
                    });
                }

                @Override
                public void onSaveFile() {
                    setUploadProgressTips(getString(R.string.upload_save_file));
                }

                @Override
                public void onSingleFinished(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
                    // The save callback is cast to SaveImg, so the uploader must deliver that type
                    // for image uploads.
                    SaveImg saveImg = (SaveImg) iSaveSuccessCallback;
                    IMedia iMedia = mediaList.get(uploadIndex);
                    // Writing the server URI, size and file id into the current entry means
                    // uploadFinish serializes server data for it. A later retry after a failure
                    // skips this entry because its URI is no longer empty.
                    iMedia.setUri(saveImg.getUri());
                    iMedia.setHeight(saveImg.getHeight());
                    iMedia.setWidth(saveImg.getWidth());
                    iMedia.setFileid(saveImg.getFileid());
                    ifUploadFinishedToCreate();
                }

                @Override
                public void onUploaFail(Exception e) {
                    // Dismissing triggers the dismiss listener, which cancels the uploader and
                    // resets uploadIndex to 0, so the next save starts again from the first entry.
                    upLoadProgressDialog.dismiss();
                    ToastUitl.showShort(getString(R.string.upload_fail) + e.getMessage());
                }
            });
            return microLessonImgUpload;
        }
    }

    private void ifUploadFinishedToCreate() {
        // The index is advanced before the check: with two entries, finishing index 1 makes it 2,
        // which is past the last index 1, so the lesson is saved.
        uploadIndex++;
        if (uploadIndex > mediaList.size() - 1) {
            uploadFinish();
        } else {
            uploadNext();
        }
    }

    private void uploadFinish() {
        setUploadProgressTips(getString(R.string.upload_success_and_is_modifying));

        // Gson is limited to @Expose fields, so each media entry in "images" is serialized only
        // through its exposed fields.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Map<String,Object> map=new HashMap<>();
        map.put("taskid",microLesson.getTaskid());
        map.put("title",et_title.getText().toString().trim());
        map.put("description",et_content.getText().toString().trim());
        map.put("endtime",tv_time.getText().toString().trim());
        map.put("images",mediaList);
        map.put("type",type);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),gson.toJson(map));

        Api.getDefault(1000).editMicroLesson(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(getString(R.string.modify_success));

                        if (upLoadProgressDialog != null) {
                            upLoadProgressDialog.dismiss();
                        }
                        // On success the dialog is closed, an event is posted under
                        // "modify_micro_lesson_success" through mRxManager, and the screen
                        // finishes.
                        mRxManager.post("modify_micro_lesson_success",new MicroLessonCreateEven());
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        // On error the base handler processes the message and the dialog closes;
                        // the screen stays open so the user can save again.
                        super._onError(message);
                        if (upLoadProgressDialog != null) {
                            upLoadProgressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Null-checked because the no-media path reaches uploadFinish before any dialog exists.
     */
    private void setUploadProgressTips(String string) {
        if(upLoadProgressDialog != null){
            upLoadProgressDialog.setTips(string);
        }
    }


    private void uploadNext() {
        // For entries that are skipped, uploadImg recurses through ifUploadFinishedToCreate and
        // uploadNext before this call returns, so their reset calls run only as the recursion
        // unwinds.
        uploadImg();
        resetUploadProgress();
    }

    private void resetUploadProgress() {
        upLoadProgressDialog.reset();
    }


    /**
     * Also called through the dismiss listener; getOkUpload creates the uploader first if none
     * exists yet.
     */
    private void cacelUpload() {
        uploadIndex = 0;
        getOkUpload().cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:// 图片选择结果回调
                    if (data != null) {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // Only the first selected item is used, so each trip to the selector adds
                        // one picture.
                        LocalMedia localMedia = selectList.get(0);

                        // 已压缩时取压缩路径，否则取裁剪路径
                        MediaLocalPic mediaLocalPic = new MediaLocalPic();

                        if (localMedia.isCompressed()) {
                            mediaLocalPic.setPath(localMedia.getCompressPath());
                        } else {
                            mediaLocalPic.setPath(localMedia.getCutPath());
                        }
                        mediaLocalPic.setType("01");
                        // The new local picture joins mediaList. uploadImg will upload it if its
                        // URI is empty, using the path stored here.
                        mediaList.add(mediaLocalPic);
                        createMediaChooseAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the cancel text instead of closing at once.
        exit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks the field instead of calling getOkUpload, so no uploader is created just to be
        // cancelled.
        if(microLessonImgUpload != null){
            microLessonImgUpload.cancel();
        }
    }
}
