/*
 * Lets a user write a micro lesson and publish it: a title and description in a list header, a
 * grid of picked images, and a footer with an end-time picker, a type choice and a class chooser.
 * Publishing checks the title, the time and the class, then uploads the images one at a time
 * through a single uploader. The current image is tracked by uploadIndex, and each returned server
 * uri and file id is written back onto its item in mediaList. Once every item has a uri, the
 * fields and images go as JSON to the create call. Dismissing the progress dialog cancels the
 * uploader and rewinds uploadIndex, so a retry starts from the first item.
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
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.event.MicroLessonCreateEven;
import net.ixrito.wkzjapp.bean.media.MediaLocalPic;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.MicroLessonImgUpload;
import net.ixrito.wkzjapp.newui.anstoques.activity.ChooseClassNameActivity;
import net.ixrito.wkzjapp.newui.base.choosemedia.adapter.CreateMediaChooseAdapter;
import net.ixrito.wkzjapp.utils.ChooseMediaUtils;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class CreateMicroLessonActivity extends BaseActivity{

    private static final String TAG = "CreateMicroLessonActivity";

    /**
     * Filled by the generated ViewBinder's bind and cleared by its unbind.
     */
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.tb)
    TitleBar tb;
    private AppCompatEditText et_title;
    private AppCompatEditText et_content;
    private AppCompatTextView tv_time;
    private AppCompatTextView select_class_name;
    private GridLayoutManager gridLayoutManager;
    /**
     * The adapter holds this same list, so picks, deletions, the upload loop and the request body
     * all work on one set of items.
     */
    private List<IMedia> mediaList;
    private CreateMediaChooseAdapter createMediaChooseAdapter;
    /**
     * Holds 0 when no class is chosen, and publishing is blocked then. It is set from the launch
     * intent and replaced when a class is chosen.
     */
    private int clsid;

    private UpLoadProgressDialog upLoadProgressDialog;
    /**
     * Bound to the main looper, so progress updates from the uploader reach the dialog on the UI
     * thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Index in mediaList of the file being handled. It is advanced after each file and reset to 0
     * whenever the progress dialog is dismissed.
     */
    private int uploadIndex = 0;
    private MicroLessonImgUpload microLessonImgUpload;

    /**
     * Sent as the request's type field. The footer's radio group replaces it.
     */
    private String type = "10";//默认为图片

    /**
     * The class id goes under the tag_clsid extra, which getIntentData reads back.
     */
    public static Intent getLaunchIntent(Context context,int clsid){
        Intent intent = new Intent(context, CreateMicroLessonActivity.class);
        intent.putExtra("tag_clsid",clsid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_create_micro_lesson;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {
        // clsid is read before anything can pass it on. The recycler setup inflates the header and
        // footer that create et_title, tv_time and select_class_name, which later callbacks depend
        // on.
        getIntentData();
        onMsg();//接收消息
        initHeader();
        initRecyclerView();
    }

    private void onMsg() {
        // Takes the class from any choose_class_success event, replacing clsid and the shown name.
        // A null payload leaves both as they were.
        mRxManager.on("choose_class_success", new Action1<SimpleClassInfo>() {
            @Override
            public void call(SimpleClassInfo simpleClassInfo) {
                if(simpleClassInfo!=null){
                    clsid = simpleClassInfo.getClsid();
                    select_class_name.setText(simpleClassInfo.getClassname());
                }
            }
        });
    }

    private void getIntentData(){
        // A missing extra gives 0, the value that means no class is chosen.
        clsid = getIntent().getIntExtra("tag_clsid",0);
    }

    private void initRecyclerView() {
        mediaList = new ArrayList<>();
        // The adapter wraps mediaList itself, so changing the list and calling
        // notifyDataSetChanged keeps the grid in step.
        createMediaChooseAdapter = new CreateMediaChooseAdapter(mediaList, this, 5);
        createMediaChooseAdapter.setOnItemClickListener(new CreateMediaChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 0 opens a preview of all media at the tapped position. Type 1 opens
                // the image selector, whose result arrives in onActivityResult.
                switch (createMediaChooseAdapter.getItemViewType(position)) {
                    case 0:
                        JumpManager.getInstance().toSeeMedia(CreateMicroLessonActivity.this, (ArrayList) createMediaChooseAdapter.getAll(), position);
                        break;
                    case 1:
                        ChooseMediaUtils.startNormalImgSelector(CreateMicroLessonActivity.this);
                        break;
                }
            }
            @Override
            public void onItemDelete(View view, int position) {
                // Removing the item here also drops it from the upload loop and the request, since
                // they read the same list.
                mediaList.remove(position);
                createMediaChooseAdapter.notifyDataSetChanged();
            }
        });
        gridLayoutManager = new GridLayoutManager(this, 3);
        xr.setLayoutManager(gridLayoutManager);
        xr.setIAdapter(createMediaChooseAdapter);

        initRvHeader();
        initRvFooter();
    }


    private void initRvHeader() {
        View header = View.inflate(this,R.layout.header_create_micro_lesson,null);
        et_title = (AppCompatEditText) header.findViewById(R.id.et_title);
        et_content = (AppCompatEditText) header.findViewById(R.id.et_content);
        // While a finger is on the content field, the parent is told not to intercept, so the
        // field can scroll its own text inside the scrolling list. ACTION_UP allows interception
        // again. Returning false leaves the normal touch handling to the field.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if((v.getId() ==R.id.et_content)){
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        xr.addHeaderView(header);
    }

    private void initRvFooter() {
        View footer = View.inflate(this,R.layout.footer_create_micro_lesson,null);
        RelativeLayout footerRoot = (RelativeLayout) footer.findViewById(R.id.footer);
        tv_time = (AppCompatTextView) footer.findViewById(R.id.tv_time);
        RadioGroup rg_group = (RadioGroup) footer.findViewById(R.id.rg_group);
        RadioButton button = (RadioButton) footer.findViewById(R.id.rb_picture);
        final RadioButton rb_voice = (RadioButton) footer.findViewById(R.id.rb_voice);
        final RadioButton rb_video = (RadioButton) footer.findViewById(R.id.rb_video);
        select_class_name = (AppCompatTextView) footer.findViewById(R.id.select_class_name);
        View rl_select_class = footer.findViewById(R.id.rl_select_class);
        // A tap anywhere on the footer root opens the end-time picker.
        footerRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyStartTime();
            }
        });
        // Voice maps to 20 and video to 30. Any other checked id, including the picture button,
        // maps to 10.
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i == rb_voice.getId()){
                    type = "20";
                }else if(i == rb_video.getId()){
                    type = "30";
                }else{
                    type = "10";
                }
            }
        });
        rl_select_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivity returns no result here, so the chosen class can only come back
                // through the choose_class_success subscription in onMsg.
                Intent intent = ChooseClassNameActivity.getLaunchIntent(CreateMicroLessonActivity.this,clsid);
                startActivity(intent);
            }
        });
        xr.addFooterView(footer);
    }

    /**
     * The picker opens at the current time and shows year, month, day, hour and minute, but no
     * seconds. The chosen date is formatted into tv_time, whose text is later sent as endtime.
     */
    private void modifyStartTime(){
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date(System.currentTimeMillis()));
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date,View v) {//选中事件回调
                tv_time.setText(TimeUtil.getStringByFormat(date,TimeUtil.dateFormat));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("","","",":","","")
                .isCyclic(false)//是否循环滚动
                .build();
        pvTime.setDate(startDate);
        pvTime.show();
    }

    private void initHeader() {
        // The back arrow is replaced by a cancel text on the left, and a publish text is added on
        // the right.
        tb.setTitleText(getString(R.string.create_micro_lesson));
        tb.setLeftTextVisibility(true);
        tb.setBackVisibility(false);
        tb.setLeftText(getString(R.string.cancel));
        tb.setRightTitleVisibility(true);
        tb.setRightTitle(getString(R.string.publish));
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                createMicroLesson();
            }
        });
        tb.setOnLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ensureExit();
            }
        });
    }

    /**
     * Only the confirm button closes the screen, after dismissing the dialog. Back presses also
     * come here.
     */
    private void ensureExit(){
        MaterialDialogUtils.warn(this, getString(R.string.cancel_create), getString(R.string.ensure_to_exit), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Checks the title, then the end time, then the class, and shows a toast for the first one
     * missing. With no images it goes straight to creating. Otherwise it shows a freshly reset
     * progress dialog and starts uploading at uploadIndex.
     */
    private void createMicroLesson() {
        if(TextUtils.isEmpty(et_title.getText().toString().trim())){
            ToastUitl.showShort(getString(R.string.please_input_micro_lesson_name));
        }else if(TextUtils.isEmpty(tv_time.getText().toString().trim())){
            ToastUitl.showShort(getString(R.string.please_choose_micro_lesson_end_time));
        }else if(clsid == 0){
            ToastUitl.showShort("请选择班级");
        }else if(mediaList.size() ==0){
            // No dialog is shown on this path. uploadFinish copes because every dialog call it
            // makes checks for null.
            uploadFinish();
        }else{
            initUploadProgress().show();
            uploadImg();
        }
    }

    /**
     * Uploads from the cover path only while the item has no uri yet. An item that already has a
     * uri is skipped by moving on to the next index. Results come back through the listener set in
     * getOkUpload.
     */
    private void uploadImg() {
        upLoadProgressDialog.setTips("正在上传第"+(uploadIndex+1)+"个文件...");
        if(TextUtils.isEmpty(mediaList.get(uploadIndex).getUri())){
            getOkUpload().upload(this,new File(mediaList.get(uploadIndex).getCoverUrl()),FileType.MICRO_LESSON_IMG);
        }else{
            //已经上传过了
            ifUploadFinishedToCreate();
        }
    }

    private UpLoadProgressDialog initUploadProgress() {
        if(upLoadProgressDialog == null){
            upLoadProgressDialog =new UpLoadProgressDialog(this);
            // Any dismissal, whether after a failure or a success, cancels the uploader and resets
            // uploadIndex to 0. For example, if the third of three images fails, a retry skips the
            // first two by their uri and uploads only the third.
            upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    cacelUpload();
                }
            });
        }
        resetUploadProgress();
        return upLoadProgressDialog;
    }

    /**
     * Creates the uploader once and attaches the listener that drives both the dialog and the
     * upload loop. The same instance is reused for every file.
     */
    private IOkUpload getOkUpload() {
        if(microLessonImgUpload == null){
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
                    final String netSpeed = Formatter.formatFileSize(getApplicationContext(),networkSpeed);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            upLoadProgressDialog.setUpLoadProgress(downloadLength+"/"+totalLength,netSpeed+"/S",Math.round(progress*10000) * 1.00f/100+"%",(int) (Math.round(progress*10000) * 1.00f/100));
                        }
                    });
                }

                @Override
                public void onSaveFile() {
                    setUploadProgressTips(getString(R.string.upload_save_file));
                }

                @Override
                public void onSingleFinished(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
                    // The callback is cast to SaveImg. The returned uri, size and file id are
                    // stored on the item at uploadIndex, so a retry skips it and the create
                    // request carries them.
                    SaveImg saveImg = (SaveImg) iSaveSuccessCallback;
                    IMedia iMedia = mediaList.get(uploadIndex);
                    iMedia.setUri(saveImg.getUri());
                    iMedia.setHeight(saveImg.getHeight());
                    iMedia.setWidth(saveImg.getWidth());
                    iMedia.setFileid(saveImg.getFileid());
                    //判断是不是所有的图片或者文件都上传完了
                    ifUploadFinishedToCreate();
                }

                @Override
                public void onUploaFail(Exception e) {
                    // This dismissal fires the onDismiss listener, which cancels the uploader and
                    // rewinds uploadIndex.
                    upLoadProgressDialog.dismiss();
                    ToastUitl.showShort(getString(R.string.upload_fail)+e.getMessage());
                }
            });
        }
        return microLessonImgUpload;
    }

    /**
     * 判断是不是所有的图片或者文件都上传完了
     */
    private void ifUploadFinishedToCreate() {
        // The index is advanced before the check. With 3 items, finishing index 2 makes it 3,
        // which is past size - 1 = 2, so creation starts.
        uploadIndex++;
        if(uploadIndex>mediaList.size()-1){
            //就绪开始创建微课
            uploadFinish();
        }else{
            //开始上传下一个
            uploadNext();
        }
    }

    /**
     * 文件都上传完了，提交创建微课
     */
    private void uploadFinish() {
        setUploadProgressTips(getString(R.string.upload_success_and_is_creating));
        // Only fields marked @Expose are serialized, which limits what each media object in images
        // contributes to the JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Map<String,Object> map = new HashMap<>();
        map.put("clsid",clsid);
        map.put("title",et_title.getText().toString().trim());
        map.put("description",et_content.getText().toString().trim());
        map.put("endtime",tv_time.getText().toString().trim());
        map.put("images",mediaList);
        map.put("type",type);
        // The map goes out as one UTF-8 JSON body with the keys clsid, title, description,
        // endtime, images and type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(map));
        Api.getDefault(1000).createMicroLesson(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this,true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Dismissing the dialog here also resets uploadIndex. The
                        // create_micro_lesson_success event then tells other subscribers about the
                        // new lesson before this screen closes.
                        if(upLoadProgressDialog !=null){
                            upLoadProgressDialog.dismiss();
                        }
                        //发布成功 finish
                        JumpManager.getInstance().toCreateSuccess(CreateMicroLessonActivity.this,clsid+"",2);
                        mRxManager.post("create_micro_lesson_success",new MicroLessonCreateEven());
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        // Dismissing resets uploadIndex, but uploaded items keep their uri, so
                        // publishing again goes straight back to the create call.
                        super._onError(message);
                        if(upLoadProgressDialog !=null){
                            upLoadProgressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The null check matters because uploadFinish can run with no images, before any dialog
     * exists.
     */
    private void setUploadProgressTips(String tips) {
        if(upLoadProgressDialog !=null){
            upLoadProgressDialog.setTips(tips);
        }
    }

    /**
     * If the next item already has a uri, uploadImg advances through ifUploadFinishedToCreate
     * before this reset runs.
     */
    private void uploadNext() {
        uploadImg();
        resetUploadProgress();
    }

    /**
     * Needs the dialog to exist. It is reached only from initUploadProgress and during uploads,
     * after the dialog has been created.
     */
    private void resetUploadProgress() {
        upLoadProgressDialog.reset();
    }

    //取消上传重新回到0
    private void cacelUpload() {
        uploadIndex = 0;
        getOkUpload().cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first selected item is used. Its compressed path is taken when compression ran,
        // otherwise its crop path, and it is added with type 01.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    if(data!=null){
                        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                        LocalMedia localMedia = result.get(0);
                        MediaLocalPic mediaLocalPic = new MediaLocalPic();
                        if(localMedia.isCompressed()){
                            mediaLocalPic.setPath(localMedia.getCompressPath());
                        }else{
                            mediaLocalPic.setPath(localMedia.getCutPath());
                        }
                        mediaLocalPic.setType("01");
                        mediaList.add(mediaLocalPic);
                        createMediaChooseAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation, just like the cancel text, instead of closing at once.
        ensureExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an upload still running when the screen is destroyed. If no uploader was ever
        // created, there is nothing to cancel.
        if(microLessonImgUpload !=null)microLessonImgUpload.cancel();
    }
}
