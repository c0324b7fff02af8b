/*
 * Lets a teacher redo the correction of a submitted homework. The screen shows the student's
 * answer media above an editable correction section. Pictures, screen recordings, voice recordings
 * and tiny classes come back through onActivityResult and are appended to correctHomeWorkInfo's
 * data list. The submit click asks for permissions, then reCorrect either posts the correction at
 * once or first uploads each local file in order, driven by the upload listener's save callback.
 * The upload state is kept in upLoadIndex and skipTinyClsCount, and the last step broadcasts the
 * result and finishes the activity.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureConfig;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.CorrectHomeWork;
import net.ixrito.wkzjapp.bean.CorrectHomeWorkInfo;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaLocalVoice;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;
import net.ixrito.wkzjapp.manager.ChooseMediaManager;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListenerImpl;
import net.ixrito.wkzjapp.manager.upload.UploadManager;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.newui.microlesson.activity.AudioRecordActivity;
import net.ixrito.wkzjapp.ui.classes.adapter.section.CorrectedHomeWrokMediaSection;
import net.ixrito.wkzjapp.ui.classes.adapter.section.ReCorrectHomeWorkContentSection;
import net.ixrito.wkzjapp.ui.classes.section.CorrectHomeWorkSection;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;
import net.ixrito.wkzjapp.widegt.sectioned.Section;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 完成重新批改操作
 */

public class ReCorrectHomeworkActivity extends BaseActivity {
    /**
     * Holds both adapter sections. The generated ViewBinder fills this field and ntb, and clears
     * them on unbind.
     */
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    /**
     * The homework being corrected, read from the "tag_corrected" extra. Its answer data feeds the
     * top section and getMediaPics, and its resultid is sent with the submission.
     */
    private CorrectHomeWork correctHomeWork;
    /**
     * Collects the correction as it is edited: the added media list, the count of tiny classes in
     * it, and after a successful submit the star and text. The same instance is handed to the
     * content section.
     */
    private CorrectHomeWorkInfo correctHomeWorkInfo;
    private ReCorrectHomeWorkContentSection reCorrectHomeWorkContentSection;
    private UpLoadProgressDialog upLoadProgressDialog;
    private double index;

    @Override public int getLayoutId() {
        return R.layout.act_recorrect_homework;
    }

    @Override public void initPresenter() {

    }

