/*
 * Shows a pager of student answers to grade, fetched in pages from the presenter, and lets the
 * grader attach pictures, recorded video, voice and MediaTinyCls items, enter text and a star
 * rating, then submit or send the answer back to be redone. The loaded window covers server
 * offsets preStart up to endStart; pulling past either end of the pager fetches the page before or
 * after, and the loadNext/loadPre flags tell addData whether to append or prepend the result.
 * Per-question input lives in mediaMap keyed by result id, refreshed from the shown page's text
 * box and rating by cacheData on page change and after each media addition. Submitting uploads the
 * current question's media one item at a time through the UploadManager singleton, writing each
 * saved uri and file id back into the list before moving on, then posts the audit; a successful
 * audit or redo removes the item from the pager and may fetch the next page.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.EdgeEffectCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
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
import net.ixrito.wkzjapp.bean.ReDoEven;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.event.CorrectEven;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.media.MediaLocalVoice;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListener;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListenerImpl;
import net.ixrito.wkzjapp.manager.upload.UploadManager;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.newui.microlesson.activity.AudioRecordActivity;
import net.ixrito.wkzjapp.ui.classes.adapter.CorrectHomeWorkAdapter;
import net.ixrito.wkzjapp.ui.classes.contract.CorrectHomeWorkContract;
import net.ixrito.wkzjapp.ui.classes.model.CorrectHomeWorkModel;
import net.ixrito.wkzjapp.ui.classes.presenter.CorrectHomeWorkPresenter;
import net.ixrito.wkzjapp.ui.homework.activity.AddMyTinyClassToAnalysisActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.dialog.OnReDoClickListener;
import net.ixrito.wkzjapp.widegt.dialog.ReDoWarnDialog;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;
import net.ixrito.wkzjapp.widegt.ratingbar.ProperRatingBar;
import net.ixrito.wkzjapp.widegt.viewpager.PullViewPager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the contract view that the presenter calls back with each page through
 * showCorrectHomeWork; the loading and error hooks are left empty.
 */
public class CorrectHomeWorkActivity extends BaseActivity<CorrectHomeWorkPresenter, CorrectHomeWorkModel> implements CorrectHomeWorkContract.View {


    @Bind(R.id.vp)
    PullViewPager vp;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    @Bind(R.id.tv_correct)
    AppCompatTextView tv_correct;

    private CorrectHomeWorkAdapter adapter;
    /**
     * Position in adapter.getAll() of the question being worked on; every lookup into mediaMap and
     * tinyClsCountMap goes through it, so it has to move whenever items are inserted in front of
     * it or removed.
     */
    private int index;
    /**
     * Passed unchanged to every presenter request.
     */
    private int itemid, hwid;

    /**
     * endStart - preStart is how many loaded items are still uncorrected; sumitSuccess relies on
     * that difference to decide when to finish or fetch more.
     */
    private int preStart = 0; //分页位移指针
    private int endStart = 0; //分页位移指针
    /**
     * Read by reflection from vp in setListener; they stay null if that fails, and then whenPull
     * never loads another page.
     */
    private EdgeEffectCompat leftEdge;
    private EdgeEffectCompat rightEdge;

    /**
     * Keyed by result id rather than pager position, so input survives page changes and items
     * being inserted or removed; the same map is handed to the adapter.
     */
    private Map<Integer, CorrectHomeWorkInfo> mediaMap = new HashMap<>();//该题目输入的内容
    /**
     * Compared on submit with the size of the question's media list to decide whether anything
     * needs uploading.
     */
    Map<Integer, Integer> tinyClsCountMap = new HashMap<>(); //记录每道题插入的微课数目
    private UpLoadProgressDialog upLoadProgressDialog;

