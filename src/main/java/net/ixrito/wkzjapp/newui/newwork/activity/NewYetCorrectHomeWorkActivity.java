/*
 * Shows one student's finished homework: what the teacher assigned, what the student handed in,
 * and the teacher's marking. initView first builds one adapter per section over lists that start
 * empty, then getData posts the homework id and user id. When the response arrives, the
 * teacher-side lists are cleared and refilled, the student's audio and image lists are appended
 * to, and each adapter is told to redraw. Each assigned section is then shown or hidden by its
 * list size. Audio rows reuse players' controllers cached by position, and the shared video player
 * is released on back, pause and destroy.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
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
import com.willy.ratingbar.ScaleRatingBar;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.text.NumberFormat;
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
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.HomeWorkCorrectInfo;
import net.ixrito.wkzjapp.bean.HomeWorkDataBean;
import net.ixrito.wkzjapp.bean.ImageInfo;
import net.ixrito.wkzjapp.bean.MyVideoInfo;
import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaPicOrVoice;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.choosemedia.adapter.CreateMediaWorkAdapter;
import net.ixrito.wkzjapp.newui.newwork.helper.HomeworkHelper;
import net.ixrito.wkzjapp.ui.classes.activity.ReSeeHomeWorkActivity;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.media.CommonAudioPlayController;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 已完成页面
 */

