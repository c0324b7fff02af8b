/*
 * Shows a paged list of evaluations for a live session under a header with the rating count, the
 * average score and a write-comment action, plus an inline box where the session owner replies to
 * a comment. Setup is lazy: finishInflate marks the view prepared, and lazyLoad runs initView once
 * it is also visible. initView shows the loading state, subscribes to the comment-written event,
 * builds the list and requests the first page. Pages arrive in showComment, which advances the
 * start offset; refresh resets the offset and clears the list. updateUI pulls liveDetail from the
 * hosting activity, and both requests and the owner check depend on it. A global-layout listener
 * measures the keyboard height, scrolls the tapped comment above the reply box and hides the box
 * when the keyboard closes.
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import net.ixrito.wkzjapp.alichat.util.StatusBarCompat;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.comment.CommentReply;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.bean.event.CommentEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.live.contract.LiveDetailEvaluateContract;
import net.ixrito.wkzjapp.ui.live.interf.ILiveDetailChild;
import net.ixrito.wkzjapp.ui.live.interf.ILiveDetailParent;
import net.ixrito.wkzjapp.ui.live.model.LiveDetailEvaluateModel;
import net.ixrito.wkzjapp.ui.live.presenter.LiveDetailEvaluatePresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationWideLineProvider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class LiveDetailEvaluateFragment extends LazyFragment<LiveDetailEvaluatePresenter, LiveDetailEvaluateModel>
        implements ILiveDetailChild, OnLoadMoreListener, LiveDetailEvaluateContract.View {
    private static final String TAG = "LiveDetailEvaluateFragment";
    private CommonRecycleViewAdapter<Comment> adapter;
    /**
     * Equals the number of comments received since the last refresh. showComment adds each page's
     * size to it and refresh sets it back to 0.
     */
    private int start = 0;//分页起始位置
    @Bind(R.id.ir)
    IRecyclerView ir;
    private AppCompatTextView tv_write_comment;
    private AppCompatTextView tv_tip_num;
    private ScaleRatingBar scaleRatingBar;
    private AppCompatTextView tv_score;
    private LiveDetail liveDetail;
    @Bind(R.id.reply_body)
    LinearLayout reply_body;
    @Bind(R.id.et_reply)
    EditText et_reply;
    /**
     * Last measured value; the layout listener acts only when a new measurement differs from it,
     * and getListviewOffset subtracts it.
     */
    private int curKeyboardHeight;//软键盘高度
    private int bodyHeight;//底部输入框高度
    private LinearLayoutManager layoutManager;
    /**
     * Holds -1 whenever the reply box is hidden.
     */
    private int curPosition;//点击回复按钮所在的position
    private int selectCircleItemH;//点击回复按钮所在的item的高度
    private int screenH;//屏幕高度
    private Comment replyComment;//回复的评论
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    public static ILiveDetailChild newInstance() {
        return new LiveDetailEvaluateFragment();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_course_detail_evaluate;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private void initView() {
        // The adapter is built before getData so that showComment always has a list to fill. If
        // liveDetail is still null, no request is sent, and a later updateUI call supplies the
        // session.
        pl.showLoading();
        onMsg();
        initRecyclerView();
        getData();
    }

    private void onMsg() {
        // Every successful comment write posted under this key reloads from the first page, so the
        // new comment and the header totals both appear.
        mRxManager.on("write_live_comment_success", new Action1<CommentEven>() {
            @Override
            public void call(CommentEven s) {
                refresh();
            }
        });
    }

    private void initRecyclerView() {
        // The header is added before the adapter is set; its text views are filled only from
        // first-page responses.
        initRvHeader();
        adapter = new CommonRecycleViewAdapter<Comment>(getActivity(), R.layout.item_tiny_class_evaluate) {
            @Override
            public void convert(final ViewHolderHelper helper, Comment comment) {
                ImageView iv_portrait = helper.getView(R.id.iv_portrait);
                helper.setText(R.id.tv_comment, comment.getContent());
                helper.setText(R.id.tv_name, comment.getUsername());
                ImageLoaderUtils.display(getActivity(), iv_portrait, comment.getUseravatar());
                helper.setText(R.id.tv_time, comment.getCreatetime());

                ScaleRatingBar rateBar = helper.getView(R.id.scaleRatingBar);
                View ll_star = helper.getView(R.id.ll_star);
                // A comment whose commenttype is "11" shows no stars. Every other comment shows
                // its score.
                if ("11".equals(comment.getCommenttype())) {
                    rateBar.setVisibility(View.GONE);
                    ll_star.setVisibility(View.GONE);
                } else {
                    rateBar.setVisibility(View.VISIBLE);
                    ll_star.setVisibility(View.VISIBLE);
                    rateBar.setRating(comment.getScore());
                }
                // An existing non-empty reply is shown in place of the reply button. Without one,
                // the button appears only when the logged-in user's id matches the session's user
                // id, so only the session owner can reply.
                if (comment.getReply() != null && !TextUtils.isEmpty(comment.getReply().getContent())) {
                    helper.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_reply).setVisibility(View.GONE);
                    helper.setText(R.id.tv_tea_reply, comment.getReply().getContent());
                } else {
                    if (AppApplication.getLoginUserBean().getUserid() == liveDetail.getUserid()) {
                        helper.getView(R.id.tv_reply).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.tv_reply).setVisibility(View.GONE);
                    }
                    helper.getView(R.id.ll_reply).setVisibility(View.GONE);
                }

                helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembered so that reply() knows which comment's cmtid to send.
                        replyComment = comment;
                        et_reply.setHint(getString(R.string.peply_who) + comment.getUsername());

                        // The +3 moves the data index past the rows the IRecyclerView puts ahead
                        // of the comments (the header from initRvHeader among them), because the
                        // layout manager scrolls by the full position. The whole item view is
                        // passed, so its height is what gets measured.
                        updateEditTextVisiable(View.VISIBLE, getAll().indexOf(comment) + 3, helper.itemView);
                    }
                });
            }
        };
        ir.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        ir.setLayoutManager(layoutManager);
        ItemDecorationWideLineProvider provider = ItemDecorationWideLineProvider.getInstance(getActivity());
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .paintProvider(provider)
                .visibilityProvider(provider)
                .marginProvider(provider)
                .build());
        // Pull-to-refresh is off; reloads come only from the write event and from updateUI.
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
        touHidePeply();
        setViewTreeObser();
    }

    private void touHidePeply() {
        // While the reply box is open, the first touch on the list closes it and returns true, so
        // that touch does not also scroll or click. Otherwise it returns false and the list
        // handles the touch normally.
        ir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                if (reply_body.getVisibility() == View.VISIBLE) {
                    updateEditTextVisiable(View.GONE, -1, null);
                    flag = true;
                }
                return flag;
            }
        });
    }

    private void setViewTreeObser() {
        final ViewTreeObserver observer = reply_body.getViewTreeObserver();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard height is the root view's height minus the bottom and top of the
                // visible frame. For example, with a 1920 root, r.bottom 1100 and a 60 status bar,
                // the result is 1920 - 1100 - 60 = 760.
                Rect r = new Rect();
                reply_body.getWindowVisibleDisplayFrame(r);
                int statusBarHeight = StatusBarCompat.getStatusBarHeight(getActivity());// 状况栏高度
                //屏幕高度
                int screenHeight = reply_body.getRootView().getHeight();
                //有的时候上方会多出来一部分空间，所以r.top一直不显示，减去它
                if (r.top != statusBarHeight) {
                    r.top = statusBarHeight;
                }
                int keyboradHeight = screenHeight - r.bottom - r.top;
                KLog.i(TAG, "statusBarHeight=" + statusBarHeight
                        + "+screenHeight=" + screenHeight
                        + "+keyboradHeight=" + keyboradHeight
                        + " r.bottom=" + r.bottom
                        + "r.top=" + r.top);
                // Comparing with the previous value keeps repeated layout passes from scrolling or
                // hiding the box again.
                if (keyboradHeight != curKeyboardHeight) {
                    curKeyboardHeight = keyboradHeight;
                    screenH = screenHeight;
                    bodyHeight = reply_body.getHeight();
                    // Heights below 150 px count as the keyboard being closed, so the box is
                    // hidden. With the keyboard down, r.bottom can reach the root height, which
                    // gives 1920 - 1920 - 60 = -60.
                    if (keyboradHeight < 150) {
                        updateEditTextVisiable(View.GONE, -1, null);
                        KLog.i(TAG, "keyboradHeight < 150");
                    } else {
                        if (layoutManager != null) {
                            KLog.i(TAG, " getListviewOffset()=" + getListviewOffset());
                            // This puts the tapped item's top at the computed offset, so its
                            // bottom sits just above the reply box.
                            layoutManager.scrollToPositionWithOffset(curPosition, getListviewOffset());
                        }
                    }
                }

            }
        };
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDestroyView() {
        // The listener is registered on reply_body's observer, so it is removed here to stop
        // callbacks against a destroyed view hierarchy.
        if (layoutListener != null && reply_body != null) {
            reply_body.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();
    }

    /**
     * 屏幕高度 - 点击的item高度 - 软键盘高度 - 输入框高度 - 40
     */
    private int getListviewOffset() {
        // Example: with screenH 1920, an item of 300, a keyboard of 760 and a box of 120, the
        // result is 1920 - 300 - 760 - 120 - 40 = 700.
        int listviewOffset = screenH - selectCircleItemH - curKeyboardHeight - bodyHeight - 40;
        KLog.i(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    /**
     * Showing the keyboard triggers the layout pass that scrolls the list. That is why curPosition
     * and the item height are stored before the keyboard is requested.
     */
    private void updateEditTextVisiable(int visiable, int curPosition, View v) {
        KLog.i(TAG, visiable);
        this.curPosition = curPosition;
        reply_body.setVisibility(visiable);
        measureItemHeightAndItemOffset(curPosition, v);
        if (visiable == View.VISIBLE) {
            KeyBordUtil.showSoftKeyboard(et_reply);
            et_reply.requestFocus();
        } else {
            KeyBordUtil.hideSoftKeyboard(et_reply);
        }

    }

    private void measureItemHeightAndItemOffset(int curPosition, View v) {

        //-1表示布局变化
        if (curPosition != -1 && v != null) {
            // Hide calls pass -1 and null, so the last measured item height is kept rather than
            // overwritten.
            if (v != null) {
                selectCircleItemH = v.getHeight();
                KLog.i(TAG, "selectCircleItemH" + selectCircleItemH);
            }
        }
    }

    private void initRvHeader() {
        View header = View.inflate(getActivity(), R.layout.header_tiny_class_evaluate, null);
        tv_write_comment = (AppCompatTextView) header.findViewById(R.id.tv_write_comment);
        tv_tip_num = (AppCompatTextView) header.findViewById(R.id.tv_tip_num);
        scaleRatingBar = (ScaleRatingBar) header.findViewById(R.id.scaleRatingBar);
        tv_score = (AppCompatTextView) header.findViewById(R.id.tv_score);
        ir.addHeaderView(header);
    }

    @Override
    public ILiveDetailParent getParent() {
        // The hosting activity must implement ILiveDetailParent, or the cast throws. When the
        // fragment has no activity, the result is null.
        return ((ILiveDetailParent) getActivity());
    }

    @Override
    public void updateUI() {
        if (getParent() != null) {
            // liveDetail is always updated. The reload runs only after initView has cleared
            // isPrepared and the views are bound; before that, initView's own getData uses the new
            // value.
            liveDetail = getParent().getLiveDetail();
            if (!isPrepared) {
                if (ir != null) {
                    adapter.clear();
                    refresh();
                }
            }
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Without this check, the footer's load-more callback could send a page request when the
        // list cannot load more.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }

    private void getData() {

        if (liveDetail != null) {
            mPresenter.getCommentList(liveDetail.getLiveid(), start);
        }
    }

    public void refresh() {
        start = 0;
        if (adapter != null) {
            adapter.clear();
        }
        getData();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Only the footer shows the error; start is unchanged, so the next load-more asks for the same
     * page again.
     */
    @Override
    public void showErrorTip(String msg) {
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showComment(BaseRespose<CommentWithData> baseRespose) {
        pl.showContent();
        CommentWithData data = baseRespose.getData();
        List<Comment> commentList = data.getCommentlist();
        // Header totals come only from the first page, so later pages do not redraw them.
        if (start == 0) {
            tv_tip_num.setText(baseRespose.getItemCount() + "人已评价");
            tv_score.setText(data.getAveragescore() + "");
            scaleRatingBar.setRating(data.getAveragescore());
            updateWriteComment(data);
        }
        if (commentList != null && commentList.size() > 0) {
            // Example: with itemCount 25 and pages of 10, start reaches 10 and then 20, and the
            // footer is set to GONE so more can load. At 25, start >= 25, so the footer is set to
            // THE_END.
            start += commentList.size();
            adapter.addAll(commentList);
            if (start >= baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // An empty or null first page clears the list; any empty page ends load-more.
            if (start == 0) {
                adapter.clear();
            }
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
        // Every page that arrives closes any open reply box.
        updateEditTextVisiable(View.GONE, -1, null);
    }

    /**
     * 判断当前是否可以提交评论
     */
    public void updateWriteComment(final CommentWithData baseRespose) {

        // "1".equals also handles null, so any value other than "1" disables commenting.
        if ("1".equals(baseRespose.getAllowcomment())) {//是否可以评论，1是，0否
            enableComment();
        } else {
            disableComment(baseRespose);
        }
    }

    /**
     * 1.可以写评论
     * 2.点击有写评论动作
     */
    private void enableComment() {
        if (tv_write_comment != null) {
            tv_write_comment.setTextColor(getResources().getColor(R.color.basecolor));
            tv_write_comment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.write_comment), null, null, null);
            tv_write_comment.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.px10));
            tv_write_comment.setClickable(true);
            // Both branches replace the click listener, so switching state between loads never
            // leaves the previous action attached.
            tv_write_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (liveDetail != null)
                        JumpManager.getInstance().toCommentLive(getActivity(), liveDetail.getLiveid());
                }
            });
        }
    }

    /**
     * 1.不可以写评论
     * 2.点击提醒
     */
    private void disableComment(final CommentWithData baseRespose) {
        if (tv_write_comment != null) {
            tv_write_comment.setTextColor(getResources().getColor(R.color.common_gray));
            tv_write_comment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.write_comment_disable), null, null, null);
            tv_write_comment.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.px10));
            tv_write_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast shows the server's allowcommentmsg captured from the response that
                    // disabled commenting.
                    ToastUitl.showShort(baseRespose.getAllowcommentmsg());
                }
            });
        }
    }

    @OnClick({R.id.tv_send})
    public void click(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.tv_send:
                reply();
                break;
        }
    }

    private void reply() {
        final String replyStr = et_reply.getText().toString();
        // Empty input shows a toast and sends no request.
        if (TextUtils.isEmpty(replyStr)) {
            ToastUitl.showShort(getString(R.string.please_input_reply));
        } else {
            final Map<String, Object> map = new HashMap<String, Object>();
            // replyComment is set by the reply button in convert, which is also the only path that
            // opens the reply box.
            map.put("cmtid", replyComment.getCmtid());
            map.put("content", replyStr);
            // The body is a JSON object holding the comment's cmtid and the reply text.
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

            Api.getDefault(1000)
                    .commentReply(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose baseResponse) {
                            ToastUitl.showShort(getString(R.string.comment_reply_success));
                            KeyBordUtil.hideSoftKeyboard(et_reply);
                            updateEditTextVisiable(View.GONE, -1, null);
                            // replyStr was read before the field is cleared here, so the local
                            // reply built next still has the text.
                            et_reply.setText("");
                            //更新本地评论集合
                            CommentReply commentReply = new CommentReply();
                            commentReply.setContent(replyStr);
                            commentReply.setUserid(AppApplication.getLoginUserBean().getUserid());
                            commentReply.setUsername(AppApplication.getLoginUserBean().getUsername());
                            // Attaching the reply locally and redrawing makes convert show the
                            // reply row and hide the button without fetching the list again.
                            replyComment.setReply(commentReply);
                            adapter.notifyDataSetChanged();

                        }
                    });
        }

    }

}