    private int prePosition = 0;
    /**
     * Index into the current question's media list of the item being uploaded; reset to 0 on
     * completion or when the progress dialog is dismissed.
     */
    private int upLoadIndex = 0;
    private OnUpLoadListener onUpLoadListener;
    /**
     * Items skipped without upload in the current run, subtracted so the progress text numbers
     * only the files actually sent.
     */
    private int skipTinyClsCount = 0;
    private boolean isFirstPage = false;
    private boolean isLastPage = false;
    /**
     * The two flags are always set as an opposite pair before a request; addData appends when
     * loadNext is set and prepends when loadPre is set. Starting with loadNext makes the first
     * page append.
     */
    private boolean loadNext = true;
    private boolean loadPre = false;
    /**
     * Items per request; the previous-page request is cut shorter when fewer than this many items
     * lie before preStart.
     */
    private int pageSize = 20;
    /**
     * The adapter is created on the first response, not in initView.
     */
    private boolean isAdapterInit = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_re_correct_homework;
    }


    @Override
    public void initPresenter() {

        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        index = intent.getIntExtra("index", 0);
        itemid = intent.getIntExtra("itemid", 0);
        hwid = intent.getIntExtra("hwid", 0);

        // The intent's index is the server offset of the chosen answer, so both ends of the
        // still-empty window start there; index is then reset to 0 because that answer becomes the
        // first item of the first page appended.
        preStart = endStart = index;
        index = 0;
        prePosition = index;
        initHeader();
        setListener();
        getData();
    }

    /**
     * Asks for pageSize items starting at endStart; used for the first load and for every next
     * page.
     */
    private void getData() {
        mPresenter.connectVM(itemid, hwid, endStart, pageSize, "01");
    }

    private void setListener() {

        // getDeclaredField looks only at fields declared in vp's runtime class; on
        // NoSuchFieldException or IllegalAccessException the edges stay null and pull-to-load is
        // disabled.
        try {
            Field mLeftEdge = vp.getClass().getDeclaredField("mLeftEdge");
            Field mRightEdge = vp.getClass().getDeclaredField("mRightEdge");
            if (mLeftEdge != null && mRightEdge != null) {
                mLeftEdge.setAccessible(true);
                mRightEdge.setAccessible(true);
                leftEdge = (EdgeEffectCompat) mLeftEdge.get(vp);
                rightEdge = (EdgeEffectCompat) mRightEdge.get(vp);

            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        vp.addOnPageChangeListener(new PullViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                KLog.d("onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                KLog.d("onPageSelected");
                Log.i("eee", prePosition + "====" + position + "====" + CorrectHomeWorkActivity.this.index);
                // index still holds the page being left, so it is saved to prePosition before
                // being overwritten; cacheData then stores that page's text and rating under its
                // result id.
                prePosition = CorrectHomeWorkActivity.this.index;
                index = position;
                cacheData(prePosition);
                Log.i("eee", prePosition + "====" + position + "====" + CorrectHomeWorkActivity.this.index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                KLog.d("onPageScrollStateChanged");
                switch (state) {
                    // State 0 is the idle state, reached once a drag or fling has settled, which
                    // is when the edge effects are checked.
                    case 0://闲置
                        whenPull();
                        break;
                }

            }

        });


    }

    /**
     * An unfinished edge effect means the user dragged past that end; the right edge loads the
     * next page and the left edge the previous one, each checked on its own.
     */
    private void whenPull() {
        if (rightEdge != null && !rightEdge.isFinished()) {
            pullToLoadNext();
        }
        if (leftEdge != null && !leftEdge.isFinished()) {
            pullToLoadPre();
        }
    }


    private boolean pullToLoadPre() {
        boolean handled = false;
        // preStart 0 means the window already starts at the first server item, so only a toast is
        // shown.
        if (preStart == 0) {
            showShortToast("前面没有题目了!");
        } else {
            loadPre = true;
            loadNext = false;

            // Example with pageSize 20: preStart 15 requests offset 0, count 15 and sets preStart
            // to 0 now; preStart 45 requests offset 25, count 20, and lodPre later lowers preStart
            // by the returned size to 25.
            if (preStart - pageSize < 0) {
                KLog.i("加载上一页，固定pageSize");
                mPresenter.connectVM(itemid, hwid, 0, preStart, "01");
                preStart = 0;
            } else {
                KLog.i("加载上一页,pageSize=" + 20);
                mPresenter.connectVM(itemid, hwid, preStart - pageSize, pageSize, "01");
            }

            handled = true;
        }

        return handled;

    }

    private boolean pullToLoadNext() {
        boolean handled = false;
        // isLastPage is set by loadNext once endStart reaches the server's item count.
        if (isLastPage) {
            showShortToast("后面没有题目了!");
        } else {
            KLog.i("加载下一页");
            loadNext = true;
            loadPre = false;

            getData();

            handled = true;
        }

        return handled;
    }


    /**
     * 缓存当前题目的数据
     *
     * @param pre
     */
    private void cacheData(int pre) {
        // Takes the text and rating from adapter.getItemView() rather than from a view looked up
        // by pre; it creates the entry if absent and otherwise updates it in place, leaving its
        // media list untouched.
        if (adapter.getAll() != null) {

            CorrectHomeWorkInfo correctHomeWorkInfo = mediaMap.get(adapter.getAll().get(pre).getResultid());
            View view = adapter.getItemView();
            if (view != null) {
                IRecyclerView ir = view.findViewById(R.id.ir);
                AppCompatEditText et_correct_desc = ir.getFooterContainer().findViewById(R.id.et_correct_desc);
                ProperRatingBar rating = ir.getFooterContainer().findViewById(R.id.rating);
                if (correctHomeWorkInfo == null) {
                    correctHomeWorkInfo = new CorrectHomeWorkInfo();
                    correctHomeWorkInfo.setText(et_correct_desc.getText().toString() == null ? "" : et_correct_desc.getText().toString());
                    correctHomeWorkInfo.setStar(rating.getRating());
                    mediaMap.put(adapter.getAll().get(pre).getResultid(), correctHomeWorkInfo);
                } else {
                    correctHomeWorkInfo.setText(TextUtils.isEmpty(et_correct_desc.getText().toString()) ? "" : et_correct_desc.getText().toString());
                    correctHomeWorkInfo.setStar(rating.getRating());
                    mediaMap.put(adapter.getAll().get(pre).getResultid(), correctHomeWorkInfo);
                }
            }
        }

    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText("答题详情");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showCorrectHomeWork(BaseRespose<List<CorrectHomeWork>> baseRespose) {
        // A null data list is taken to mean nothing is left to grade, so the screen announces it
        // and closes instead of adding items.
        List<CorrectHomeWork> data = baseRespose.getData();
        if (data != null) {
            addData(baseRespose);
        } else {
            showCorrect(false);
            ToastUitl.showShort("题目已批改");
            mRxManager.post("homework_is_corrected", "");
            finish();
        }
    }

    private void showCorrect(boolean show) {
        tv_correct.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void addData(BaseRespose<List<CorrectHomeWork>> baseRespose) {
        if (!isAdapterInit) {
            initAdapter();
        }
        // Only one branch can run because the flags are always set opposite to each other.
        if (loadNext && (!loadPre)) {
            loadNext(baseRespose);
        }
        if (loadPre && !loadNext) {
            lodPre(baseRespose);
        }

    }

    /**
     * Prepends the batch and shifts index by its size so index keeps pointing at the same
     * question; the pager then moves to the last new item, the one just before the question shown
     * before the pull.
     */
    private void lodPre(BaseRespose<List<CorrectHomeWork>> baseRespose) {
        adapter.getAll().addAll(0, baseRespose.getData());
        index += baseRespose.getData().size();
        adapter.notifyDataSetChanged();
        vp.setCurrentItem(baseRespose.getData().size() - 1);

        // Example: pullToLoadPre already set preStart to 0 before asking for 15 items, so 0 - 15 =
        // -15 is clamped back to 0 here and the first page is marked.
        preStart = preStart - baseRespose.getData().size();
        if (preStart <= 0) {
            preStart = 0;
            isFirstPage = true;
        }
    }

    /**
     * Example: endStart 5 plus 20 returned items gives 25; with an item count of 22 that is past
     * the end, so isLastPage is set and endStart becomes 22.
     */
    private void loadNext(BaseRespose<List<CorrectHomeWork>> baseRespose) {
        adapter.getAll().addAll(baseRespose.getData());
        adapter.notifyDataSetChanged();
        endStart = endStart + baseRespose.getData().size();
        if (endStart >= baseRespose.getItemCount()) {
            isLastPage = true;
            endStart = baseRespose.getItemCount();
        }
    }

    private void initAdapter() {
        // The adapter gets mediaMap so it can render each question's cached input.
        adapter = new CorrectHomeWorkAdapter(this, mediaMap);
        vp.setAdapter(adapter);
        adapter.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMedia();
            }
        });

        adapter.setOnDelClickListener(new CorrectHomeWorkAdapter.OnDelClickListener() {
            @Override
            public void onDel(View view, IMedia iMedia) {
                // Deletes the media from the current question's cached list and, for type "03",
                // lowers that question's entry in tinyClsCountMap so the submit comparison stays
                // in step with the list.
                CorrectHomeWorkInfo correctHomeWorkInfo = mediaMap.get(adapter.getAll().get(index).getResultid());
                if (correctHomeWorkInfo != null && correctHomeWorkInfo.getData() != null && correctHomeWorkInfo.getData().size() > 0) {
                    correctHomeWorkInfo.getData().remove(iMedia);
                    mediaMap.put(adapter.getAll().get(index).getResultid(), correctHomeWorkInfo);
                }
                if ("03".equals(iMedia.getType())) {
                    Integer i = tinyClsCountMap.get(adapter.getAll().get(index).getResultid());
                    if (tinyClsCountMap.size() > 0 && i > 0) {
                        i = i - 1;
                        tinyClsCountMap.put(adapter.getAll().get(index).getResultid(), i);
                    }
                }
            }
        });

        adapter.setOnImageClickListener(new CorrectHomeWorkAdapter.OnImageClickListener() {
            @Override
            public void onClick(String uri) {
                ImageEditorActivity.startAction(CorrectHomeWorkActivity.this, uri);
            }
        });
        isAdapterInit = true;
    }

    /**
     * The dialog positions follow the order of menuItems; video results return through
     * onActivityResult, the "my tiny" choice with 10006 to saveTinyCls and recording with 10019 to
     * saveVoice.
     */
    private void addMedia() {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.pic_check));
        menuItems.add(getString(R.string.rec_check));
        menuItems.add(getString(R.string.voice_check));
        menuItems.add(getString(R.string.my_tiny_check));
        new NormalSelectionDialog.Builder(mContext)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {

                    @Override
                    public void onItemClick(NormalSelectionDialog normalSelectionDialog, View view, int position) {
                        switch (position) {
                            case 0:
                                MyUtils.startImgSelector(CorrectHomeWorkActivity.this, 10000, 0, 0, 0, 0);
                                break;
                            case 1:
                                // The recorder receives the current answer's media as a MediaPic
                                // list, null if the answer has none.
                                JumpManager.getInstance().toRecord(CorrectHomeWorkActivity.this, getMediaPics());
                                break;
                            case 2:
                                microLessonVoice();
                                break;
                            case 3:
                                startActivityForResult(AddMyTinyClassToAnalysisActivity.class, 10006);
                                break;
                            default:
                                break;
                        }
                        // The dialog is dismissed after any choice, including an unmatched
                        // position.
                        normalSelectionDialog.dismiss();
                    }
                }).build().setDatas(menuItems).show();
    }

    /**
     * 录音
     */
    private void microLessonVoice() {
        startActivityForResult(AudioRecordActivity.class, 10019);
    }

    /**
     * Copies uri and type of each answer media of the item at vp.getCurrentItem() into new
     * MediaPic objects; returns null when there is no adapter, no items or no answer media.
     */
    private List<MediaPic> getMediaPics() {
        List<MediaPic> mediaPics = null;
        if (adapter != null && vp != null) {
            List<CorrectHomeWork> all = adapter.getAll();
            if (all != null && all.size() > 0) {
                CorrectHomeWork correctHomeWork = all.get(vp.getCurrentItem());
                if (correctHomeWork != null) {
                    List<Media> answerdata = correctHomeWork.getAnswerdata();
                    if (answerdata != null && answerdata.size() > 0) {
                        mediaPics = new ArrayList<>();
                        for (int i = 0; i < answerdata.size(); i++) {
                            Media media = answerdata.get(i);
                            MediaPic mediaPic = new MediaPic();
                            mediaPic.setUri(media.getUri());
                            mediaPic.setType(media.getType());
                            mediaPics.add(mediaPic);
                        }
                    }
                }
            }
        }
        return mediaPics;
    }

    /**
     * Every branch requires RESULT_OK and non-null data, so cancelled pickers are ignored. Both
     * picture request codes go to savePic, which tells them apart by requestCode, and 10005 and
     * 10007 share saveVideoMsg.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST
                && resultCode == RESULT_OK
                && data != null) {
            savePic(data, requestCode);
        } else if (requestCode == 10005
                && resultCode == RESULT_OK
                && data != null) { //本地视频

            saveVideoMsg(data);
        } else if (requestCode == 10006
                && resultCode == RESULT_OK
                && data != null) {//添加微课
            saveTinyCls(data);
        } else if (requestCode == 10019
                && resultCode == RESULT_OK
                && data != null) {
            saveVoice(data);
        } else if (requestCode == 10007
                && resultCode == RESULT_OK
                && data != null) { //录制视频
            saveVideoMsg(data);
        } else if (requestCode == 3001
                && resultCode == RESULT_OK
                && data != null) {
            savePic(data, requestCode);
        }
    }

    private void saveVoice(Intent data) {
        // The duration comes from the "allTime" extra, defaulting to 0; type "07" makes
        // upLoadMedia send it as VOICE.
        String audioPath = data.getStringExtra("audioPath");
        int allTime = data.getIntExtra("allTime", 0);

        List<IMedia> mediaAnswerList = new ArrayList<>();
        MediaLocalVoice mediaLocalVoice = new MediaLocalVoice();
        mediaLocalVoice.setPath(audioPath);
        mediaLocalVoice.setSeconds(allTime);
        mediaLocalVoice.setType("07");
        mediaAnswerList.add(mediaLocalVoice);

        addMedia(mediaAnswerList);
        notifyMediaChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared video player so playback stops when the screen is no longer visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only runs when an upload listener was created; the upload is cancelled and the listener
        // unregistered so the singleton stops calling back into this activity.
        if (onUpLoadListener != null) {
            UploadManager.getInstance().cancelUpLoad();
            UploadManager.getInstance().setUpLoadListener(null);
            onUpLoadListener = null;
        }
    }

    private void saveTinyCls(Intent data) {
        // Items are collected into list in onNext, so list is complete only in onCompleted, which
        // records the count, appends the items to the current question and redraws. onError does
        // nothing, so nothing is added on error.
        ArrayList<MediaTinyCls> tinyClassList = data.getParcelableArrayListExtra("add_tiny_class");
        final ArrayList<IMedia> list = new ArrayList<>();
        Observable.from(tinyClassList)
                .map(new Func1<MediaTinyCls, IMedia>() {
                    @Override
                    public IMedia call(MediaTinyCls media) {
                        return media;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IMedia>() {
                    @Override
                    public void onCompleted() {
                        recordTinyClsCount(list);
                        KLog.d(new Gson().toJson(list));
                        addMedia(list);
                        notifyMediaChanged();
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

    private void savePic(Intent data, int requestCode) {
        List<String> pathList = new ArrayList<>();
        // For picture selector results, the compressed path is used when the library compressed the
        // image, otherwise the cropped path.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : localMedias) {
                if (localMedia.isCompressed()) {
                    pathList.add(localMedia.getCompressPath());
                } else {
                    pathList.add(localMedia.getCutPath());
                }
            }
        } else {
            pathList = data.getStringArrayListExtra("result");
        }
        // Each path becomes a MediaPic of type "01", which upLoadMedia sends as IMG.
        List<IMedia> mediaAnswerList = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            MediaPic mediaPic = new MediaPic();
            mediaPic.setType("01");
            mediaPic.setPath(pathList.get(i));
            mediaAnswerList.add(mediaPic);
            Log.i("picLog", "mediaPic=" + mediaPic.toString());
        }

        addMedia(mediaAnswerList);
        notifyMediaChanged();
    }

    /**
     * cacheData runs first to copy the text box and rating into the question's info, which matters
     * when addNewList has just put a fresh info without them; the adapter is redrawn afterwards.
     */
    private void notifyMediaChanged() {
        cacheData(index);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends to the current question's existing media list; when there is no info, or its list is
     * null, addNewList puts a new info holding only the given list under the question's result id.
     */
    private void addMedia(List<IMedia> mediaAnswerList) {
        if (adapter.getAll() != null) {
            CorrectHomeWorkInfo correctHomeWorkInfo = mediaMap.get(adapter.getAll().get(index).getResultid());
            if (correctHomeWorkInfo != null) {
                if (correctHomeWorkInfo.getData() == null) {
                    addNewList(mediaAnswerList);
                } else {
                    correctHomeWorkInfo.getData().addAll(mediaAnswerList);
                }
            } else {
                addNewList(mediaAnswerList);
            }
        }

    }

    private void addNewList(List<IMedia> mediaAnswerList) {
        CorrectHomeWorkInfo correctHomeWorkInfo = new CorrectHomeWorkInfo();
        correctHomeWorkInfo.setData(mediaAnswerList);
        mediaMap.put(adapter.getAll().get(index).getResultid(), correctHomeWorkInfo);
    }

    /**
     * 记录每一道题目插入的微课的条数
     *
     * @param tinyClassList
     */
    private void recordTinyClsCount(ArrayList<IMedia> tinyClassList) {
        // A missing or zero count is replaced by the list size, otherwise the size is added: an
        // existing 2 plus 3 new items gives 5.
        Integer count = tinyClsCountMap.get(adapter.getAll().get(index).getResultid());
        if (count == null || count == 0) {
            tinyClsCountMap.put(adapter.getAll().get(index).getResultid(), tinyClassList.size());
        } else {
            tinyClsCountMap.put(adapter.getAll().get(index).getResultid(), count + tinyClassList.size());
        }
    }

    private void saveVideoMsg(Intent data) {
        // The video arrives as a parcelable in "mediaresult"; type "02" makes upLoadMedia send it
        // as VIDEO.
        MediaLocalVideo mediaLocalVideo = data.getParcelableExtra("mediaresult");
        mediaLocalVideo.setType("02");
        List<IMedia> mediaAnswerList = new ArrayList<>();
        mediaAnswerList.add(mediaLocalVideo);
        addMedia(mediaAnswerList);
        notifyMediaChanged();
    }


    @OnClick({R.id.tv_correct, R.id.tv_re_do})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_correct:
                // Submitting needs index to fall inside the loaded list; permission is requested
                // each time before anything is sent.
                if (adapter.getAll() != null
                        && adapter.getAll().size() > index) {
                    RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
                    rxPermissions.request(Manifest.permission.INTERNET,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        CorrectHomeWorkInfo correctHomeWorkInfo = mediaMap.get(adapter.getAll().get(index).getResultid());

                                        // With no info, or no media and no text, the audit goes
                                        // out directly; correct fills in text and rating from the
                                        // view before sending.
                                        if (correctHomeWorkInfo == null) {//什么都没输入
                                            correctHomeWorkInfo = new CorrectHomeWorkInfo();
                                            correct(correctHomeWorkInfo);
                                        } else {
                                            if (correctHomeWorkInfo.getData() == null //没有输入任何资源
                                                    && TextUtils.isEmpty(correctHomeWorkInfo.getText())) { //没有输入描述信息
                                                correct(correctHomeWorkInfo);
                                            } else {
                                                // Uploads only when the media list is longer than
                                                // this question's MediaTinyCls count: 3 items with 1
                                                // counted means upload, while 2 items with 2 counted
                                                // gives 2 > 2, false, so the audit is sent directly.
                                                if ((correctHomeWorkInfo.getData() != null && (correctHomeWorkInfo.getData().size() > (tinyClsCountMap.get(adapter.getAll().get(index).getResultid()) == null ? 0 : tinyClsCountMap.get(adapter.getAll().get(index).getResultid()))))) {
                                                    upLoadProgressDialog = new UpLoadProgressDialog(mContext);
                                                    // Dismissal cancels the upload and resets the
                                                    // counters so the next submit starts at item 0;
                                                    // correct also dismisses this dialog on success, so
                                                    // the same reset runs then.
                                                    upLoadProgressDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(android.content.DialogInterface dialog) {
                                                            UploadManager.getInstance().cancelUpLoad();
                                                            upLoadIndex = 0;
                                                            skipTinyClsCount = 0;
                                                        }
                                                    });
                                                    upLoadProgressDialog.show();
                                                    upLoadMedia();
                                                } else {
                                                    correct(correctHomeWorkInfo);
                                                }
                                            }
                                        }
                                    } else {

                                        ToastUitl.showShort("权限被拒绝，无法提交");
                                    }
                                }
                            });

                }
                break;
            case R.id.tv_re_do:
                showConfirmWarnDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Confirm hands the entered reason and the dialog to requestReDo, which dismisses it only
     * after a successful response; cancel just dismisses.
     */
    private void showConfirmWarnDialog() {
        ReDoWarnDialog reDoWarnDialog = new ReDoWarnDialog(this);
        reDoWarnDialog.setOnReDoClickListener(new OnReDoClickListener() {
            @Override
            public void onConfirm(final Dialog dialog, View v, String reDoReason) {
                requestReDo(reDoReason, dialog);
            }

            @Override
            public void onCancel(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        reDoWarnDialog.show();
    }


    private void requestReDo(String reDoReason, final Dialog dialog) {

        // The request body is JSON with the current question's result id and the entered reason.
        Map<String, Object> map = new HashMap<>();
        map.put("resultid", adapter.getAll().get(index).getResultid());
        map.put("message", reDoReason);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .toOldReDo(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // After the redo request succeeds, the item is treated like a graded one:
                        // an event is posted and sumitSuccess removes it from the pager.
                        mRxManager.post("to_re_do_success", new ReDoEven());
                        dialog.dismiss();
                        sumitSuccess();
                    }
                });
    }

    /**
     * 上传文件列表
     */
    private void upLoadMedia() {
        // Handles the single item at upLoadIndex; the chain continues from the listener's
        // onSaveSuccess or, for skipped items, directly through upLoadNext, and ends in
        // upLoadComplete.
        CorrectHomeWorkInfo correctHomeWorkInfo = mediaMap.get(adapter.getAll().get(index).getResultid());
        List<IMedia> medias = correctHomeWorkInfo.getData();
        getUploadInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                upLoadProgressDialog.reset();
                // The shown number excludes skipped items: for a list of one MediaTinyCls then one
                // picture, the first item is skipped (skip 1) and the picture is shown as file (1
                // + 1) - 1 = 1.
                upLoadProgressDialog.setTips("正在上传第" + ((upLoadIndex + 1) - skipTinyClsCount) + "个文件...");
            }
        });


        // The type decides the FileType sent; "01", "02" and "07" are the values set by savePic,
        // saveVideoMsg and saveVoice.
        switch (medias.get(upLoadIndex).getType()) {
            case "01":
                getUploadInstance().upload(this, medias.get(upLoadIndex).getPath(), FileType.IMG, true, -1);
                break;
            case "02":
                getUploadInstance().upload(this, medias.get(upLoadIndex).getPath(), FileType.VIDEO, true, -1);
                break;
            case "07":
                getUploadInstance().upload(this, medias.get(upLoadIndex).getPath(), FileType.VOICE, true, -1);
                break;
            // Any other type, such as the MediaTinyCls items, is counted as skipped and the next
            // item is taken at once.
            default:
                //其他类型不上传，直接跳过
                skipTinyClsCount++;
                upLoadNext();
                break;
        }
    }

    /**
     * The listener is created and registered once; later calls return the singleton without
     * re-registering.
     */
    private UploadManager getUploadInstance() {
        UploadManager uploadManager = UploadManager.getInstance();
        if (onUpLoadListener == null) {
            onUpLoadListener = new OnUpLoadListenerImpl() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
                    updateProgress(bytesWritten, contentLength, progress, networkSpeed);
                }

                @Override
                public void onFailed(IOException e, File file, FileType fileType) {
                    // Only a toast is shown; upLoadIndex is not advanced, and the progress dialog
                    // stays until dismissed, which cancels and resets.
                    ToastUitl.showShort(file.getPath() + "上传失败");
                }

                @Override
                public void onSuccess(BaseRespose<UpLoadCallBack> upLoadCallBackBaseRespose, File file, FileType fileType) {
                    getUploadInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            upLoadProgressDialog.setTips("正在保存...");
                        }
                    });
                }

                @Override
                public void onSaveSuccess(FileType type, ISaveSuccessCallback iSaveSuccessCallback) {
                    // Writes the saved server path and file id into the same list object stored in
                    // mediaMap, so correct later sends them; the callback is cast to SaveFile for
                    // VIDEO and VOICE and to SaveImg for IMG.
                    CorrectHomeWorkInfo correctHomeWorkInfo = mediaMap.get(adapter.getAll().get(index).getResultid());
                    List<IMedia> medias = correctHomeWorkInfo.getData();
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
                            medias.get(upLoadIndex).setType("07");
                            break;
                        default:
                            break;
                    }
                    // Captured in a final local because upLoadNext increments upLoadIndex right
                    // after, before the posted Runnable may run.
                    final int savedNumber = (upLoadIndex + 1) - skipTinyClsCount;
                    getUploadInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            upLoadProgressDialog.setTips("保存第" + savedNumber + "个文件成功");
                        }
                    });

                    upLoadNext();
                }
            };
            uploadManager.setUpLoadListener(onUpLoadListener);
        }
        return uploadManager;
    }

    private void upLoadNext() {
        // Increments first, then checks the bound; once it reaches the list size the audit is
        // sent. The count read below is only logged.
        upLoadIndex++;
        CorrectHomeWorkInfo correctHomeWorkInfo = mediaMap.get(adapter.getAll().get(index).getResultid());
        List<IMedia> medias = correctHomeWorkInfo.getData();
        if (upLoadIndex < medias.size()) {
            Integer number = tinyClsCountMap.get(adapter.getAll().get(index).getResultid());
            KLog.d("" + number);
            upLoadMedia();
        } else {
            upLoadComplete();
        }
    }

    /**
     * Counters are reset before the audit so a later submit starts again from the first item.
     */
    private void upLoadComplete() {
        showShortToast("上传完成");
        upLoadIndex = 0;
        skipTinyClsCount = 0;
        correct(mediaMap.get(adapter.getAll().get(index).getResultid()));
    }

    /**
     * Example: progress 0.12345 becomes round(1234.5) = 1235, then 1235 / 100 = 12.35, shown as
     * "12.35%" with 12 for the integer progress.
     */
    private void updateProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
        String downloadLength = Formatter.formatFileSize(getApplicationContext(), bytesWritten);
        String totalLength = Formatter.formatFileSize(getApplicationContext(), contentLength);
        String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);

        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength, netSpeed + "/S", Math.round(progress * 10000) * 1.0f / 100 + "%", (int) (Math.round(progress * 10000) * 1.0f / 100));
    }

    /**
     * Text and rating are read again from the item view just before sending, overriding the cached
     * values; the body is JSON with resultid, praise, audittext and auditdata.
     */
    private void correct(CorrectHomeWorkInfo correctHomeWorkInfo) {
        IRecyclerView ir = adapter.getItemView().findViewById(R.id.ir);
        AppCompatEditText et_correct_desc = ir.getFooterContainer().findViewById(R.id.et_correct_desc);
        ProperRatingBar rating = ir.getFooterContainer().findViewById(R.id.rating);

        correctHomeWorkInfo.setText(et_correct_desc.getText().toString());
        correctHomeWorkInfo.setStar(rating.getRating());

        Map<String, Object> map = new HashMap<>();
        map.put("resultid", adapter.getAll().get(index).getResultid());
        map.put("praise", correctHomeWorkInfo.getStar());
        map.put("audittext", correctHomeWorkInfo.getText());
        // A null media list is sent as an empty list, so auditdata is always a JSON array.
        map.put("auditdata", correctHomeWorkInfo.getData() == null ? new ArrayList<>() : correctHomeWorkInfo.getData());

        String json = new Gson().toJson(map);
        KLog.i(json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);


        Api.getDefault(1000)
                .oldSubmitAudit(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        if (upLoadProgressDialog != null) {
                            upLoadProgressDialog.dismiss();
                        }
                        // preStart + index is this item's server offset within the loaded window;
                        // the rating posted is read from the item view's rating bar.
                        mRxManager.post("submit_audit_success", new CorrectEven(preStart + index, adapter.getAll().get(index).getUserid(),
                                ((ProperRatingBar) adapter.getItemView().findViewById(R.id.rating)).getRating()));
                        sumitSuccess();

                    }
                });
    }

    /**
     * 批改成功
     */
    private void sumitSuccess() {

        // Shrinks the window by the graded item; when endStart meets preStart nothing loaded is
        // left and the screen closes. Otherwise the graded item is removed, and when it was the
        // last page the pager first moves back one so a valid page stays selected.
        endStart--;
        if (endStart == preStart) {
            finish();
        } else {
            if (vp.getCurrentItem() != adapter.getAll().size() - 1) {
                int currentItem = vp.getCurrentItem();
                adapter.getAll().remove(currentItem);
                index = currentItem;
                prePosition = currentItem;
                adapter.notifyDataSetChanged();
            } else {
                int currentItem = vp.getCurrentItem();
                vp.setCurrentItem(currentItem - 1);
                adapter.getAll().remove(currentItem);
                index = currentItem - 1;
                prePosition = currentItem - 1;
                adapter.notifyDataSetChanged();

            }
        }

        // When exactly one loaded item remains and the server has more, the next page is fetched
        // at offset endStart; example: preStart 0, endStart 2, one graded gives 1 - 0 = 1, so a
        // fetch starts.
        if (((endStart - preStart) == 1) && !isLastPage) {
            KLog.i("获取下一页数据");
            loadNext = true;
            loadPre = false;
            getData();
        }

    }
}
