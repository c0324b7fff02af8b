/*
 * Shows one answer together with a summary of its question, the answer's media, praise and
 * favorite counts and a one-page comment list. The screen reads its ids from the launch intent and
 * builds the comment fragment, then asks the presenter for the detail. The presenter calls back
 * showAnswerDetail, which fills the views and stores the AnswerDetail that later clicks read.
 * Praise, favorite and top-level comments go through the presenter and return through
 * praiseSuccess, collectSuccess and commentSuccess. Replies to an existing comment are posted
 * straight to the API. A keyboard listener shows or hides the reply bar while the fragment holds a
 * comment being replied to.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.anstoques.AnswerDetail;
import net.ixrito.wkzjapp.bean.anstoques.AnswerInfo;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.comment.CommentReply;
import net.ixrito.wkzjapp.bean.comment.CommentWithReply;
import net.ixrito.wkzjapp.bean.event.MicroLessonCommentEven;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.bean.microlesson.ShareBean;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.anstoques.contract.AnswerDetailContract;
import net.ixrito.wkzjapp.newui.anstoques.fragment.AnswerDetailCommentFragment;
import net.ixrito.wkzjapp.newui.anstoques.model.AnswerDetailModel;
import net.ixrito.wkzjapp.newui.anstoques.presenter.AnswerDetailPresenter;
import net.ixrito.wkzjapp.newui.base.utils.BaseUtils;
import net.ixrito.wkzjapp.utils.MathUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.VerticalRangImagView;
import net.ixrito.wkzjapp.widegt.dialog.ShareBottomSheetDialog;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements the contract's view callbacks; mPresenter, mModel and mRxManager are not declared
 * here and come from BaseActivity.
 */
