/*
 * Composes an answer to a question from text and attached media items. Items come from an image
 * selector, an audio recorder, a video recorder or an event carrying tiny-class items; they are
 * held in mediaList and shown in a horizontal list. On submit, items are uploaded one at a time,
 * driven by the shared uploadIndex: uploadAndSubmit picks an uploader by the item's type code, the
 * uploader's onSingleFinished writes the server results back into that item, and
 * ifUploadFinishedToCreate advances the index. Once every item is handled, submitAnswer posts the
 * answer as JSON. One progress dialog shows tips and progress throughout, and dismissing it
 * rewinds the index and cancels the uploaders.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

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
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.event.AddMyFileToAnswerEven;
import net.ixrito.wkzjapp.bean.media.MediaLocalPic;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.media.MediaLocalVoice;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.AnsToQuesAudioUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.AnsToQuesImgUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.AnsToQuesVideoUpload;
import net.ixrito.wkzjapp.newui.base.choosemedia.adapter.AnswerMediaChooseAdapter;
import net.ixrito.wkzjapp.newui.base.utils.BaseUtils;
import net.ixrito.wkzjapp.newui.microlesson.activity.AudioRecordActivity;
import net.ixrito.wkzjapp.utils.ChooseMediaUtils;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * mediaList works as the ordered upload queue and uploadIndex as the position being worked on. The
 * three uploaders are created lazily on first use and then reused.
 */
@Explain(createtime = "18/8/31", creator = "Haruto", desc = "回答问题")
public class WriteAnswerActivity extends BaseActivity {
    /**
     * Limit handed to the adapter. The tiny-class picker receives whatever remains, e.g. 5 - 2 = 3
     * when two items are already attached.
     */
    private static final int MAXCOUNT = 5;
    @Bind(R.id.et_write_answer)
    EditText et_write_answer;
    @Bind(R.id.cb_no_name)
    CheckBox cb_no_name;
    @Bind(R.id.rv_file)
    RecyclerView rv_file;
    @Bind(R.id.ll_answer_pic)
    LinearLayout ll_answer_pic;

    @Bind(R.id.ll_select_audio)
    LinearLayout ll_select_audio;

    @Bind(R.id.ll_select_video)
    LinearLayout ll_select_video;

    @Bind(R.id.ll_select_wk)
    LinearLayout ll_select_wk;
    @Bind(R.id.iv_close)
    AppCompatImageView iv_close;
    private AnswerMediaChooseAdapter answerMediaChooseAdapter;
    /**
     * Upload callbacks write their results back by position (mediaList.get(uploadIndex)), so items
     * must keep their positions while an upload chain is running.
     */
    private List<IMedia> mediaList = new ArrayList<>();
    private int questionid;
    private UpLoadProgressDialog upLoadProgressDialog;
    private AnsToQuesVideoUpload ansToQuesVideoUpload;
    private AnsToQuesImgUpload ansToQuesImgUpload;

    /**
     * Position of the item currently being uploaded. It is advanced only in
     * ifUploadFinishedToCreate and reset to 0 only when the progress dialog is dismissed.
     */
    private int uploadIndex = 0;
    /**
     * Handler on the main looper; the progress callbacks post through it so the dialog is updated
     * on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private AnsToQuesAudioUpload ansToQuesAudioUpload;

    /**
     * The extra key must match the one read in getIntentData; when the extra is missing, the
     * question id falls back to 0.
     */
    public static Intent getLaunchIntent(Context context, int questionid) {
        Intent mIntent = new Intent(context, WriteAnswerActivity.class);
        mIntent.putExtra("tag_item_id", questionid);
        return mIntent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.anstoques_act_write_answer;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The event handler registered by onMsg uses the adapter, which initRecyclerView creates
        // right after the question id is read.
        onMsg();
        getIntentData();
        suitInput();
        initRecyclerView();
    }

