/*
 * Shows a paged list of comments for one tiny class, with a header that holds the comment count,
 * the average score and a write-comment button. The first time the fragment is both inflated and
 * visible, it builds the list and asks the presenter for comments starting at offset start.
 * showComment appends each page, advances start and sets the load-more footer. When the class
 * owner taps reply on a row, a reply bar and the keyboard open. A global-layout listener then
 * measures the keyboard and scrolls that row to just above the bar, and sending posts the reply
 * and attaches it to the comment locally.
 */
package net.ixrito.wkzjapp.ui.other.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import net.ixrito.wkzjapp.bean.base.ITinyClass;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.comment.CommentReply;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.other.contract.TinyClassEvaluateContract;
import net.ixrito.wkzjapp.ui.other.model.TinyClassEvaluateModel;
import net.ixrito.wkzjapp.ui.other.presenter.TinyClassEvaluatePresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationWideLineProvider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 小班课评价页
 */
public class TinyClassEvaluateFragment extends LazyFragment<TinyClassEvaluatePresenter, TinyClassEvaluateModel> implements TinyClassEvaluateContract.View, OnLoadMoreListener {

    private static final String TAG = "TinyClassEvaluateFragment";
    @Bind(R.id.ir)
    IRecyclerView ir;

    /**
     * The reply bar holding et_reply and the send button. While it is visible, a touch on the list
     * closes it instead of scrolling.
     */
    @Bind(R.id.reply_body)
    LinearLayout reply_body;
    @Bind(R.id.et_reply)
    EditText et_reply;


    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    /**
     * These header views are set by initRvHeader and stay null until initView has run.
     */
    private AppCompatTextView tv_write_comment;
    private AppCompatTextView tv_tip_num;
    private AppCompatTextView tv_score;
    private ScaleRatingBar scaleRatingBar;

    /**
     * The adapter is created in initRecyclerView, so it is null before the first lazy load, which
     * is why refresh checks it.
     */
    private CommonRecycleViewAdapter<Comment> adapter;

    /**
     * Supplies the resid used for comment requests and the owner userid that decides who sees
     * reply buttons. It may be null, and then no request is sent.
     */
    private ITinyClass iTinyClass;
    private LinearLayoutManager layoutManager;
    /**
     * The layout listener captures these only when the keyboard height changes, and
     * getListviewOffset combines them.
     */
    private int screenH, bodyHeight, curKeyboardHeight;
    /**
     * Height of the row being replied to, measured when the reply bar opens.
     */
    private int selectCircleItemH;
    /**
     * Offset of the next page, equal to the number of comments loaded so far. Zero marks the next
     * response as the first page.
     */
    private int start = 0;
    /**
     * The comment a reply will be attached to. It is set by a row's reply button and read by
     * reply() and its success handler.
     */
    private Comment replyComment;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private Bundle arguments;

    public TinyClassEvaluateFragment() {
    }

