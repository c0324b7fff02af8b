/*
 * Shows one micro lesson chosen by id. initView reads the launch extras and asks the presenter for
 * the detail. showMicroLessonVideoDetail then fills the header views and adds the comment
 * fragment. On that first response it also starts a video player, a voice player or an image
 * banner, chosen by the data type. The bottom actions go through click to presenter calls, and
 * their success callbacks flip checkbox state and counters locally. Replies to a comment use the
 * fragment's current comment bean, and a keyboard listener shows or hides the reply bar after 300
 * ms, but only while such a bean exists.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AdImg;
import net.ixrito.wkzjapp.bean.MicroLessonHighLight;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.comment.CommentReply;
import net.ixrito.wkzjapp.bean.comment.CommentWithReply;
import net.ixrito.wkzjapp.bean.event.MicroLessonAddToHightLightEven;
import net.ixrito.wkzjapp.bean.event.MicroLessonCommentEven;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.bean.microlesson.MicroLessonDataBean;
import net.ixrito.wkzjapp.bean.microlesson.MicroLessonVideoDetail;
import net.ixrito.wkzjapp.bean.microlesson.MicroLessonVideoInfo;
import net.ixrito.wkzjapp.bean.microlesson.MicroLessonVideoTeaComment;
import net.ixrito.wkzjapp.bean.microlesson.ShareBean;
import net.ixrito.wkzjapp.manager.BannerImageLoader;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.utils.BaseUtils;
import net.ixrito.wkzjapp.newui.microlesson.component.LessonVideoComponent;
import net.ixrito.wkzjapp.newui.microlesson.component.LessonVideoIKnowComponent;
import net.ixrito.wkzjapp.newui.microlesson.contract.MicroLessonVideoDetailContract;
import net.ixrito.wkzjapp.newui.microlesson.fragment.MicroLessonVideoCommentFragment;
import net.ixrito.wkzjapp.newui.microlesson.model.MicroLessonVideoDetailModel;
import net.ixrito.wkzjapp.newui.microlesson.presenter.MicroLessonVideoDetailPresenter;
import net.ixrito.wkzjapp.utils.MathUtils;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.dialog.ShareBottomSheetDialog;
import net.ixrito.wkzjapp.widegt.media.NiceController;
import net.ixrito.wkzjapp.widegt.media.VoicePlayController;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * MVP view: initPresenter hands this activity and mModel to mPresenter, and the presenter answers
 * through the Contract.View callbacks below.
 */
public class MicroLessonVideoDetailActivity extends BaseActivity<MicroLessonVideoDetailPresenter, MicroLessonVideoDetailModel> implements MicroLessonVideoDetailContract.View {
    private static final String TAG = "MicroLessonVideoDetailActivity";
    /**
     * These fields are filled by the ViewBinder's bind. Every id must exist in the layout from
     * getLayoutId, or binding fails.
     */
    @Bind(R.id.video_player)
    NiceVideoPlayer video_player;
    @Bind(R.id.tv_title)
    AppCompatTextView tv_title;
    @Bind(R.id.iv_stu_logo)
    ImageView iv_stu_logo;
    @Bind(R.id.tv_stu_name)
    AppCompatTextView tv_stu_name;
    @Bind(R.id.tv_publish_time)
    AppCompatTextView tv_publish_time;
    @Bind(R.id.iv_tea_logo)
    ImageView iv_tea_logo;
    @Bind(R.id.tv_tea_name)
    AppCompatTextView tv_tea_name;
    @Bind(R.id.tv_tea_score)
    AppCompatTextView tv_tea_score;
    @Bind(R.id.tv_comment_time)
    AppCompatTextView tv_comment_time;
    @Bind(R.id.tv_tea_comment)
    AppCompatTextView tv_tea_comment;
    @Bind(R.id.ll_tea_comment)
    LinearLayout ll_tea_comment;
    @Bind(R.id.tv_class_score)
    AppCompatTextView tv_class_score;
    @Bind(R.id.cb_praise)
    CheckBox cb_praise;
    @Bind(R.id.cb_favorite)
    CheckBox cb_favorite;
    @Bind(R.id.cb_comment)
    CheckBox cb_comment;
    @Bind(R.id.tv_praise_num)
    AppCompatTextView tv_praise_num;
    @Bind(R.id.tv_favorite_num)
    AppCompatTextView tv_favorite_num;
    @Bind(R.id.reply_body)
    View reply_body;
    @Bind(R.id.et_reply)
    EditText et_reply;
    @Bind(R.id.space_view)
    View space_view;
    @Bind(R.id.banner)
    Banner banner;
    /**
     * Stays null until the first detail response. showMicroLessonVideoDetail treats null as "first
     * load", and getCurrentBean, resetCurentBean and updateCommentList all call into it.
     */
    private MicroLessonVideoCommentFragment fragment;
    /**
     * This static handler on the main looper is shared by every instance. removeCallbacks matches
     * by Runnable identity, so each activity cancels only its own two runnables.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());


    /**
     * msid, clsid and the flags below come from the launch extras, defaulting to 0 or false when
     * missing.
     */
    private int msid;
    private int clsid;
    private boolean ispublisher;
    /**
     * Null until the first detail response. The ll_comment click and the highlight callback check
     * for that before using it.
     */
    private MicroLessonVideoDetail data;
    /**
     * writeComment builds a new dialog on each call. The submit-success callback dismisses
     * whichever dialog was created most recently.
     */
    private BottomSheetDialog commentBottomSheetDialog;
    private String createFlag;
    private String subjectdesc;
    private boolean isthesamesubject;

