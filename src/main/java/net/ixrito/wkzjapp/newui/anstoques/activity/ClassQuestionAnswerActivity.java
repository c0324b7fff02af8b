package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bilibili.annotation.annotation.Explain;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.AnswerListBean;
import net.ixrito.wkzjapp.bean.InviteBean;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.microlesson.ShareBean;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.utils.BaseUtils;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.ExpandInviteDetail;
import net.ixrito.wkzjapp.widegt.ExpandMicroLessonDetail;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.dialog.ShareBottomSheetDialog;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

@Explain(
        createtime = "18/8/17",
        creator = "ZhangSan",
        desc = "问答详情"
)
public class ClassQuestionAnswerActivity extends BaseActivity {
    private static final int MAXCOUNT = 5;
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
    /**
     * Read from the "tag_item_id" extra, defaulting to 0, and sent as "questionid" in both the
     * detail and answer-list requests.
     */
    private int questionid;
    /**
     * Starts from the "tag_clsid" extra but is overwritten by the clsid in the loaded question
     * detail. It is then passed to the remark, answer-detail and invite screens.
     */
    private int clsid;
    /**
     * Null until the first detail response arrives. The invite refresh replaces it, and
     * setBestAnswer changes its resolved flag locally without refetching.
     */
    private QuestionAnswerBean questionAnswerBean;
    private List<IMedia> mediaList = new ArrayList<>();
    /**
     * Created in initRecyclerView only after the detail loads, so getData and
     * checkSelfHasPublished depend on that request having succeeded first.
     */
    private CommonRecycleViewAdapter adapter;
    /**
     * Found in the inflated header and shows the answer count in parentheses.
     */
    private TextView tv_answer_num;
    /**
     * The header's answer button, whose background, label and click listener are switched by
     * enAbleSubmit and disAbleSubmit.
     */
    private TextView tv_want_to_answer;
    /**
     * From the "tag_boolean" extra, and grants delete rights on answers in
     * checkSwipeOptionAndBestAnswer.
     */
    private boolean isClassCreator;
    private static Handler mainHandler = new android.os.Handler(Looper.getMainLooper());
    /**
     * Kept from the header so that setInviteState can rewrite the invite text after an invite
     * event.
     */
    private ExpandInviteDetail expand_invite;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    /**
     * Stored from the "tag_subject_basic" extra, though the header and the screens opened from
     * here use the subject description carried by questionAnswerBean.
     */
    private String subjectdesc;
    /**
     * From "tag_subject_custom". It is passed to BaseUtils.canRemark for name colouring and
     * forwarded to the remark and answer-detail screens.
     */
    private boolean isthesamesubject;