public class NewYetCorrectHomeWorkActivity extends BaseActivity {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.tv_work_depict)
    AppCompatTextView tvWorkDepict;
    @Bind(R.id.xr_image)
    XRecyclerView xrImage;
    /*语音*/
    @Bind(R.id.tv_audio_title)
    AppCompatTextView tvAudioTitle;
    @Bind(R.id.homework_audio)
    TagFlowLayout homeworkAudio;
    @Bind(R.id.ll_audio_root)
    LinearLayout llAudioRoot;
    /***资源**/
    @Bind(R.id.tv_res_title)
    AppCompatTextView tvResTitle;
    @Bind(R.id.homework_res)
    TagFlowLayout homeworkRes;
    @Bind(R.id.ll_res_root)
    LinearLayout llResRoot;
    /***微课**/
    @Bind(R.id.tv_wk_title)
    AppCompatTextView tvWkTitle;
    @Bind(R.id.homework_weike)
    TagFlowLayout homeworkWeike;
    @Bind(R.id.ll_wk_root)
    LinearLayout llWkRoot;
    /**未完成表格**/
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
    //已批阅作业
    @Bind(R.id.ll_work_assess)
    LinearLayout ll_work_assess;
    @Bind(R.id.ll_photo_voice)
    LinearLayout ll_photo_voice;
    @Bind(R.id.tv_work_photo)
    AppCompatTextView tv_work_photo;
    @Bind(R.id.xr_stu_commit_img)
    XRecyclerView xr_stu_commit_img;
    @Bind(R.id.tv_work_voice)
    AppCompatTextView tv_work_voice;
    @Bind(R.id.homework_stu_commit_audio)
    TagFlowLayout homework_stu_commit_audio;
    @Bind(R.id.scaleRatingBar)
    ScaleRatingBar scaleRatingBar;
    @Bind(R.id.ll_praise_item)
    LinearLayout ll_praise_item;
    @Bind(R.id.tv_audittext)
    AppCompatTextView tv_audittext;
    @Bind(R.id.view_ass_line)
    View view_ass_line;
    @Bind(R.id.iv_img_correct)
    AppCompatImageView iv_img_correct;
    @Bind(R.id.tv_ter_name)
    AppCompatTextView tv_ter_name;
    @Bind(R.id.tv_date)
    AppCompatTextView tv_date;
    @Bind(R.id.iv_pi)
    AppCompatImageView iv_pi;

    /**
     * Task id taken from the launch intent; it is only forwarded to the question review screen
     * when a question is opened.
     */
    private int taskid;

    private String title;

    /**
     * Homework id from the launch intent; it is sent in the detail request and passed on when a
     * resource is opened.
     */
    private  int hwid;

    /**
     * 显示图片
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Backing list for the assigned images grid; the adapter and the media viewer both read this
     * same list, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<IMedia> mediaList;
    private CreateMediaWorkAdapter createMediaWorkAdapter;

    /**
     * 已完成作业适配器
     */
    private CommonRecycleViewAdapter submitQuestionAdapter;
    //层流适配器
    private TagAdapter submitAudioAdapter;
    /**
     * Flow-layout adapters hold references to the lists below, so refreshing a section means
     * changing its list and then calling notifyDataChanged.
     */
    private TagAdapter submitResAdapter;
    private TagAdapter submitWKAdapter;
    private TagAdapter stuCommitAudioAdapter;

    /**
     * Student's submitted images; items are cast back to MediaPicOrVoice when tapped, so only that
     * type may be added here.
     */
    private ArrayList<IMedia> stuCommitMediaList;
    private CreateMediaWorkAdapter stuCommitMediaWorkAdapter;

    /**
     * Student's submitted audio clips; getData appends to this list and never clears it.
     */
    private List<MediaPicOrVoice> mediaStuCommitAudioList = new ArrayList<>();
    private List<AudioInfo> mediaAudioList = new ArrayList<>();
    private List<IHomeWork> homeWorkResList = new ArrayList<>();
    private List<MyVideoInfo> homeWorkWKList = new ArrayList<>();
    private List<BaseHomeWork> homeWorkQuestionList = new ArrayList<>();
    /**
     * Id of the student whose submission is shown; it is sent as "userid" in the detail request
     * and defaults to 0 when the extra is missing.
     */
    private int userId;

    /**
     * Caches one audio controller per row position of the assigned audio list, so a redraw gives
     * the row the same controller back instead of a new one.
     */
    private SparseArray<CommonAudioPlayController> controllerSparseArray = new SparseArray<>();
    /**
     * Separate cache for the student's audio rows. Position 0 in one list and position 0 in the
     * other must not share a controller.
     */
    private SparseArray<CommonAudioPlayController> stuCommitControllerSparseArray = new SparseArray<>();


    @Override
    public int getLayoutId() {
        return R.layout.act_new_yet_correct_detail;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Order matters: the intent extras must be read before the header uses the title. All adapters
     * and their lists must exist before getData, because the response callback writes to them.
     */
    @Override
    public void initView() {
        getIntentData();

        initHeader();

        // Builds the teacher-side sections first, then the student-side ones. Each only wires an
        // adapter to an empty list, so nothing is drawn until getData fills the lists.
        initxrImage();
        displayLastSubmitAudio();
        displayLastSubmitRes();
        displayLastSubmitWK();
        displayLastSubmitQuestion();

        stuCommitAudio();
        stuCommitImage();

        // Started last so that the response cannot arrive before stuCommitMediaWorkAdapter and the
        // other adapters have been created.
        getData();

    }

    /**
     * The extra keys here must match those read in getIntentData. The two ints that are sent to
     * the server fall back to 0 if a caller builds the intent by hand without them.
     */
    public static Intent getLaunchIntent(Context context, String name,int hwid,int taskid,int userId) {
        Intent intent = new Intent(context, NewYetCorrectHomeWorkActivity.class);
        intent.putExtra("tag_title",name);
        intent.putExtra("tag_hwid",hwid);
        intent.putExtra("taskid",taskid);
        intent.putExtra("user_id", userId);
        return intent;
    }

    /**
     * Reads the values placed by getLaunchIntent; a missing string title yields null, and each
     * missing int yields 0.
     */
    private void getIntentData() {
        title = getIntent().getStringExtra("tag_title");
        hwid = getIntent().getIntExtra("tag_hwid",0);
        taskid = getIntent().getIntExtra("taskid",0);
        userId = getIntent().getIntExtra("user_id",0);
    }

    private void initHeader() {
        // Title comes from the launch intent; the back control finishes the activity directly,
        // without going through onBackPressed and its player release.
        tb.setTitleText(title);
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initxrImage() {
        mediaList = new ArrayList<>();
        // The third argument is passed as true here. For the student's images a fourth argument,
        // false, is added, so the two grids are set up differently.
        createMediaWorkAdapter = new CreateMediaWorkAdapter(mediaList, this,true);
        createMediaWorkAdapter.setOnItemClickListener(new CreateMediaWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the media viewer on the tapped picture, passing the whole list so the
                // viewer can move between images starting at that position.
                JumpManager.getInstance().toSeeMedia(NewYetCorrectHomeWorkActivity.this,mediaList,position);
            }

            @Override
            public void onItemDelete(View view, int position) {

            }

            @Override
            public void onItemCorrect(View view, int position) {

            }
        });

        // Three columns for the assigned images; the gridLayoutManager field is overwritten later
        // by stuCommitImage, and only the local reference set on each view matters.
        gridLayoutManager = new GridLayoutManager(this,3);
        xrImage.setLayoutManager(gridLayoutManager);
        xrImage.setIAdapter(createMediaWorkAdapter);
    }

    /***
     * 显示布置作业的音频
     */
    private void displayLastSubmitAudio() {
        // Each assigned audio clip gets an inflated player row whose controller comes from the
        // position cache and shows the clip length.
        submitAudioAdapter = new TagAdapter<AudioInfo>(mediaAudioList) {
            @Override
            public View getView(FlowLayout parent, int position, AudioInfo mediaInfo) {
                View itemView = LayoutInflater.from(NewYetCorrectHomeWorkActivity.this).inflate(R.layout.assign_item_audio, parent, false);
                NiceVideoPlayer video_player = (NiceVideoPlayer) itemView.findViewById(R.id.player);
                // The length arrives as text and is cut to whole units for the controller, e.g.
                // "12.7" becomes 12. Text that is not a number makes Float.parseFloat throw.
                float length = Float.parseFloat(mediaInfo.getLength());
                int inLength = (int) length;
                CommonAudioPlayController controller = (CommonAudioPlayController) getController(position,inLength);
                // Passed false for every row here; the delete callback is only ever given empty
                // bodies in this screen.
                controller.setDeleteHide(false);
                video_player.setController(controller);
                video_player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                // The player is only prepared when a URL is present; a row with an empty URL still
                // shows its controller and length.
                if(!TextUtils.isEmpty(mediaInfo.getUrl())){
                    video_player.setUp(mediaInfo.getUrl(),getHeaderMap());
                }
                return itemView;
            }
        };
        homeworkAudio.setAdapter(submitAudioAdapter);
    }

    /**
     * Returns the controller cached for this position, or creates and caches one. A cached
     * controller is taken off its previous parent first, so it can be placed in the newly inflated
     * row; an Android view can only have one parent.
     */
    private NiceVideoPlayerController getController(int position,int duration) {
        CommonAudioPlayController controller;
        if(controllerSparseArray.get(position)!=null){
            controller =  controllerSparseArray.get(position);
            ViewGroup viewParent = (ViewGroup)controller.getParent();
            if(viewParent!=null) {
                viewParent.removeView(controller);
            }
            // The duration is set again on reuse, because the clip at this position may have
            // changed since the controller was cached.
            controller.setAudioTime(duration);
        }else {
            controller = new CommonAudioPlayController(this);
            controller.setAudioTime(duration);
            controllerSparseArray.put(position,controller);
        }
        return controller;
    }

    /**
     * Builds the request headers for streaming from two string-array resources paired by index,
     * e.g. key[0] with value[0]. When the key array is missing or empty the method returns null
     * instead of an empty map.
     */
    private Map<String, String> getHeaderMap() {
        String[] key = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] value = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String, String> map = null;
        if (key != null && key.length > 0) {
            map = new HashMap<>();
            for (int i = 0; i < key.length; i++) {
                map.put(key[i], value[i]);
            }
        }
        return map;
    }

    /***
     * 显示上次布置的资源
     */
    private void displayLastSubmitRes() {
        // Resource rows reuse the resource row layout with the delete icon and the video status
        // strip hidden, since these rows are read-only.
        submitResAdapter = new TagAdapter<IHomeWork>(homeWorkResList) {
            @Override
            public View getView(FlowLayout parent, int position, IHomeWork iHomeWork) {

                // Items in this list are cast to Resource, which getData guarantees by filling it
                // only from data.getResources().
                final Resource resource = (Resource) iHomeWork;
                View itemView = LayoutInflater.from(NewYetCorrectHomeWorkActivity.this).inflate(R.layout.assign_item_resource, parent, false);
                AppCompatImageView iv_icon = (AppCompatImageView) itemView.findViewById(R.id.iv_icon);
                AppCompatTextView tv_title = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
                AppCompatImageView iv_clear = (AppCompatImageView) itemView.findViewById(R.id.iv_clear);
                LinearLayout ll_res_root = (LinearLayout) itemView.findViewById(R.id.ll_res_root);
                LinearLayout ll_video_status = (LinearLayout) itemView.findViewById(R.id.ll_video_status);
                iv_clear.setVisibility(View.GONE);
                ll_video_status.setVisibility(View.GONE);
                tv_title.setText(iHomeWork.getTitle());
                // The icon is chosen by extension prefix, so "docx" matches "doc" and "pptx"
                // matches "ppt". Any other extension, e.g. "xls", falls through to the PDF icon.
                if (resource.getExtension().startsWith("doc")) {
                    iv_icon.setImageResource(R.drawable.classfile_word);
                } else if (resource.getExtension().startsWith("ppt")) {
                    iv_icon.setImageResource(R.drawable.classfile_ppt);
                } else if (resource.getExtension().startsWith("mp3")) {
                    iv_icon.setImageResource(R.drawable.classfile_mp3);
                } else {
                    iv_icon.setImageResource(R.drawable.classfile_pdf);
                }
                // Tapping a row goes through the storage permission request before the detail
                // opens.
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
     * Requests storage write permission on every tap. A grant opens the resource detail with this
     * homework id; a refusal only shows a short toast and opens nothing.
     */
    private void toResDetail(final Resource resource) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    ItemClickManager.getInstance().seeResourceDetail(NewYetCorrectHomeWorkActivity.this, resource, hwid);
                } else {
                    ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                }
            }
        });
    }


    /***
     * 显示上次布置的微课
     */
    private void displayLastSubmitWK() {
        // Micro-lesson rows show title, watch status, last start time, total watch time and
        // progress. The tap target opens a portrait full-screen player for the video.
        submitWKAdapter = new TagAdapter<MyVideoInfo>(homeWorkWKList) {
            @Override
            public View getView(FlowLayout parent, int position, final MyVideoInfo myVideoInfo) {
                View itemView = LayoutInflater.from(NewYetCorrectHomeWorkActivity.this).inflate(R.layout.assign_item_resource, parent, false);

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
                int videolength = myVideoInfo.getVideolength();
                String lastStartTime = myVideoInfo.getLastStartTime();
                int totalPlayTime = myVideoInfo.getTotalPlayTime();
                NumberFormat nt = NumberFormat.getInstance();
                nt.setMaximumFractionDigits(1);
                // Progress is the furthest play point as a share of the video length, with at most
                // one decimal. For example 45 of 120 gives "37.5%", and 100 of 300 gives "33.3%".
                String progress = nt.format((maxPlayTime /(float)videolength*100))+"%";
                //资源状态：01-未看,05-看未完，10-看完
                switch (status) {
                    // Unwatched rows hide the whole status strip. A status other than the three
                    // handled leaves the strip as the layout inflated it.
                    case "01"://未看
                        ll_video_status.setVisibility(View.GONE);
                        break;
                    case "05"://未看完
                        ll_video_status.setVisibility(View.VISIBLE);
                        tv_video_status.setText("未看完");
                        tv_video_status.setBackgroundResource(R.drawable.no_sit_through);
                        tv_video_status.setTextColor(getResources().getColor(R.color.app_base_color));
                        // The last start time and total watch time are each shown only when
                        // present; a total of 0 hides the watch-time label.
                        if (!TextUtils.isEmpty(lastStartTime)) {
                            tv_video_time.setVisibility(View.VISIBLE);
                            tv_video_time.setText(TimeUtil.formatDate(myVideoInfo.getLastStartTime()));
                        }else {
                            tv_video_time.setVisibility(View.GONE);
                        }
                        if (totalPlayTime==0) {
                            tv_watch_time.setVisibility(View.GONE);
                        }else {
                            tv_watch_time.setVisibility(View.VISIBLE);
                            tv_watch_time.setText(Html.fromHtml("观看<font color='#EB523C'>" + TimeUtil.getTimeData(totalPlayTime) + "</font>"));
                        }
                        tv_progress.setText(Html.fromHtml("进度<font color='#EB523C'>" + progress + "</font>"));
                        break;
                    case "10"://已看完
                        ll_video_status.setVisibility(View.VISIBLE);
                        tv_video_status.setText("已看完");
                        tv_video_status.setBackgroundResource(R.drawable.jx_icon);
                        tv_video_status.setTextColor(getResources().getColor(R.color.color_666666));
                        // A finished video always shows 100% rather than the computed value, and
                        // no last-start time is set for it.
                        tv_progress.setText(Html.fromHtml("进度<font color='#EB523C'>" +"100%" + "</font>"));
                        if (totalPlayTime==0) {
                            tv_watch_time.setVisibility(View.GONE);
                        }else {
                            tv_watch_time.setVisibility(View.VISIBLE);
                            tv_watch_time.setText(Html.fromHtml("观看<font color='#EB523C'>" + TimeUtil.getTimeData(totalPlayTime) + "</font>"));
                        }
                        break;
                }
                ll_res_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toPortraitFullScreenVideoPlayActivity(NewYetCorrectHomeWorkActivity.this, myVideoInfo);
                    }
                });
                return itemView;
            }
        };
        homeworkWeike.setAdapter(submitWKAdapter);
    }

    /**
     * 显示未提交试题
     */
    private void displayLastSubmitQuestion() {
        //加载未完成作业试题
        submitQuestionAdapter = new CommonRecycleViewAdapter<BaseHomeWork>(mContext, R.layout.item_homework_detail_assigned, homeWorkQuestionList) {
            @Override
            public void convert(final ViewHolderHelper helper, final BaseHomeWork baseHomeWork) {
                // The number drawn in the cell is the adapter position minus one. The click
                // handler passes the position minus two, so the cell showing "3" opens index 2.
                helper.setText(R.id.tv_index, "" + (helper.getAdapterPosition() - 1));
                // Each cell is square, with a side of (screen width − 100dp) / 5. Together with
                // the 20dp right margin this fills five columns: at 1080px wide and density 3,
                // 100dp is 300px, so each side is 156px, and 5 × (156 + 60) = 1080.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5, (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5);
                layoutParams.setMargins(DisplayUtil.dip2px(0), DisplayUtil.dip2px(10), DisplayUtil.dip2px(20), DisplayUtil.dip2px(10));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                helper.getView(R.id.rl_index).setLayoutParams(layoutParams);

                // The right/wrong mark, the viewed mark and the background are cleared first, so
                // only the branches that need them set them again.
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.rl_index).setBackgroundResource(0);
                // Type "01" is decided by the nested status switch; types "02" and "03" go to the
                // helpers by submission status. Any other type keeps the cleared state.
                switch (baseHomeWork.getType()) {
                    case "01"://测验
                        // Inside each status case the same getStatus value is tested again.
                        // Because of that, the branch taken is set by the outer case: "01" ends in
                        // the final else, and status "05" sets nothing.
                        switch (baseHomeWork.getStatus()) {
                            case "01"://未完成
                                if ("05".equals(baseHomeWork.getStatus())) {//做了一半
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_half);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_default);
                                } else if ("10".equals(baseHomeWork.getStatus())) {//完成
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_full);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_default);
                                } else {//未看
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_zero);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_no_ring);
                                }

                                break;
                            case "05"://未提交

                                break;
                            case "10"://已提交
                                if ("05".equals(baseHomeWork.getStatus())) {//做了一半
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_half);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_no_ring);
                                } else if ("10".equals(baseHomeWork.getStatus())) {//完成
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_full);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_no_ring);
                                } else {//未看
                                    helper.getView(R.id.tv_is_saw).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_is_saw).setBackgroundResource(R.drawable.icon_zero);
                                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.class_background_no_ring);
                                }
                                break;
                        }
                        break;
                    // Status "01" draws the unsubmitted look, "06" the redo mark, and "10" the
                    // submitted and marked look; any other status leaves the cleared cell.
                    case "02"://测验
                    case "03"://测验
                        //判断是否提交
                        String status = baseHomeWork.getStatus();
                        switch (status) {
                            case "01"://未提交

                                notAssign(helper,baseHomeWork);
                                break;
                            case "06"://重做题目
                                reDo(helper,baseHomeWork);
                                break;
                            case "10"://已提交
                                assigned(helper,baseHomeWork);
                                //主观和客观区别
                                break;

                        }
                        break;
                }
                // The position is read when the click happens, not when the cell is bound, so the
                // index stays correct if rows move after binding.
                helper.getView(R.id.rl_index).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpToSingleTask(helper.getAdapterPosition() - 2, baseHomeWork);
                    }
                });
            }
        };
        // Five columns matches the one-fifth width used for each cell; loading and refreshing are
        // turned off because the whole question list arrives in one response.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        xr_question.setLayoutManager(gridLayoutManager);
        xr_question.setLoadMoreEnabled(false);
        xr_question.setRefreshEnabled(false);
        xr_question.setIAdapter(submitQuestionAdapter);
    }
    private void JumpToSingleTask(int index, BaseHomeWork baseHomeWork) {
        //之前已經答過提交的答案
        ArrayList<BaseHomeWork> baseHomeWorkList = (ArrayList<BaseHomeWork>) submitQuestionAdapter.getAll();
        // The question list goes through the shared HomeworkHelper instead of the intent. It must
        // be stored before startActivity so the review screen finds it when it starts.
        Intent intent = new Intent(this, ReSeeHomeWorkActivity.class);
        HomeworkHelper.instance().setHomeworList(baseHomeWorkList);
        intent.putExtra("taskid", taskid);
        intent.putExtra("index", index);
        // Always sends "10", so the review screen is opened as for marked work whatever each
        // question's own status is.
        intent.putExtra("auditstatus","10");
        startActivity(intent);
    }

    /**
     * Redo questions hide the viewed mark and show the redo icon on the answer-style background.
     */
    private void reDo(ViewHolderHelper helper,BaseHomeWork baseHomeWork) {
        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
        helper.setImageResource(R.id.tv_is_right, R.drawable.icon_redo);
    }

    /**
     * Objective types ("01", "02", "10") get the default background when at least one answer is
     * present, and the no-ring background when the answer is null or empty. Subjective "03"
     * decides the same way from its text.
     */
    private void notAssign(ViewHolderHelper helper,BaseHomeWork baseHomeWork) {
        switch (baseHomeWork.getQuesttype()) {
            case "01"://单选
            case "02"://多选
            case "10"://填空
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                if (baseHomeWork.getAnswer() != null && baseHomeWork.getAnswer().size() > 0) {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_background_default);
                } else {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_background_no_ring);
                }
                break;
            case "03"://主观题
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
     * Objective types show a tick when the result is "01" and a cross for any other result,
     * including null. Subjective "03" shows the marked icon only once the teacher has marked one
     * of its answers.
     */
    private void assigned(ViewHolderHelper helper,BaseHomeWork baseHomeWork) {
        switch (baseHomeWork.getQuesttype()) {
            case "01"://单选
            case "02"://多选
            case "10"://填空
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_background_no_ring);
                if ("01".equals(baseHomeWork.getResult())) {
                    helper.setImageResource(R.id.tv_is_right, R.drawable.icon_right_dui);
                } else {
                    helper.setImageResource(R.id.tv_is_right, R.drawable.icon_homework_wrong);
                }
                break;
            case "03"://主观题
                List<Media> answerdata = baseHomeWork.getAnswerdata();
                // The first answer whose status is "10" marks the whole question "10" and ends the
                // loop; otherwise it stays "01". For example ["01", "10"] gives "10", and an empty
                // or null list gives "01".
                if (answerdata != null && answerdata.size() > 0) {
                    for (Media media : answerdata) {
                        if ("10".equals(media.getAuditstatus())) {
                            // This writes into the list item itself, so the question list later
                            // handed to the review screen carries the derived status.
                            baseHomeWork.setAuditstatus("10");
                            break;
                        } else {
                            baseHomeWork.setAuditstatus("01");
                        }
                    }
                } else {
                    baseHomeWork.setAuditstatus("01");
                }
                switch (baseHomeWork.getAuditstatus()) {
                    case "10"://已批阅
                        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                        helper.setImageResource(R.id.tv_is_right, R.drawable.red_yet_icon);
                        break;
                    case "01"://未批阅
                        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                        break;
                }

                break;
        }
    }

    /**
     * 已提交作业详情
     */
    private void getData(){
        // The body is a JSON object with "hwid" and "userid", e.g. {"hwid":12,"userid":34}. It is
        // sent as UTF-8 JSON.
        Map<String, Object> map = new HashMap<>();
        map.put("hwid", hwid);
        map.put("userid",userId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).submissionDetail(requestBody)
                .compose(RxSchedulers.<BaseRespose<HomeWorkCorrectInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<HomeWorkCorrectInfo>>(this,true) {
                    @Override
                    protected void _onNext(BaseRespose<HomeWorkCorrectInfo> listBaseRespose) {

                        // The assessment block is shown even when data is null; only the scroll
                        // view holding the details is hidden in that case.
                        HomeWorkCorrectInfo data = listBaseRespose.getData();
                        ll_work_assess.setVisibility(View.VISIBLE);
                        if (data!=null){
                            nd_scroll.setVisibility(View.VISIBLE);
                            List<AudioInfo> audios = data.getAudios();
                            List<ImageInfo> images = data.getImages();
                            List<Resource> resources = data.getResources();
                            List<MyVideoInfo> videos = data.getVideos();
                            List<BaseHomeWork> questions = data.getQuestions();
                            String description = data.getDescription();
                            HomeWorkDataBean homeworkData = data.getHomeworkData();

                            tvWorkDepict.setText(description);
                            tv_ter_name.setText("布置老师："+data.getTeachername());
                            tv_date.setText(TimeUtil.getStringByFormat(data.getEndtime(),TimeUtil.dateFormatMDHM1)+ "截止");
                            // The audit and submission states are given to the student image
                            // adapter before its list is filled below, so the rows are drawn with
                            // them.
                            stuCommitMediaWorkAdapter.setAuditStatus(data.getAuditStatus());
                            stuCommitMediaWorkAdapter.setStatus(data.getStatus());
                            int praise = data.getPraise();
                            String audittext = data.getAudittext();
                            // With no comment text and a praise of 0, the feedback block and its
                            // divider are hidden and the not-yet-marked image is shown. Otherwise
                            // each part that has a value is shown, e.g. praise 4 with no text
                            // shows four stars and hides the text.
                            if (TextUtils.isEmpty(audittext)&&praise==0){
                                ll_praise_item.setVisibility(View.GONE);
                                view_ass_line.setVisibility(View.GONE);
                                iv_img_correct.setVisibility(View.VISIBLE);
                            }else {
                                ll_praise_item.setVisibility(View.VISIBLE);
                                view_ass_line.setVisibility(View.VISIBLE);
                                iv_img_correct.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(audittext)){
                                    tv_audittext.setVisibility(View.VISIBLE);
                                    tv_audittext.setText(audittext);
                                }else {
                                    tv_audittext.setVisibility(View.GONE);
                                }
                                if (praise!=0){
                                    scaleRatingBar.setVisibility(View.VISIBLE);
                                    scaleRatingBar.setRating(praise);
                                    // The rating is set as an indicator, so the stars only display
                                    // the teacher's score.
                                    scaleRatingBar.setIsIndicator(true);
                                }else {
                                    scaleRatingBar.setVisibility(View.GONE);
                                }
                            }
                            //图片
                            mediaList.clear();
                            // Each teacher-side list is cleared and refilled in place, then its
                            // own adapter is notified. Replacing a list object would leave the
                            // adapter showing the old one.
                            mediaList.addAll(images);
                            createMediaWorkAdapter.notifyDataSetChanged();
                            // 音频
                             mediaAudioList.clear();
                             mediaAudioList.addAll(audios);
                            submitAudioAdapter.notifyDataChanged();
                            //资源
                            homeWorkResList.clear();
                            homeWorkResList.addAll(resources);
                            submitResAdapter.notifyDataChanged();
                            //微课
                            homeWorkWKList.clear();
                            homeWorkWKList.addAll(videos);
                            submitWKAdapter.notifyDataChanged();
                            //试题
                            homeWorkQuestionList.clear();
                            homeWorkQuestionList.addAll(questions);
                            submitQuestionAdapter.notifyDataSetChanged();


                            if (homeworkData!=null){
                                List<MediaPicOrVoice> stuCommitAudios = homeworkData.getAudios();
                                List<MediaPicOrVoice> stuCommitImages = homeworkData.getImages();
                                ll_photo_voice.setVisibility(View.VISIBLE);
                                if (stuCommitAudios!=null&&stuCommitAudios.size()>0){
                                    tv_work_voice.setVisibility(View.VISIBLE);
                                    homework_stu_commit_audio.setVisibility(View.VISIBLE);
                                    // The student's lists are appended to, not cleared, before
                                    // their adapters are notified.
                                    mediaStuCommitAudioList.addAll(stuCommitAudios);
                                    stuCommitAudioAdapter.notifyDataChanged();
                                }else {
                                    tv_work_voice.setVisibility(View.GONE);
                                    homework_stu_commit_audio.setVisibility(View.GONE);
                                }
                                if (stuCommitImages!=null&&stuCommitImages.size()>0){
                                    tv_work_photo.setVisibility(View.VISIBLE);
                                    xr_stu_commit_img.setVisibility(View.VISIBLE);
                                    stuCommitMediaList.addAll(stuCommitImages);
                                    // Every item in the student image list has its type set to
                                    // "01", including any added earlier.
                                    for (IMedia media:stuCommitMediaList){
                                        media.setType("01");
                                    }
                                    stuCommitMediaWorkAdapter.notifyDataSetChanged();
                                }else {
                                    tv_work_photo.setVisibility(View.GONE);
                                    xr_stu_commit_img.setVisibility(View.GONE);
                                }
                            }else {
                                ll_photo_voice.setVisibility(View.GONE);
                            }
                            /**判断是否显示哪条**/
                            showOrHideSubmitAudios();
                            // These checks read the list sizes, so they must come after the lists
                            // are refilled above; an empty section is hidden as a whole.
                            showOrHideSubmitTinyClass();
                            showOrHideSubmitQuestion();
                            showOrHideSubmitRes();
                        }else {
                            // A response without data hides all the details and leaves the lists
                            // and adapters as they were.
                            nd_scroll.setVisibility(View.GONE);
                        }
                    }

                });
    }
    /**
     * 图片
     */
    private void stuCommitImage() {
        stuCommitMediaList = new ArrayList<>();
        // Same adapter class as the assigned images, with an extra false argument. Its audit state
        // and status are set later by getData.
        stuCommitMediaWorkAdapter = new CreateMediaWorkAdapter(stuCommitMediaList, this,true,false);
        stuCommitMediaWorkAdapter.setOnItemClickListener(new CreateMediaWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Marked images ("10") open the annotation preview by their result id; any other
                // status opens the plain media viewer on the list.
                MediaPicOrVoice mediaPicOrVoice = (MediaPicOrVoice) stuCommitMediaList.get(position);
                String auditstatus = mediaPicOrVoice.getAuditstatus();
                if ("10".equals(auditstatus)){
                    /**跳转预览批注**/
                    JumpManager.getInstance().toPreviewCorrect(NewYetCorrectHomeWorkActivity.this,mediaPicOrVoice.getResultid());
                }else {
                    JumpManager.getInstance().toSeeMedia(NewYetCorrectHomeWorkActivity.this,stuCommitMediaList,position);
                }
            }

            @Override
            public void onItemDelete(View view, int position) {

            }

            @Override
            public void onItemCorrect(View view, int position) {

            }
        });

        gridLayoutManager = new GridLayoutManager(this,3);
        xr_stu_commit_img.setLayoutManager(gridLayoutManager);
        xr_stu_commit_img.setIAdapter(stuCommitMediaWorkAdapter);
    }

    /**
     * 学生已交
     */
    private void stuCommitAudio() {
        // Same row building as the assigned audio, but with the student's controller cache. The
        // element callbacks are set with empty bodies, so delete, completion and prepared events
        // do nothing here.
        stuCommitAudioAdapter = new TagAdapter<MediaPicOrVoice>(mediaStuCommitAudioList) {
            @Override
            public View getView(FlowLayout parent, int position, MediaPicOrVoice mediaInfo) {
                View itemView = LayoutInflater.from(NewYetCorrectHomeWorkActivity.this).inflate(R.layout.assign_item_audio, parent, false);
                NiceVideoPlayer video_player = (NiceVideoPlayer) itemView.findViewById(R.id.player);
                // As with the assigned clips, the text length is cut to a whole number, and a
                // non-numeric length throws.
                float length = Float.parseFloat(mediaInfo.getLength());
                int inLength = (int) length;
                CommonAudioPlayController controller = (CommonAudioPlayController) getAudioController(position,inLength);
                controller.setDeleteHide(false);
                video_player.setController(controller);
                video_player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                if(!TextUtils.isEmpty(mediaInfo.getUrl())){
                    video_player.setUp(mediaInfo.getUrl(),getHeaderMap());
                }
                controller.setOnElementClickListener(new CommonAudioPlayController.OnElementClickListener() {
                    @Override
                    public void onDelete(View view) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onPrepared() {

                    }
                });
                return itemView;
            }
        };
        homework_stu_commit_audio.setAdapter(stuCommitAudioAdapter);

    }

    /**
     * Mirrors getController over the student cache: a reused controller is taken off its old
     * parent and gets the new duration, and a new one is cached under its position.
     */
    private NiceVideoPlayerController getAudioController(int position,int duration) {
        CommonAudioPlayController controller;
        if(stuCommitControllerSparseArray.get(position)!=null){
            controller =  stuCommitControllerSparseArray.get(position);
            ViewGroup viewParent = (ViewGroup)controller.getParent();
            if(viewParent!=null) {
                viewParent.removeView(controller);
            }
            controller.setAudioTime(duration);
        }else {
            controller = new CommonAudioPlayController(this);
            controller.setAudioTime(duration);
            stuCommitControllerSparseArray.put(position,controller);
        }
        return controller;
    }
    /***
     * 是否显示
     */
    private void showOrHideSubmitAudios() {
        // Visibility depends only on the list size after getData refilled it, so the section is
        // hidden when the response had no audio.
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



    @Override
    public void onBackPressed() {
        // Released before the default back handling finishes the activity, so a playing clip stops
        // as the screen closes.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback whenever the screen is left, not only when it closes.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }


    @Override
    protected void onDestroy() {
        // Released again on destroy, which also covers the title bar's back button, since that
        // calls finish without going through onBackPressed.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }
}