    public static Fragment newInstance(Bundle arguments) {
        TinyClassEvaluateFragment fragment = new TinyClassEvaluateFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Initialises only once both flags hold. Clearing isPrepared afterwards blocks a second
     * initView and also tells setITinyClass that the views are ready.
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            initView();
            isPrepared = false;
        }
    }

    /**
     * Marks the views as inflated, then tries the lazy load, which still waits until the fragment
     * is visible.
     */
    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_tiny_class_evaluate;
    }

    /**
     * 初始化presenter
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * The header and adapter must exist before getData, because the response writes into
     * tv_tip_num and the adapter.
     */
    private void initView() {
        pl.showLoading();
        getArguments();
        initRecyclerView();
        getData();
    }

    private void getData() {
        if (iTinyClass != null) {
            mPresenter.getCommentList(iTinyClass.getResid(), start);
        }
    }

    /**
     * Resets paging so that the next showComment is treated as a first page and refreshes the
     * header as well.
     */
    public void refresh() {
        start = 0;
        if (adapter != null) {
            adapter.clear();
        }
        if (iTinyClass != null) {
            mPresenter.getCommentList(iTinyClass.getResid(), start);
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * A failed request shows up only as the footer's error state, which covers both the first page
     * and later pages.
     */
    @Override
    public void showErrorTip(String msg) {
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showComment(BaseRespose<CommentWithData> baseRespose) {
        pl.showContent();
        CommentWithData commentWithData = baseRespose.getData();
        List<Comment> commentlist = commentWithData.getCommentlist();
        // Header values come only with the first page. Later pages just append rows.
        if (start == 0) {
            tv_tip_num.setText(baseRespose.getItemCount() + "人已评价");
            tv_score.setText("" + commentWithData.getAveragescore());
            scaleRatingBar.setRating(commentWithData.getAveragescore());
            //判断是否可以评论
            updateWriteComment(commentWithData);
        }
        // Example: with itemCount 25 and pages of 10, start moves 10 then 20 with the footer
        // hidden, then 25 after a page of 5, and the footer switches to THE_END.
        if (commentlist != null && commentlist.size() > 0) {
            start += commentlist.size();
            adapter.addAll(commentlist);
            if (start >= baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // An empty first page clears any old rows. An empty later page only ends paging.
            if (start == 0) {
                adapter.clear();
            }
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }

        //关闭评论编辑框
        updateEditTextVisiable(View.GONE, -1, null);
    }

    /**
     * Before inflation ir is still null and isPrepared is false, so the class is only stored for
     * initView. After initialisation isPrepared is false again while ir is bound, so the list
     * reloads from offset zero.
     */
    public void setITinyClass(ITinyClass tinyClass) {
        iTinyClass = tinyClass;
        if (!isPrepared && ir != null) {
            //初始化操作
            adapter.clear();
            refresh();
        }
    }

    
    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        // The header is added to ir before the adapter is attached.
        initRvHeader();
        adapter = new CommonRecycleViewAdapter<Comment>(getActivity(), R.layout.item_tiny_class_evaluate) {
            @Override
            public void convert(final ViewHolderHelper helper, final Comment comment) {
                ImageView iv_portrait = helper.getView(R.id.iv_portrait);
                helper.setText(R.id.tv_comment, comment.getContent());
                helper.setText(R.id.tv_name, comment.getUsername());
                ImageLoaderUtils.display(getActivity(),iv_portrait, comment.getUseravatar());
                // Keeps the first ten characters of createtime, so the value must be at least that
                // long.
                helper.setText(R.id.tv_time, comment.getCreatetime().substring(0, 10));

                ScaleRatingBar rateBar = helper.getView(R.id.scaleRatingBar);
                View ll_star = helper.getView(R.id.ll_star);

                // A comment whose commenttype is "11" shows no stars. Every other comment shows
                // its own score.
                if ("11".equals(comment.getCommenttype())) {
                    rateBar.setVisibility(View.GONE);
                    ll_star.setVisibility(View.GONE);
                } else {
                    rateBar.setVisibility(View.VISIBLE);
                    ll_star.setVisibility(View.VISIBLE);
                    rateBar.setRating(comment.getScore());
                }

                // An existing non-empty reply is shown and the reply button is hidden. Otherwise
                // the reply button appears only when the logged-in user's id equals the class's
                // userid.
                if (comment.getReply() != null && !TextUtils.isEmpty(comment.getReply().getContent())) {
                    helper.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_reply).setVisibility(View.GONE);
                    helper.setText(R.id.tv_tea_reply, comment.getReply().getContent());
                } else {
                    if (AppApplication.getLoginUserBean().getUserid() == iTinyClass.getUserid()) {
                        helper.getView(R.id.tv_reply).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.tv_reply).setVisibility(View.GONE);
                    }
                    helper.getView(R.id.ll_reply).setVisibility(View.GONE);
                }

                // The listener is set again on every bind because holders are recycled, so it
                // always captures the comment currently bound to the row.
                helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyComment = comment;
                        et_reply.setHint(getString(R.string.peply_who) + comment.getUsername());
                        // The position passed on is the comment's index in getAll() plus 3, so the
                        // first comment gives 3. The layout listener later scrolls to that
                        // position.
                        updateEditTextVisiable(View.VISIBLE, getAll().indexOf(comment) + 3, helper.itemView);
                    }
                });
            }
        };
        ir.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        ir.setLayoutManager(layoutManager);
        ItemDecorationWideLineProvider itemDecorationProviderLine = ItemDecorationWideLineProvider.getInstance(getActivity());
        //分割线
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .paintProvider(itemDecorationProviderLine)
                .visibilityProvider(itemDecorationProviderLine)
                .marginProvider(itemDecorationProviderLine)
                .build());
        //事件
        ir.setRefreshEnabled(false);
        // Pull-to-refresh is off. Paging happens only through onLoadMore.
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
        touHidePeply();
        setViewTreeObser();
    }

    /**
     * While the reply bar is open, a touch on the list closes it and returns true, which consumes
     * that event. Otherwise the touch passes through.
     */
    private void touHidePeply() {
        ir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (reply_body.getVisibility() == View.VISIBLE) {
                    updateEditTextVisiable(View.GONE, -1, null);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Infers the keyboard height from the visible window frame of reply_body and scrolls the
     * target row above the reply bar when the keyboard appears.
     */
    private void setViewTreeObser() {
        ViewTreeObserver observer = reply_body.getViewTreeObserver();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                reply_body.getWindowVisibleDisplayFrame(r);
                if (getActivity() == null) return;
                int statusBarHeight = StatusBarCompat.getStatusBarHeight(getActivity());
                int screenHeight = reply_body.getRootView().getHeight();
                // Pinning top to the status bar height makes the keyboard height equal to
                // screenHeight minus r.bottom minus the status bar. Example: 1920 − 1100 − 60 =
                // 760.
                if (r.top != statusBarHeight) {
                    r.top = statusBarHeight;
                }
                int keyboradHeight = screenHeight - r.bottom - r.top;
                KLog.i(TAG, "statusBarHeight=" + statusBarHeight + "+screenHeight=" + screenHeight + "+keyboradHeight=" + keyboradHeight + " r.bottom=" + r.bottom + "r.top=" + r.top);
                // Acting only on a change stops every layout pass from scrolling the list again.
                if (keyboradHeight != curKeyboardHeight) {
                    curKeyboardHeight = keyboradHeight;
                    screenH = screenHeight;
                    bodyHeight = reply_body.getHeight();
                    // Anything under 150 px counts as the keyboard being closed, for example after
                    // a system dismiss, so the reply bar is hidden too.
                    if (keyboradHeight < 150) {
                        updateEditTextVisiable(View.GONE, -1, null);
                        KLog.i(TAG, "keyboradHeight < 150");
                        return;
                    } else if (layoutManager != null) {
                        KLog.i(TAG, " getListviewOffset()=" + getListviewOffset());
                        layoutManager.scrollToPositionWithOffset(curPosition, getListviewOffset());
                    }
                }
            }
        };
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * The listener is removed while reply_body is still referenced, so later layout passes do not
     * call into a destroyed view.
     */
    @Override
    public void onDestroyView() {
        if (layoutListener != null && reply_body != null) {
            reply_body.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Example: screenH 1920, item 300, keyboard 760, bar 120 gives 1920 − 300 − 760 − 120 − 40 =
     * 700. The row's top lands 700 px down, so its bottom sits 40 px above the reply bar.
     */
    private int getListviewOffset() {
        int listviewOffset = screenH - selectCircleItemH - curKeyboardHeight - bodyHeight - 40;
        KLog.i(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }
    
    private int curPosition;

    /**
     * Stores the target position for the layout listener. The scroll itself happens only when the
     * keyboard's appearance changes its measured height.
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


    /**
     * 测量view高度和测量itemview相对于recyclerview的偏移量
     */
    private void measureItemHeightAndItemOffset(int curPosition, View v) {
        // Closing calls pass −1 and null, which keeps the last measured height. The height is
        // measured only when a real row is given.
        if (curPosition == -1 || v == null) return;
        if (v == null) return;
        selectCircleItemH = v.getHeight();
        KLog.i(TAG, "selectCircleItemH" + selectCircleItemH);
    }

    /**
     * 初始化recyclerview头部
     */
    private void initRvHeader() {
        // Inflates the header without a parent and keeps its child views so that showComment and
        // the comment toggles can update them.
        View header = View.inflate(getActivity(), R.layout.header_tiny_class_evaluate, null);
        tv_write_comment = (AppCompatTextView) header.findViewById(R.id.tv_write_comment);
        tv_tip_num = (AppCompatTextView) header.findViewById(R.id.tv_tip_num);
        scaleRatingBar = (ScaleRatingBar) header.findViewById(R.id.scaleRatingBar);
        tv_score = (AppCompatTextView) header.findViewById(R.id.tv_score);
        ir.addHeaderView(header);
    }

    /**
     * An allowcomment value of "1" enables writing. Any other value, including null, disables it.
     */
    public void updateWriteComment(final CommentWithData commentWithData) {
        if ("1".equals(commentWithData.getAllowcomment())) {
            enableComment();
        } else {
            disableComment(commentWithData);
        }
    }

    /**
     * Restyles the button as active and opens the write-comment screen for this class's resid.
     */
    private void enableComment() {
        if (tv_write_comment != null) {
            tv_write_comment.setTextColor(getResources().getColor(R.color.app_base_color));
            tv_write_comment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.write_comment), null, null, null);
            tv_write_comment.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.px10));
            tv_write_comment.setClickable(true);
            tv_write_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iTinyClass != null) {
                        JumpManager.getInstance().toWriteComment(getActivity(), iTinyClass.getResid());
                    }
                }
            });
        }
    }

    /**
     * The button keeps receiving taps but shows the server's allowcommentmsg instead of
     * navigating.
     */
    private void disableComment(final CommentWithData commentWithData) {
        if (tv_write_comment != null) {
            tv_write_comment.setTextColor(getResources().getColor(R.color.common_gray));
            tv_write_comment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.write_comment_disable), null, null, null);
            tv_write_comment.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.px10));
            tv_write_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUitl.showShort(commentWithData.getAllowcommentmsg());
                }
            });
        }
    }


    /**
     * The request is made only when the footer allows loading more. The status is set to LOADING
     * first so that the same footer does not fire the request twice.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }

    @OnClick({R.id.tv_send})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_send:
                reply();
                break;
        }
    }

    /**
     * 回复评论
     */
    private void reply() {
        final String replyStr = et_reply.getText().toString();
        // Blank input only shows a prompt and sends nothing.
        if (TextUtils.isEmpty(replyStr)) {
            ToastUitl.showShort(getString(R.string.please_input_reply));
            return;
        }else {
            // The JSON body carries cmtid, taken from replyComment, and the typed content.
            Map<String, Object> map = new HashMap<>();
            map.put("cmtid", replyComment.getCmtid());
            map.put("content", replyStr);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000).commentReply(body)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                        @Override
                        protected void _onNext(final BaseRespose baseRespose) {
                            ToastUitl.showShort(getString(R.string.comment_reply_success));
                            KeyBordUtil.hideSoftKeyboard(et_reply);
                            updateEditTextVisiable(View.GONE, -1, null);
                            et_reply.setText("");
                            CommentReply commentReply = new CommentReply();
                            commentReply.setContent(replyStr);
                            commentReply.setUserid(AppApplication.getLoginUserBean().getUserid());
                            commentReply.setUsername(AppApplication.getLoginUserBean().getUsername());
                            replyComment.setReply(commentReply);
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

}