@Explain(createtime = "18/8/15", creator = "Jordan", desc = "答题详情")
public class AnswerDetailActivity extends BaseActivity<AnswerDetailPresenter, AnswerDetailModel>
        implements AnswerDetailContract.View {

    private static final String TAG = "AnswerDetailActivity";
    /**
     * Bound to the main looper, so the delayed reply-bar runnables always touch views on the UI
     * thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    @Bind(R.id.et_reply)
    EditText et_reply;
    @Bind(R.id.iv_logo)
    CircleImageView iv_logo;
    @Bind(R.id.tv_name)
    AppCompatTextView tv_name;
    @Bind(R.id.tv_time)
    AppCompatTextView tv_time;
    @Bind(R.id.tv_answer_content)
    AppCompatTextView tv_answer_content;
    @Bind(R.id.vri)
    VerticalRangImagView vri;
    @Bind(R.id.reply_body)
    View reply_body;
    @Bind(R.id.tv_type)
    AppCompatTextView tv_type;
    @Bind(R.id.tv_integral)
    AppCompatTextView tv_integral;
    @Bind(R.id.cb_favorite)
    CheckBox cb_favorite;
    @Bind(R.id.tv_favorite_num)
    AppCompatTextView tv_favorite_num;
    @Bind(R.id.tv_answer_num)
    AppCompatTextView tv_answer_num;
    @Bind(R.id.cb_praise)
    CheckBox cb_praise;
    @Bind(R.id.tv_praise_num)
    AppCompatTextView tv_praise_num;
    @Bind(R.id.cb_comment)
    CheckBox cb_comment;
    @Bind(R.id.tv_subject)
    AppCompatTextView tv_subject;
    @Bind(R.id.iv_desc)
    RoundedImageView iv_desc;
    @Bind(R.id.tv_content)
    AppCompatTextView tv_content;
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.tv_see_ques)
    AppCompatTextView tv_see_ques;
    /**
     * These five values are filled from the launch intent in getIntentData before anything else in
     * initView reads them.
     */
    private int questid;
    private int answerid;
    private int clsid;
    private boolean isthesamesubject;
    private String subjectdesc;
    /**
     * Always an AnswerDetailCommentFragment, which is why the helpers at the end of the class can
     * cast it without a check.
     */
    private Fragment fragment;
    /**
     * Created in writeComment and kept so that commentSuccess can dismiss the same sheet.
     */
    private BottomSheetDialog commentBottomSheetDialog;
    /**
     * Stays null until showAnswerDetail runs; the comment, share and count handlers read it, so
     * they expect the detail to have loaded.
     */
    private AnswerDetail answerDetail;

    /**
     * Posted with a delay by showReply; the hide runnable below is its counterpart, and
     * removeAllCallbacks cancels both.
     */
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
    /**
     * The extra keys must match the ones read in getIntentData; a caller that leaves one out gets
     * 0, false or null there.
     */
    public static Intent getLaunchIntent(Context context, int answerid, int clsid, int questid, String subjectdesc, boolean isthesamesubject) {
        Intent intent = new Intent(context, AnswerDetailActivity.class);
        intent.putExtra("tag_item_id", answerid);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("tag_question", questid);
        intent.putExtra("tag_subject_basic", subjectdesc);
        intent.putExtra("tag_boolean", isthesamesubject);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.anstoques_act_answer_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Order matters: the intent data feeds the fragment's arguments, the fragment must exist
     * before the pager adapter returns it, and the detail request goes out last.
     */
    @Override
    public void initView() {
        getIntentData();
        initHeader();
        initFragment();
        initVp();
        initAppBar();
        registekeyBoardEvent();
        getData();
    }

    /**
     * The drag callback always returns true, so the app bar can be dragged by touch even when the
     * content below cannot scroll it.
     */
    private void initAppBar() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * A single-page adapter that always returns the one comment fragment built in initFragment.
     */
    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }

    /**
     * The reply bar is toggled only when the fragment has a current comment, which means the user
     * is replying rather than writing a new comment.
     */
    private void registekeyBoardEvent() {
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                KLog.i(TAG, "KeyboardVisibilityEvent" + isOpen);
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
     * Both pending runnables are cancelled first so that only the latest state takes effect. For
     * example, if the keyboard opens and closes within 300 ms, only the hide is still pending and
     * the bar ends hidden.
     */
    private void showReply() {
        removeAllCallbacks();
        handler.postDelayed(replyShowRunnable, 300);
    }

    /**
     * Same debounce as showReply, with the hide runnable scheduled instead.
     */
    private void hideReply() {
        removeAllCallbacks();
        handler.postDelayed(replyHideRunnable, 300);
    }

    private void removeAllCallbacks() {
        handler.removeCallbacks(replyHideRunnable);
        handler.removeCallbacks(replyShowRunnable);
    }

    /**
     * Missing ids default to 0, subjectdesc to null and the flag to false.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        answerid = intent.getIntExtra("tag_item_id", 0);
        clsid = intent.getIntExtra("tag_clsid", 0);
        questid = intent.getIntExtra("tag_question", 0);
        subjectdesc = intent.getStringExtra("tag_subject_basic");
        isthesamesubject = intent.getBooleanExtra("tag_boolean", false);
    }

    private void initFragment() {
        fragment = AnswerDetailCommentFragment.newInstance(answerid, questid, clsid, subjectdesc, isthesamesubject);
    }

    /**
     * Stores the detail before the show methods run, because showPraiseOther and the later click
     * handlers read the field rather than the parameter.
     */
    @Override
    public void showAnswerDetail(AnswerDetail answerDetail) {
        this.answerDetail = answerDetail;
        QuestionAnswerBean question = answerDetail.getQuestion();
        AnswerInfo answer = answerDetail.getAnswer();
        showQuestion(question);
        showAnswer(answer);
        showPraiseOther();
    }

    /**
     * Any state other than the string "0", including null, marks the box as checked.
     */
    private void showPraiseOther() {
        cb_favorite.setChecked(!"0".equals(answerDetail.getFavstate()));
        cb_praise.setChecked(!"0".equals(answerDetail.getPraisestate()));
        showPraiseNum();
        showFavoriteNum();
    }

    /**
     * Runs after the server accepts the request, so the box is flipped only here. For example,
     * unchecked with a count of 5 becomes checked with 6, and the toast picks its text from the
     * new state.
     */
    @Override
    public void praiseSuccess() {
        cb_praise.setChecked(!cb_praise.isChecked());
        ToastUitl.showShort(cb_praise.isChecked() ? getString(R.string.praise_success) : getString(R.string.cancel_praise_success));
        answerDetail.setPraisenum(cb_praise.isChecked() ? answerDetail.getPraisenum() + 1 : answerDetail.getPraisenum() - 1);
        showPraiseNum();
    }

    /**
     * Same flip-then-adjust logic as praiseSuccess, applied to the favorite box and the collect
     * count.
     */
    @Override
    public void collectSuccess() {
        cb_favorite.setChecked(!cb_favorite.isChecked());
        ToastUitl.showShort(cb_favorite.isChecked() ? getString(R.string.favorite_success) : getString(R.string.cancel_favorite_success));
        answerDetail.setCollectnum(cb_favorite.isChecked() ? answerDetail.getCollectnum() + 1 : answerDetail.getCollectnum() - 1);
        showFavoriteNum();
    }

    /**
     * Closes the sheet from writeComment and has the fragment reload its list so the new comment
     * appears.
     */
    @Override
    public void commentSuccess() {
        commentBottomSheetDialog.dismiss();
        updateCommentList();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Any error passed to the view closes the screen; the message itself is not shown.
     */
    @Override
    public void showErrorTip(String msg) {
        finish();
    }

    /**
     * Renders the label followed by the count in parentheses; a count of 3 shows as the label then
     * "(3)".
     */
    private void showFavoriteNum() {
        tv_favorite_num.setText(getString(R.string.favorite) + "(" + answerDetail.getCollectnum() + ")");
    }

    private void showPraiseNum() {
        tv_praise_num.setText(getString(R.string.praise) + "(" + answerDetail.getPraisenum() + ")");
    }

    private void getData() {
        mPresenter.getAnswerDetail(answerid);
    }

    /**
     * Fills the answerer's row, text and media. The click listener and the image callback capture
     * the answer and its media list for later use.
     */
    private void showAnswer(AnswerInfo answer) {
        ImageLoaderUtils.display(this, iv_logo, answer.getUseravatar());
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> list = new ArrayList<>();
                list.add(Integer.valueOf(answer.getUserid()));
                // When the answer is anonymous ("1"), a tap on the name does nothing; otherwise it
                // opens the remark screen with this user's id as the only list entry.
                if (!"1".equals(answer.getIsanonymous())) {
                    JumpManager.getInstance().toRemarkStu(AnswerDetailActivity.this,
                            clsid, getString(R.string.remark) + answer.getUsername(),
                            answer.getUsertype(), "1", 0, list, 0, questid,
                            "2", answer.getUseravatar(), answer.getUsername(), "0", isthesamesubject,
                            subjectdesc, "", "");
                }
            }
        });
        tv_name.setText(answer.getUsername());
        // The name takes the app colour when BaseUtils.canRemark allows it and plain black
        // otherwise, so the colour signals whether the tap leads anywhere.
        if (BaseUtils.canRemark("1", answer.getUsertype(), isthesamesubject)) {
            tv_name.setTextColor(ContextCompat.getColor(this, R.color.app_base_color));
        } else {
            tv_name.setTextColor(ContextCompat.getColor(this, R.color.common_black));
        }
        tv_time.setText(TimeUtil.getStringByFormat(answer.getCreatetime(), TimeUtil.dateFormatMDHM));
        tv_answer_content.setText(answer.getDescription());
        List<Media> data = answer.getData();
        // A tap on an item of type "01" opens the gallery; any other type goes to the full-screen
        // player.
        vri.setImages(data, new VerticalRangImagView.OnImgClickListener() {
            @Override
            public void onImgClick(View v, Media media) {
                switch (media.getType()) {
                    case "01":
                        // collect only the pictures for the gallery
                        ArrayList<IMedia> list = new ArrayList<>();
                        // The gallery receives only the "01" items, so the start position is
                        // counted within that filtered list. For example, with data [video, picA,
                        // picB], tapping picB opens the gallery at index 1.
                        for (int i = 0; i < data.size(); i++) {
                            if ("01".equals(data.get(i).getType())) {
                                list.add(data.get(i));
                            }
                        }
                        JumpManager.getInstance().toSeeMedia(AnswerDetailActivity.this, list, list.indexOf(media));
                        break;
                    default:
                        // Passes the media's uri together with a title made from the answerer's
                        // name and a string resource.
                        JumpManager.getInstance().toPlayVideoFullScreen(AnswerDetailActivity.this, media.getUri(), answerDetail.getAnswer().getUsername() +
                                getString(R.string.whos_answer));
                        break;
                }
            }
        });
    }

    private void showQuestion(QuestionAnswerBean question) {
        // Type "10" selects one label and the plain icon below; every other type gets the other
        // label and the red icon.
        tv_type.setText("10".equals(question.getType()) ? getString(R.string.turn_to_help) : getString(R.string.challenge));
        tv_subject.setText(question.getSubjectdesc());
        tv_integral.setText(String.format(getString(R.string.integral_detail), Integer.valueOf(question.getPoints())));
        if ("10".equals(question.getType())) {
            tv_integral.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.class_frg_integral), null);
        } else {
            tv_integral.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.class_frg_integral_red), null);
        }
        String description = question.getDescription();
        List<MediaPic> images = question.getImages();
        // When the question has images, only the first image is shown and the text is hidden; with
        // null or empty images the description text is shown instead.
        if (images != null && images.size() > 0) {
            tv_content.setVisibility(View.GONE);
            iv_desc.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(this, iv_desc, images.get(0).getUri());
        } else {
            tv_content.setVisibility(View.VISIBLE);
            iv_desc.setVisibility(View.GONE);
            tv_content.setText(description);
        }
        // The answer count is parsed with Integer.valueOf so that it fits the resource's format
        // argument.
        tv_answer_num.setText(String.format(getString(R.string.answer_person_num), Integer.valueOf(question.getAnswernum())));
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText(getString(R.string.answer_detail));
    }

    /**
     * Shared handler for the six bound views; each case is chosen by the clicked view's id.
     */
    @OnClick({R.id.tv_send, R.id.ll_see_ques, R.id.ll_comment, R.id.ll_praise, R.id.ll_favorite, R.id.ll_share})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_send:
                // Replying needs a signed-in user; anyone else is sent to the login screen, and
                // the text typed so far stays in the field.
                if (AppApplication.getLoginUserBean().isLogin()) {
                    sendComment();
                } else {
                    JumpManager.getInstance().toLogin(this);
                }
                break;
            // Closing this screen takes the user back to where they came from, which is how the
            // question is shown again.
            case R.id.ll_see_ques:
                finish();
                break;
            case R.id.ll_comment:
                // The server decides whether comments are allowed; when it returns anything but
                // "1", its own message is shown instead of opening the sheet.
                if ("1".equals(answerDetail.getAllowcomment())) {
                    writeComment();
                } else {
                    ToastUitl.showShort(answerDetail.getAllowcommentmsg());
                }
                break;
            case R.id.ll_praise:
                praise();
                break;
            case R.id.ll_favorite:
                favorite();
                break;
            case R.id.ll_share:
                share();
                break;
        }
    }

    /**
     * Builds a new bottom sheet on every call and stores it in the field, so commentSuccess always
     * dismisses the latest one.
     */
    private void writeComment() {
        resetCurentBean();//此时是评论 所有置空回复
        commentBottomSheetDialog = new BottomSheetDialog(this);
        View inflate = View.inflate(this, R.layout.layout_write_comment, null);
        SeekBar seekbar_score = (SeekBar) inflate.findViewById(R.id.seekbar_score);
        AppCompatEditText et_write_comment = (AppCompatEditText) inflate.findViewById(R.id.et_write_comment);
        AppCompatTextView tv_submit = (AppCompatTextView) inflate.findViewById(R.id.tv_submit);
        CheckBox cb = (CheckBox) inflate.findViewById(R.id.cb);
        AppCompatTextView tv_score = (AppCompatTextView) inflate.findViewById(R.id.tv_score);
        AppCompatTextView tv_close_comment = (AppCompatTextView) inflate.findViewById(R.id.tv_close_comment);
        LinearLayout ll_seek_bar = (LinearLayout) inflate.findViewById(R.id.ll_seek_bar);
        // The score row is hidden, but the submit check below still reads tv_score.
        ll_seek_bar.setVisibility(View.GONE);
        seekbar_score.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The score label is rebuilt from the bar's integer progress each time it moves.
                tv_score.setText(MathUtils.getNoEndZeroNum(progress + ""));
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
                // Checks run in a fixed order: the score must be non-empty and non-zero before the
                // content is checked, and the presenter is called only when both pass.
                String score = tv_score.getText().toString().trim();
                if (TextUtils.isEmpty(score) || Integer.parseInt(score) == 0) {
                    ToastUitl.showShort(getString(R.string.please_choose_score));
                    return;
                }
                String content = et_write_comment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUitl.showShort(getString(R.string.please_input_comment));
                    return;
                }
                // The checkbox is sent as "1" when checked and "0" otherwise; the sheet stays open
                // until commentSuccess closes it.
                mPresenter.comment(answerid, content, cb.isChecked() ? "1" : "0");
            }
        });
        tv_close_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentBottomSheetDialog.dismiss();
            }
        });
        // The keyboard is requested before the sheet is shown so that input can start at once.
        KeyBordUtil.showSoftKeyboard(et_write_comment);
        commentBottomSheetDialog.setContentView(inflate);
        commentBottomSheetDialog.show();
    }

    /**
     * Sends a reply to the comment the fragment currently holds. The keyboard listener shows the
     * reply bar only in that state, which is when this path is reachable.
     */
    private void sendComment() {
        final String content = et_reply.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUitl.showShort(getString(R.string.please_input_comment));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The comment id is read once and declared final so that the success callback can reuse it
        // in the event it posts.
        final String cmtid = getCurrentBean().getCmtid();
        map.put("cmtid", cmtid);
        map.put("content", content);
        // The body is a JSON object with two keys, cmtid and content, sent with a JSON UTF-8 media
        // type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        // The request runs through RxSchedulers.io_main, so _onNext runs where it may touch views.
        Api.getDefault(1000)
                .commentReply(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        //成功后 先更新ui 然后通知
                        ToastUitl.showShort(getString(R.string.comment_reply_success));
                        // Builds the reply on the client with the signed-in user's details and the
                        // current time, instead of reloading the list from the server.
                        CommentReply reply = new CommentReply();
                        reply.setContent(content);
                        reply.setCreatetime(TimeUtil.getStringByFormat(System.currentTimeMillis(), TimeUtil.dateFormatYMDHMS));
                        reply.setUserid(AppApplication.getLoginUserBean().getUserid());
                        reply.setUseravatar(AppApplication.getLoginUserBean().getUseravatar());
                        reply.setUsername(AppApplication.getLoginUserBean().getUsername());
                        // Other subscribers learn of the new reply through this event; cmtid must
                        // parse as an int here.
                        mRxManager.post("micro_lesson_comment_reply_success", new MicroLessonCommentEven(Integer.parseInt(cmtid), reply));
                        // Clearing the field and hiding the keyboard makes the keyboard listener
                        // hide the reply bar in turn.
                        getReplyEditText().setText("");
                        KeyBordUtil.hideSoftKeyboard(getReplyEditText());
                    }
                });
    }

    /**
     * The dialog lists the share ways returned by ResArrayUtils; each choice comes back as a
     * ShareBean whose type picks the branch below.
     */
    private void share() {
        ShareBottomSheetDialog dialog = new ShareBottomSheetDialog(this, ResArrayUtils.getMicroLessonDetailShareWay(this));
        dialog.setOnItemClickListener(new ShareBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ShareBean bean) {
                String url = "";
                String hintTitle = "";
                String title = "";
                String iconUrl = "";
                String content = "";
                String tailTitle = "";
                // The copy-link choice uses only the share URL; the other fields stay empty
                // strings.
                if ("copy_link".equals(bean.getType())) {
                    ShareManager.getInstance().copyLink(AnswerDetailActivity.this, answerDetail.getShareurl());
                } else {
                    // Every other choice sends the URL, a title built from the answerer's name,
                    // the answerer's avatar as the icon and fixed texts; hintTitle stays empty,
                    // and the bean's type selects the platform.
                    url = answerDetail.getShareurl();
                    title = answerDetail.getAnswer().getUsername() + "的回答，欢迎访问学习】";
                    iconUrl = answerDetail.getAnswer().getUseravatar();
                    content = "赞！";
                    tailTitle = "微课之家";
                    ShareManager.getInstance().shareToPlatForm(AnswerDetailActivity.this,
                            url, hintTitle, title, iconUrl, content, tailTitle, bean.getType());
                }
                // The dialog is dismissed in both branches.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends "2" while the box is checked and "1" otherwise; the box itself changes only in
     * praiseSuccess.
     */
    private void praise() {
        mPresenter.praise(answerid, cb_praise.isChecked() ? "2" : "1");
    }

    /**
     * Mirrors praise for favorites, with collectSuccess flipping the box.
     */
    private void favorite() {
        mPresenter.collect(answerid, cb_favorite.isChecked() ? "2" : "1");
    }

    public EditText getReplyEditText() {
        return et_reply;
    }

    /**
     * These three helpers forward to the comment fragment, which owns the reply target and the
     * list.
     */
    private CommentWithReply getCurrentBean() {
        return ((AnswerDetailCommentFragment) fragment).getCurrentBean();
    }

    private void updateCommentList() {
        ((AnswerDetailCommentFragment) fragment).updateCommentList();
    }

    private void resetCurentBean() {
        ((AnswerDetailCommentFragment) fragment).resetCurrentBean();
    }
}
