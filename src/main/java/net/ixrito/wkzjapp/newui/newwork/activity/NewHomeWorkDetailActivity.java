/*
 * Shows a read-only detail screen for one homework, identified by an integer hwid passed in the
 * launch intent. initView reads that ID and sets up the title bar. It then builds an adapter for
 * each section (image grid, audio tags, resource tags, micro-lesson video tags, question grid)
 * over list fields, and finally posts a JSON request for the detail. When the response arrives,
 * the callback clears and refills those same list objects in place, notifies each adapter and
 * shows or hides each section by whether its list is empty. Taps open media, resource, video or
 * question screens, and the shared video player is released on back, pause and destroy.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.AudioInfo;
import net.ixrito.wkzjapp.bean.HomeWorkDetailInfo;
import net.ixrito.wkzjapp.bean.ImageInfo;
import net.ixrito.wkzjapp.bean.MyVideoInfo;
import net.ixrito.wkzjapp.bean.PublishHomeWork;
import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.choosemedia.adapter.CreateMediaWorkAdapter;
import net.ixrito.wkzjapp.ui.classes.activity.SeeHomeWorkActivity;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.media.CommonAudioPlayController;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NewHomeWorkDetailActivity extends BaseActivity {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.tv_work_depict)
    AppCompatTextView tvWorkDepict;
    @Bind(R.id.xr_image)
    XRecyclerView xrImage;
    @Bind(R.id.tv_audio_title)
    AppCompatTextView tvAudioTitle;
    @Bind(R.id.homework_audio)
    TagFlowLayout homeworkAudio;
    @Bind(R.id.ll_audio_root)
    LinearLayout llAudioRoot;
    @Bind(R.id.tv_res_title)
    AppCompatTextView tvResTitle;
    @Bind(R.id.homework_res)
    TagFlowLayout homeworkRes;
    @Bind(R.id.ll_res_root)
    LinearLayout llResRoot;
    @Bind(R.id.tv_wk_title)
    AppCompatTextView tvWkTitle;
    @Bind(R.id.homework_weike)
    TagFlowLayout homeworkWeike;
    @Bind(R.id.ll_wk_root)
    LinearLayout llWkRoot;
    @Bind(R.id.tv_question_title)
    AppCompatTextView tvQuestionTitle;
    @Bind(R.id.xr_question)
    XRecyclerView xr_question;
    @Bind(R.id.ll_question_root)
    LinearLayout llQuestionRoot;
    @Bind(R.id.home_work_detail_item)
    RelativeLayout home_work_detail_item;
    @Bind(R.id.nd_scroll)
    NestedScrollView nd_scroll;
    @Bind(R.id.ll_work_assess)
    LinearLayout ll_work_assess;
    @Bind(R.id.ll_do_correct)
    LinearLayout ll_do_correct;
    @Bind(R.id.ll_layout_botton)
    LinearLayout ll_layout_botton;
    @Bind(R.id.tv_ter_name)
    AppCompatTextView tv_ter_name;
    @Bind(R.id.tv_date)
    AppCompatTextView tv_date;


    /**
     * Created in initxrImage rather than here, so it is null until initView has called
     * initxrImage. The response callback in getData clears it, so that order matters.
     */
    private ArrayList<IMedia> mediaList;
    private CreateMediaWorkAdapter createMediaWorkAdapter;
    /**
     * Homework ID read from the "tag_hwid" extra, 0 when the extra is absent. It is sent as the
     * request body and passed on when a resource is opened.
     */
    private int hwid;
    /**
     * These four lists are only ever cleared and refilled, never reassigned. The objects handed to
     * the adapters in initView are therefore the ones the response fills.
     */
    private List<MyVideoInfo> homeWorkWKList = new ArrayList<>();
    private List<AudioInfo> mediaAudioList = new ArrayList<>();
    private List<IHomeWork> homeWorkResList = new ArrayList<>();
    private List<IQuestion> homeWorkQuestionList = new ArrayList<>();
    private CommonRecycleViewAdapter submitQuestionAdapter;
    private TagAdapter submitAudioAdapter;
    private TagAdapter submitResAdapter;
    private TagAdapter submitWKAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Audio controllers keyed by tag position, so redrawing the audio tags reuses one controller
     * per position instead of creating a new one each time. Entries are never removed while the
     * activity lives.
     */
    private SparseArray<CommonAudioPlayController> controllerSparseArray = new SparseArray<>();

    /**
     * Builds the only intent shape this screen reads: the ID goes under "tag_hwid", the same key
     * getIntentData looks up.
     */
    public static Intent getLaunchIntent(Context context, int hwid) {
        Intent intent = new Intent(context, NewHomeWorkDetailActivity.class);
        intent.putExtra("tag_hwid", hwid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_new_home_work_detail;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Order matters. The ID must be read before getData sends it, and mediaList and all four
     * section adapters must exist before getData's callback clears the lists and calls notify on
     * the adapters.
     */
    @Override
    public void initView() {

        getIntentData();
        initHeader();
        initxrImage();
        displayLastSubmitAudio();
        displayLastSubmitRes();
        displayLastSubmitWK();
        displayLastSubmitQuestion();
        getData();
    }

    /**
     * Besides reading the ID, this hides the assessment area and the bottom bar. Nothing shown in
     * this class makes them visible again.
     */
    private void getIntentData() {
        hwid = getIntent().getIntExtra("tag_hwid", 0);
        ll_work_assess.setVisibility(View.GONE);
        ll_layout_botton.setVisibility(View.GONE);
    }

    /**
     * Serialises {"hwid": hwid} with Gson into a JSON body with a UTF-8 content type and posts it.
     * The result is handled in the subscriber below.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("hwid", hwid);

        String json = new Gson().toJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , json);
        Api.getDefault(1000).getNewHomeWorkDetail(body).compose(RxSchedulers.<BaseRespose<HomeWorkDetailInfo>>io_main()).
                subscribe(new RxSubscriber<BaseRespose<HomeWorkDetailInfo>>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose<HomeWorkDetailInfo> listBaseRespose) {
                        HomeWorkDetailInfo data = listBaseRespose.getData();
                        // A response without data hides the whole scroll view. Otherwise the
                        // scroll view is shown and every section is refilled.
                        if (data != null) {

                            nd_scroll.setVisibility(View.VISIBLE);

                            List<AudioInfo> audios = data.getAudios();
                            List<ImageInfo> images = data.getImages();
                            List<Resource> resources = data.getResources();
                            List<MyVideoInfo> videos = data.getVideos();
                            List<PublishHomeWork> questions = data.getQuestions();

                            String description = data.getDescription();
                            tvWorkDepict.setText(description);

                            // The teacher label is a fixed prefix plus the name. The date line
                            // formats the end time with TimeUtil.dateFormatMDHM1 and appends a
                            // fixed suffix.
                            tv_ter_name.setText("布置老师：" + data.getTeachername());
                            tv_date.setText(TimeUtil.getStringByFormat(data.getEndtime(), TimeUtil.dateFormatMDHM1) + "截止");

                            String title = data.getTitle();
                            // The server title replaces the default set in initHeader only when it
                            // is non-empty, so a null or "" title keeps the default.
                            if (!TextUtils.isEmpty(title)) {
                                tb.setTitleText(title);
                            }
                            // Each section follows the same pattern: clear, addAll, then notify.
                            // The images go in as IMedia, resources as IHomeWork and questions as
                            // IQuestion.
                            mediaList.clear();
                            mediaList.addAll(images);
                            createMediaWorkAdapter.notifyDataSetChanged();

                            //加载已提交过的音频

                            mediaAudioList.clear();
                            mediaAudioList.addAll(audios);
                            submitAudioAdapter.notifyDataChanged();
                            //加载已提交过的资源

                            homeWorkResList.clear();
                            homeWorkResList.addAll(resources);
                            submitResAdapter.notifyDataChanged();

                            //加载已提交过的微课
                            homeWorkWKList.clear();
                            homeWorkWKList.addAll(videos);
                            submitWKAdapter.notifyDataChanged();


                            //加载已提交过的题目
                            homeWorkQuestionList.clear();
                            homeWorkQuestionList.addAll(questions);
                            submitQuestionAdapter.notifyDataSetChanged();

                            // Visibility is decided only after all four lists are refilled,
                            // because each check reads its list size.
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


    private void initHeader() {
        tb.setTitleText("作业详情");
        // The back button in the title bar goes through onBackPressed, so it releases the video
        // player just as the system back key does.
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
    }

    /**
     * Sets up the image section as a 3-column grid. A tap opens the media viewer with the whole
     * mediaList and the tapped position.
     */
    private void initxrImage() {

        mediaList = new ArrayList<>();

        createMediaWorkAdapter = new CreateMediaWorkAdapter(mediaList, this, true);
        createMediaWorkAdapter.setOnItemClickListener(new CreateMediaWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                JumpManager.getInstance().toSeeMedia(NewHomeWorkDetailActivity.this, mediaList, position);

            }

            // Left empty, so delete and correct taps on an image do nothing on this screen.
            @Override
            public void onItemDelete(View view, int position) {
            }

            @Override
            public void onItemCorrect(View view, int position) {
            }
        });

        gridLayoutManager = new GridLayoutManager(this, 3);
        xrImage.setLayoutManager(gridLayoutManager);
        xrImage.setIAdapter(createMediaWorkAdapter);

    }

    /**
     * Builds one player view per audio for the audio tag flow layout. The view is inflated fresh
     * on each getView call, while the controller is fetched by position from the cache.
     */
    private void displayLastSubmitAudio() {
        submitAudioAdapter = new TagAdapter<AudioInfo>(mediaAudioList) {
            @Override
            public View getView(FlowLayout parent, int position, AudioInfo audioInfo) {
                View inflate = LayoutInflater.from(NewHomeWorkDetailActivity.this).inflate(R.layout.assign_item_audio, parent, false);
                NiceVideoPlayer video_player = inflate.findViewById(R.id.player);
                // The length string is parsed as a float and truncated, so "12.8" becomes 12. A
                // non-numeric string makes parseFloat throw NumberFormatException.
                float length = Float.parseFloat(audioInfo.getLength());
                int inLength = (int) length;
                CommonAudioPlayController controller = (CommonAudioPlayController) getController(position, inLength);
                controller.setDeleteHide(false);
                video_player.setController(controller);
                video_player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                // The player is given a source and the headers from getHeaderMap only when the URL
                // is non-empty. Otherwise it has a controller but nothing to play.
                if (!TextUtils.isEmpty(audioInfo.getUrl())) {
                    video_player.setUp(audioInfo.getUrl(), getHeaderMap());
                }
                return inflate;
            }
        };
        homeworkAudio.setAdapter(submitAudioAdapter);
    }

    /**
     * Returns the cached controller for this position or creates and caches a new one. In both
     * cases the audio time is set to the given length.
     */
    private NiceVideoPlayerController getController(int position, int length) {
        CommonAudioPlayController controller;

        if (controllerSparseArray.get(position) != null) {
            controller = controllerSparseArray.get(position);
            // A reused controller may still be attached to the player view from an earlier
            // getView. An Android View can have only one parent, so it is detached here before
            // setController attaches it to the new player.
            ViewGroup viewParent = (ViewGroup) controller.getParent();
            if (viewParent != null) {
                viewParent.removeView(controller);
            }
            controller.setAudioTime(length);
        } else {
            controller = new CommonAudioPlayController(this);
            controller.setAudioTime(length);
            controllerSparseArray.put(position, controller);
        }

        return controller;
    }

    /**
     * Pairs the entries of two string-array resources by index into request headers for playback.
     * For keys {"A","B"} and values {"1","2"} the result is {A=1, B=2}.
     */
    private Map<String, String> getHeaderMap() {
        String[] keys = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] values = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String, String> map = null;
        // Returns null when the key array is null or empty. The values array must be at least as
        // long as the keys array, or the loop throws ArrayIndexOutOfBoundsException.
        if (null != keys && keys.length > 0) {
            map = new HashMap<>();
            for (int i = 0; i < keys.length; i++) {
                map.put(keys[i], values[i]);
            }
        }
        return map;
    }

    /**
     * Builds one row per resource for the resource tag flow layout. Each item is cast to Resource,
     * so the list must hold only Resource objects. The clear icon is hidden and a tap on the row
     * opens the resource through toResDetail.
     */
    private void displayLastSubmitRes() {
        submitResAdapter = new TagAdapter<IHomeWork>(homeWorkResList) {
            @Override
            public View getView(FlowLayout parent, int position, IHomeWork iHomeWork) {
                Resource resource = (Resource) iHomeWork;
                View inflate = LayoutInflater.from(NewHomeWorkDetailActivity.this).inflate(R.layout.assign_item_resource, parent, false);
                AppCompatImageView
                        iv_icon = inflate.findViewById(R.id.iv_icon);
                AppCompatTextView
                        tv_title = inflate.findViewById(R.id.tv_title);
                AppCompatImageView
                        iv_clear = inflate.findViewById(R.id.iv_clear);
                LinearLayout ll_res_root = inflate.findViewById(R.id.ll_res_root);
                iv_clear.setVisibility(View.GONE);
                tv_title.setText(iHomeWork.getTitle());

                // The icon is chosen by a case-sensitive prefix of the extension. "docx" gets the
                // Word icon, "pptx" the PPT icon and "mp3" the MP3 icon. Anything else, such as
                // "pdf", "xls" or "DOC", gets the PDF icon. A null extension throws here.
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

                return inflate;
            }
        };
        homeworkRes.setAdapter(submitResAdapter);
    }

    /**
     * Asks for external-storage write permission first. Only if it is granted is the resource
     * detail opened with this screen's hwid; otherwise a short refusal toast is shown.
     */
    private void toResDetail(Resource res) {
        RxPermissions permissions = new RxPermissions(this);
        permissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ItemClickManager.getInstance().seeResourceDetail(NewHomeWorkDetailActivity.this, res, hwid);
                        } else {
                            ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                        }
                    }
                });
    }

    /**
     * Uses the same row layout as resources, with the clear icon hidden. No icon is set, so the
     * layout's default stays. A tap opens the video in the portrait full-screen player.
     */
    private void displayLastSubmitWK() {
        submitWKAdapter = new TagAdapter<MyVideoInfo>(homeWorkWKList) {
            @Override
            public View getView(FlowLayout parent, int position, MyVideoInfo myVideoInfo) {
                View inflate = LayoutInflater.from(NewHomeWorkDetailActivity.this).inflate(R.layout.assign_item_resource, parent, false);
                AppCompatTextView
                        tv_title = inflate.findViewById(R.id.tv_title);
                AppCompatImageView
                        iv_clear = inflate.findViewById(R.id.iv_clear);
                iv_clear.setVisibility(View.GONE);
                LinearLayout ll_res_root
                        = inflate.findViewById(R.id.ll_res_root);
                tv_title.setText(myVideoInfo.getTitle());

                ll_res_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toPortraitFullScreenVideoPlayActivity(NewHomeWorkDetailActivity.this, myVideoInfo);
                    }
                });
                return inflate;
            }
        };
        homeworkWeike.setAdapter(submitWKAdapter);
    }

    /**
     * The question section is a 5-column grid with refresh and load-more turned off. Each cell is
     * sized and labelled in convert, and a tap opens SeeHomeWorkActivity at that question's index.
     */
    private void displayLastSubmitQuestion() {
        submitQuestionAdapter = new CommonRecycleViewAdapter<IQuestion>(mContext, R.layout.item_homework_detail_assigned, homeWorkQuestionList) {
            @Override
            public void convert(ViewHolderHelper helper, IQuestion iHomeWork) {

                // Each cell is a square one fifth of the screen width less 100dp. For example, a
                // 1080px screen at density 3 gives 100dp = 300px, so the side is (1080 - 300) / 5
                // = 156px. The margins are 0dp left, 10dp top, 20dp right and 10dp bottom.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5, (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5);
                layoutParams.setMargins(DisplayUtil.dip2px(0), DisplayUtil.dip2px(10), DisplayUtil.dip2px(20), DisplayUtil.dip2px(10));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                helper.getView(R.id.rl_index).setLayoutParams(layoutParams);

                notAssign(helper, iHomeWork);
                helper.getView(R.id.rl_index).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both offsets assume the data items start at adapter position 2 in this
                        // list. At that position the label in notAssign shows 2 - 1 = 1, and this
                        // tap opens index 2 - 2 = 0, the first question.
                        int idx = helper.getAdapterPosition() - 2;

                        seeHomeWork(idx);
                    }
                });
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        xr_question.setLayoutManager(gridLayoutManager);
        xr_question.setLoadMoreEnabled(false);
        xr_question.setRefreshEnabled(false);
        xr_question.setIAdapter(submitQuestionAdapter);

    }

    /**
     * Hands the whole question list and the tapped index to SeeHomeWorkActivity under the keys
     * "HomeWorkList" and "index".
     */
    private void seeHomeWork(int index) {
        Intent intent = new Intent(this, SeeHomeWorkActivity.class);
        // The cast succeeds only if getAll returns an ArrayList at runtime whose items are
        // PublishHomeWork, as the response fills them in getData.
        ArrayList<PublishHomeWork> homeWorks = (ArrayList<PublishHomeWork>) submitQuestionAdapter.getAll();
        intent.putExtra("HomeWorkList", homeWorks);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    /**
     * Casts the item to PublishHomeWork, writes the 1-based position label and styles the cell by
     * question type.
     */
    private void notAssign(ViewHolderHelper helper, IQuestion item) {
        PublishHomeWork drItem = (PublishHomeWork) item;
        helper.setText(R.id.tv_index, "" + (helper.getLayoutPosition() - 1));
        // Types "01" and "02" share the no-ring background, and "03" uses the answer background.
        // Both branches hide the two markers. Any other type changes neither visibility nor
        // background, so the cell keeps whatever it had. A null type throws in the switch.
        switch (drItem.getQuesttype()) {
            case "01":
            case "02":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_background_no_ring);
                break;
            case "03":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                break;

        }
    }

    /**
     * 是否需要显示 上次提交的作业音频的TagFlowLayout
     */
    private void showOrHideSubmitAudios() {
        if (mediaAudioList.size() > 0) {
            llAudioRoot.setVisibility(View.VISIBLE);
        } else {
            llAudioRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 是否需要显示 上次提交的作业微课的TagFlowLayout
     */
    private void showOrHideSubmitTinyClass() {
        if (homeWorkWKList.size() > 0) {
            llWkRoot.setVisibility(View.VISIBLE);
        } else {
            llWkRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 是否需要显示 上次提交的作业问题的TagFlowLayout
     */
    private void showOrHideSubmitQuestion() {
        if (homeWorkQuestionList.size() > 0) {
            llQuestionRoot.setVisibility(View.VISIBLE);
        } else {
            llQuestionRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 是否需要显示 上次提交的作业资源的TagFlowLayout
     */
    private void showOrHideSubmitRes() {
        if (homeWorkResList.size() > 0) {
            llResRoot.setVisibility(View.VISIBLE);
        } else {
            llResRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Releases the shared player before super, so playback stops before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onBackPressed();
    }

    /**
     * Releasing in onPause means any audio or video playing stops as soon as this screen leaves
     * the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Releases again on destroy, covering exits that skip onBackPressed.
     */
    @Override
    protected void onDestroy() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }
}