    private void onMsg() {
        // Appends tiny-class items picked on another screen to the adapter's list and refreshes
        // the row; a null or empty payload is ignored.
        mRxManager.on("add_tiny_class_to_answer_success", new Action1<AddMyFileToAnswerEven>() {
            @Override
            public void call(AddMyFileToAnswerEven even) {
                List<MediaTinyCls> mediaTinyCls = even.getMediaTinyCls();
                if (null != mediaTinyCls && mediaTinyCls.size() > 0) {
                    answerMediaChooseAdapter.getAll().addAll(mediaTinyCls);
                    answerMediaChooseAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    private void suitInput() {
    }

    private void getIntentData() {
        questionid = getIntent().getIntExtra("tag_item_id", 0);
    }

    private void initRecyclerView() {
        // The adapter is constructed with mediaList. The other methods change mediaList and then
        // call notifyDataSetChanged to refresh the row.
        answerMediaChooseAdapter = new AnswerMediaChooseAdapter(mediaList, this, MAXCOUNT, 0, true);
        answerMediaChooseAdapter.setOnItemClickListener(new AnswerMediaChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only view type 0 reacts to a tap; every other view type falls through to the
                // empty default.
                switch (answerMediaChooseAdapter.getItemViewType(position)) {
                    case 0:
                        IMedia mMedia = mediaList.get(position);
                        // For a picture, the viewer receives only the pictures, opened at the
                        // tapped one's index among them. With [video, picA, picB] and picB tapped
                        // at position 2, imgs is [picA, picB] and the start index is 1.
                        if (BaseUtils.isPic(mMedia)) {
                            ArrayList<IMedia> imgs = new ArrayList<>();
                            for (int i = 0; i < mediaList.size(); i++) {
                                IMedia imedia = mediaList.get(i);
                                if (BaseUtils.isPic(imedia)) {
                                    imgs.add(imedia);
                                }
                            }

                            if (imgs.size() > 0) {
                                JumpManager.getInstance().toSeeMedia(WriteAnswerActivity.this, imgs, imgs.indexOf(mMedia));
                            }
                        } else {
                            // A non-picture item plays full screen from its local path, or from
                            // its uri when the path is empty.
                            JumpManager.getInstance().toPlayVideoFullScreen(WriteAnswerActivity.this, TextUtils.isEmpty(mMedia.getPath()) ? mMedia.getUri() : mMedia.getPath(), "");
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onItemDelete(View view, int position) {
                IMedia mMedia = mediaList.get(position);
                if (mMedia.getType() == "06") {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
                // Removing shifts later items down one position; the refresh makes the adapter's
                // positions match mediaList again.
                mediaList.remove(position);
                answerMediaChooseAdapter.notifyDataSetChanged();
            }
        });
        rv_file.setAdapter(answerMediaChooseAdapter);
        rv_file.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    private void addFile() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.album));
        list.add(getString(R.string.my_tiny_class));
        list.add(getString(R.string.record_video_write));
        new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                ChooseMediaUtils.startNormalImgSelector(WriteAnswerActivity.this);
                                break;
                            case 1:
                                JumpManager.getInstance().toAddMyFileToAnswer(WriteAnswerActivity.this, MAXCOUNT - mediaList.size());
                                break;
                            case 2:
                                JumpManager.getInstance().toRecord(WriteAnswerActivity.this, null);
                                break;
                        }
                        dialog.dismiss();
                    }
                }).build()
                .setDatas(list).show();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three results add media: a MediaLocalVideo returned under "mediaresult", a picture from
        // the image selector, and a recording from the request started in ahwAddAudio. Results
        // that are not RESULT_OK add nothing.
        if (requestCode == 10007 && resultCode == Activity.RESULT_OK) {

            MediaLocalVideo mediaresult = data.getParcelableExtra("mediaresult");
            showLocalVideo(mediaresult);

        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected picture is used. Its compressed path is preferred;
                // otherwise the cropped path is taken.
                LocalMedia localMedia = selectList.get(0);
                MediaLocalPic mediaLocalPic = new MediaLocalPic();
                if (localMedia.isCompressed()) {
                    mediaLocalPic.setPath(localMedia.getCompressPath());
                } else {
                    mediaLocalPic.setPath(localMedia.getCutPath());
                }
                // uploadAndSubmit chooses the upload route from this type code.
                mediaLocalPic.setType("04");
                mediaList.add(mediaLocalPic);
                answerMediaChooseAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 603 && resultCode == Activity.RESULT_OK) {
            saveVoice(data);
        }
    }

    private void saveVoice(Intent data) {
        // Reads the path and duration returned by the recorder. A missing duration gives 0, which
        // is stored both as seconds and as its string form.
        String audioPath = data.getStringExtra("audioPath");
        int allTime = data.getIntExtra("allTime", 0);

        MediaLocalVoice mediaLocalVoice = new MediaLocalVoice();
        mediaLocalVoice.setPath(audioPath);
        mediaLocalVoice.setSeconds(allTime);
        mediaLocalVoice.setLength(allTime + "");
        // This type code routes the item to uploadAudio in uploadAndSubmit.
        mediaLocalVoice.setType("06");
        mediaList.add(mediaLocalVoice);
        answerMediaChooseAdapter.notifyDataSetChanged();
    }

    private void showLocalVideo(MediaLocalVideo mediaresult) {
        mediaList.add(mediaresult);
        answerMediaChooseAdapter.notifyDataSetChanged();

    }

    private void uploadVideo() {
        upload();
    }

    /**
     * Sends the current item's local file as an answer video unless the item already has a file
     * id; in that case the chain just advances. The retry button also calls this method for the
     * current index.
     */
    private void upload() {

        if (TextUtils.isEmpty(mediaList.get(uploadIndex).getFileid())) {
            IOkUpload videoOkUpload = getVideoOkUpload();
            videoOkUpload.upload(this, new File(mediaList.get(uploadIndex).getPath()), FileType.ANS_TO_QUES_VIDEO);
        } else {
            ifUploadFinishedToCreate();
        }
    }

    private void imgUpload() {

        // An item that already has a uri counts as uploaded and is skipped. Otherwise the file
        // named by its cover-url field is sent.
        if (TextUtils.isEmpty(mediaList.get(uploadIndex).getUri())) {
            IOkUpload imgOkUpload = getImgOkUpload();
            imgOkUpload.upload(this, new File(mediaList.get(uploadIndex).getCoverUrl()), FileType.ANS_TO_QUES_IMG);
        } else {
            ifUploadFinishedToCreate();
        }
    }


    /**
     * Advances the queue. With 3 items the index goes 0, 1, 2; when the third finishes it becomes
     * 3, which is greater than 2, so the answer is submitted instead of another upload.
     */
    private void ifUploadFinishedToCreate() {
        uploadIndex++;
        if (uploadIndex > (mediaList.size() - 1)) {
            submitAnswer();
        } else {
            uploadNext();
        }
    }

    /**
     * Clears the dialog's progress before the next item starts, so figures from the previous file
     * do not carry over.
     */
    private void uploadNext() {
        resetUploadProgress();
        uploadAndSubmit();
    }


    /**
     * Creates the dialog once and reuses it on later submits, only resetting its progress. Its
     * listeners are attached only at creation.
     */
    private UpLoadProgressDialog initUploadProgress() {
        if (upLoadProgressDialog != null) {
            resetUploadProgress();
            return upLoadProgressDialog;
        }

        upLoadProgressDialog = new UpLoadProgressDialog(this);
        // Closing the dialog for any reason, including the dismiss after a successful submit,
        // rewinds the queue to the first item and cancels all three uploaders.
        upLoadProgressDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                resetUploadIndex();
                cacelUpload();
            }
        });

        upLoadProgressDialog.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the button and restarts upload at the same uploadIndex, because a
                // failure never advances the index.
                upLoadProgressDialog.showRetry(false);
                //任然是上传当前这个文件，所以只需调当前上传文件的方法就OK
                upload();
            }
        });
        resetUploadProgress();
        return upLoadProgressDialog;
    }

    private void resetUploadIndex() {
        uploadIndex = 0;
    }

    private void resetUploadProgress() {
        upLoadProgressDialog.reset();
    }

    /**
     * Each getter creates its uploader on first use, so this call may create uploaders that never
     * ran before cancelling them.
     */
    private void cacelUpload() {
        getVideoOkUpload().cancel();
        getImgOkUpload().cancel();
        getAudioOkUpload().cancel();
    }

    /**
     * The null check is needed because submitAnswer also runs for a text-only answer, which never
     * creates the dialog.
     */
    private void setUploadProgressTips(String tips) {
        if (upLoadProgressDialog != null) {
            upLoadProgressDialog.setTips(tips);
        }
    }

    /**
     * Builds the video uploader once. Its listener turns each stage into a dialog tip and stores
     * the results in the current item.
     */
    private IOkUpload getVideoOkUpload() {
        if (ansToQuesVideoUpload != null) {
            return ansToQuesVideoUpload;
        }
        ansToQuesVideoUpload = new AnsToQuesVideoUpload();
        ansToQuesVideoUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
            @Override
            public void onGetSignature() {
                setUploadProgressTips(getString(R.string.upload_get_signature));
            }

            @Override
            public void onUploading() {
                setUploadProgressTips(getString(R.string.upload_uploading));
            }

            @Override
            public void onProgress(long currentSize, long totalSize, float percent, long netSpeed) {
                // Sizes and speed are formatted as readable file sizes here; the dialog itself is
                // only touched inside the runnable posted to the main looper.
                String downloadLength = Formatter.formatFileSize(getApplicationContext(), currentSize);
                String totalLength = Formatter.formatFileSize(getApplicationContext(), totalSize);

                String netSpeedStr = Formatter.formatFileSize(getApplicationContext(), netSpeed);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The percent is rounded to two decimals. For 0.12345: 0.12345 × 10000 =
                        // 1234.5, which rounds to 1235, giving 12.35. That is shown as "12.35%"
                        // and passed as the integer 12.
                        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength,
                                netSpeedStr + "/S",
                                Math.round(percent * 10000) * 1.0f / 100 + "%",
                                (int) (Math.round(percent * 10000) * 1.0f / 100)
                        );
                    }
                });

            }

            @Override
            public void onSaveFile() {
                setUploadProgressTips(getString(R.string.upload_save_file));
            }


            @Override
            public void onSingleFinished(FileType fileType, ISaveSuccessCallback mSaveSuccessCallback) {
                // The callback is cast to SaveFile and the current item to MediaLocalVideo, so
                // this listener expects the item at uploadIndex to be a video.
                SaveFile saveFile = (SaveFile) mSaveSuccessCallback;
                MediaLocalVideo mediaLocalVideo = (MediaLocalVideo) mediaList.get(uploadIndex);
                mediaLocalVideo.setFileid(saveFile.getFileid());
                mediaLocalVideo.setThumbsmall(saveFile.getThumb_big());
                mediaLocalVideo.setUri(saveFile.getPath());

                // The rewritten type code matches no upload case in uploadAndSubmit. A later pass,
                // after a dismiss and resubmit, therefore takes the default branch and does not
                // upload this item again.
                mediaLocalVideo.setType("20");
                ifUploadFinishedToCreate();
            }


            @Override
            public void onUploaFail(Exception e) {
                // On failure the index stays where it is and the retry button appears, so retry
                // resends the same item.
                setUploadProgressTips(getString(R.string.upload_fail) + e.getMessage());
                upLoadProgressDialog.showRetry(true);
            }
        });

        return ansToQuesVideoUpload;
    }

    /**
     * Same lazy lifecycle as the video uploader. Here the results are stored through the IMedia
     * interface: uri, width and height, file id, and a new type code.
     */
    private IOkUpload getImgOkUpload() {

        if (ansToQuesImgUpload != null) {
            return ansToQuesImgUpload;
        }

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
            public void onProgress(long currentSize, long totalSize, float percent, long netSpeed) {

                String downloadLength = Formatter.formatFileSize(getApplicationContext(), currentSize);
                String totalLength = Formatter.formatFileSize(getApplicationContext(), totalSize);

                String netSpeedStr = Formatter.formatFileSize(getApplicationContext(), netSpeed);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength,
                                netSpeedStr + "/S",
                                Math.round(percent * 10000) * 1.0f / 100 + "%",
                                (int) (Math.round(percent * 10000) * 1.0f / 100)
                        );
                    }
                });
            }

            @Override
            public void onSaveFile() {
                setUploadProgressTips(getString(R.string.upload_save_file));
            }

            @Override
            public void onSingleFinished(FileType fileType, ISaveSuccessCallback mSaveSuccessCallback) {
                SaveImg saveImg = (SaveImg) mSaveSuccessCallback;
                IMedia mediaLocalPic = mediaList.get(uploadIndex);
                mediaLocalPic.setUri(saveImg.getUri());
                mediaLocalPic.setHeight(saveImg.getHeight());
                mediaLocalPic.setWidth(saveImg.getWidth());
                mediaLocalPic.setFileid(saveImg.getFileid());
                mediaLocalPic.setType("10");
                ifUploadFinishedToCreate();

            }

            @Override
            public void onUploaFail(Exception e) {
                // An image failure only shows a toast; the dialog stays open and the index is not
                // advanced.
                ToastUitl.showShort(getString(R.string.upload_fail) + e.getMessage());
            }
        });
        return ansToQuesImgUpload;
    }

    /**
     * Audio uploader, built once. On success it stores the saved path as the uri and the file id,
     * then rewrites the type code so a resubmit skips the item.
     */
    private IOkUpload getAudioOkUpload() {
        if (ansToQuesAudioUpload != null) {
            return ansToQuesAudioUpload;
        }
        ansToQuesAudioUpload = new AnsToQuesAudioUpload();
        ansToQuesAudioUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
            @Override
            public void onGetSignature() {
                setUploadProgressTips(getString(R.string.upload_get_signature));
            }

            @Override
            public void onUploading() {
                setUploadProgressTips(getString(R.string.upload_uploading));
            }

            @Override
            public void onProgress(long currentSize, long totalSize, float percent, long netSpeed) {
                String downloadLength = Formatter.formatFileSize(getApplicationContext(), currentSize);
                String totalLength = Formatter.formatFileSize(getApplicationContext(), totalSize);

                String netSpeedStr = Formatter.formatFileSize(getApplicationContext(), netSpeed);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength,
                                netSpeedStr + "/S",
                                Math.round(percent * 10000) * 1.0f / 100 + "%",
                                (int) (Math.round(percent * 10000) * 1.0f / 100)
                        );
                    }
                });
            }

            @Override
            public void onSaveFile() {
                setUploadProgressTips(getString(R.string.upload_save_file));
            }

            @Override
            public void onSingleFinished(FileType fileType, ISaveSuccessCallback mSaveSuccessCallback) {
                SaveFile saveFile = (SaveFile) mSaveSuccessCallback;
                IMedia mediaLocalVoice = mediaList.get(uploadIndex);
                mediaLocalVoice.setUri(saveFile.getPath());
                mediaLocalVoice.setFileid(saveFile.getFileid());
                mediaLocalVoice.setType("40");
                ifUploadFinishedToCreate();

            }

            @Override
            public void onUploaFail(Exception e) {
                ToastUitl.showShort(getString(R.string.upload_fail) + e.getMessage());
            }
        });
        return ansToQuesAudioUpload;
    }

    private void submitAnswer() {


        setUploadProgressTips(getString(R.string.upload_success_and_is_creating));

        Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionid);
        map.put("description", et_write_answer.getText().toString().trim());
        List<IMedia> all = answerMediaChooseAdapter.getAll();
        map.put("data", all );

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                mGson.toJson(map));

        Api.getDefault(1000).submitAnswer(body).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Dismissing also fires the dialog's dismiss listener, which resets
                        // uploadIndex and cancels the uploaders.
                        dismissUploadProgressDialog();
                        ToastUitl.showShort(getString(R.string.answer_success));
                        // Announces success on the app's event bus under this key before the
                        // screen closes.
                        mRxManager.post("submit_answer_success", "");
                        finish();
                    }
                });
    }

    /**
     * The null check is needed because a text-only answer never creates the dialog.
     */
    private void dismissUploadProgressDialog() {
        if (upLoadProgressDialog != null) {
            upLoadProgressDialog.dismiss();
        }
    }

    private void uploadImg() {

        imgUpload();

    }

    private List<IMedia> checkHasImg() {

        List<IMedia> all = answerMediaChooseAdapter.getAll();
        List<IMedia> imgs = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            IMedia iMedia = all.get(i);
            if ("01".equals(iMedia.getType()) && TextUtils.isEmpty(iMedia.getFileid())) {
                imgs.add(iMedia);
            }
        }
        return imgs;
    }

    /**
     * Every bound control lands here and is dispatched by view id, after setConcurrenceView
     * receives the clicked view.
     */
    @OnClick({R.id.iv_close, R.id.ll_answer_pic, R.id.ll_select_audio,
            R.id.ll_select_video, R.id.ll_select_wk, R.id.tv_submit})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_answer_pic:
                ChooseMediaUtils.startNormalImgSelector(this);
                break;
            case R.id.ll_select_audio:
                ahwAddAudio();
                break;
            case R.id.ll_select_video:
                JumpManager.getInstance().toRecord(this, null);
                break;
            case R.id.ll_select_wk:
                JumpManager.getInstance().toAddMyFileToAnswer(this, MAXCOUNT - mediaList.size());
                break;
            case R.id.tv_submit:
                String s = et_write_answer.getText().toString().trim();
                // Submitting is refused only when the text is blank and no media is attached;
                // either one alone is enough to proceed.
                if (TextUtils.isEmpty(s) && (mediaList == null || mediaList.size() == 0)) {
                    ToastUitl.showShort(getString(R.string.please_input_answer));
                    return;
                }

                // With media attached, the dialog opens and the chain starts at uploadIndex; a
                // text-only answer is posted directly.
                if (mediaList != null && mediaList.size() > 0) {
                    UpLoadProgressDialog upLoadProgressDialog = initUploadProgress();
                    upLoadProgressDialog.show();
                    uploadAndSubmit();
                } else {
                    submitAnswer();
                }
                break;
        }
    }

    /**
     * The video player is released on pause, on back and on destroy, so playback does not outlive
     * the screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    private void ahwAddAudio() {
        // onActivityResult matches this request code to pass the recording to saveVoice.
        startActivityForResult(AudioRecordActivity.class, 603);
    }

    /**
     * Dispatches the current item by its type code. "03" and any code not listed, including the
     * codes rewritten after a successful upload, advance without uploading. The tip uses the
     * 1-based position, so index 0 reads as file 1.
     */
    private void uploadAndSubmit() {

        upLoadProgressDialog.setTips("正在上传第" + (uploadIndex + 1) + "个文件...");

        IMedia iMedia = mediaList.get(uploadIndex);

        switch (iMedia.getType()) {
            case "01":
                uploadImg();
                break;
            case "02":
                uploadVideo();
                break;
            case "06":
                uploadAudio();
                break;
            case "03":
                ifUploadFinishedToCreate();
                break;
            default:
                ifUploadFinishedToCreate();
                break;
        }


    }

    private void uploadAudio() {
        audioUpload();
    }

    private void audioUpload() {
        // An item with a uri counts as uploaded and is skipped; otherwise the recording at its
        // path is sent as a voice file.
        if (TextUtils.isEmpty(mediaList.get(uploadIndex).getUri())) {
            IOkUpload audioOkUpload = getAudioOkUpload();
            audioOkUpload.upload(this, new File(mediaList.get(uploadIndex).getPath()), FileType.VOICE);
        } else {
            ifUploadFinishedToCreate();
        }
    }


    /**
     * Passing 0, 0 removes the transition animation for every path that finishes this screen,
     * including close and successful submit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