    /**
     * Packs the five arguments under the string keys that getIntentData reads back, so a key
     * renamed here must also be renamed there.
     */
    public static Intent getLaunchIntent(Context context, int questionid, int clsid, boolean isClassCreator, String subjectdesc, boolean isthesamesubject) {
        Intent intent = new Intent(context, ClassQuestionAnswerActivity.class);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("tag_item_id", questionid);
        intent.putExtra("tag_boolean", isClassCreator);
        intent.putExtra("tag_subject_basic", subjectdesc);
        intent.putExtra("tag_subject_custom", isthesamesubject);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_question_answer;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    /**
     * getIntentData must run before getQuestionData because the request body uses questionid. The
     * loading state stays until getData's success handler calls showContent, so a failed detail
     * request leaves the spinner showing.
     */
    @Override
    public void initView() {
        pfl.showLoading();
        onMsg();
        getIntentData();
        initHeader();
        getQuestionData();
    }

    /**
     * Posts {"questionid": n} as JSON. On success it stores the bean, adopts the server's clsid,
     * builds the list and header, and only then requests the answers, passing false so that no
     * dialog is shown.
     */
    private void getQuestionData() {
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getQuestionDetail(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<QuestionAnswerBean>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<QuestionAnswerBean> questionAnswerBeanBaseRespose) {
                        questionAnswerBean = questionAnswerBeanBaseRespose.getData();
                        clsid = questionAnswerBean.getClsid();
                        initRecyclerView();
                        getData(false);
                    }
                });
    }

    /**
     * Subscribes to three bus events. A login recomputes the answer button for the new user, a
     * submitted answer reloads the list with a dialog, and a sent invite refetches the detail to
     * update the invite text.
     */
    private void onMsg() {
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                checkSelfHasPublished();
            }
        });

        mRxManager.on("submit_answer_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                getData(true);
            }
        });

        mRxManager.on("invite_answer_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                setInviteState();
            }
        });
    }

    /**
     * Calls the same detail endpoint as getQuestionData but only swaps in the new bean and redraws
     * the invite block. Other header fields keep their earlier values.
     */
    private void setInviteState() {
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getQuestionDetail(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<QuestionAnswerBean>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<QuestionAnswerBean> questionAnswerBeanBaseRespose) {
                        questionAnswerBean = questionAnswerBeanBaseRespose.getData();
                        if (questionAnswerBean != null && expand_invite != null) {
                            List<InviteBean> invitedata = questionAnswerBean.getInvitedata();
                            setExpandInvite(expand_invite, invitedata);
                        }
                    }
                });
    }

    /**
     * Missing extras fall back to 0, false or null.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        questionid = intent.getIntExtra("tag_item_id", 0);
        clsid = intent.getIntExtra("tag_clsid", 0);
        isClassCreator = intent.getBooleanExtra("tag_boolean", false);
        subjectdesc = intent.getStringExtra("tag_subject_basic");
        isthesamesubject = intent.getBooleanExtra("tag_subject_custom",false);
    }

    /**
     * Each row binds one AnswerListBean, and the header is attached after the adapter is set.
     */
    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<AnswerListBean>(this, R.layout.class_answer_item) {
            @Override
            public void convert(ViewHolderHelper helper, final AnswerListBean answerListBean) {
                // An anonymous answer ("1") shows a gender label instead of the username: "1"
                // gives the male label and anything else the female one. No name colour is applied
                // in this branch.
                if ("1".equals(answerListBean.getIsanonymous())) {
                    helper.setText(R.id.tv_name, "1".equals(answerListBean.getGender()) ? "男生" : "女生");
                } else {
                    helper.setText(R.id.tv_name, answerListBean.getUsername());
                    // The name is tinted with the app base colour when BaseUtils.canRemark allows
                    // a remark for this author type and subject match, and black otherwise.
                    boolean canRemark = BaseUtils.canRemark("1", answerListBean.getUsertype(), isthesamesubject);
                    if(canRemark){
                        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(ClassQuestionAnswerActivity.this,R.color.app_base_color));
                    }else{
                        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(ClassQuestionAnswerActivity.this,R.color.common_black));
                    }
                }

                // The praise and comment counts are the number followed by a string resource, for
                // example 3 plus the praise label.
                helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(answerListBean.getCreatetime(), TimeUtil.dateFormatMDHM));
                helper.setText(R.id.tv_praise, answerListBean.getPraisenum() + getString(R.string.praise_num));
                helper.setText(R.id.tv_comment_num, answerListBean.getCommentnum() + getString(R.string.comment));
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(ClassQuestionAnswerActivity.this, iv_logo, answerListBean.getUseravatar());

                // Opens the remark screen for this single author, passed as a one-element id list.
                // The check at 229 makes the click do nothing for anonymous answers.
                helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<Integer> list = new ArrayList<>();
                        list.add(answerListBean.getUserid());
                        String isanonymous = answerListBean.getIsanonymous();
                        if (!"1".equals(isanonymous)) {
                            JumpManager.getInstance()
                                    .toRemarkStu(ClassQuestionAnswerActivity.this,
                                            clsid,
                                            getString(R.string.remark) + answerListBean.getUsername(),
                                            answerListBean.getUsertype(), "1", 0, list, 0,
                                            questionAnswerBean.getQuestionid(), "2",
                                            answerListBean.getUseravatar(), answerListBean.getUsername(),
                                            "0",isthesamesubject,questionAnswerBean.getSubjectdesc(),"",
                                            questionAnswerBean.getClassname());
                        }
                    }
                });
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                View view_bag = helper.getView(R.id.view_bag);
                // An answer with no text shows a cover from its first media item. An answer with
                // text hides the cover and its background and shows only the text.
                String description = answerListBean.getDescription();
                if (TextUtils.isEmpty(description)) {
                    helper.setVisible(R.id.tv_desc,false);
                    iv_cover.setVisibility(View.VISIBLE);
                    view_bag.setVisibility(View.VISIBLE);
                    List<Media> images = answerListBean.getData();
                    // With no media, or a null first item, the cover stays visible but nothing is
                    // loaded into it.
                    if (images != null && images.size() > 0) {
                        Media mediaPic = images.get(0);
                        if (mediaPic != null) {
                            String type = mediaPic.getType();
                            // Media of type "05" or "03" loads its small thumbnail, and any other
                            // type loads its uri.
                            if ("05".equals(type) || "03".equals(type)) {
                                String thumbsmall = mediaPic.getThumbsmall();
                                ImageLoaderUtils.display(ClassQuestionAnswerActivity.this, iv_cover, thumbsmall);
                            } else {
                                String uri = mediaPic.getUri();
                                ImageLoaderUtils.display(ClassQuestionAnswerActivity.this, iv_cover, uri);
                            }
                        }
                    }
                } else {
                    view_bag.setVisibility(View.GONE);
                    iv_cover.setVisibility(View.GONE);
                    helper.setVisible(R.id.tv_desc,true);
                    helper.setText(R.id.tv_desc,description);
                }
                // Tapping anywhere on the row opens the answer detail, using the loaded question's
                // id, subject description and the current clsid.
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toAnswerDetail(ClassQuestionAnswerActivity.this, answerListBean.getAnswerid(), clsid,
                                questionAnswerBean.getQuestionid(),questionAnswerBean.getSubjectdesc(),isthesamesubject);
                    }
                });
                // Runs on every bind, so notifyDataSetChanged after a best-answer or delete change
                // redraws the crown and delete state for all rows.
                checkSwipeOptionAndBestAnswer(helper, answerListBean);
            }
        };
        xr.setIAdapter(adapter);

        xr.setLayoutManager(new LinearLayoutManager(this));
        // Adds one-pixel dividers in the line colour. Rows whose view type is Integer.MIN_VALUE,
        // MAX_VALUE - 1 or MAX_VALUE get no divider.
        xr.addItemDecoration(XDividerItemDecoration.create(this
                , getResources().getDimensionPixelSize(R.dimen.px1)
                , getResources().getColor(R.color.app_line_color)
                , new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        RecyclerView.Adapter adapter = parent.getAdapter();
                        return adapter.getItemViewType(position) == Integer.MIN_VALUE
                                || adapter.getItemViewType(position) == Integer.MAX_VALUE - 1
                                || adapter.getItemViewType(position) == Integer.MAX_VALUE;
                    }
                }));
        // Must follow the adapter setup and relies on questionAnswerBean, which is why it is
        // called from here rather than from initView.
        initRvHeader();
    }

    /**
     * For an unresolved question viewed by its author, every row shows the "best answer" button
     * and hides the crown. Otherwise the crown shows only on the row whose best flag is "1".
     * Delete is offered on an unresolved question to the answer owner, the class creator or the
     * question author, and on a resolved question only to the class creator.
     */
    private void checkSwipeOptionAndBestAnswer(ViewHolderHelper helper, final AnswerListBean answerListBean) {
        ImageView iv_competitive = helper.getView(R.id.iv_competitive);
        View tv_best_answer = helper.getView(R.id.tv_best_answer);
        String best = answerListBean.getBest();
        if (!isQuesResolved() && isAnsAndQuesCreator()) {//未解决问题且当前用户是问题创建者
            iv_competitive.setVisibility(View.INVISIBLE);
            tv_best_answer.setVisibility(View.VISIBLE);
            tv_best_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setBestAnswer(answerListBean);
                }
            });
        } else {
            if ("1".equals(best)) {
                iv_competitive.setVisibility(View.VISIBLE);
                tv_best_answer.setVisibility(View.INVISIBLE);
            } else {
                iv_competitive.setVisibility(View.INVISIBLE);
                tv_best_answer.setVisibility(View.INVISIBLE);
            }
        }
        View bt_delete = helper.getView(R.id.bt_delete);
        // The row layout's root view must be a SwipeMenuView, or this cast throws.
        SwipeMenuView swipeMenuView = (SwipeMenuView) helper.itemView;
        if (
                (!isQuesResolved() && (answerOwner(answerListBean) || isClassCreator || isAnsAndQuesCreator()))
                  || (isQuesResolved() && isClassCreator)
                         ) {//未解决的问题：答案的创建者、班级创建者、问题的创建者拥有删除权限；已解决的问题：班级创建者拥有删除权限
            bt_delete.setVisibility(View.VISIBLE);
            swipeMenuView.setSwipeEnable(true);
            swipeMenuView.setLeftSwipe(true);
            bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (answerListBean != null) {
                        deleteAnswer(answerListBean);
                    }
                }
            });
        } else {
            // Disabling the swipe keeps the delete menu from being revealed for this row.
            swipeMenuView.setSwipeEnable(false);
        }
    }

    /**
     * Resolved is the string "1", and this requires questionAnswerBean to be loaded.
     */
    private boolean isQuesResolved() {
        return "1".equals(questionAnswerBean.getResolved());
    }

    /**
     * True when the logged-in user's id equals the question author's id.
     */
    private boolean isAnsAndQuesCreator() {
        return AppApplication.getLoginUserBean().getUserid() == questionAnswerBean.getUserid();
    }

    /**
     * True when the logged-in user wrote this answer.
     */
    private boolean answerOwner(AnswerListBean answerListBean) {
        return AppApplication.getLoginUserBean().getUserid() == answerListBean.getUserid();
    }

    /**
     * Posts the answerid. On success the question is marked resolved before the adapter is
     * notified, so the rebinding rows hide the best-answer buttons. The chosen answer is moved to
     * position 0 with best "1", so its crown shows at the top, and the answer button switches to
     * its resolved label.
     */
    private void setBestAnswer(final AnswerListBean answerListBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("answerid", answerListBean.getAnswerid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).setBestAnswer(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        questionAnswerBean.setResolved("1");//1已解决
                        adapter.remove(answerListBean);
                        answerListBean.setBest("1");
                        adapter.addAt(0, answerListBean);
                        adapter.notifyDataSetChanged();
                        disAbleSubmit();
                    }
                });
    }

    /**
     * Builds one HTML line per inviter: the inviter's name, the invitees joined by "、", then the
     * total count, with lines separated by <br/>. For example, an inviter with number 3 and two
     * listed invitees B and C gives "…B、C...3…", because the ellipsis is added when number exceeds
     * the listed invitees. Html.fromHtml turns the breaks into newlines, and String.valueOf
     * flattens the result to plain text. A null or empty list hides the widget.
     */
    private void setExpandInvite(ExpandInviteDetail expand_invite, List<InviteBean> invitedata) {
        StringBuilder inviteStr = new StringBuilder();
        // Cleared first so that a refresh with fewer inviters leaves no stale text.
        expand_invite.setDesc("");
        if (invitedata != null && invitedata.size() > 0) {
            expand_invite.setVisibility(View.VISIBLE);
            for (int i = 0; i < invitedata.size(); i++) {//遍历邀请的人
                InviteBean inviteBean = invitedata.get(i);
                List<InviteBean> inviteuser = inviteBean.getInviteuser();
                int number = inviteBean.getNumber();
                String username = inviteBean.getUsername();
                // If an inviter has no invitee list, the count follows the inviter's name
                // directly.
                inviteStr.append(username + "邀请了");
                if (inviteuser != null && inviteuser.size() > 0) {//被邀请的人
                    for (int j = 0; j < inviteuser.size(); j++) {
                        InviteBean inviteBean1 = inviteuser.get(j);
                        String username1 = inviteBean1.getUsername();
                        if (j == inviteuser.size() - 1) {
                            if (number > inviteuser.size()) {
                                inviteStr.append(username1 + "...");
                            } else {
                                inviteStr.append(username1);
                            }
                        } else {
                            inviteStr.append(username1 + "、");
                        }
                    }
                }
                // Only the last inviter's line omits the trailing <br/>, so no blank line is left
                // at the end.
                if (i == invitedata.size() - 1) {
                    inviteStr.append(number + "人来回答该问题");
                } else {
                    inviteStr.append(number + "人来回答该问题" + "<br/>");
                }
            }
            expand_invite.setDesc(String.valueOf(Html.fromHtml(inviteStr.toString())));
        } else {
            expand_invite.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation, then posts the answerid. On success the answer is removed locally,
     * the count is recomputed from the remaining rows, and the answer button is re-evaluated,
     * since the user may have deleted their own answer.
     */
    private void deleteAnswer(final AnswerListBean answerListBean) {
        MaterialDialogUtils.warn(this, getString(R.string.delete_answer), getString(R.string.ensure_delete_answer), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                Map<String, Object> map = new HashMap<>();
                map.put("answerid", answerListBean.getAnswerid());
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
                Api.getDefault(1000).deleteAnswer(body).compose(RxSchedulers.io_main())
                        .subscribe(new RxSubscriber<BaseRespose>(ClassQuestionAnswerActivity.this) {
                            @Override
                            protected void _onNext(BaseRespose baseRespose) {
                                ToastUitl.showShort(getString(R.string.delete_success));
                                ClassQuestionAnswerActivity.this.adapter.remove(answerListBean);
                                List all = ClassQuestionAnswerActivity.this.adapter.getAll();
                                if (tv_answer_num != null && all != null) {
                                    tv_answer_num.setText("(" + all.size() + ")");
                                } else {
                                    tv_answer_num.setText("(0)");
                                }
                                checkSelfHasPublished();
                            }
                        });
            }
        });
    }

    /**
     * Replaces every row with the server list. showDialog is true only for the submit event, which
     * is the reload that shows a progress dialog.
     */
    private void getData(final boolean showDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getAnswerList(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<AnswerListBean>>>(this, showDialog) {
                    @Override
                    protected void _onNext(BaseRespose<List<AnswerListBean>> listBaseRespose) {
                        List<AnswerListBean> data = listBaseRespose.getData();
                        adapter.replaceAll(data);
                        // Only a logged-in user gets the own-answer check. Otherwise the button
                        // keeps the state set in initRvHeader.
                        if (AppApplication.getLoginUserBean().isLogin()) {
                            checkSelfHasPublished();
                        }
                        if (tv_answer_num != null) {
                            // A null list counts as 0, so the header reads " (0)".
                            tv_answer_num.setText(" (" + (data == null ? 0 : data.size()) + ")");
                        }
                        // An empty or null result shows the tall empty-state footer, and any other
                        // result removes it.
                        if (data == null || data.size() == 0) {
                            addEmptyFooter();
                        } else {
                            removeEmptyFooter();
                        }
                        // This is the only place the loading state gives way to the content.
                        pfl.showContent();
                    }
                });
    }

    /**
     * A resolved question, or a user who already has an answer in the list, keeps the button
     * disabled. Otherwise an empty list, or no answer by this user, enables it.
     */
    private void checkSelfHasPublished() {
        // Resolution takes priority over the own-answer scan, so a resolved question is never
        // re-enabled.
        if (isQuesResolved()) {
            disAbleSubmit();
            return;
        }
        List<AnswerListBean> all = adapter.getAll();
        if (all == null || all.size() == 0) {
            enAbleSubmit();
        } else {
            for (int i = 0; i < all.size(); i++) {
                AnswerListBean answerListBean = all.get(i);
                // Matching is by user id only, so any answer this user has in the list, including
                // an anonymous one, blocks a second answer.
                if (answerListBean.getUserid() == AppApplication.getLoginUserBean().getUserid()) {//自己回答过
                    disAbleSubmit();
                    return;
                }
            }
            enAbleSubmit();
        }
    }

    /**
     * Removing the listener makes taps do nothing. The label changes to "resolved" only when the
     * question is resolved, and otherwise the existing text stays with the disabled background.
     */
    private void disAbleSubmit() {
        tv_want_to_answer.setBackgroundResource(R.drawable.anstoques_shape_botton_answer_ques);
        tv_want_to_answer.setOnClickListener(null);
        if (isQuesResolved()) {
            tv_want_to_answer.setText(getString(R.string.has_resolved));
        }
    }

    /**
     * Login is checked at tap time, not here, so a logged-out user sees an enabled button that
     * leads to the login screen.
     */
    private void enAbleSubmit() {
        tv_want_to_answer.setText(getString(R.string.i_want_to_answer));
        tv_want_to_answer.setBackgroundResource(R.drawable.class_shape_want_to_answer);
        tv_want_to_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toLogin(ClassQuestionAnswerActivity.this);
                } else {
                    answerThisQues();
                }
            }
        });
    }

    /**
     * The right-hand icon opens the share sheet, and the back button finishes the activity.
     */
    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setRightImagSrc(R.drawable.microlesson_share);
        tb.setRightVisibility(true);
        tb.setTitleText(getString(R.string.question_detail));
        tb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                share();
            }
        });
    }

    /**
     * "copy_link" copies the question's share URL. Every other type shares the URL, with the
     * question description as the title, a composed text, the author avatar, a fixed comment and a
     * fixed site name, to the chosen platform type. The sheet is dismissed after any choice.
     */
    private void share() {
        final ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog(this, ResArrayUtils.getMicroLessonDetailShareWay(this));
        shareBottomSheetDialog.setOnItemClickListener(new ShareBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ShareBean shareBean) {
                if ("copy_link".equals(shareBean.getType())) {
                    ShareManager.getInstance().copyLink(ClassQuestionAnswerActivity.this, questionAnswerBean.getShareurl());
                } else {
                    String url = questionAnswerBean.getShareurl();
                    String txt = "问题详情" + questionAnswerBean.getDescription() + "，创建人“" + questionAnswerBean.getUsername() + "，欢迎访问学习";
                    String comment = "赞！";
                    String sitename = "示例学堂";
                    ShareManager.getInstance().shareToPlatForm(ClassQuestionAnswerActivity.this, url, questionAnswerBean.getDescription(), txt, questionAnswerBean.getUseravatar(), comment, sitename, shareBean.getType());
                }
                shareBottomSheetDialog.dismiss();
            }
        });
        shareBottomSheetDialog.show();
    }

    /**
     * Removes every view in the footer container, not just the empty-state footer.
     */
    private void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
    }

    /**
     * Clears existing footers first so that repeated empty loads do not stack several footers. The
     * footer height is the screen height minus the px720 dimension.
     */
    private void addEmptyFooter() {
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(this);
        xr.addFooterView(footerView);
        footerView.setTips(getString(R.string.no_question_answer_to_publish));
        footerView.setHeight(DisplayUtil.getScreenHeight(this) - getResources().getDimensionPixelSize(R.dimen.px720));
    }

    /**
     * Reads questionAnswerBean throughout, so it must only run after the detail request succeeds.
     * It also assigns the answer button, count view and invite widget that later methods use.
     */
    private void initRvHeader() {
        View header = View.inflate(this, R.layout.header_class_answer_detail, null);
        AppCompatTextView tv_detail = header.findViewById(R.id.tv_detail);
        final ExpandMicroLessonDetail expand_detail = header.findViewById(R.id.expand_detail);
        TextView tv_invite_answer = header.findViewById(R.id.tv_invite_answer);
        tv_want_to_answer = header.findViewById(R.id.tv_want_to_answer);
        AppCompatTextView tv_integral = header.findViewById(R.id.tv_integral);
        TextView tv_tag_name = header.findViewById(R.id.tv_tag_name);
        TextView tv_subjectdesc_name = header.findViewById(R.id.tv_subjectdesc_name);
        tv_answer_num = header.findViewById(R.id.tv_answer_num);
        expand_invite = header.findViewById(R.id.expand_invite);

        List<InviteBean> invitedata = questionAnswerBean.getInvitedata();
        setExpandInvite(expand_invite, invitedata);

        String type = questionAnswerBean.getType();//20求助问题，其余为挑战问题
        if (questionAnswerBean.getPoints() == 0) {//积分为零隐藏
            tv_integral.setVisibility(View.GONE);
        } else {
            tv_integral.setVisibility(View.VISIBLE);
            tv_integral.setText(questionAnswerBean.getPoints() + getString(R.string.question_answer_points_num));
        }
        // Any type other than "20", including null, gets the challenge label and the red styling.
        if ("20".equals(type)) {//求助问题
            tv_tag_name.setText(getString(R.string.turn_to_help));
            tv_tag_name.setBackgroundResource(R.drawable.anstoques_shape_ques_type_blue);
            tv_subjectdesc_name.setTextColor(getResources().getColor(R.color.anstoques_type_start_blue));
            tv_subjectdesc_name.setBackgroundResource(R.drawable.anstoques_layer_list_ques_subject_blue);

            tv_integral.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.class_frg_integral), null);
        } else {
            tv_tag_name.setText(getString(R.string.challenge));
            tv_tag_name.setBackgroundResource(R.drawable.anstoques_shape_ques_type_red);
            tv_subjectdesc_name.setTextColor(getResources().getColor(R.color.anstoques_type_start_color));
            tv_subjectdesc_name.setBackgroundResource(R.drawable.anstoques_layer_list_ques_subject_red);

            tv_integral.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.class_frg_integral_red), null);
        }

        // An empty or null subject description hides the subject label.
        if (TextUtils.isEmpty(questionAnswerBean.getSubjectdesc())) {
            tv_subjectdesc_name.setVisibility(View.GONE);
        } else {
            tv_subjectdesc_name.setVisibility(View.VISIBLE);
            tv_subjectdesc_name.setText(questionAnswerBean.getSubjectdesc());
        }


        expand_detail.setDesc(questionAnswerBean.getDescription());
        expand_detail.setImageData(questionAnswerBean.getImages());
        // Posting defers expand(false) to a later main-thread run, after addHeaderView at the end
        // of this method has attached the header.
        expand_detail.post(new Runnable() {
            @Override
            public void run() {
                expand_detail.expand(false);
            }
        });

        // Anonymous questions use the same gender rule as the answer rows: "1" gives the male
        // label and anything else the female one.
        String name = "";
        if ("1".equals(questionAnswerBean.getIsanonymous())) {//匿名
            String gender = questionAnswerBean.getGender();
            if ("1".equals(gender)) {
                name = "男生";
            } else {
                name = "女生";
            }
        } else {
            name = questionAnswerBean.getUsername();
        }

        // The name, four spaces and the created-at label stay in the default colour, and only the
        // appended date is gray.
        Spanny spanny = new Spanny(name + "    " + getString(R.string.create_at) + " ");
        spanny.append(TimeUtil.getStringByFormat(questionAnswerBean.getCreatetime(), TimeUtil.dateFormatYY), new ForegroundColorSpan(getResources().getColor(R.color.swipe_menu_gray)));
        tv_detail.setText(spanny);

        tv_invite_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the invite screen for this class and question, and the invite screen's
                // success event later triggers setInviteState.
                if (questionAnswerBean != null) {
                    JumpManager.getInstance().toClassAnsToInvite(ClassQuestionAnswerActivity.this,
                            clsid, questionAnswerBean.getQuestionid());
                }
            }
        });
        // Sets the initial button state from the resolved flag alone. The own-answer check comes
        // later in getData once the answers arrive.
        if (isQuesResolved()) {//已解决
            disAbleSubmit();
        } else {
            enAbleSubmit();
        }
        xr.addHeaderView(header);
    }

    /**
     * Opens the answer editor for this question, and a successful submit fires the
     * "submit_answer_success" event that reloads the list.
     */
    private void answerThisQues() {
        JumpManager.getInstance().toWriteAnswer(this, questionAnswerBean.getQuestionid());
    }
}