    /**
     * initHeader runs first. correctHomeWork must be read before either section is built, because
     * both sections take it.
     */
    @Override public void initView() {
        initHeader();
         correctHomeWork = getIntent().getParcelableExtra("tag_corrected");
        correctHomeWorkInfo = new CorrectHomeWorkInfo();

        SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        // Shows the student's answer media. A tapped image opens ImageEditorActivity with its uri.
        CorrectedHomeWrokMediaSection correctedHomeWrokMediaSection = new CorrectedHomeWrokMediaSection(this, correctHomeWork.getAnswerdata(), correctHomeWork);
        sectionedRecyclerViewAdapter.addSection(correctedHomeWrokMediaSection);
        correctedHomeWrokMediaSection.setOnImageClickListener(new CorrectedHomeWrokMediaSection.OnImageClickListener() {
            @Override public void onClick(String uri) {
                ImageEditorActivity.startAction(ReCorrectHomeworkActivity.this, uri);
            }
        });
        reCorrectHomeWorkContentSection = new ReCorrectHomeWorkContentSection(this, correctHomeWork, correctHomeWorkInfo);
        reCorrectHomeWorkContentSection.setOnAddClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                addMedia();

            }
        });
        // Removes the deleted item from the data list. An item of type "03" also lowers
        // tinyclasscount, so the count keeps matching the items that reCorrect treats as needing
        // no upload. For example, 3 items with a count of 1 become 2 items with a count of 0.
        reCorrectHomeWorkContentSection.setOnDelClickListener(new CorrectHomeWorkSection.OnDelClickListener() {
            @Override public void onDel(View view, IMedia media) {
                if(null!=correctHomeWorkInfo && null!=correctHomeWorkInfo.getData() && correctHomeWorkInfo.getData().size()>0){
                    correctHomeWorkInfo.getData().remove(media);
                }
                if("03".equals(media.getType())){
                    correctHomeWorkInfo.setTinyclasscount(correctHomeWorkInfo.getTinyclasscount()-1);
                }
            }
        });
        sectionedRecyclerViewAdapter.addSection(reCorrectHomeWorkContentSection);

        // Uses a three-column grid. The span lookup decides how wide each row is.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                // In the answer media section, view type 0 fills the whole row (3 spans) and every
                // other item takes 1 span, so thumbnails sit three per row. Every item outside
                // that section spans all 3 columns.
                Section section = sectionedRecyclerViewAdapter.getSectionForPosition(position);
                if (section instanceof CorrectedHomeWrokMediaSection) {
                    switch (sectionedRecyclerViewAdapter.getSectionItemViewType(position)) {
                        case 0:
                            return 3;
                        default:
                            return 1;
                    }
                }

                return 3;
            }
        });
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(sectionedRecyclerViewAdapter);
    }

    /**
     * The back arrow in the title bar simply finishes the activity.
     */
    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText("重新批改");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Offers four sources. The list order must match the positions in the switch below: 0
     * pictures, 1 screen recording, 2 voice recording, 3 my tiny classes. Each choice starts
     * another screen whose result returns through onActivityResult.
     */
    private void addMedia(){
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.pic_check));
        menuItems.add(getString(R.string.rec_check));
        menuItems.add(getString(R.string.voice_check));
        menuItems.add(getString(R.string.my_tiny_check));

        new NormalSelectionDialog.Builder(mContext)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0://图片选择
                                ChooseMediaManager.getInstance().startChooseImg(ReCorrectHomeworkActivity.this);
                                break;
                            case 1://录屏
                                // The screen recorder is given the answer media as MediaPic items.
                                // The list is null when the homework has no answer data.
                                ChooseMediaManager.getInstance().startREC(ReCorrectHomeworkActivity.this, getMediaPics());
                                break;
                            case 2://短录
                                microLessonVoice();
                                break;
                            case 3://我的微课
                                ChooseMediaManager.getInstance().startChooseMyTinyClass(ReCorrectHomeworkActivity.this);
                                break;
                        }
                        // The dialog closes after any choice, including positions the switch does
                        // not handle.
                        dialog.dismiss();
                    }
                })
                .build()
                .setDatas(menuItems)
                .show();
    }
    /**
     * Releases the shared video player when the activity leaves the screen, so playback does not
     * continue in the background.
     */
    @Override protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * A listener exists only if an upload was ever started. In that case the upload is cancelled
     * and the listener detached from the singleton manager, so later callbacks cannot reach this
     * destroyed activity.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (onUpLoadListener != null) {
            UploadManager.getInstance().cancelUpLoad();
            UploadManager.getInstance().setUpLoadListener(null);
            onUpLoadListener = null;
        }
    }
    /**
     * 语音录制
     */
    private void microLessonVoice() {
        // Request code 10019 is the one the onActivityResult branch routes to saveVoice.
        startActivityForResult(AudioRecordActivity.class, 10019);
    }
    /**
     * Builds a new MediaPic for each answer item, copying only its uri and type. It returns null
     * rather than an empty list when there is no answer data.
     */
    private List<MediaPic> getMediaPics() {
        List<Media> answerdata = correctHomeWork.getAnswerdata();
        List<MediaPic> list = null;
        if (null != answerdata && answerdata.size() > 0) {

            list = new ArrayList<>();
            for (int i = 0; i < answerdata.size(); i++) {
                Media media = answerdata.get(i);
                MediaPic mediaPic = new MediaPic();
                mediaPic.setUri(media.getUri());
                mediaPic.setType(media.getType());
                list.add(mediaPic);
            }

        }
        return list;
    }

    @Override  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes CHOOSE_REQUEST, 10005, 10007 and 3001 all go through
        // ChooseMediaManager.getChoosedMedia. 10006 carries tiny classes and 10019 carries a
        // recording. A result without RESULT_OK or without data is ignored.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && null != data) {
            saveLocalMedia(data, requestCode, resultCode);

        }  else if (requestCode == 10005 && resultCode == RESULT_OK && null != data) {
            saveLocalMedia(data, requestCode, resultCode);
        } else if (requestCode == 10006 && resultCode == RESULT_OK && null != data) {
            saveTinyCls(data);
        } else if (requestCode == 10019 && resultCode == RESULT_OK && null != data) {
            saveVoice(data);
        } else if (requestCode == 10007 && resultCode == RESULT_OK && null != data) {
            saveLocalMedia(data, requestCode, resultCode);
        } else if(requestCode == 3001 && resultCode == RESULT_OK && null != data){
            saveLocalMedia(data, requestCode, resultCode);
        }
    }
    /**
     * ChooseMediaManager turns the picker result into IMedia items, which are then appended and
     * shown.
     */
    private void saveLocalMedia(Intent data, int requestCode, int resultCode){
        List<IMedia> list = ChooseMediaManager.getInstance().getChoosedMedia(data, requestCode, resultCode);
        addMedia(list);
    }

    /**
     * Reads "audioPath" and "allTime" (0 when absent) and wraps them in a single MediaLocalVoice
     * of type "07". That type is later uploaded as FileType.VOICE.
     */
    private void saveVoice(Intent intent) {
        String audioPath = intent.getStringExtra("audioPath");
        int allTime = intent.getIntExtra("allTime", 0);
        List<IMedia> mediaAnswerList = new ArrayList<>();
        MediaLocalVoice mediaLocalVoice = new MediaLocalVoice();
        mediaLocalVoice.setPath(audioPath);
        mediaLocalVoice.setSeconds(allTime);
        mediaLocalVoice.setType("07");
        mediaAnswerList.add(mediaLocalVoice);
        addMedia(mediaAnswerList);
        notifyMediaChanged();
    }

    /**
     * Each parcelable tiny class passes through unchanged as an IMedia. The items are collected in
     * onNext on the main thread and handled together in onCompleted.
     */
    private void saveTinyCls(Intent intent){
        final ArrayList<MediaTinyCls> tinyClassList = intent.getParcelableArrayListExtra("add_tiny_class");
        final ArrayList<IMedia> list = new ArrayList<>();
        Observable.from(tinyClassList)
                .map(new Func1<MediaTinyCls, IMedia>() {
                    @Override
                    public IMedia call(MediaTinyCls mediaTinyCls) {
                        return mediaTinyCls;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<IMedia>() {
                    @Override
                    public void onCompleted() {
                        KLog.d(new Gson().toJson(list));
                        // The count is raised by the batch size before appending. For example, 2
                        // tiny classes added to a count of 0 give a count of 2, so reCorrect knows
                        // these items need no upload.
                        correctHomeWorkInfo.setTinyclasscount(correctHomeWorkInfo.getTinyclasscount()+list.size());
                        addMedia(list);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(IMedia iMedia) {
                        list.add(iMedia);
                    }
                });
    }

    /**
     * Refreshes only the correction section, because the answer section never changes here.
     */
    private void notifyMediaChanged(){
        reCorrectHomeWorkContentSection.notifyDataSetChanged();
    }


    /**
     * On the first addition, a new list is created as a copy of the incoming items. Later
     * additions append to that same list, so deletions and uploads all work on one list.
     */
    private void addMedia(List<IMedia> mediaAnswerList){
        if(correctHomeWorkInfo.getData() == null){
            List<IMedia> list = new ArrayList<>();
            list.addAll(mediaAnswerList);
            correctHomeWorkInfo.setData(list);
        }else{
            correctHomeWorkInfo.getData().addAll(mediaAnswerList);
        }
        notifyMediaChanged();
    }

    /**
     * RxPermissions emits true only when every requested permission is granted. Any refusal shows
     * a toast and nothing is submitted.
     */
    @OnClick({R.id.tv_re_correct})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_re_correct:
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.INTERNET,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    reCorrect();
                                } else {
                                    ToastUitl.showShort("权限被拒绝，无法提交");
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Chooses between submitting at once and uploading first. A null info object, or no media
     * together with empty text, is submitted directly. Otherwise uploads run only if the list
     * holds more items than tinyclasscount. For example, 3 items with 1 tiny class gives 3 > 1, so
     * files are uploaded. 2 items that are both tiny classes gives 2 > 2, which is false, so the
     * correction is submitted directly.
     */
    private void reCorrect(){
        if(correctHomeWorkInfo == null){
            correctHomeWorkInfo = new CorrectHomeWorkInfo();
            correct();
        }else {
            if(correctHomeWorkInfo.getData() == null && TextUtils.isEmpty(correctHomeWorkInfo.getText())){
                correct();
            } else {
                if(correctHomeWorkInfo.getData() != null && correctHomeWorkInfo.getData().size() > correctHomeWorkInfo.getTinyclasscount()){
                    upLoadProgressDialog = new UpLoadProgressDialog(mContext);
                    // Dismissing the dialog, by the user or by correct() after success, cancels
                    // any transfer and resets both counters. This way a later attempt starts again
                    // from the first item.
                    upLoadProgressDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                        @Override public void onDismiss(android.content.DialogInterface dialogInterface) {
                            UploadManager.getInstance().cancelUpLoad();
                            upLoadIndex = 0;
                            skipTinyClsCount = 0;
                        }
                    });
                    upLoadProgressDialog.show();
                    upLoadMedia();
                }else{
                    correct();
                }
            }
        }

    }
    /**
     * Merges the section's request fields with resultid and auditdata, sending an empty list when
     * no media was added. The map is serialized to JSON and posted through oldSubmitAudit. On
     * success the dialog is closed, if one was shown, before sumitSuccess runs.
     */
    private void correct(){
        Map<String,Object> map = new HashMap<>();
        map.putAll(reCorrectHomeWorkContentSection.getRequestMap());
        map.put("resultid", correctHomeWork.getResultid());
        map.put("auditdata" ,correctHomeWorkInfo.getData() == null? new ArrayList<IMedia>(): correctHomeWorkInfo.getData());
        String s = new Gson().toJson(map);
        KLog.i(s);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);

        Api.getDefault(1000)
                .oldSubmitAudit(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override protected void _onNext(BaseRespose baseRespose) {
                        if(null!=upLoadProgressDialog){
                            upLoadProgressDialog.dismiss();
                        }
                        sumitSuccess();

                    }
                });
    }

    /**
     * Copies "praise" (cast to int) and "audittext" (cast to String) from the section into the
     * info object. It then posts the info object as the "re_correct_success" event and finishes
     * the activity.
     */
    private void sumitSuccess(){
        Map<String, Object> requestMap = reCorrectHomeWorkContentSection.getRequestMap();
        correctHomeWorkInfo.setStar((int) requestMap.get("praise"));
        correctHomeWorkInfo.setText((String) requestMap.get("audittext"));
        mRxManager.post("re_correct_success", correctHomeWorkInfo);
        finish();
    }


    /**
     * Position in the data list of the item currently being uploaded. It is reset to 0 when the
     * chain completes or the dialog is dismissed.
     */
    private int upLoadIndex;
    /**
     * Created once by getUploadInstance. Its presence also tells onDestroy whether an upload needs
     * cancelling.
     */
    private OnUpLoadListenerImpl onUpLoadListener;
    /**
     * Counts items skipped because their type is not "01", "02" or "07". It is subtracted so the
     * file numbers shown count only files that are actually uploaded.
     */
    private int skipTinyClsCount;

    /**
     * Handles one item per call. The dialog update is posted through the manager's delivery. Types
     * "01", "02" and "07" start an upload as IMG, VIDEO or VOICE, and the chain moves on only when
     * onSaveSuccess calls upLoadNext, so only one file is in flight at a time. Any other type is
     * counted as skipped and passed over at once.
     */
    private void upLoadMedia(){
        final List<IMedia> medias = correctHomeWorkInfo.getData();
        getUploadInstance().getDelivery().post(new Runnable() {
            @Override public void run() {
                upLoadProgressDialog.reset();
                // For example, upLoadIndex 2 with one item skipped shows file 2.
                upLoadProgressDialog.setTips("正在上传第"+(upLoadIndex+1-skipTinyClsCount)+"个文件...");
            }
        });
        switch (medias.get(upLoadIndex).getType()) {
            case "01":
                getUploadInstance().upload(ReCorrectHomeworkActivity.this, medias.get(upLoadIndex).getPath(), FileType.IMG, true, -1);
                break;
            case "02":
                 getUploadInstance().upload(ReCorrectHomeworkActivity.this, medias.get(upLoadIndex).getPath(), FileType.VIDEO, true, -1);
                break;
            case "07":
                getUploadInstance().upload(ReCorrectHomeworkActivity.this, medias.get(upLoadIndex).getPath(), FileType.VOICE, true, -1);
            break;
            default:
                skipTinyClsCount ++;
                upLoadNext();
                break;
        }


    }

    /**
     * Moves to the next item, or finishes once the index reaches the list size. With 3 items, the
     * call after index 2 makes the index 3 and completes.
     */
    private void upLoadNext(){
        upLoadIndex ++;
        if(upLoadIndex<correctHomeWorkInfo.getData().size()){
            upLoadMedia();
        }else {
            upLoadComplete();
        }
    }
    /**
     * Counters are reset before submitting. By this point each uploaded item carries its server
     * uri and file id, so correct() sends those rather than the local paths.
     */
    private void upLoadComplete(){
        showShortToast("上传完成");
        upLoadIndex = 0;
        skipTinyClsCount = 0;
        correct();
    }

    /**
     * UploadManager is a singleton. The listener is created and registered only on the first call,
     * and later calls return the same instance with that listener still attached.
     */
    private UploadManager getUploadInstance() {
        UploadManager instance = UploadManager.getInstance();
        if(onUpLoadListener == null) {
            onUpLoadListener = new OnUpLoadListenerImpl() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
                    updateProgress(bytesWritten, contentLength, progress, networkSpeed);
                }

                @Override
                public void onFailed(IOException e, File file, FileType type) {
                    // Only shows a toast with the file path. Nothing here advances upLoadIndex.
                    ToastUitl.showShort(file.getPath() + "上传失败");
                }

                @Override
                public void onSuccess(BaseRespose<UpLoadCallBack> upLoadCallBackBaseRespose, File file, FileType type) {
                    getUploadInstance().getDelivery().post(new Runnable() {
                        @Override public void run() {
                            upLoadProgressDialog.setTips("正在保存...");
                        }
                    });
                }

                @Override
                public void onSaveSuccess(FileType type, ISaveSuccessCallback iSaveSuccessCallback) {
                    // Replaces the current item's local reference with the saved server path and
                    // file id, plus the small thumbnail for videos. Video and voice results are
                    // read as SaveFile, images as SaveImg.
                    final List<IMedia> medias = correctHomeWorkInfo.getData();
                    switch (type) {
                        case VIDEO:
                            medias.get(upLoadIndex).setUri(((SaveFile) iSaveSuccessCallback).getPath());
                            medias.get(upLoadIndex).setFileid(((SaveFile) iSaveSuccessCallback).getFileid());
                            medias.get(upLoadIndex).setThumbsmall(((SaveFile) iSaveSuccessCallback).getThumb_small());
                            break;
                        case IMG:
                            medias.get(upLoadIndex).setUri(((SaveImg) iSaveSuccessCallback).getPath());
                            medias.get(upLoadIndex).setFileid(((SaveImg) iSaveSuccessCallback).getFileid());
                            break;
                        case VOICE:
                            medias.get(upLoadIndex).setUri(((SaveFile) iSaveSuccessCallback).getPath());
                            medias.get(upLoadIndex).setFileid(((SaveFile) iSaveSuccessCallback).getFileid());
                            break;
                    }
                    // The number is captured before upLoadNext changes upLoadIndex, because the
                    // posted runnable runs later and would otherwise show the next file's number.
                    final int savedNo = upLoadIndex + 1 - skipTinyClsCount;
                    getUploadInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            upLoadProgressDialog.setTips("保存第" + savedNo + "个文件成功");

                        }
                    });
                    upLoadNext();
                }
            };
            instance.setUpLoadListener(onUpLoadListener);
        }

        return instance;
    }


    /**
     * Formats the byte counts and the speed as readable sizes. The percentage keeps two decimals:
     * progress 0.12345 becomes Math.round(1234.5) = 1235, then 1235 / 100 = 12.35, shown as
     * "12.35%", with 12 passed to the bar.
     */
    private void updateProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
        String downloadLength = Formatter.formatFileSize(getApplicationContext(), bytesWritten);
        String totalLength = Formatter.formatFileSize(getApplicationContext(), contentLength);
        String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength, netSpeed + "/S", Math.round(progress * 10000) * 1.0f / 100 + "%", (int) (Math.round(progress * 10000) * 1.0f / 100));
    }
}
