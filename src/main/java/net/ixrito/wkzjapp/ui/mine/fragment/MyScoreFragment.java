/*
 * Shows the scores and comments that other users left for one user: a header with the average
 * score and five star-percentage bars, then a paged comment list. When the viewed user is the
 * logged-in user, unanswered comments offer a reply box. Loading starts lazily once the layout is
 * inflated and the fragment is visible. Pages come from the presenter, are appended by
 * showMyScoreComment, and are counted in start. A global-layout listener works out the soft
 * keyboard's height and scrolls the chosen comment above the reply box. reply posts the text and
 * patches the comment in memory.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.vlonjatg.progressactivity.ProgressLinearLayout;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.common.commonwidget.StatusBarCompat;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AverageScore;
import net.ixrito.wkzjapp.bean.UserComment;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.comment.CommentReply;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyScoreContract;
import net.ixrito.wkzjapp.ui.mine.model.MyScoreModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyScorePresenter;
import net.ixrito.wkzjapp.widegt.ScorePercentView;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationThinLineProvider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyScoreFragment extends LazyFragment<MyScorePresenter, MyScoreModel> implements MyScoreContract.View, OnLoadMoreListener {

    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Last keyboard height the layout listener acted on. It starts at 0, so a layout with no
     * keyboard changes nothing.
     */
    private int curKeyboardHeight;


    private ScorePercentView five;
    private ScorePercentView four;
    private ScorePercentView three;
    private ScorePercentView two;
    private ScorePercentView one;

    /**
     * Offset sent with the next page request. It equals the number of comments loaded so far and
     * only grows.
     */
    private int start = 0;

    private String userid;
    private AppCompatTextView tv_score;
    private AppCompatTextView tv_all_num;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    @Bind(R.id.reply_body)
    LinearLayout reply_body;
    @Bind(R.id.et_reply)
    EditText et_reply;
    private LinearLayoutManager layoutManager;
    private CommonRecycleViewAdapter<Comment> adapter;
    /**
     * These three fields are inputs to getListviewOffset. bodyHeight and screenH are set by the
     * layout listener. curPosition and selectCircleItemH are set when the reply box opens.
     */
    private int bodyHeight;
    private int curPosition;
    private int selectCircleItemH;

    private int screenH;
    /**
     * The comment whose reply button was tapped last. reply sends its cmtid and attaches the new
     * reply to it.
     */
    private Comment replyComment;
    /**
     * Kept in a field so onDestroyView can remove it from the observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * The id is stored under "user_id" and read back by getIntentData when initView runs.
     */
    public static Fragment newInstance(String userid) {
        Fragment fragment = new MyScoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both inherited flags must be true. Clearing isPrepared afterwards means initView runs once
     * per finishInflate, even if the fragment becomes visible again.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        } else {   //请求数据
            initView();
            isPrepared = false;
        }
    }

    @Override
    protected void finishInflate() {
        // Marks the view ready, then tries to load at once in case the fragment is already
        // visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_score;
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private void initView() {
        // The loading state stays until the first response reaches showMyScoreComment, which calls
        // showContent.
        pl.showLoading();
        getIntentData();
        initRecyclerView();
    }

    private void getIntentData() {
        this.userid = getArguments().getString("user_id");
    }

    @Override
    public void onDestroyView() {
        // Removes the listener so later layouts no longer call back into this fragment once its
        // view is gone. The null check covers the case where the listener was never added.
        if (layoutListener != null && reply_body != null) {
            reply_body.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        layoutListener = null;
        super.onDestroyView();
    }




    private static final String TAG = "MyScoreFragment";

    /**
     * Order matters here. The header must exist before the adapter is used, and the listeners must
     * be attached before getData starts the first request.
     */
    private void initRecyclerView() {
        initHeader();
        adapter = new CommonRecycleViewAdapter<Comment>(getActivity(), R.layout.item_space_score_comment) {
            @Override
            public void convert(final ViewHolderHelper helper, final Comment comment) {
                ImageView iv_portrait = helper.getView(R.id.iv_portrait);
                // Rows are reused, so every listener is set again on each bind. That way each
                // closure captures the comment now shown in the row.
                iv_portrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpManager.getInstance().toPersonalSpace(getActivity(), Integer.valueOf(comment.getUserid()));
                    }
                });
                helper.setText(R.id.tv_comment, comment.getContent());
                helper.setText(R.id.tv_name, comment.getUsername());
                ImageLoaderUtils.display(getActivity(), iv_portrait, comment.getUseravatar());
                helper.setText(R.id.tv_time, comment.getCreatetime());
                ScaleRatingBar rateBar = helper.getView(R.id.scaleRatingBar);
                View ll_star = helper.getView(R.id.ll_star);
                // For commenttype "11" the rating bar and its star row are hidden. Any other type
                // shows getScore on the bar.
                if ("11".equals(comment.getCommenttype())) {
                    rateBar.setVisibility(View.GONE);
                    ll_star.setVisibility(View.GONE);
                } else {
                    rateBar.setVisibility(View.VISIBLE);
                    ll_star.setVisibility(View.VISIBLE);
                    rateBar.setRating(comment.getScore());
                }
                helper.setText(R.id.tv_title, comment.getRestitle());

                // The first character of commenttype picks the label and the detail screen that
                // the title opens. "2" opens a course, "3" opens a live item, and anything else
                // opens a tiny class.
                if (comment.getCommenttype().startsWith("2")) {
                    helper.setText(R.id.tv_type, getString(R.string.course));
                    helper.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpManager.getInstance().toCourseDetail(getActivity(), comment.getResid());
                        }
                    });
                } else if (comment.getCommenttype().startsWith("3")) {
                    helper.setText(R.id.tv_type, getString(R.string.live));
                    helper.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpManager.getInstance().toLiveDetail(getActivity(), comment.getResid(), 0);
                        }
                    });
                } else {
                    helper.setText(R.id.tv_type, getString(R.string.tiny_class));
                    helper.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpManager.getInstance().toTinyClassDetailWithSummary(getActivity(), comment.getResid());
                        }
                    });
                }

                // When a reply with non-empty content exists, it is shown in place of the reply
                // button.
                if (comment.getReply() != null && !TextUtils.isEmpty(comment.getReply().getContent())) {
                    helper.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_reply).setVisibility(View.GONE);
                    helper.setText(R.id.tv_tea_reply, comment.getReply().getContent());
                } else {
                    // The reply button appears only when the logged-in user's id equals the
                    // space's userid argument, which is parsed as an int. So only the space owner
                    // can answer a comment.
                    if (AppApplication.getLoginUserBean().getUserid() == Integer.parseInt(userid)) {
                        helper.getView(R.id.tv_reply).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.tv_reply).setVisibility(View.GONE);
                    }
                    helper.getView(R.id.ll_reply).setVisibility(View.GONE);
                }

                helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // This only records the target and opens the box. The actual scroll
                        // happens later, when the keyboard's layout change fires the listener.
                        replyComment = comment;
                        et_reply.setHint(getString(R.string.peply_who) + comment.getUsername());
                        TeaSpaceActivity activity = (TeaSpaceActivity) getActivity();
                        activity.setExpanded(false);
                        // The data index plus 3 is the list position later passed to
                        // scrollToPositionWithOffset. The whole row's height is taken for the
                        // offset.
                        updateEditTextVisiable(View.VISIBLE, getAll().indexOf(comment) + 3, helper.itemView);
                    }
                });
            }
        };
        ir.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        ir.setLayoutManager(layoutManager);
        //分割线
        ItemDecorationThinLineProvider instance = ItemDecorationThinLineProvider.getInstance(getActivity());
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).visibilityProvider(instance).paintProvider(instance).build());
        // Only load-more paging is used. There is no pull-to-refresh, so start is never reset.
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(false);
        ir.setOnLoadMoreListener(this);
        touHidePeply();
        setViewTreeObser();
        getData();
    }

    private void touHidePeply() {
        ir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //点击区域不在回复框时，隐藏回复框
                if (reply_body.getVisibility() == View.VISIBLE) {
                    updateEditTextVisiable(View.GONE, -1, null);
                    // Returning true consumes the touch that closes the reply box, so that touch
                    // neither scrolls the list nor taps a row.
                    return true;
                }
                return false;
            }
        });
    }

    private void setViewTreeObser() {
        ViewTreeObserver observer = reply_body.getViewTreeObserver();

        //这个回调会调用很多次
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard height is the root view's height minus the visible frame's bottom and
                // the status bar. For example, 1920 − 1100 − 60 = 760 with the keyboard open. With
                // the keyboard closed, 1920 − 1860 − 60 = 0.
                Rect r = new Rect();
                reply_body.getWindowVisibleDisplayFrame(r);
                int statusBarHeight = StatusBarCompat.getStatusBarHeight(getActivity());//状态栏高度
                int screenHeight = reply_body.getRootView().getHeight();
                // The frame's top is always replaced by the status bar height, so only the bottom
                // edge changes the result.
                if (r.top != statusBarHeight) {
                    r.top = statusBarHeight;
                }
                int keyboradHeight = screenHeight - r.bottom - r.top;
                KLog.i(TAG, "statusBarHeight="+statusBarHeight+"+screenHeight="+screenHeight
                        +"+keyboradHeight="+keyboradHeight+" r.bottom="+r.bottom+"r.top="+r.top);

                // The callback fires on every layout pass. Work is done only when the computed
                // height differs from the last one.
                if (keyboradHeight != curKeyboardHeight) {
                    curKeyboardHeight = keyboradHeight;
                    screenH = screenHeight;
                    bodyHeight = reply_body.getHeight();
                    // A height under 150 counts as the keyboard closing, so the reply box is
                    // hidden and no scrolling happens.
                    if (keyboradHeight < 150) {
                        //说明是隐藏键盘的情况
                        updateEditTextVisiable(View.GONE, -1, null);
                        KLog.i(TAG, "keyboradHeight < 150");
                        return;
                    }
                    //偏移listview
                    if (layoutManager != null) {
                        KLog.i(TAG, " getListviewOffset()=" + getListviewOffset());
                        // Puts the selected row's position at the computed pixel offset from the
                        // list's top.
                        layoutManager.scrollToPositionWithOffset(curPosition, getListviewOffset());
                    }
                }
            }
        };
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    private int getListviewOffset() {
        // Example: 1920 − 200 (item) − 760 (keyboard) − 100 (reply body) − 295 gives 565.
        int listviewOffset = screenH - selectCircleItemH - curKeyboardHeight - bodyHeight - 295;
        Log.i(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    private void updateEditTextVisiable(int visiable, int curPosition, View v) {
        KLog.i(TAG, visiable);
        // The position is stored even when it is −1, as it is on every hide. A keyboard change
        // with no new open can therefore reach the scroll with −1.
        this.curPosition = curPosition;
        reply_body.setVisibility(visiable);
        measureItemHeightAndItemOffset(curPosition, v);
        // Showing the keyboard triggers the layout change that the listener turns into a scroll.
        // Hiding it lets the listener see a height under 150.
        if (visiable == View.VISIBLE) {
            KeyBordUtil.showSoftKeyboard(et_reply);
            et_reply.requestFocus();
        } else {
            KeyBordUtil.hideSoftKeyboard(et_reply);
        }
    }


    private void measureItemHeightAndItemOffset(int curPosition, View v) {
        // Hide calls pass −1 and null, which keeps the last measured row height.
        if (curPosition != -1 && v != null) {
            selectCircleItemH = v.getHeight();
            KLog.i(TAG, "selectCircleItemH" + selectCircleItemH);
        }
    }

    private void initHeader() {
        // The header goes to the list's addHeaderView. It is not an adapter item.
        View header = View.inflate(getActivity(), R.layout.header_my_score, null);
        tv_score = (AppCompatTextView) header.findViewById(R.id.tv_score);
        five = (ScorePercentView) header.findViewById(R.id.five);
        four = (ScorePercentView) header.findViewById(R.id.four);
        three = (ScorePercentView) header.findViewById(R.id.three);
        two = (ScorePercentView) header.findViewById(R.id.two);
        one = (ScorePercentView) header.findViewById(R.id.one);
        tv_all_num = (AppCompatTextView) header.findViewById(R.id.tv_all_num);
        ir.addHeaderView(header);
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
    public void showMyScoreComment(BaseRespose<UserComment> data) {
        pl.showContent();

        UserComment userComment = data.getData();
        if (userComment != null) {
            // Header data (score, bars, total count) is filled only from the first page's
            // response.
            if (start == 0) {
                if (userComment.getScore() == null) {
                    showNoScore();
                } else {
                    showScore(userComment.getScore());
                }

                if (data.getItemCount() > 0) {
                    tv_all_num.setVisibility(View.VISIBLE);
                    tv_all_num.setText(getString(R.string.all_comment) + "(" + data.getItemCount() + ")");
                } else {
                    tv_all_num.setVisibility(View.GONE);
                }
            }

            List<Comment> commentlist = userComment.getCommentlist();
            if (commentlist != null && commentlist.size() > 0) {
                // Example: with 25 comments in pages of 10, start becomes 10 and then 20 with the
                // footer hidden. At 25 the footer shows THE_END.
                start += commentlist.size();
                adapter.addAll(commentlist);
                if (start < data.getItemCount()) {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            } else {
                // An empty or missing first page empties the adapter; any such page ends paging.
                if (start == 0) {
                    adapter.clear();
                }
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            // With no payload, only a first page resets the list and header. Either way paging
            // stops.
            if (start == 0) {
                adapter.clear();
                showNoScore();
            }
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
        //关闭键盘
        updateEditTextVisiable(View.GONE, -1, null);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The guard prevents a second request while one is marked LOADING or paging has ended.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }


    private void showNoScore() {
        tv_score.setText(getString(R.string.no_score));
        // Every bar is set to 0 so nothing from earlier data stays visible.
        five.setPercent(0);
        four.setPercent(0);
        three.setPercent(0);
        two.setPercent(0);
        one.setPercent(0);
    }

    private void showScore(AverageScore score) {
        // Each bar takes its percentage straight from the response. The average is shown as plain
        // text.
        tv_score.setText(score.getAveragescore() + "");
        five.setPercent(score.getStar5percent());
        four.setPercent(score.getStar4percent());
        three.setPercent(score.getStar3percent());
        two.setPercent(score.getStar2percent());
        one.setPercent(score.getStar1percent());
    }


    private void getData() {
        // The request always asks for the page after the start comments already loaded.
        mPresenter.getMyScoreComment(start, userid);
    }


    @OnClick({R.id.tv_send})
    public void click(View view) {
        super.setConcurrenceView(view);
        // Only tv_send is bound to this method, so only that case is handled.
        switch (view.getId()) {
            case R.id.tv_send:
                reply();
                break;
        }
    }

    private void reply() {
        final String replyStr = et_reply.getText().toString();
        // Empty text shows a toast and sends nothing.
        if (TextUtils.isEmpty(replyStr)) {
            ToastUitl.showShort(getString(R.string.please_input_reply));
        } else {
            // The body is a JSON object with the comment's cmtid and the reply text.
            Map<String, Object> map = new HashMap<>();
            map.put("cmtid", replyComment.getCmtid());
            map.put("content", replyStr);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

            // The reply is posted, and the result arrives through RxSubscriber's _onNext.
            Api.getDefault(1000)
                    .commentReply(requestBody)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            ToastUitl.showShort(getString(R.string.comment_reply_success));
                            KeyBordUtil.hideSoftKeyboard(et_reply);
                            updateEditTextVisiable(View.GONE, -1, null);
                            et_reply.setText("");
                            // The reply is built locally from the sent text and the logged-in
                            // user, then set on the comment. The redraw then shows it without
                            // fetching the list again.
                            CommentReply reply = new CommentReply();
                            reply.setContent(replyStr);
                            reply.setUserid(AppApplication.getLoginUserBean().getUserid());
                            reply.setUsername(AppApplication.getLoginUserBean().getUsername());
                            replyComment.setReply(reply);
                            adapter.notifyDataSetChanged();
                        }
                    });


        }


    }
}
