/*
 * Shows one student's submission for a homework and lets the teacher mark it, grade it, or send it
 * back for a redo. getData fetches the submission detail and fills list-backed adapters for the
 * assignment's images, audio, resources, videos and questions, and for the student's own images
 * and audio. It also registers the result ids of the answers with CorrectOnPictureHelper's media
 * and tag maps. Picture markings come back as CORRECT_PIC_RESULT events and are stored as JSON on
 * the image. The correct or redo button starts an upload pass that handles one result id at a
 * time: it uploads its files, rewrites local paths in the JSON to network URLs and collects audit
 * entries. When every id is done it posts submitAudit or toReDo.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.willy.ratingbar.ScaleRatingBar;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.AudioInfo;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.FileElement;
import net.ixrito.wkzjapp.bean.HomeWorkAuditInfo;
import net.ixrito.wkzjapp.bean.HomeWorkCorrectInfo;
import net.ixrito.wkzjapp.bean.HomeWorkDataBean;
import net.ixrito.wkzjapp.bean.HomeWorkSubmissionData;
import net.ixrito.wkzjapp.bean.ImageAuditInfo;
import net.ixrito.wkzjapp.bean.ImageInfo;
import net.ixrito.wkzjapp.bean.MyVideoInfo;
import net.ixrito.wkzjapp.bean.ReDoEven;
import net.ixrito.wkzjapp.bean.ReDoRequestCorrectHomeWorkInfo;
import net.ixrito.wkzjapp.bean.RequestCorrectHomeWorkInfo;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.SubmissionItemBean;
import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaPicOrVoice;
import net.ixrito.wkzjapp.manager.DownloadListener;
import net.ixrito.wkzjapp.manager.DownloadUtils;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.manager.dialog.NormalWarnDialogManager;
import net.ixrito.wkzjapp.manager.dialog.OnWarnClickListener;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.choosemedia.adapter.CreateMediaWorkAdapter;
import net.ixrito.wkzjapp.newui.newwork.event.CorrectPicEvent;
import net.ixrito.wkzjapp.newui.newwork.helper.CorrectOnPictureHelper;
import net.ixrito.wkzjapp.newui.newwork.helper.HomeworkHelper;
import net.ixrito.wkzjapp.ui.classes.activity.ReSeeHomeWorkActivity;
import net.ixrito.wkzjapp.upload.FileType;
import net.ixrito.wkzjapp.upload.dialog.DefaultUploadProgressListener;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.utils.StoragePathUtils;
import net.ixrito.wkzjapp.widegt.dialog.OnReDoClickListener;
import net.ixrito.wkzjapp.widegt.dialog.ReDoWarnDialog;
import net.ixrito.wkzjapp.widegt.media.CommonAudioPlayController;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import rx.functions.Action1;

import wkb.core2.export.Wkb;

/**
 * 未批改作业详情
 */
public class NewUnCorrectHomeWorkGeneralActivity extends BaseActivity {