    private Guide guide;
    /**
     * Dismissing iKonwguide also dismisses guide, through the listener set in showIknowGuide.
     */
    private Guide iKonwguide;

    /**
     * These extra keys must stay identical to the ones read in getIntentData.
     */
    public static Intent getLaunchIntent(Context context, int msid, boolean ispublisher,
                                         int clsid, String createFlag, String subjectdesc, boolean isthesamesubject){
        Intent intent = new Intent(context, MicroLessonVideoDetailActivity.class);
        intent.putExtra("tag_item_id", msid);
        intent.putExtra("tag_boolean", ispublisher);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("tag_string", createFlag);
        intent.putExtra("tag_subject_basic",subjectdesc);
        intent.putExtra("tag_same_subject", isthesamesubject);
        return intent;
    }

    /**
     * Fullscreen is set before the content view, so the first layout already runs without the
     * status bar.
     */
    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        full();
    }

    private void full(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_micro_lesson_video_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Both the player and the banner get the same size. Only one of them is made visible once
        // the data type is known.
        MyUtils.suitVideoSize(this, video_player);
        MyUtils.suitVideoSize(this, banner);
        getIntentData();
        registekeyBoardEvent();
        getData();
    }

    private void registekeyBoardEvent(){
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        KLog.i(TAG,"KeyboardVisibilityEvent"+ isOpen);
                        if (getCurrentBean() != null) {
                            if (isOpen) {
                                showReply();
                            } else {
                                hideReply();
                            }
                        }
                    }
                });
    }

    /**
     * showReply and hideReply each cancel both pending runnables before posting, so only the
     * latest keyboard state takes effect. For example, an open followed by a close within 300 ms
     * leaves only the hide pending, and the bar ends GONE.
     */
    private void showReply() {
        removeAllCallbacks();
        handler.postDelayed(replyShowRunnable, 300);
    }

    private void hideReply() {
        removeAllCallbacks();
        handler.postDelayed(replyHideRunnable, 300);
    }

    private void removeAllCallbacks() {
        handler.removeCallbacks(replyHideRunnable);
        handler.removeCallbacks(replyShowRunnable);
    }

    private Runnable replyShowRunnable = new Runnable() {
        @Override
        public void run() {
            reply_body.setVisibility(View.VISIBLE);
        }
    };

    private Runnable replyHideRunnable = new Runnable() {
        @Override
        public void run() {
            reply_body.setVisibility(View.GONE);
        }
    };

    private void getIntentData() {
        Intent intent = getIntent();
        msid = intent.getIntExtra("tag_item_id", 0);
        ispublisher = intent.getBooleanExtra("tag_boolean", false);
        clsid = intent.getIntExtra("tag_clsid", 0);
        createFlag = intent.getStringExtra("tag_string");
        subjectdesc = intent.getStringExtra("tag_subject_basic");
        isthesamesubject= intent.getBooleanExtra("tag_same_subject", false);
    }

    private void initFragemt() {
        // The fragment receives msid, clsid, subjectdesc and isthesamesubject, and is placed in
        // fl_comment_frg.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragment = (MicroLessonVideoCommentFragment) MicroLessonVideoCommentFragment.newInstance(msid, clsid,subjectdesc, isthesamesubject);
        fragmentTransaction.add(R.id.fl_comment_frg, fragment);
        fragmentTransaction.commit();
    }

    /**
     * The result arrives in showMicroLessonVideoDetail. updateCommentList also calls this after a
     * comment is submitted, to refresh the header.
     */
    private void getData() {
        mPresenter.getMicroLessonVideoDetail(msid);
    }

    /**
     * Runs on every detail response, not just the first, so each step here overwrites earlier
     * state, including the name click listener.
     */
    private void showDetail() {
        tv_title.setText(data.getTitle());
        tv_stu_name.setText(data.getUsername());
        // When canRemark returns true, the name is tinted. The guide appears only while the stored
        // "guide_view_seven" value is 0, and createGuide sets it to 1 on dismiss. The guide is
        // posted to tv_stu_name so it runs after layout, when the measured width createGuide uses
        // is available.
        if (BaseUtils.canRemark("1",data.getUsertype(),isthesamesubject)){
            tv_stu_name.setTextColor(ContextCompat.getColor(this, R.color.app_base_color));
            int showNum = AppApplication.get("guide_view_seven", 0);
            if (showNum == 0) {
                tv_stu_name.post(new Runnable() {
                    @Override
                    public void run() {
                        createGuide();
                    }
                });
            }
        }else {
            tv_stu_name.setTextColor(ContextCompat.getColor(this, R.color.common_black));
        }
        // For example: the formatted add time, then " · ", then visitnum followed by the
        // play_times string.
        tv_publish_time.setText(TimeUtil.getStringByFormat(data.getAddtime(),TimeUtil.dateFormatMDHM) + " · " + data.getVisitnum()+getString(R.string.play_times));
        ImageLoaderUtils.display(this, iv_stu_logo, data.getUseravatar());
        tv_stu_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark screen receives a one-element list holding this lesson author's id,
                // parsed as an int.
                ArrayList<Integer> list = new ArrayList<Integer>();
                list.add(Integer.parseInt(data.getUserid()));
                JumpManager.getInstance().toRemarkStu(MicroLessonVideoDetailActivity.this, clsid, getString(R.string.remark)+data.getUsername(), data.getUsertype(), "1", 0, list, 0, msid, "1", data.getUseravatar(), data.getUsername(), createFlag, isthesamesubject, subjectdesc,"","");
            }
        });

        MicroLessonVideoTeaComment teachercomment = data.getTeachercomment();
        // The teacher block is shown only when the comment has a non-empty author name. The avatar
        // below is loaded whenever the comment object exists, even if the block is hidden.
        if (teachercomment != null && !TextUtils.isEmpty(teachercomment.getUsername())) {
            ll_tea_comment.setVisibility(View.VISIBLE);
            tv_tea_name.setText(teachercomment.getUsername());
            tv_comment_time.setText(TimeUtil.getStringByFormat(teachercomment.getCreatetime(),TimeUtil.dateFormatMDHM));
            tv_tea_score.setText(getString(R.string.tea_score)+ teachercomment.getScore()+"分");
            tv_tea_comment.setText(teachercomment.getContent());
        } else {
            ll_tea_comment.setVisibility(View.GONE);
        }

        if (teachercomment != null) {
            ImageLoaderUtils.display(this, iv_tea_logo, teachercomment.getUseravatar());
        }
        tv_class_score.setText(getString(R.string.class_score)+ data.getScore()+"分");
        // Any state other than "0", including null, shows the box as checked.
        cb_favorite.setChecked(!"0".equals(data.getFavstate()));
        cb_praise.setChecked(!"0".equals(data.getPraisestate()));
        showPraiseNum();
        showFavoriteNum();
    }

    private void showFavoriteNum() {
        // For example, the favorite label followed by "(5)" when collectnum is 5.
        tv_favorite_num.setText(getString(R.string.favorite)+"("+data.getCollectnum()+")");
    }

    private void showPraiseNum() {
        tv_praise_num.setText(getString(R.string.praise)+"("+data.getPraisenum()+")");
    }

    @OnClick(value = {R.id.tv_send, R.id.ll_comment, R.id.ll_praise, R.id.ll_favorite, R.id.ll_share})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_send :
                if (AppApplication.getLoginUserBean().isLogin()) {
                    sendComment();
                } else {
                    JumpManager.getInstance().toLogin(this);
                }
                break;
            case R.id.ll_comment://写评论
                if (data != null) {
                    if ("1".equals(data.getAllowcomment())) {
                        writeComment();
                    } else {
                        ToastUitl.showShort(data.getAllowcommentmsg());
                    }
                }
                break;
            case R.id.ll_praise://赞
                praiseMicroLesson();
                break;
            case R.id.ll_favorite://收藏
                favoriteMicroLesson();
                break;
            case R.id.ll_share://分享
                share();
                break;
            default:
                break;
        }
    }

    private void share() {
        // A publisher gets a different list of share options. "copy_link" copies shareurl, and
        // "class_file" asks the presenter to add the lesson to highlights, with the result
        // arriving in microLessonAddToHighLightSuccess. Every other type goes to shareToPlatForm.
        // The dialog closes after any choice.
        ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog(this, ispublisher ? ResArrayUtils.getMicroLessonVideoDetailShareWay(this) : ResArrayUtils.getMicroLessonDetailShareWay(this));
        shareBottomSheetDialog.setOnItemClickListener(new ShareBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ShareBean shareBean) {
                if ("copy_link".equals(shareBean.getType())) {
                    ShareManager.getInstance().copyLink(
                            MicroLessonVideoDetailActivity.this, data.getShareurl());
                } else if ("class_file".equals(shareBean.getType())) {
                    mPresenter.microLessonAddToHighLight(msid);
                } else {
                    String url = data.getShareurl();//点击后的落地页
                    String txt = "微讲" + data.getTitle() + "，制作人“" + data.getUsername() + "，欢迎访问学习】";//描述
                    String comment = "赞！";//评论
                    String sitename = "示例站点";
                    ShareManager.getInstance().shareToPlatForm(MicroLessonVideoDetailActivity.this, url, data.getTitle(), txt, data.getUseravatar(), comment, sitename,shareBean.getType());
                }
                shareBottomSheetDialog.dismiss();
            }
        });
        shareBottomSheetDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        full();
    }

    private void writeComment() {
        // Clearing the fragment's current bean keeps the keyboard listener from showing the reply
        // bar while this dialog's keyboard is open.
        resetCurentBean();
        commentBottomSheetDialog = new BottomSheetDialog(this);
        View inflate = View.inflate(this, R.layout.layout_write_comment, null);
        SeekBar seekbar_score = (SeekBar) inflate.findViewById(R.id.seekbar_score);
        AppCompatEditText et_write_comment = (AppCompatEditText) inflate.findViewById(R.id.et_write_comment);
        AppCompatTextView tv_submit = (AppCompatTextView) inflate.findViewById(R.id.tv_submit);
        CheckBox cb = (CheckBox) inflate.findViewById(R.id.cb);
        AppCompatTextView tv_score = (AppCompatTextView) inflate.findViewById(R.id.tv_score);
        AppCompatTextView tv_close_comment = (AppCompatTextView) inflate.findViewById(R.id.tv_close_comment);
        RelativeLayout ll_no_name = (RelativeLayout) inflate.findViewById(R.id.ll_no_name);
        // The row holding cb is hidden for the publisher, and submit then always sends "0" as the
        // last argument.
        if (ispublisher) {
            ll_no_name.setVisibility(View.GONE);
        } else {
            ll_no_name.setVisibility(View.VISIBLE);
        }

        seekbar_score.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The displayed text is the only place the score is kept. Submit reads it back
                // from tv_score.
                tv_score.setText(MathUtils.getNoEndZeroNum(progress+""));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String score = tv_score.getText().toString().trim();
                // Submission is rejected when the score is empty or 0, then when the trimmed
                // content is empty. Otherwise the last argument is "1" only when the viewer is not
                // the publisher and cb is checked.
                if (TextUtils.isEmpty(score) || Integer.parseInt(score) == 0) {
                    ToastUitl.showShort(getString(R.string.please_choose_score));
                } else {
                    String content = et_write_comment.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUitl.showShort(getString(R.string.please_input_comment));
                    } else {
                        mPresenter.submitMicroLessonVideoComment(msid, content,score, ispublisher ? "0" : (cb.isChecked() ? "1" : "0"));
                    }
                }
            }
        });

        tv_close_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentBottomSheetDialog.dismiss();
            }
        });
        // The keyboard is requested for the comment field before the dialog is given its content
        // and shown.
        KeyBordUtil.showSoftKeyboard(et_write_comment);
        commentBottomSheetDialog.setContentView(inflate);
        commentBottomSheetDialog.show();
    }

    private void favoriteMicroLesson() {
        // Checked sends "2" and unchecked sends "1". The checkbox only flips in
        // favoriteMicroLessonSuccess, so here it still reflects the state before this request.
        // praiseMicroLesson follows the same rule.
        mPresenter.favoriteMicroLesson(msid, cb_favorite.isChecked() ? "2" : "1");
    }

    private void praiseMicroLesson() {
        mPresenter.praiseMicroLesson(msid, cb_praise.isChecked() ? "2" : "1");
    }

    @Override
    public void showMicroLessonVideoDetail(MicroLessonVideoDetail microLessonVideoDetail) {
        this.data = microLessonVideoDetail;
        // On later reloads (after a comment is submitted), only the header is refreshed and
        // playback is not set up again.
        boolean firstLoad = fragment == null;
        if (firstLoad) {
            initFragemt();
        }
        showDetail();
        if (!firstLoad) {
            return;
        }
        String datatype = microLessonVideoDetail.getDatatype();
        // Datatype "30" goes to playVideo and "20" goes to playVoice, both in the same player
        // view. Any other value shows the banner with data.getData().getImages().
        if ("30".equals(datatype)){
            video_player.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
            playVideo();
        } else if ("20".equals(datatype)){
            video_player.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
            playVoice();
        } else {
            video_player.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            MicroLessonDataBean microLessonDataBean = data.getData();
            List<MediaPic> images = microLessonDataBean.getImages();
            setBanner(images);
        }

    }

    private void setBanner(final List<MediaPic> images) {
        // Each image stays up for 4000 ms before the banner advances.
        banner.setImages(images).setIndicatorGravity(6).setDelayTime(4000).setImageLoader(new BannerImageLoader()).start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The whole list is copied into an IMedia list, and the viewer opens at the tapped
                // picture's index.
                if (images != null && images.size() > 0) {
                    MediaPic mediaPic = images.get(position);
                    List<IMedia> medias = new ArrayList<>();
                    medias.addAll(images);
                    JumpManager.getInstance().toSeeMedia(MicroLessonVideoDetailActivity.this, (ArrayList<IMedia>) medias, images.indexOf(mediaPic));
                }
            }
        });
    }

    /**
     * Highlights tv_stu_name, moving the highlight by one status bar height (top inward, bottom
     * outward). Once shown, it chains the second guide. On dismiss it stores 1 under
     * "guide_view_seven" so showDetail never shows it again. The component is offset left by a
     * third of the name's width and up by px70.
     */
    public void createGuide(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tv_stu_name)
                .setAlpha(150)
                .setHighTargetCorner(10)
                .setHighTargetPaddingTop(-DisplayUtil.getStatusBarHeight(this))
                .setHighTargetPaddingBottom(DisplayUtil.getStatusBarHeight(this))
                .setHighTargetPaddingLeft(14)
                .setHighTargetPaddingRight(14)
                .setOverlayTarget(false)
                .setOutsideTouchable(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                showIknowGuide();
            }

            @Override
            public void onDismiss() {
                AppApplication.set("guide_view_seven", 1);
                MyUtils.getGuideNum();
            }
        });
        builder.addComponent(new LessonVideoComponent(-tv_stu_name.getMeasuredWidth()/3,-getResources().getDimensionPixelOffset(R.dimen.px70)));
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    private void showIknowGuide(){
        // Uses a fully transparent overlay on space_view. Its button dismisses this guide, and
        // that dismissal also dismisses the first guide, so a single tap closes both.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(space_view)
                .setAlpha(0)
                .setHighTargetCorner(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                guide.dismiss();
            }
        });
        builder.addComponent(new LessonVideoIKnowComponent(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iKonwguide.dismiss();
            }
        }));
        iKonwguide = builder.createGuide();
        iKonwguide.setShouldCheckLocInWindow(true);
        iKonwguide.show(this);
    }

    private void playVideo() {
        // Downloads are disabled, and the starting play mode matches whether the player is already
        // full screen. Each onPrepared records a visit through the presenter. onEmptyPlay toasts
        // the video's permit message when one exists.
        NiceController controller = new NiceController(this);
        controller.disableDownload();
        controller.setTitle(data.getTitle());
        controller.onPlayModeChanged(video_player.isFullScreen() ? NiceVideoPlayer.MODE_FULL_SCREEN : NiceVideoPlayer.MODE_NORMAL);
        controller.setmOnPlayStateChangeListener(new NiceController.OnPlayStateChangeListener() {
            @Override
            public void onPrepared() {
                KLog.i(TAG,"onPrepared");
                mPresenter.recordVisit(msid);
            }

            @Override
            public void onPlaying() {
                KLog.i(TAG,"onPlaying");
            }

            @Override
            public void onPause() {
                KLog.i(TAG,"onPause");
            }

            @Override
            public void onComplete() {
                KLog.i(TAG,"onComplete");
            }

            @Override
            public void onError() {

            }

            @Override
            public void onDownLoad() {

            }

            @Override
            public void onEmptyPlay() {
                MicroLessonVideoInfo video = data.getVideo();
                if (video != null){
                    ToastUitl.showShort(video.getPermitmsg());
                }
            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onAddClick(View view, AdImg adImg) {

            }

            @Override
            public void onLongClick(ImageView view) {

            }
        });
        Glide.with(this).load(data.getThumbnail()).into(controller.imageView());
        video_player.setController(controller);
        video_player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        // When data.getData() is null, the player is never set up. An empty uri shows the
        // controller's empty-url state instead.
        MicroLessonDataBean video = data.getData();
        if (video != null) {
            if (!TextUtils.isEmpty(video.getUri())) {
                Map<String, String> headerMap = getHeaderMap();
                video_player.setUp(video.getUri(), headerMap);
            } else {
                controller.showEmptyUrl();
            }
        }
    }

    private void playVoice() {
        // The voice controller reuses the same player view and records a visit on prepare. An
        // empty or missing uri leaves the player unset, with no message.
        VoicePlayController voicePlayController = new VoicePlayController(this);
        voicePlayController.setOnElementClickListener(new VoicePlayController.OnElementClickListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onPrepared() {
                KLog.i(TAG,"onPrepared");
                mPresenter.recordVisit(msid);
            }

            @Override
            public void onPlaying() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError() {
            }
        });
        video_player.setController(voicePlayController);
        video_player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        MicroLessonDataBean microLessonDataBean = data.getData();
        if (microLessonDataBean != null && !TextUtils.isEmpty(microLessonDataBean.getUri())){
            Map<String, String> headerMap = getHeaderMap();
            video_player.setUp(microLessonDataBean.getUri(), headerMap);
        }
    }

    private Map<String, String> getHeaderMap() {
        // Keys are paired with values by index. The method returns null when the key array is null
        // or empty, and setUp receives that null as-is.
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

    @Override
    public void favoriteMicroLessonSuccess() {
        // The count is adjusted locally by one instead of reloading. For example, collectnum 5
        // with the box unchecked becomes checked and 6 after success. The praise callback below
        // works the same way.
        cb_favorite.setChecked(!cb_favorite.isChecked());
        ToastUitl.showShort(cb_favorite.isChecked() ? getString(R.string.favorite_success) : getString(R.string.cancel_favorite_success));
        data.setCollectnum(cb_favorite.isChecked() ? data.getCollectnum() + 1 : data.getCollectnum() - 1);
        showFavoriteNum();
    }

    @Override
    public void praiseMicroLessonSuccess() {
        cb_praise.setChecked(!cb_praise.isChecked());
        ToastUitl.showShort(cb_praise.isChecked() ? getString(R.string.praise_success) : getString(R.string.cancel_praise_success));
        data.setPraisenum(cb_praise.isChecked() ? data.getPraisenum() + 1 : data.getPraisenum() - 1);
        showPraiseNum();
    }

    @Override
    public void submitMicroLessonVideoCommentSuccess() {
        // Closes the dialog from the latest writeComment, then reloads the detail and the
        // comments.
        commentBottomSheetDialog.dismiss();
        updateCommentList();
    }

    @Override
    public void microLessonAddToHighLightSuccess(MicroLessonHighLight microLessonHighLight) {
        if (data != null){
            // Posts an event carrying msid and the datatype. For "30" it opens a share-success
            // screen with the returned folder id; for any other type it only toasts.
            mRxManager.post("add_microlesson_to_high_light_success",new MicroLessonAddToHightLightEven(msid,data.getDatatype()));
            if ("30".equals(data.getDatatype())){
                JumpManager.getInstance().toMicroLessonVideoShareSuccess(this,data.getUsername(),data.getTitle(),clsid,createFlag,microLessonHighLight.getFolderid());
            }else {
                ToastUitl.showShort(getString(R.string.add_to_high_light_success));
            }
        }
    }

    @Override
    public void recordVisitSuccess() {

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
    protected void onDestroy() {
        // The pending reply runnables are removed before teardown so they do not reach reply_body
        // later. The player manager then releases its player.
        removeAllCallbacks();
        super.onDestroy();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager handles back itself and returns true, the activity stays open.
        if (!NiceVideoPlayerManager.instance().onBackPressd()) {
            super.onBackPressed();
        }
    }

    private void sendComment(){
        // Replies to the fragment's current comment with a JSON body of cmtid and content. On
        // success it builds a local CommentReply from the logged-in user and the current time, and
        // posts it with cmtid parsed to an int. Clearing the field and hiding the keyboard then
        // makes the keyboard listener hide the reply bar.
        final String content = et_reply.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            ToastUitl.showShort(getString(R.string.please_input_comment));
        }else {
            Map<String, Object> map = new HashMap<>();
            final String cmtid = getCurrentBean().getCmtid();
            map.put("cmtid", cmtid);
            map.put("content", content);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000).commentReply(requestBody)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(this) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            ToastUitl.showShort(getString(R.string.comment_reply_success));
                            CommentReply commentReply = new CommentReply();
                            commentReply.setContent(content);
                            commentReply.setCreatetime(net.ixrito.common.commonutils.TimeUtil.getStringByFormat(System.currentTimeMillis(),net.ixrito.common.commonutils.TimeUtil.dateFormatYMDHMS));
                            commentReply.setUserid(AppApplication.getLoginUserBean().getUserid());
                            commentReply.setUseravatar(AppApplication.getLoginUserBean().getUseravatar());
                            commentReply.setUsername(AppApplication.getLoginUserBean().getUsername());
                            mRxManager.post("micro_lesson_comment_reply_success", new MicroLessonCommentEven(Integer.parseInt(cmtid), commentReply));
                            getReplyEditText().setText("");
                            KeyBordUtil.hideSoftKeyboard(getReplyEditText());
                        }
                    });
        }
    }

    public EditText getReplyEditText(){
        return this.et_reply;
    }

    private CommentWithReply getCurrentBean(){
        // Returns whatever comment the fragment has selected. Null means no reply target, and the
        // keyboard listener then leaves the bar alone.
        return fragment.getCurrentBean();
    }

    private void updateCommentList(){
        // The detail is always reloaded. The fragment's comment list is refreshed only for a
        // non-publisher.
        getData();
        if (!ispublisher){
            fragment.updateCommentList();
        }
    }

    private void resetCurentBean(){
        fragment.resetCurrentBean();
    }
}