    private static final String TAG = "NewUnCorrectHomeWorkGeneralActivity";

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr_image)
    XRecyclerView xrImage;
    private CreateMediaWorkAdapter createMediaWorkAdapter;
    private ArrayList<IMedia> mediaList;
    /**
     * Shared by both image grids: stuCommitImage reassigns it after initxrImage, so once initView
     * has run it holds the layout manager of the student-image grid.
     */
    private GridLayoutManager gridLayoutManager;


    @Bind(R.id.homework_audio)
    TagFlowLayout homeworkAudio;
    @Bind(R.id.homework_res)
    TagFlowLayout homeworkRes;
    @Bind(R.id.homework_weike)
    TagFlowLayout homeworkWeike;
    @Bind(R.id.xr_question)
    XRecyclerView xr_question;
    @Bind(R.id.tv_date)
    AppCompatTextView tv_date;
    @Bind(R.id.tv_ter_name)
    AppCompatTextView tv_ter_name;

    /**
     * Backs stuCommitAudioAdapter; getData appends the student's recordings here and does not
     * clear the list first.
     */
    private List<MediaPicOrVoice> mediaStuCommitAudioList = new ArrayList<>();

    /**
     * Backs submitAudioAdapter (the assignment's own audio); getData clears and refills it from
     * each response.
     */
    private List<AudioInfo> mediaAudioList = new ArrayList<>();

    /**
     * Read from the "tag_hwid" extra with 0 as default; sent with the detail and submission-list
     * requests and passed on when a resource is opened.
     */
    private int hwid;
    private String title;
    private TagAdapter submitAudioAdapter;
    /**
     * Each of these lists is handed to its adapter by reference when the adapter is built, so
     * getData must change them in place (clear and addAll) rather than replace them, or the
     * adapters would keep drawing the old lists.
     */
    private List<IHomeWork> homeWorkResList = new ArrayList<>();
    private TagAdapter submitResAdapter;
    private List<MyVideoInfo> homeWorkWKList = new ArrayList<>();
    private TagAdapter submitWKAdapter;
    private CommonRecycleViewAdapter submitQuestionAdapter;
    private List<BaseHomeWork> homeWorkQuestionList = new ArrayList<>();

    /**
     * Player controllers for the assignment audio, cached by flow-layout position so a redraw
     * reuses the controller already made for that slot.
     */
    private SparseArray<CommonAudioPlayController> controllerSparseArray = new SparseArray<>();
    /**
     * Separate cache for the student's audio, because positions in the two flow layouts overlap
     * and would otherwise share a controller.
     */
    private SparseArray<CommonAudioPlayController> stuCommitControllerSparseArray = new SparseArray<>();
    /**
     * Holds the upload state keyed by result id: getMediaMap maps an id to its files to upload
     * (null when none), and getTagMap tells whether the id belongs to a question answer (1) or a
     * student image (0).
     */
    private CorrectOnPictureHelper helper;

    /**
     * Snapshot of the media map's keys taken at the start of each upload pass; upLoadIndex walks
     * it in order.
     */
    private List<Integer> resultList = new ArrayList<>();

    private int upLoadIndex = 0;

    @Bind(R.id.tv_wk_title)
    AppCompatTextView tvWkTitle;
    @Bind(R.id.ll_wk_root)
    LinearLayout llWkRoot;
    @Bind(R.id.tv_res_title)
    AppCompatTextView tvResTitle;
    @Bind(R.id.ll_res_root)
    LinearLayout llResRoot;
    @Bind(R.id.tv_audio_title)
    AppCompatTextView tvAudioTitle;
    @Bind(R.id.ll_audio_root)
    LinearLayout llAudioRoot;
    @Bind(R.id.tv_question_title)
    AppCompatTextView tvQuestionTitle;
    @Bind(R.id.ll_question_root)
    LinearLayout llQuestionRoot;
    /**
     * The bottom bar holding the correct and redo buttons is made visible when the detail response
     * arrives, whether or not it carries data.
     */
    @Bind(R.id.home_work_detail_item)
    RelativeLayout home_work_detail_item;
    @Bind(R.id.ll_layout_botton)
    LinearLayout ll_layout_botton;
    @Bind(R.id.ll_do_correct)
    LinearLayout ll_do_correct;
    @Bind(R.id.xr_stu_commit_img)
    XRecyclerView xr_stu_commit_img;
    @Bind(R.id.tv_work_voice)
    AppCompatTextView tv_work_voice;
    @Bind(R.id.homework_stu_commit_audio)
    TagFlowLayout homework_stu_commit_audio;
    @Bind(R.id.tv_work_photo)
    AppCompatTextView tv_work_photo;
    @Bind(R.id.tv_work_depict)
    AppCompatTextView tvWorkDepict;
    /**
     * Its rating is required before a correction is sent; it is truncated to an int, so any value
     * below 1 counts as no rating.
     */
    @Bind(R.id.scaleRatingBar)
    ScaleRatingBar scaleRatingBar;
    @Bind(R.id.view_line)
    View view_line;
    @Bind(R.id.et_content)
    AppCompatEditText et_content;
    @Bind(R.id.ll_work_assess)
    LinearLayout ll_work_assess;
    @Bind(R.id.nd_scroll)
    NestedScrollView nd_scroll;
    @Bind(R.id.ll_work_tax)
    LinearLayout ll_work_tax;
    @Bind(R.id.ll_photo_voice)
    LinearLayout ll_photo_voice;
    private TagAdapter stuCommitAudioAdapter;
    private ArrayList<IMedia> stuCommitMediaList;
    private CreateMediaWorkAdapter stuCommitMediaWorkAdapter;
    /**
     * Built fresh on each press of the correct button; modifyJsonLinkToNetUrl appends audit
     * entries to it unless a redo request is active.
     */
    private RequestCorrectHomeWorkInfo requestCorrectHomeWorkInfo;
    /**
     * Non-null only while a redo is being sent; when it is non-null, audit entries go into it and
     * the pass ends with requestReDo instead of correct.
     */
    private ReDoRequestCorrectHomeWorkInfo reDoRequestCorrectHomeWorkInfo;

    /**
     * URL of the image most recently opened for marking; its MD5 names the local cache file in
     * downloadImage.
     */
    private String netImgUrl;
    private SubmissionItemBean submissionItemBean;
    /**
     * taskid and userId come from the launch bean; without a bean both stay 0, and 0 is what
     * getData and the final requests then send.
     */
    private int taskid;
    private int userId;
    /**
     * Result id being handled by the current upload step; the upload callbacks and the JSON step
     * run later and read it from here, not from a parameter.
     */
    private int cruuResultid;

    /**
     * Counts the marked answers of the question being bound; assigned resets it to 0 before each
     * count.
     */
    private int mCount;
    /**
     * Becomes true when a marking arrives, when a question binds as marked, or when
     * showOnFinishDialog finds a marked image; nothing sets it back to false, so from then on a
     * back press always asks for confirmation.
     */
    private boolean hasCorrectionWork = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_new_home_work_detail;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Order matters: the event listener is registered first, the intent must be read before
        // the title is set, and every adapter and its list must exist before getData, because its
        // callback notifies them and adds to stuCommitMediaList, which is null until
        // stuCommitImage runs.
        onMsg();
        getIntentData();
        initHelper();
        initHeader();
        initxrImage();
        displayLastSubmitAudio();
        displayLastSubmitRes();
        displayLastSubmitWK();
        displayLastSubmitQuestion();
        stuCommitAudio();
        stuCommitImage();
        getData();
    }

    /**
     * The extra keys must match those read in getIntentData; getSubmitData also uses this to open
     * the next ungraded submission.
     */
    public static Intent getLaunchIntent(Context context, String title, int hwid, SubmissionItemBean submissionItemBean) {
        Intent intent = new Intent(context, NewUnCorrectHomeWorkGeneralActivity.class);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_hwid", hwid);
        intent.putExtra("tag_bean", submissionItemBean);
        return intent;
    }

    /**
     * Title may be null and hwid falls back to 0 when the extras are absent.
     */
    private void getIntentData() {
        title = getIntent().getStringExtra("tag_title");
        hwid = getIntent().getIntExtra("tag_hwid", 0);
        submissionItemBean = getIntent().getParcelableExtra("tag_bean");
        if (submissionItemBean != null) {
            taskid = submissionItemBean.getTaskid();
            userId = submissionItemBean.getUserid();
        }

    }

    private void initHeader() {
        tb.setTitleText(title);
        // The back arrow goes through onBackPressed, so the unsent-work check in
        // showOnFinishDialog applies to it as well.
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initHelper() {
        // The helper's maps hold this screen's upload state; onDestroy, toTetCorrect and the
        // relaunch in getSubmitData clear them.
        helper = CorrectOnPictureHelper.getInstance();
    }

    private void initxrImage() {
        mediaList = new ArrayList<>();
        // Tapping an image opens the media viewer on the whole list at the tapped position; delete
        // and correct do nothing for the assignment's own images.
        createMediaWorkAdapter = new CreateMediaWorkAdapter(mediaList, this, true);
        createMediaWorkAdapter.setOnItemClickListener(new CreateMediaWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                JumpManager.getInstance().toSeeMedia(NewUnCorrectHomeWorkGeneralActivity.this, mediaList, position);
            }

            @Override
            public void onItemDelete(View view, int position) {

            }

            @Override
            public void onItemCorrect(View view, int position) {
            }
        });
        // Three columns; nested scrolling is off so the grid scrolls with the enclosing
        // NestedScrollView instead of on its own.
        gridLayoutManager = new GridLayoutManager(this, 3);
        xrImage.setLayoutManager(gridLayoutManager);
        xrImage.setNestedScrollingEnabled(false);
        xrImage.setIAdapter(createMediaWorkAdapter);
    }

    private void onMsg() {
        // Receives the result of marking a picture. Tag 0 marks an event from picture correction;
        // other tags are ignored.
        mRxManager.on("CORRECT_PIC_RESULT", new Action1<CorrectPicEvent>() {
            @Override
            public void call(CorrectPicEvent correctPicEvent) {
                if (helper != null) {
                    if (correctPicEvent != null) {
                        //批改作业发来的消息
                        if (correctPicEvent.getTag() == 0) {
                            try {
                                // Takes the current drawing project from Wkb as JSON and replaces
                                // the local image path in it with the network URL for the event's
                                // result id, so the stored JSON points at the server copy.
                                String json = Wkb.project2Json();
                                String newJson = helper.replaceLocalPathToNetUrl(correctPicEvent.getResultid(), json, correctPicEvent.getNetImgUrl());
                                // The event position is used as an index into stuCommitMediaList,
                                // so it must be the position that was sent when the editor was
                                // opened (see toCorrect). Any exception here is only printed, but
                                // the grid is refreshed either way.
                                MediaPicOrVoice mediaPicOrVoice = (MediaPicOrVoice) stuCommitMediaList.get(correctPicEvent.getCruuPostion());
                                mediaPicOrVoice.setAuditdata(newJson);
                                hasCorrectionWork = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            stuCommitMediaWorkAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

    }

    /**
     * 重置上传索引
     */
    private void resetUploadIndex() {
        // Called at the start of each pass and after a successful submit, so the next pass starts
        // from the first result id.
        upLoadIndex = 0;
    }

    /**
     * 上传批改后的图片
     */
    private void upLoadCorrectImg() {
        // Cleared first so ids from an earlier pass are not queued twice.
        resultList.clear();
        resetUploadIndex();
        // Every registered id is queued, including ids whose file list is still null because
        // nothing was drawn on them; those skip the upload but still pass through the JSON step.
        Map<Integer, List<FileElement>> mediaMap = helper.getMediaMap();
        Set<Integer> key = mediaMap.keySet();
        Iterator<Integer> it = key.iterator();
        while (it.hasNext()) {
            Integer resultid = it.next();
            resultList.add(resultid);
        }
        if (resultList.size() > 0) {
            // Ids are processed one at a time, starting at upLoadIndex, which every pass sets back
            // to 0 above, so a pass after a failed one starts again from the first id. Each step
            // works through the shared cruuResultid, so only one id may be in flight at once.
            uploadResultid(resultList.get(upLoadIndex));
        } else {
            // With no registered ids, goes straight to the JSON step, which then works on whatever
            // cruuResultid already holds.
            modifyJsonLinkToNetUrl();
        }
    }

    /**
     * 通过resultid去上传文件
     * @param resultid
     */
    private void uploadResultid(Integer resultid) {
        // Stored before the upload starts because the callbacks below run later and read the
        // field, not the parameter.
        cruuResultid = resultid;
        List<FileElement> fileElements = helper.getMediaMap().get(cruuResultid);
        // A null or empty list means no new files for this id, so the upload is skipped and only
        // its JSON is handled.
        if (fileElements != null && fileElements.size() > 0) {
            //上传文件
            helper.upload(cruuResultid, new DefaultUploadProgressListener(this) {
                @Override
                public void onUploadSingleFinish(int index, FileType fileType, String result) {
                    super.onUploadSingleFinish(index, fileType, result);
                    //将网络返回的URL和文件ID存下来
                    if (fileType == FileType.AUDIO) {
                        SaveFile data = new Gson().fromJson(result, new TypeToken<SaveFile>() {
                        }.getType());
                        //将网络返回的URL和文件ID存下来
                        helper.updateUrlAndFileIdByIndex(cruuResultid, index, data.getPath(), data.getFileid());
                    } else {
                        BaseRespose<SaveFile> saveFile = new Gson().fromJson(result, new TypeToken<BaseRespose<SaveFile>>() {
                        }.getType());
                        SaveFile data = saveFile.getData();
                        //将网络返回的URL和文件ID存下来
                        helper.updateUrlAndFileIdByIndex(cruuResultid, index, data.getPath(), data.getFileid());
                    }
                }

                @Override
                public void onUploadFinish() {
                    Log.i("devLog", "onUploadFinish");
                    // All files for this id are uploaded, so the JSON rewrite can now use their
                    // network URLs.
                    modifyJsonLinkToNetUrl();
                    super.onUploadFinish();
                }
            });
        } else {
            //结束了也要去请求提交服务器
            modifyJsonLinkToNetUrl();
        }
    }

    /**
     * 修改json里面的本地link至网络url
     * <p>
     * 结束了也要去请求提交服务器
     */
    private void modifyJsonLinkToNetUrl() {
        // Runs on the io thread and emits exactly one string for the current id when the lookup
        // finds its owner: the rewritten JSON, or "" when it has no marking. Tag 1 searches
        // question answers, tag 0 the student's images.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                int fileTag = helper.getFileTag(cruuResultid);
                // tag 1: question, tag 0: homework
                if (fileTag == 1) {
                    emitterQuestion(e);
                } else if (fileTag == 0) {
                    emitterStuCommitImg(e);
                }
            }
        });
        Observer<String> observer = new DefaultObserver<String>() {
            @Override
            public void onNext(String s) {
                // An empty string means nothing to audit for this id: no entry is added, but the
                // index still advances.
                if (!TextUtils.isEmpty(s)) {
                    // Each audit entry carries the rewritten JSON, the result id and the file ids
                    // stored during upload.
                    ImageAuditInfo imageAuditInfo = new ImageAuditInfo();
                    imageAuditInfo.setData(s);
                    imageAuditInfo.setResultid(cruuResultid);
                    List<Integer> fileIdList = helper.getFileIdList(cruuResultid);
                    imageAuditInfo.setFileid(fileIdList);
                    int fileTag = helper.getFileTag(cruuResultid);
                    Log.i("devLog", "imageAuditInfo=" + imageAuditInfo.toString());
                    if (fileTag == 1) {
                        // A non-null redo request takes priority. reDo sets this field and a
                        // press of the correct button clears it.
                        if (reDoRequestCorrectHomeWorkInfo != null) {
                            reDoRequestCorrectHomeWorkInfo.getQuestionAudit().add(imageAuditInfo);
                        } else {
                            requestCorrectHomeWorkInfo.getQuestionAudit().add(imageAuditInfo);
                        }
                    } else {
                        if (reDoRequestCorrectHomeWorkInfo != null) {
                            reDoRequestCorrectHomeWorkInfo.getHomeworkAudit().add(imageAuditInfo);
                        } else {
                            requestCorrectHomeWorkInfo.getHomeworkAudit().getImageAudit().add(imageAuditInfo);
                        }
                    }
                }
                // Worked example with three queued ids: after the third onNext upLoadIndex is 3,
                // which is greater than 3 - 1, so the final request is sent; after the first or
                // second, the next id is uploaded.
                upLoadIndex++;
                Log.i("devLog", "upLoadIndex=" + upLoadIndex);
                if (upLoadIndex > resultList.size() - 1) {
                    // The redo request takes precedence here for the same reason as when entries
                    // are added, so a pass started from the redo dialog always ends in
                    // requestReDo.
                    if (reDoRequestCorrectHomeWorkInfo != null) {
                        requestReDo();
                    } else {
                        correct();
                    }

                } else {
                    //继续上传图片
                    uploadResultid(resultList.get(upLoadIndex));

                }

            }

            @Override
            public void onError(Throwable e) {
                KLog.d(TAG, e.getMessage());
            }

            @Override
            public void onComplete() {
                KLog.d(TAG, "onComplete");
            }
        };
        // The lookup and string rewriting run off the main thread; onNext is delivered on the main
        // thread, where it touches the request objects and may start the next upload.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * Finds the student image whose result id equals cruuResultid, emits its rewritten JSON or ""
     * and completes; the loop stops at the first match. An empty or null list emits "" at once.
     */
    private void emitterStuCommitImg(ObservableEmitter<String> e) throws JSONException {
        if (stuCommitMediaList != null && stuCommitMediaList.size() > 0) {
            for (int i = 0; i < stuCommitMediaList.size(); i++) {
                MediaPicOrVoice mediaPicOrVoice = (MediaPicOrVoice) stuCommitMediaList.get(i);
                int resultid = mediaPicOrVoice.getResultid();
                if (resultid == cruuResultid) {
                    String auditdata = mediaPicOrVoice.getAuditdata();
                    if (!TextUtils.isEmpty(auditdata)) {
                        // Rewritten against the image's own URI, which is the network address of
                        // the picture that was marked.
                        String newJson = helper.replaceLocalPathToNetUrl(cruuResultid, auditdata, mediaPicOrVoice.getUri());
                        KLog.d(TAG, newJson);
                        e.onNext(newJson);
                    } else {
                        e.onNext("");
                    }
                    //结束了也要去请求提交服务器
                    e.onComplete();
                    break;
                }

            }
        } else {
            e.onNext("");
            //结束了也要去请求提交服务器
            e.onComplete();
        }
    }

    /**
     * Searches every answer of every question for cruuResultid and returns at the first match, so
     * a result id is expected to belong to one answer only. Null answers are skipped.
     */
    private void emitterQuestion(ObservableEmitter<String> e) throws JSONException {
        if (homeWorkQuestionList != null && homeWorkQuestionList.size() > 0) {
            for (int i = 0; i < homeWorkQuestionList.size(); i++) {
                BaseHomeWork baseHomeWork = this.homeWorkQuestionList.get(i);
                List<Media> answerdata = baseHomeWork.getAnswerdata();
                if (answerdata != null && answerdata.size() > 0) {
                    for (int j = 0; j < answerdata.size(); j++) {
                        Media media = answerdata.get(j);
                        if (media != null) {
                            if (media.getResultid() == cruuResultid) {
                                String auditdata = media.getAuditdata();
                                if (!TextUtils.isEmpty(auditdata)) {
                                    String newJson = helper.replaceLocalPathToNetUrl(cruuResultid, auditdata, media.getUri());
                                    KLog.d(TAG, newJson);
                                    e.onNext(newJson);
                                } else {
                                    e.onNext("");
                                }
                                //结束了也要去请求提交服务器
                                e.onComplete();
                                return;
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Each assignment audio item gets a player with a cached controller. The length string is
     * parsed as a float and truncated, e.g. "12.7" gives 12; a null or non-numeric length makes
     * parseFloat throw.
     */
    private void displayLastSubmitAudio() {
        submitAudioAdapter = new TagAdapter<AudioInfo>(mediaAudioList) {
            @Override
            public View getView(FlowLayout parent, int position, AudioInfo audioInfo) {
                View itemView = LayoutInflater.from(NewUnCorrectHomeWorkGeneralActivity.this).inflate(R.layout.assign_item_audio, parent, false);
                NiceVideoPlayer player = (NiceVideoPlayer) itemView.findViewById(R.id.player);
                float length = Float.parseFloat(audioInfo.getLength());
                int inLength = (int) length;
                CommonAudioPlayController controller = (CommonAudioPlayController) getController(position, inLength);
                controller.setDeleteHide(false);
                player.setController(controller);
                player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                // Without a URL the player is left unset, so the item shows but has nothing to
                // play.
                if (!TextUtils.isEmpty(audioInfo.getUrl())) {
                    player.setUp(audioInfo.getUrl(), getHeaderMap());
                }
                return itemView;
            }
        };
        homeworkAudio.setAdapter(submitAudioAdapter);
    }

    /**
     * Returns the controller cached for this position, or makes and caches one. A reused
     * controller is first removed from its old parent, since an Android view can have only one
     * parent and adding it to the new player would otherwise throw. The duration is set again on
     * every call.
     */
    private NiceVideoPlayerController getController(int position, int duration) {
        CommonAudioPlayController controller;
        if (controllerSparseArray.get(position) != null) {
            controller = controllerSparseArray.get(position);
            ViewGroup viewParent = (ViewGroup) controller.getParent();
            if (viewParent != null) {
                viewParent.removeView(controller);
            }
            controller.setAudioTime(duration);
        } else {
            controller = new CommonAudioPlayController(this);
            controller.setAudioTime(duration);
            controllerSparseArray.put(position, controller);
        }
        return controller;
    }

    /**
     * Pairs the header keys with the header values by index; the value array must be at least as
     * long as the key array. Returns null when there are no keys, and null is then what the player
     * receives.
     */
    private Map<String, String> getHeaderMap() {
        String[] headerKey = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] headerValue = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String, String> headers = null;
        if (headerKey != null && headerKey.length > 0) {
            headers = new HashMap<>();
            for (int i = 0; i < headerKey.length; i++) {
                headers.put(headerKey[i], headerValue[i]);
            }
        }
        return headers;
    }

    /**
     * Each resource item is cast to Resource, so every entry in homeWorkResList must be one. The
     * clear icon and video status row are hidden because the list is read-only here.
     */
    private void displayLastSubmitRes() {
        submitResAdapter = new TagAdapter<IHomeWork>(homeWorkResList) {
            @Override
            public View getView(FlowLayout parent, int position, IHomeWork iHomeWork) {
                final Resource resource = (Resource) iHomeWork;
                View itemView = LayoutInflater.from(NewUnCorrectHomeWorkGeneralActivity.this).inflate(R.layout.assign_item_resource, parent, false);
                AppCompatImageView iv_icon = (AppCompatImageView) itemView.findViewById(R.id.iv_icon);
                AppCompatTextView tv_title = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
                AppCompatImageView iv_clear = (AppCompatImageView) itemView.findViewById(R.id.iv_clear);
                LinearLayout ll_res_root = (LinearLayout) itemView.findViewById(R.id.ll_res_root);
                LinearLayout ll_video_status = (LinearLayout) itemView.findViewById(R.id.ll_video_status);
                iv_clear.setVisibility(View.GONE);
                ll_video_status.setVisibility(View.GONE);
                tv_title.setText(iHomeWork.getTitle());
                // Chosen by extension prefix: "doc…" gives the Word icon, "ppt…" the slides icon,
                // "mp3…" the audio icon, and anything else, including other formats, the PDF icon.
                // A null extension would throw.
                if (resource.getExtension().startsWith("doc")) {
                    iv_icon.setImageResource(R.drawable.classfile_word);
                } else if (resource.getExtension().startsWith("ppt")) {
                    iv_icon.setImageResource(R.drawable.classfile_ppt);
                } else if (resource.getExtension().startsWith("mp3")) {
                    iv_icon.setImageResource(R.drawable.classfile_mp3);
                } else {
                    iv_icon.setImageResource(R.drawable.classfile_pdf);
                }
                ll_res_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toResDetail(resource);
                    }
                });
                return itemView;
            }
        };
        homeworkRes.setAdapter(submitResAdapter);
    }

    /**
     * Storage permission is requested before the resource is opened; refusal only shows a toast.
     */
    private void toResDetail(final Resource resource) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    ItemClickManager.getInstance().seeResourceDetail(NewUnCorrectHomeWorkGeneralActivity.this, resource, hwid);
                } else {
                    ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                }
            }
        });

    }

    /**
     * Draws each watched-video item with its viewing status, last start time, total watch time and
     * progress; a tap opens the full-screen player.
     */
    private void displayLastSubmitWK() {
        submitWKAdapter = new TagAdapter<MyVideoInfo>((homeWorkWKList)) {
            @Override
            public View getView(FlowLayout parent, int position, final MyVideoInfo myVideoInfo) {
                View itemView = LayoutInflater.from(NewUnCorrectHomeWorkGeneralActivity.this).inflate(R.layout.assign_item_resource, parent, false);
                AppCompatTextView tv_title = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
                AppCompatImageView iv_clear = (AppCompatImageView) itemView.findViewById(R.id.iv_clear);
                iv_clear.setVisibility(View.GONE);
                LinearLayout ll_res_root = (LinearLayout) itemView.findViewById(R.id.ll_res_root);
                LinearLayout ll_video_status = (LinearLayout) itemView.findViewById(R.id.ll_video_status);
                AppCompatTextView tv_video_status = (AppCompatTextView) itemView.findViewById(R.id.tv_video_status);
                AppCompatTextView tv_video_time = (AppCompatTextView) itemView.findViewById(R.id.tv_video_time);
                AppCompatTextView tv_watch_time = (AppCompatTextView) itemView.findViewById(R.id.tv_watch_time);
                AppCompatTextView tv_progress = (AppCompatTextView) itemView.findViewById(R.id.tv_progress);
                tv_title.setText(myVideoInfo.getTitle());
                String status = myVideoInfo.getStatus();
                int maxPlayTime = myVideoInfo.getMaxPlayTime();
                final int videolength = myVideoInfo.getVideolength();

                final String lastStartTime = myVideoInfo.getLastStartTime();
                final int totalPlayTime = myVideoInfo.getTotalPlayTime();
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(1);
                // Progress is maxPlayTime / videolength * 100 with at most one decimal, e.g. 45 /
                // 120 gives "37.5%". The division is in float, so a videolength of 0 does not
                // throw.
                final String progress = numberFormat.format((float) maxPlayTime / (float) videolength * 100) + "%";
                // "01" hides the status row, "05" shows it as partly watched, "10" as finished;
                // any other status leaves the inflated layout as is. A null status would throw,
                // since a switch on a null String does.
                switch (status) {
                    case "01":
                        ll_video_status.setVisibility(View.GONE);
                        break;
                    case "05":
                        ll_video_status.setVisibility(View.VISIBLE);
                        tv_video_status.setText("未看完");
                        tv_video_status.setBackgroundResource(R.drawable.no_sit_through);
                        tv_video_status.setTextColor(getResources().getColor(R.color.app_base_color));
                        if (!TextUtils.isEmpty(lastStartTime)) {
                            tv_video_time.setVisibility(View.VISIBLE);
                            tv_video_time.setText(TimeUtil.formatDate(myVideoInfo.getLastStartTime()));
                        } else {
                            tv_video_time.setVisibility(View.GONE);
                        }
                        // A total watch time of 0 hides the watch-time line instead of showing
                        // zero.
                        if (totalPlayTime == 0) {
                            tv_watch_time.setVisibility(View.GONE);
                        } else {
                            tv_watch_time.setVisibility(View.VISIBLE);
                            tv_watch_time.setText(Html.fromHtml("观看<font color='#EB523C'>" + TimeUtil.getTimeData(totalPlayTime) + "</font>"));
                        }
                        tv_progress.setText(Html.fromHtml("进度<font color='#EB523C'>" + progress + "</font>"));
                        break;
                    case "10":
                        ll_video_status.setVisibility(View.VISIBLE);
                        tv_video_status.setText("已看完");
                        tv_video_status.setBackgroundResource(R.drawable.jx_icon);
                        tv_video_status.setTextColor(getResources().getColor(R.color.color_666666));
                        // A finished video always shows 100%, whatever the computed progress.
                        tv_progress.setText(Html.fromHtml("进度<font color='#EB523C'>100%</font>"));
                        if (totalPlayTime == 0) {
                            tv_watch_time.setVisibility(View.GONE);
                        } else {
                            tv_watch_time.setVisibility(View.VISIBLE);
                            tv_watch_time.setText(Html.fromHtml("观看<font color='#EB523C'>" + TimeUtil.getTimeData(totalPlayTime) + "</font>"));
                        }
                        break;
                    default:
                        break;
                }
                ll_res_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toPortraitFullScreenVideoPlayActivity(NewUnCorrectHomeWorkGeneralActivity.this, myVideoInfo);
                    }
                });
                return itemView;
            }
        };
        homeworkWeike.setAdapter(submitWKAdapter);
    }

    private void displayLastSubmitQuestion() {
        submitQuestionAdapter = new CommonRecycleViewAdapter<BaseHomeWork>(mContext, R.layout.item_homework_detail_assigned, homeWorkQuestionList) {
            @Override
            public void convert(final ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
                // For an item at adapter position p the label is p - 1 and a tap opens list index
                // p - 2, so the label is the list index plus one; e.g. the item at position 2
                // shows "1" and opens index 0.
                helper.setText(R.id.tv_index, helper.getAdapterPosition() - 1 + "");
                // Each cell is a square one fifth of the screen width less 100dp, e.g. a 1080px
                // screen at density 3 gives (1080 - 300) / 5 = 156px.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5, (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5);
                param.setMargins(DisplayUtil.dip2px(0), DisplayUtil.dip2px(10), DisplayUtil.dip2px(20), DisplayUtil.dip2px(10));
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                helper.getView(R.id.rl_index).setLayoutParams(param);
                // Badges and background are reset on every bind because view holders are recycled
                // and would otherwise keep the previous item's state.
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.rl_index).setBackgroundResource(0);
                // Type "01" uses the asset badges, types "02" and "03" the question badges; any
                // other type keeps only the reset state.
                switch (baseHomeWork.getType()) {
                    case "01":
                        int assetType = -1;
                        // Only statuses "01" and "10" set a branch. For any other status, the
                        // cell keeps the cleared badge and background set above.
                        switch (baseHomeWork.getStatus()) {
                            case "01":
                                assetType = 0;
                                break;
                            case "10":
                                assetType = 1;
                                break;
                        }
                        if (assetType == 0) {
                            if ("05".equals(baseHomeWork.getStatus())) {
                                helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_half);
                                helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_default);
                            } else if ("10".equals(baseHomeWork.getStatus())) {
                                helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_full);
                                helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_default);
                            } else {
                                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                                helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_zero);
                                helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_no_ring);
                            }

                        } else if (assetType == 1) {
                            if ("05".equals(baseHomeWork.getStatus())) {
                                helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_half);
                                helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_no_ring);
                            } else if ("10".equals(baseHomeWork.getStatus())) {
                                helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_full);
                                helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_no_ring);
                            } else {
                                helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_zero);
                                helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_no_ring);
                            }
                        }
                        break;
                    case "02":
                    case "03":
                        int typeIndex = -1;
                        // Status "01" goes to notAssign, "10" to assigned and "06" to reDo. Any
                        // other status keeps the cleared badge and background set above.
                        switch (baseHomeWork.getStatus()) {
                            case "01":
                                typeIndex = 0;
                                break;
                            case "10":
                                typeIndex = 1;
                                break;
                            case "06":
                                typeIndex = 2;
                        }
                        switch (typeIndex) {
                            case 0:
                                notAssign(helper, baseHomeWork);
                                break;
                            case 1:
                                assigned(helper, baseHomeWork);
                                break;
                            case 2:
                                reDo(helper);
                                break;
                        }

                        break;
                }
                // The listener is set on each bind and reads the holder's position when tapped, so
                // it follows the item even after recycling.
                helper.getView(R.id.rl_index).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpToSingleTask(helper.getAdapterPosition() - 2);
                    }
                });
            }
        };
        // A fixed five-column grid: refresh and load-more are off, and it scrolls with the page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        xr_question.setLayoutManager(gridLayoutManager);
        xr_question.setLoadMoreEnabled(false);
        xr_question.setRefreshEnabled(false);
        xr_question.setNestedScrollingEnabled(false);
        xr_question.setIAdapter(submitQuestionAdapter);
    }

    /**
     * The question list goes to the next screen through HomeworkHelper rather than the intent;
     * request code 10009 is the one onActivityResult checks.
     */
    private void JumpToSingleTask(int index) {
        Intent intent = new Intent(this, ReSeeHomeWorkActivity.class);
        HomeworkHelper.instance().setHomeworList(homeWorkQuestionList);
        intent.putExtra("taskid", taskid);
        intent.putExtra("index", index);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 10009);
    }

    /**
     * 重做
     *
     * @param helper
     */
    private void reDo(ViewHolderHelper helper) {
        // Redo state: the redo icon is shown in place of the seen badge.
        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
        helper.setImageResource(R.id.tv_is_right, R.drawable.icon_redo);
    }

    /**
     * 未提交
     *
     * @param helper
     * @param baseHomeWork
     */
    private void notAssign(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        // For an unsubmitted question, quest types "01", "02" and "10" get a ring when an answer
        // list is present, and type "03" when it has text; other quest types keep the reset state.
        switch (baseHomeWork.getQuesttype()) {
            case "01":
            case "02":
            case "10":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                if (baseHomeWork.getAnswer() != null && baseHomeWork.getAnswer().size() > 0) {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_background_default);
                } else {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_background_no_ring);
                }
                break;
            case "03":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                if (TextUtils.isEmpty(baseHomeWork.getText())) {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                } else {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_default);
                }
                break;
        }
    }

    /**
     * 已提交
     *
     * @param helper
     * @param baseHomeWork
     */
    private void assigned(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        // For quest types "01", "02" and "10" a right or wrong icon is shown from the result,
        // where "01" means right. Type "03" answers need marking and get a count label.
        mCount = 0;
        switch (baseHomeWork.getQuesttype()) {
            case "01":
            case "02":
            case "10":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_click_correct).setVisibility(View.GONE);
                helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_background_no_ring);
                if ("01".equals(baseHomeWork.getResult())) {
                    helper.setImageResource(R.id.tv_is_right, R.drawable.icon_right_dui);
                } else {
                    helper.setImageResource(R.id.tv_is_right, R.drawable.icon_homework_wrong);
                }
                break;
            case "03":
                List<Media> answerdata = baseHomeWork.getAnswerdata();
                if (answerdata != null && answerdata.size() > 0) {
                    // An answer counts as marked when its audit status is "10" or it holds audit
                    // data. Any marked answer sets the question's audit status to "10". The bean
                    // itself is changed, so the status stays for later binds.
                    for (Media auditdatum : answerdata) {
                        String auditstatus = auditdatum.getAuditstatus();
                        String auditdata = auditdatum.getAuditdata();
                        if ("10".equals(auditstatus)) {
                            mCount++;
                            baseHomeWork.setAuditstatus("10");
                        } else if (!TextUtils.isEmpty(auditdata)) {
                            mCount++;
                            baseHomeWork.setAuditstatus("10");
                        }
                    }
                } else {
                    // No answers, or no audit status from the server, means "01" (not marked), so
                    // the switch below always has a value.
                    baseHomeWork.setAuditstatus("01");
                }
                if (TextUtils.isEmpty(baseHomeWork.getAuditstatus())) {
                    baseHomeWork.setAuditstatus("01");
                }
                switch (baseHomeWork.getAuditstatus()) {
                    case "10":
                        //已批
                        hasCorrectionWork = true;
                        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                        helper.getView(R.id.tv_click_correct).setVisibility(View.VISIBLE);
                        if (answerdata != null && answerdata.size() > 0) {
                            // Worked example: 3 answers with 2 marked shows "已批(2/3)"; all 3
                            // marked shows "已批".
                            if (answerdata.size() == mCount) {
                                helper.setText(R.id.tv_click_correct, "已批");
                            } else {
                                helper.setText(R.id.tv_click_correct, "已批(" + mCount + "/" + answerdata.size() + ")");
                            }
                        }
                        helper.getView(R.id.tv_click_correct).setBackgroundColor(getResources().getColor(R.color.alpha_35_red));
                        break;
                    case "01":
                        //未批改
                        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                        helper.getView(R.id.tv_click_correct).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_click_correct, "点击批改");
                        helper.getView(R.id.tv_click_correct).setBackgroundColor(getResources().getColor(R.color.alpha_35_black));
                        break;
                }
                break;
        }
    }

    /**
     * Fetches this student's submission for the homework by hwid and userid and fills every
     * section from the response.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("hwid", hwid);
        map.put("userid", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).submissionDetail(body)
                .compose(RxSchedulers.<BaseRespose<HomeWorkCorrectInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<HomeWorkCorrectInfo>>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose<HomeWorkCorrectInfo> listBaseRespose) {
                        HomeWorkCorrectInfo data = listBaseRespose.getData();
                        // The bottom bar is shown even when data is null; only the scroll area is
                        // hidden then.
                        ll_layout_botton.setVisibility(View.VISIBLE);
                        if (data != null) {
                            nd_scroll.setVisibility(View.VISIBLE);
                            List<AudioInfo> audios = data.getAudios();
                            List<ImageInfo> images = data.getImages();
                            List<Resource> resources = data.getResources();
                            List<MyVideoInfo> videos = data.getVideos();
                            List<BaseHomeWork> questions = data.getQuestions();
                            String description = data.getDescription();
                            HomeWorkDataBean homeworkData = data.getHomeworkData();
                            tvWorkDepict.setText(description);
                            if (submissionItemBean != null) {
                                tv_ter_name.setText("学生：" + submissionItemBean.getUsername());
                                tv_date.setText(TimeUtil.getStringByFormat(submissionItemBean.getCommitTime(), TimeUtil.dateFormatMDHM1) + "提交");

                            }
                            // The response lists are added with addAll, so they are expected to be
                            // non-null; a null list would throw.
                            mediaList.clear();
                            mediaList.addAll(images);
                            createMediaWorkAdapter.notifyDataSetChanged();
                            mediaAudioList.clear();
                            mediaAudioList.addAll(audios);
                            submitAudioAdapter.notifyDataChanged();
                            homeWorkResList.clear();
                            homeWorkResList.addAll(resources);
                            submitResAdapter.notifyDataChanged();
                            homeWorkWKList.clear();
                            homeWorkWKList.addAll(videos);
                            submitWKAdapter.notifyDataChanged();
                            homeWorkQuestionList.clear();
                            homeWorkQuestionList.addAll(questions);
                            submitQuestionAdapter.notifyDataSetChanged();
                            // Every question answer's result id is registered with no files and
                            // tag 1, so each one gets a pass in the upload chain and
                            // emitterQuestion looks it up. Unlike student images, an id of 0 is
                            // not filtered out here.
                            if (homeWorkQuestionList.size() > 0) {
                                for (int i = 0; i < homeWorkQuestionList.size(); i++) {
                                    BaseHomeWork baseHomeWork = homeWorkQuestionList.get(i);
                                    List<Media> answerdata = baseHomeWork.getAnswerdata();
                                    if (answerdata != null && answerdata.size() > 0) {
                                        for (int j = 0; j < answerdata.size(); j++) {
                                            Media media = answerdata.get(j);
                                            helper.getMediaMap().put(media.getResultid(), null);
                                            helper.getTagMap().put(media.getResultid(), 1);
                                        }
                                    }

                                }
                            }
                            if (homeworkData != null) {
                                ll_work_assess.setVisibility(View.VISIBLE);
                                view_line.setVisibility(View.GONE);
                                // The student's own answer section; the divider is shown only if
                                // there is audio or images.
                                List<MediaPicOrVoice> stuCommitAudios = homeworkData.getAudios();
                                List<MediaPicOrVoice> stuCommitImages = homeworkData.getImages();
                                if (stuCommitAudios != null && stuCommitAudios.size() > 0) {
                                    view_line.setVisibility(View.VISIBLE);
                                    tv_work_voice.setVisibility(View.VISIBLE);
                                    homework_stu_commit_audio.setVisibility(View.VISIBLE);
                                    mediaStuCommitAudioList.addAll(stuCommitAudios);
                                    stuCommitAudioAdapter.notifyDataChanged();
                                } else {
                                    tv_work_voice.setVisibility(View.GONE);
                                    homework_stu_commit_audio.setVisibility(View.GONE);
                                }

                                if (stuCommitImages != null && stuCommitImages.size() > 0) {
                                    view_line.setVisibility(View.VISIBLE);
                                    tv_work_photo.setVisibility(View.VISIBLE);
                                    xr_stu_commit_img.setVisibility(View.VISIBLE);
                                    stuCommitMediaList.addAll(stuCommitImages);
                                    for (int i = 0; i < stuCommitImages.size(); i++) {
                                        MediaPicOrVoice mediaPicOrVoice = stuCommitImages.get(i);

                                        int resultid = mediaPicOrVoice.getResultid();
                                        // Images without a result id (0) are never queued, so they
                                        // never produce audit entries.
                                        if (resultid != 0) {
                                            helper.getMediaMap().put(resultid, null);
                                            helper.getTagMap().put(resultid, 0);
                                        }
                                    }
                                    stuCommitMediaWorkAdapter.notifyDataSetChanged();
                                } else {
                                    tv_work_photo.setVisibility(View.GONE);
                                    xr_stu_commit_img.setVisibility(View.GONE);
                                }
                            } else {
                                ll_work_assess.setVisibility(View.GONE);
                            }

                            // Section visibility is decided only after all lists are filled, since
                            // each check reads its list's size.
                            showOrHideSumitImage();
                            showOrHideSubmitAudios();
                            showOrHideSubmitTinyClass();
                            showOrHideSubmitQuestion();
                            showOrHideSubmitRes();
                        } else {
                            nd_scroll.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void showOrHideSumitImage() {
        if (mediaList.size() == 0) {
            xrImage.setVisibility(View.GONE);
        } else {
            xrImage.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_re_do, R.id.tv_correct})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_correct:
                // A fresh request with empty audit lists is built on every press, and a redo
                // request left by a failed redo is dropped. The upload chain appends to these lists.
                requestCorrectHomeWorkInfo = new RequestCorrectHomeWorkInfo();
                reDoRequestCorrectHomeWorkInfo = null;
                requestCorrectHomeWorkInfo.setType(2);
                HomeWorkAuditInfo homeWorkAuditInfo = new HomeWorkAuditInfo();
                ArrayList<ImageAuditInfo> imageAuditInfos = new ArrayList<>();
                homeWorkAuditInfo.setImageAudit(imageAuditInfos);
                ArrayList<ImageAuditInfo> questionAudit = new ArrayList<>();
                requestCorrectHomeWorkInfo.setQuestionAudit(questionAudit);
                requestCorrectHomeWorkInfo.setHomeworkAudit(homeWorkAuditInfo);
                // The rating is truncated, e.g. 2.5 gives 2; any rating below 1 gives 0, shows a
                // toast, and nothing is uploaded.
                int rating = (int) scaleRatingBar.getRating();
                if (rating == 0) {
                    ToastUitl.showShort("作业评定不能为空哦");
                    return;
                } else {
                    requestCorrectHomeWorkInfo.getHomeworkAudit().setPraise(rating);
                }
                // Starts the upload pass; because the redo request was cleared above, it ends in
                // correct().
                upLoadCorrectImg();
                break;
            case R.id.tv_re_do:
                showConfirmWarnDialog();
                break;
        }
    }

    /**
     * The redo dialog passes the typed reason to reDo on confirm; cancel just closes it.
     */
    private void showConfirmWarnDialog() {
        ReDoWarnDialog reDoWarnDialog = new ReDoWarnDialog(this);
        reDoWarnDialog.setOnReDoClickListener(new OnReDoClickListener() {
            @Override
            public void onConfirm(Dialog dialog, View v, String reDoReason) {
                reDo(reDoReason, dialog);
            }

            @Override
            public void onCancel(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        reDoWarnDialog.show();
    }

    /**
     * Builds the redo request with empty audit lists, the task id and the reason, then runs the
     * same upload pass; the non-null field makes the pass end in requestReDo. No rating is needed
     * on this path.
     */
    private void reDo(String reDoReason, Dialog dialog) {
        reDoRequestCorrectHomeWorkInfo = new ReDoRequestCorrectHomeWorkInfo();
        ArrayList<ImageAuditInfo> reDoimageAuditInfos = new ArrayList<>();
        ArrayList<ImageAuditInfo> reDoQuestionAudit = new ArrayList<>();
        reDoRequestCorrectHomeWorkInfo.setQuestionAudit(reDoQuestionAudit);
        reDoRequestCorrectHomeWorkInfo.setHomeworkAudit(reDoimageAuditInfos);
        reDoRequestCorrectHomeWorkInfo.setTaskid(taskid);
        reDoRequestCorrectHomeWorkInfo.setMessage(reDoReason);
        dialog.dismiss();
        upLoadCorrectImg();
    }

    private void requestReDo() {
        // Only fields marked with Gson's @Expose are serialized into the request body.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = gson.toJson(reDoRequestCorrectHomeWorkInfo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).toReDo(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // On success the redo event is posted and the screen closes; failures are
                        // left to RxSubscriber, and the screen stays open.
                        mRxManager.post("to_re_do_success", new ReDoEven());
                        finish();
                    }
                });
    }

    /**
     * The comment text and task id are filled in only now, so any edit made while files were
     * uploading is included.
     */
    private void correct() {
        requestCorrectHomeWorkInfo.getHomeworkAudit().setAudittext(et_content.getText().toString());
        requestCorrectHomeWorkInfo.setTaskid(taskid);
        final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = gson.toJson(requestCorrectHomeWorkInfo);
        KLog.d(json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).submitAudit(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The index goes back to 0 on success, ready for the next upload pass.
                        resetUploadIndex();
                        showShortToast(baseRespose.getMsg());
                        // After a successful submit, checks the submission list to decide whether
                        // to open the next student or close.
                        getSubmitData();
                    }
                });
    }

    /**
     * Posts the audit-success event, clears the helper's upload maps and closes the screen.
     */
    private void toTetCorrect() {
        mRxManager.post("CORRECT_AUDIT_SUCCESS", "");
        helper.clearMap();
        finish();
    }

    /**
     * Loads the first page (start 0) of this homework's submissions and looks only at the first
     * item, since the loop returns after one pass. If it is submitted ("10") but not audited
     * ("01"), this screen is relaunched for it; otherwise the screen closes. A null or empty list
     * does nothing and the screen stays open; a request error closes it.
     */
    private void getSubmitData() {
        Map<String, Object> map = new HashMap<>();
        map.put("start", 0);
        map.put("hwid", hwid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).homeWorkSubmission(body)
                .compose(RxSchedulers.<BaseRespose<HomeWorkSubmissionData>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<HomeWorkSubmissionData>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<HomeWorkSubmissionData> listBaseRespose) {
                        HomeWorkSubmissionData data = listBaseRespose.getData();
                        if (data != null) {
                            List<SubmissionItemBean> list = data.getData();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    SubmissionItemBean submissionItemBean = list.get(i);
                                    //学的状态10提交 01待办
                                    String status = submissionItemBean.getStatus();
                                    String auditStatus = submissionItemBean.getAuditStatus();
                                    if ("10".equals(status) && "01".equals(auditStatus)) {
                                        // The maps are cleared before the relaunch so the new
                                        // screen registers only its own result ids.
                                        helper.clearMap();
                                        Intent launchIntent = NewUnCorrectHomeWorkGeneralActivity.getLaunchIntent(NewUnCorrectHomeWorkGeneralActivity.this, title, hwid, submissionItemBean);
                                        startActivity(launchIntent);
                                        finish();
                                    } else {
                                        toTetCorrect();
                                    }
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        toTetCorrect();
                    }
                });
    }

    /**
     * Grid of the student's images: tapping an image or its correct control both lead, after
     * permissions and download, to the picture-marking screen.
     */
    private void stuCommitImage() {
        stuCommitMediaList = new ArrayList<>();
        stuCommitMediaWorkAdapter = new CreateMediaWorkAdapter(stuCommitMediaList, this, true, true);
        stuCommitMediaWorkAdapter.setOnItemClickListener(new CreateMediaWorkAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                MediaPicOrVoice iMedia = (MediaPicOrVoice) stuCommitMediaList.get(position);
                checkNeedPermission(iMedia, position);
            }

            @Override
            public void onItemDelete(View view, int position) {
                // Removes the image from the local list and its result id from the helper's upload
                // queue, where no image would match it any more.
                helper.getMediaMap().remove(((MediaPicOrVoice) stuCommitMediaList.get(position)).getResultid());
                // The grid is hidden once the last image is removed.
                stuCommitMediaList.remove(position);
                if (stuCommitMediaList.size() == 0) {
                    xr_stu_commit_img.setVisibility(View.GONE);
                }
                stuCommitMediaWorkAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemCorrect(View view, int position) {
                MediaPicOrVoice iMedia = (MediaPicOrVoice) stuCommitMediaList.get(position);
                checkNeedPermission(iMedia, position);
            }
        });
        gridLayoutManager = new GridLayoutManager(this, 3);
        xr_stu_commit_img.setLayoutManager(gridLayoutManager);
        xr_stu_commit_img.setNestedScrollingEnabled(false);
        xr_stu_commit_img.setIAdapter(stuCommitMediaWorkAdapter);

    }

    /**
     * RxPermissions emits a single true only when all four permissions are granted; otherwise a
     * toast says marking is not possible.
     */
    private void checkNeedPermission(final MediaPicOrVoice iMedia, final int position) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO
                , Manifest.permission.INTERNET
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    downloadImage(iMedia, position);
                } else {
                    ToastUitl.showShort("权限被拒绝，无法批改作业");
                }
            }
        });
    }

    /**
     * Used for an image whose audit status is "10" but whose marking is not held locally: the
     * saved marking is fetched by result id and the editor opens with it and the network URL. If
     * the response has no data, nothing opens.
     */
    private void getCorrectImgDetail(final MediaPicOrVoice iMedia, final String path, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultid", iMedia.getResultid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getImgAuditDetail(body)
                .compose(RxSchedulers.<BaseRespose<String>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<String>>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose<String> listBaseRespose) {
                        String auditdata = listBaseRespose.getData();
                        if (!TextUtils.isEmpty(auditdata)) {
                            Intent intent = new Intent(NewUnCorrectHomeWorkGeneralActivity.this, CorrectOnPictureActivity.class);
                            // The position sent is the index in stuCommitMediaList, the list that
                            // the CORRECT_PIC_RESULT handler indexes with the event's position.
                            intent.putExtra("netImgUrl", iMedia.getUri());
                            intent.putExtra("auditdata", auditdata);
                            intent.putExtra("postion", position);
                            intent.putExtra("resultid", iMedia.getResultid());
                            startActivity(intent);
                        }
                    }
                });
    }

    private void downloadImage(final MediaPicOrVoice iMedia, final int position) {
        netImgUrl = iMedia.getUri();
        // The cache file is named by the URL's MD5, so the same URL always maps to the same local
        // file and is downloaded only once.
        final String path = StoragePathUtils.getImgPath(this) + "/" + Md5Security.getMD5(netImgUrl) + ".png";
        File file = new File(path);
        if (!file.exists()) {
            startProgressDialog();
            DownloadUtils.getInstance().downloadFile(this, path, netImgUrl, new DownloadListener() {
                @Override
                public void onLoad(String path) {
                    stopProgressDialog();
                    String auditstatus = iMedia.getAuditstatus();
                    String auditdata = iMedia.getAuditdata();
                    // Marked on the server but with no marking in memory means the saved marking
                    // must be fetched first; otherwise the editor opens with whatever marking is
                    // held, which may be none for a new image.
                    if (!TextUtils.isEmpty(auditstatus) && "10".equals(auditstatus) && TextUtils.isEmpty(auditdata)) {
                        getCorrectImgDetail(iMedia, path, position);
                    } else {
                        toCorrect(iMedia, path, position);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed download only closes the progress dialog; the editor does not open.
                    stopProgressDialog();
                }
            });
        } else {
            String auditstatus = iMedia.getAuditstatus();
            String auditdata = iMedia.getAuditdata();
            if (!TextUtils.isEmpty(auditstatus) && "10".equals(auditstatus) && TextUtils.isEmpty(auditdata)) {
                getCorrectImgDetail(iMedia, path, position);
            } else {
                toCorrect(iMedia, path, position);
            }
        }
    }

    /**
     * Opens the editor with the network URL, the local file, the current marking (possibly null),
     * the list position and the result id.
     */
    private void toCorrect(MediaPicOrVoice iMedia, String path, int position) {
        Intent intent = new Intent(NewUnCorrectHomeWorkGeneralActivity.this, CorrectOnPictureActivity.class);
        intent.putExtra("netImgUrl", iMedia.getUri());
        intent.putExtra("localImgUrl", path);
        intent.putExtra("auditdata", iMedia.getAuditdata());
        intent.putExtra("postion", position);
        intent.putExtra("resultid", iMedia.getResultid());
        startActivity(intent);
    }

    /**
     * Same drawing as displayLastSubmitAudio, but for the student's recordings and with its own
     * controller cache.
     */
    private void stuCommitAudio() {
        stuCommitAudioAdapter = new TagAdapter<MediaPicOrVoice>(mediaStuCommitAudioList) {
            @Override
            public View getView(FlowLayout parent, int position, MediaPicOrVoice mediaPicOrVoice) {
                View itemView = LayoutInflater.from(NewUnCorrectHomeWorkGeneralActivity.this).inflate(R.layout.assign_item_audio, parent, false);
                NiceVideoPlayer player = (NiceVideoPlayer) itemView.findViewById(R.id.player);
                // The length is truncated the same way, e.g. "8.4" gives 8; a null or non-numeric
                // length throws.
                float length = Float.parseFloat(mediaPicOrVoice.getLength());
                int inLength = (int) length;
                CommonAudioPlayController controller = (CommonAudioPlayController) getAudioController(position, inLength);
                controller.setDeleteHide(false);
                player.setController(controller);
                player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                if (!TextUtils.isEmpty(mediaPicOrVoice.getUrl())) {
                    player.setUp(mediaPicOrVoice.getUrl(), getHeaderMap());
                }
                controller.setOnElementClickListener(new CommonAudioPlayController.OnElementClickListener() {
                    @Override
                    public void onPrepared() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onDelete(View v) {

                    }
                });
                return itemView;
            }
        };
        homework_stu_commit_audio.setAdapter(stuCommitAudioAdapter);
    }

    /**
     * Same reuse rule as getController, using stuCommitControllerSparseArray so the two audio
     * lists never share a controller.
     */
    private NiceVideoPlayerController getAudioController(int position, int duration) {
        CommonAudioPlayController controller;
        if (stuCommitControllerSparseArray.get(position) != null) {
            controller = stuCommitControllerSparseArray.get(position);
            ViewGroup viewParent = (ViewGroup) controller.getParent();
            if (viewParent != null) {
                viewParent.removeView(controller);
            }
            controller.setAudioTime(duration);
        } else {
            controller = new CommonAudioPlayController(this);
            controller.setAudioTime(duration);
            stuCommitControllerSparseArray.put(position, controller);
        }
        return controller;
    }

    /**
     * The show-or-hide helpers below each show a section only when its list is non-empty after
     * getData.
     */
    private void showOrHideSubmitAudios() {
        if (mediaAudioList.size() > 0) {
            llAudioRoot.setVisibility(View.VISIBLE);
        } else {
            llAudioRoot.setVisibility(View.GONE);
        }
    }

    private void showOrHideSubmitTinyClass() {
        if (homeWorkWKList.size() > 0) {
            llWkRoot.setVisibility(View.VISIBLE);
        } else {
            llWkRoot.setVisibility(View.GONE);
        }

    }

    private void showOrHideSubmitQuestion() {
        if (homeWorkQuestionList.size() > 0) {
            llQuestionRoot.setVisibility(View.VISIBLE);
        } else {
            llQuestionRoot.setVisibility(View.GONE);
        }
    }

    private void showOrHideSubmitRes() {
        if (homeWorkResList.size() > 0) {
            llResRoot.setVisibility(View.VISIBLE);
        } else {
            llResRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves at once only when nothing was marked, the comment is empty and the truncated rating
     * is 0; e.g. a rating of 0.5 still counts as 0. Otherwise it asks first, and confirming posts
     * the audit-success event and closes without submitting.
     */
    private void showOnFinishDialog() {
        int rating = (int) scaleRatingBar.getRating();
        // Any student image with audit data or status "10" sets hasCorrectionWork for good.
        for (IMedia iMedia : stuCommitMediaList) {
            String auditdata = iMedia.getAuditdata();
            String auditstatus = iMedia.getAuditstatus();
            if (!TextUtils.isEmpty(auditdata) || "10".equals(auditstatus)) {
                hasCorrectionWork = true;
                break;
            }
        }
        if (!hasCorrectionWork && TextUtils.isEmpty(et_content.getText().toString()) && rating == 0) {
            finish();
        } else {
            NormalWarnDialogManager.getInstance().showNormalWarn(this, "有未提交的批阅内容，确定退出吗", new OnWarnClickListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    mRxManager.post("CORRECT_AUDIT_SUCCESS", "");
                    finish();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Every way back, including the title bar arrow, goes through the unsent-work check.
        showOnFinishDialog();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing audio when the screen leaves the foreground.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        // Clears the helper's upload maps so they do not carry over into the next screen that uses
        // them.
        helper.clearMap();
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the single-question screen (code 10009) rebinds the grid,
        // so convert and the counting in assigned run again on the current question beans.
        if (requestCode == 10009 && resultCode == RESULT_OK) {
            submitQuestionAdapter.notifyDataSetChanged();
        }
    }
}
