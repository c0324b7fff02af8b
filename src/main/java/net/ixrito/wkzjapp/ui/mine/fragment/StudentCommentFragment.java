/*
 * Shows a paged, pull-to-refresh list of MyComment items and lets the user answer one of them from
 * an input bar. onRefresh and onLoadMore request the page at start, and the results arrive in
 * showStudentCommentList or showErrorTip, where the adapter's page-bean refresh flag decides
 * whether rows are replaced or appended. Tapping an item's reply button stores that item in
 * replyComment and opens reply_body with the keyboard; a global layout listener then measures the
 * keyboard and scrolls that item above the bar. Sending posts the reply, attaches it to the stored
 * comment and redraws the list.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.graphics.Rect;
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
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.common.commonwidget.StatusBarCompat;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LiveInfo;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.MyComment;
import net.ixrito.wkzjapp.bean.comment.CommentReply;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.CommentContract;
import net.ixrito.wkzjapp.ui.mine.model.CommentModel;
import net.ixrito.wkzjapp.ui.mine.presenter.CommentPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StudentCommentFragment extends LazyFragment<CommentPresenter, CommentModel> implements CommentContract.View, OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "StudentCommentFragment";
    @Bind(R.id.ir)
    IRecyclerView ir;

    /**
     * Built in initRecyclerView; its page bean carries the refresh flag that onRefresh,
     * showStudentCommentList and showErrorTip share.
     */
    private MultiItemRecycleViewAdapter<MyComment> adapter;

    /**
     * Position of the next record to request, starting at 1 and advanced by the size of each page
     * received; onRefresh resets it.
     */
    private int start = 1;
    /**
     * Cleared once start passes the server's item count; while it is false, onLoadMore sends
     * nothing.
     */
    private boolean hasNextPage = true;
    private LinearLayoutManager layoutManager;

    private int screenH; // 根布局高度
    private int selectCircleItemH; // 选中Circle条目高度
    /**
     * Adapter position that the layout listener scrolls to when the keyboard opens; it is -1 while
     * the reply bar is hidden.
     */
    private int curPosition;
    @Bind(R.id.reply_body)
    LinearLayout reply_body;
    @Bind(R.id.et_reply)
    EditText et_reply;
    private int curKeyboardHeight; // 当前软件盘高度
    private int bodyHeight; // editBody高度
    /**
     * The comment that the open reply bar answers; a row's reply button sets it and reply() reads
     * it, so it must be non-null before sending.
     */
    private MyComment replyComment;
    /**
     * Kept so that onDestroyView can remove this same listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;


    @Override
    protected void lazyLoad() {
        // Loads only once the view is ready (isPrepared is set in finishInflate) and the fragment
        // is visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        loadData();
        // Clearing isPrepared makes later visibility changes skip loading, so the first load runs
        // once per view.
        isPrepared = false;
    }

    private void loadData() {
        // Only puts the list into its refreshing state; no request is sent from here.
        ir.setRefreshing(true);
    }

    @Override
    protected void finishInflate() {
        initView();
        // Set after initView so that lazyLoad never touches ir before the adapter and listeners
        // exist; calling lazyLoad here covers a fragment that is already visible when its view is
        // inflated.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_stu_comment;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter, whose results come back through the
        // CommentContract.View methods below.
        mPresenter.setVM(this, mModel);
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Maps each comment to one of four view types and each type to a layout; types 0 and 1
        // share item_mine_comment.
        MultiItemTypeSupport<MyComment> myCommentMultiItemTypeSupport = new MultiItemTypeSupport<MyComment>() {
            @Override
            public int getLayoutId(int itemType) {
                int id = R.layout.item_default;
                switch (itemType) {
                    case 0:
                    case 1:
                        id = R.layout.item_mine_comment;
                        break;
                    case 2:
                        id = R.layout.item_mine_live_comment;
                        break;
                }
                return id;
            }

            @Override
            public int getItemViewType(int position, MyComment studentCommentInfo) {
                // A commenttype not listed stays at 3, which getLayoutId maps to item_default and
                // for which convert calls no type-specific method. Example: commenttype "21" gives
                // type 1, layout item_mine_comment and showCourseComment.
                int type = 3;
                // getCommentinfo() and its commenttype must be non-null, because a switch on a
                // null String throws.
                switch (studentCommentInfo.getCommentinfo().getCommenttype()) {
                    case "10":
                    case "11":
                    case "12":
                        type = 0;
                        break;
                    case "20":
                    case "21":
                        type = 1;
                        break;
                    case "30":
                    case "31":
                        type = 2;
                        break;

                }
                return type;
            }
        };

        adapter = new MultiItemRecycleViewAdapter<MyComment>(getActivity(), myCommentMultiItemTypeSupport) {
            @Override
            public void convert(final ViewHolderHelper helper, final MyComment myComment) {
                // Fills the type-specific part first; the reply section below is shared by every
                // row.
                switch (helper.getItemViewType()) {
                    case 0:
                        showTinyClassComment(helper, myComment);
                        break;
                    case 1:
                        showCourseComment(helper, myComment);
                        break;
                    case 2:
                        showLiveComment(helper, myComment);
                        break;
                }


                // Both branches set both views because rows are recycled: a row that showed a
                // reply must hide it again when it is rebound to a comment without one.
                if (myComment.getCommentinfo().getReply() != null && !TextUtils.isEmpty(myComment.getCommentinfo().getReply().getContent())) {
                    helper.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_reply).setVisibility(View.GONE);
                    helper.setText(R.id.tv_tea_reply, myComment.getCommentinfo().getReply().getContent());
                } else {
                    helper.getView(R.id.tv_reply).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_reply).setVisibility(View.GONE);
                }
                // The listener is replaced on every bind so that it captures this row's myComment
                // and not the one the recycled view held before.
                helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyComment = myComment;
                        et_reply.setHint(getString(R.string.peply_who) + myComment.getCommentinfo().getUsername());
                        // Records which comment is being answered; reply() reads it. The whole
                        // item view is passed, so its height becomes selectCircleItemH.
                        updateEditTextVisiable(View.VISIBLE, getAll().indexOf(myComment) + 3, helper.itemView);

                    }
                });
            }
        };
        ir.setAdapter(adapter);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        ir.setLayoutManager(layoutManager);
        // Both need ir and reply_body, so they run after the list is set up: the first closes the
        // bar on list touches and the second tracks the keyboard.
        touHidePeply();
        setViewTreeObser();
    }

    private void touHidePeply() {
        // 触摸列表时隐藏回复框和键盘
        ir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns true only when it closed the bar, so that touch is consumed and does not
                // scroll or click the list; otherwise the list handles the touch normally.
                boolean hide = false;
                if (reply_body.getVisibility() == View.VISIBLE) {
                    updateEditTextVisiable(View.GONE, -1, null);
                    hide = true;
                }
                return hide;
            }
        });

    }

    private void setViewTreeObser() {
        final ViewTreeObserver observer = reply_body.getViewTreeObserver();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // r receives the part of the window that the keyboard and system bars do not
                // cover.
                Rect r = new Rect();
                reply_body.getWindowVisibleDisplayFrame(r);
                int statusBarHeight = StatusBarCompat.getStatusBarHeight(getActivity());
                int screenHeight = reply_body.getRootView().getHeight();
                // Forcing r.top to the status bar height keeps the subtraction below independent
                // of what the visible frame reports for its top edge.
                if (r.top != statusBarHeight) {
                    r.top = statusBarHeight;
                }
                // Example: screenHeight 1920, r.bottom 1100 and r.top 60 give 1920 - 1100 - 60 =
                // 760.
                int keyboradHeight = screenHeight - r.bottom - r.top;
                KLog.i(TAG, "statusBarHeight=" + statusBarHeight + "+screenHeight=" + screenHeight + "+keyboradHeight=" + keyboradHeight + " r.bottom=" + r.bottom + "r.top=" + r.top);
                // Global layout callbacks fire often, and only a change in height is handled, so a
                // keyboard that stays the same size does not re-scroll the list on every pass.
                if (keyboradHeight == curKeyboardHeight) {
                    return;
                }
                curKeyboardHeight = keyboradHeight;
                screenH = screenHeight;//应用屏幕的高度
                // Read here, while the bar is laid out, for use in getListviewOffset.
                bodyHeight = reply_body.getHeight();
                // A height under 150 is taken to mean the keyboard is closed, so the bar is hidden
                // with it and curPosition becomes -1.
                if (keyboradHeight < 150) {  //说明是隐藏键盘的情况
                    updateEditTextVisiable(View.GONE, -1, null);
                    KLog.i(TAG, "keyboradHeight < 150");
                    return;
                }
                //偏移listview
                if (layoutManager != null) {
                    KLog.i(TAG, " getListviewOffset()=" + getListviewOffset());
                    // Places the top of the selected item getListviewOffset() pixels below the top
                    // edge of the list.
                    layoutManager.scrollToPositionWithOffset(curPosition, getListviewOffset());
                }
            }
        };
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDestroyView() {
        // Removed here while reply_body is still bound, so the observer stops calling back into
        // this fragment's views once they are gone.
        if (layoutListener != null && reply_body != null) {
            reply_body.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Example with the values traced above: screenH 1920, an item 300 high, a keyboard of 760 and
     * a bar of 120 give 1920 - 300 - 760 - 120 - 350 = 390. A tall item can make the result
     * negative, which scrolls the item partly above the top of the list.
     */
    private int getListviewOffset() {
        //偏移量=屏幕高度-选中条目的高度-键盘高度-reply_body的高度-350
        int listviewOffset = screenH - selectCircleItemH - curKeyboardHeight - bodyHeight - 350;
        Log.i(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    /**
     * 评论 回复输入框显示、隐藏逻辑
     *
     * @param visibility
     * @param curPosition
     */
    private void updateEditTextVisiable(int visibility, int curPosition, View v) {
        KLog.i(TAG, visibility);
        // The position is stored first so that the layout listener, which runs after the keyboard
        // moves, scrolls to it; hiding passes -1 and a null view.
        this.curPosition = curPosition;
        reply_body.setVisibility(visibility);
        // Measured before the keyboard opens, so selectCircleItemH is ready when the layout
        // listener computes the offset.
        measureItemHeightAndItemOffset(curPosition, v);
        if (visibility == View.VISIBLE) {
            KeyBordUtil.showSoftKeyboard(et_reply);
            et_reply.requestFocus();
        } else {
            KeyBordUtil.hideSoftKeyboard(et_reply);
        }
    }


    /**
     * 测量条目高度
     *
     * @param curPosition
     */
    private void measureItemHeightAndItemOffset(int curPosition, View v) {
        // When the bar is hidden (-1 or a null view), the last measured height is kept, not reset.
        if (curPosition == -1) {
            return;
        }
        if (v == null) {
            return;
        }
        selectCircleItemH = v.getHeight();
        KLog.i(TAG, "selectCircleItemH" + selectCircleItemH);
    }

    /**
     * 展示直播评论
     *
     * @param helper
     * @param myComment
     */
    private void showLiveComment(ViewHolderHelper helper, final MyComment myComment) {
        // The logo and name fields show the logged-in user from AppApplication, not data from the
        // comment, so loginInfo must be non-null.
        final LoginInfo loginInfo = AppApplication.getLoginUserBean();
        final MyComment.Commentinfo commentinfo = myComment.getCommentinfo();
        final LiveInfo liveInfo = myComment.getLiveinfo();
        ImageView iv_portrait = (ImageView) helper.getView(R.id.iv_portrait);
        ImageLoaderUtils.display(getActivity(), iv_portrait, commentinfo.getUseravatar());
        iv_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), commentinfo.getUserid());
            }
        });
        helper.setText(R.id.tv_nick_name, commentinfo.getUsername());
        // Shows characters 5 to 9 of the creation time; the string must be at least 10 characters
        // long or substring throws.
        helper.setText(R.id.tv_time, commentinfo.getCreatetime().substring(5, 10));
        helper.setText(R.id.tv_comment, commentinfo.getContent());

        String livetype = "";
        // An unknown live type leaves the type label empty.
        switch (liveInfo.getLivetype()) {
            case "10":
                livetype = getString(R.string.live_system);
                break;
            case "20":
                livetype = getString(R.string.live_topic);
                break;
            case "30":
                livetype = getString(R.string.live_lecture);
                break;
        }
        helper.setText(R.id.tv_type, livetype);
        helper.setText(R.id.tv_title, liveInfo.getTitle());
        helper.setText(R.id.tv_subject, "[ " + liveInfo.getSubjectdesc() + " ]");
        helper.setText(R.id.tv_desc, liveInfo.getGradedesc() + " " + TimeUtil.getStringByFormat(liveInfo.getStarttime(), TimeUtil.dateFormatMDofChinese) + "  " + TimeUtil.getStringByFormat(liveInfo.getStarttime(), TimeUtil.dateFormatHM) + " 开课");

        ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(), iv_logo, loginInfo.getUseravatar());
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), loginInfo.getUserid());
            }
        });
        helper.setText(R.id.tv_name, loginInfo.getUsername());
        helper.setText(R.id.tv_num, liveInfo.getRegistnum() + "人报名");

        AppCompatTextView tv_status = (AppCompatTextView) helper.getView(R.id.tv_status);
        // Maps the status code to a label and a colour; any other code empties the label but
        // leaves the colour set by the view's previous bind.
        switch (liveInfo.getStatus()) {
            case "01":
                tv_status.setText(getString(R.string.live_waiting));
                tv_status.setTextColor(getResources().getColor(R.color.basecolor));
                break;
            case "80":
                tv_status.setText(getString(R.string.live_compelete));
                tv_status.setTextColor(getResources().getColor(R.color.common_gray));
                break;
            case "05":
                tv_status.setText(getString(R.string.living));
                tv_status.setTextColor(getResources().getColor(R.color.zheng));
                break;
            case "10":
                tv_status.setText(getString(R.string.livinging));
                tv_status.setTextColor(getResources().getColor(R.color.ti));
                break;
            default:
                tv_status.setText("");
                break;
        }
        // Tapping the rest of the row opens the live detail; the avatar and the logo have their
        // own listeners.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toLiveDetail(getActivity(), liveInfo.getLiveid(), 0);
            }
        });
    }

    /**
     * 课程评论
     *
     * @param helper
     * @param myComment
     */
    private void showCourseComment(ViewHolderHelper helper, final MyComment myComment) {
        // Fills the same comment header as the live row, but the body links to the course detail,
        // and both the logo and the name open the logged-in user's space.
        final LoginInfo loginInfo = AppApplication.getLoginUserBean();
        final MyComment.Commentinfo commentinfo = myComment.getCommentinfo();
        final MyComment.CourseInfo courseInfo = myComment.getCourseinfo();
        ImageView iv_portrait = (ImageView) helper.getView(R.id.iv_portrait);
        ImageLoaderUtils.display(getActivity(), iv_portrait, commentinfo.getUseravatar());
        helper.setText(R.id.tv_nick_name, commentinfo.getUsername());
        helper.setText(R.id.tv_time, commentinfo.getCreatetime().substring(5, 10));
        helper.setText(R.id.tv_comment, commentinfo.getContent());
        iv_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), commentinfo.getUserid());
            }
        });

        helper.setText(R.id.tv_type, getString(R.string.course));
        helper.setText(R.id.tv_title, courseInfo.getTitle());
        // The subject appears only as a background chosen from its description; no text is set on
        // it.
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(courseInfo.getSubjectdesc()));
        // getGradedesc() must be non-null, because toString() is called on it.
        helper.setText(R.id.tv_desc, courseInfo.getGradedesc().toString());
        ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(), iv_logo, loginInfo.getUseravatar());
        helper.setText(R.id.tv_tea_name, loginInfo.getUsername());
        helper.setText(R.id.tv_see_num, courseInfo.getVisitnum() + "人已学");
        helper.getView(R.id.rl_video_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toCourseDetail(getActivity(), myComment.getCourseinfo().getCourseid());
            }
        });

        helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), loginInfo.getUserid());
            }
        });
        helper.getView(R.id.tv_tea_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), loginInfo.getUserid());
            }
        });
    }

    /**
     * 微课评论
     *
     * @param helper
     * @param myComment
     */
    private void showTinyClassComment(ViewHolderHelper helper, final MyComment myComment) {
        final LoginInfo loginInfo = AppApplication.getLoginUserBean();
        final MyComment.Commentinfo commentinfo = myComment.getCommentinfo();
        final MyComment.Videoinfo videoinfo = myComment.getVideoinfo();
        ImageView iv_portrait = (ImageView) helper.getView(R.id.iv_portrait);
        ImageLoaderUtils.display(getActivity(), iv_portrait, commentinfo.getUseravatar());
        iv_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), commentinfo.getUserid());
            }
        });
        helper.setText(R.id.tv_nick_name, commentinfo.getUsername());
        helper.setText(R.id.tv_time, commentinfo.getCreatetime().substring(5, 10));
        helper.setText(R.id.tv_comment, commentinfo.getContent());

        helper.setText(R.id.tv_type, getString(R.string.tiny_class));
        helper.setText(R.id.tv_title, videoinfo.getTitle());
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(videoinfo.getSubjectdesc()));
        helper.setText(R.id.tv_desc, videoinfo.getGradedesc() + " " + videoinfo.getBookletdesc());
        ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(), iv_logo, loginInfo.getUseravatar());
        helper.setText(R.id.tv_tea_name, loginInfo.getUsername());
        helper.setText(R.id.tv_see_num, videoinfo.getVisitnum() + "人已学");


        helper.getView(R.id.rl_video_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a deleteflag of exactly "0" opens the detail; any other value, including
                // null, shows the deleted toast.
                if ("0".equals(videoinfo.getDeleteflag())) {
                    // Integer.valueOf throws NumberFormatException if resid is not a decimal
                    // number.
                    JumpManager.getInstance().toTinyClassDetailWithSummary(getActivity(), Integer.valueOf(myComment.getVideoinfo().getResid()));
                } else {
                    showShortToast("该微课已被删除");
                }
            }
        });

        helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), loginInfo.getUserid());
            }
        });
        helper.getView(R.id.tv_tea_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), loginInfo.getUserid());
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
        // The same flag that showStudentCommentList uses decides what to stop: the refresh spinner
        // after a refresh, otherwise the load-more footer, which is set to ERROR. start is not
        // advanced, so a retry requests the same page.
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
        } else {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void showMyCommentList(BaseRespose<List<MyComment>> myCommentList) {

    }

    @Override
    public void showStudentCommentList(BaseRespose<List<MyComment>> studMyCommentList) {
        // data must be non-null, because its size is read before any check. Example: a first page
        // of 10 moves start from 1 to 11.
        List<MyComment> data = studMyCommentList.getData();
        start += data.size();

        if (studMyCommentList != null) {
            // A refresh replaces every row and clears the flag, so that later pages append.
            if (adapter.getPageBean().isRefresh()) {
                adapter.replaceAll(data);
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                // An empty load-more page shows the end footer.
                if (data.size() > 0) {
                    adapter.addAll(data);
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
        // getItemCount is compared as the total. Example: with 25 items in pages of 10, 10 and 5,
        // start moves to 11, 21 and 26, and only 26 > 25 ends paging. This check runs last, so it
        // overrides the GONE footer set above.
        if (start > studMyCommentList.getItemCount()) {
            hasNextPage = false;
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging and sets the refresh flag before the request, so the answer replaces the
        // list instead of being appended.
        start = 1;
        hasNextPage = true;
        adapter.getPageBean().setRefresh(true);
        ir.setRefreshing(true);
        mPresenter.showStudentComment(start);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests the next page only while hasNextPage is set and ir allows loading more;
        // otherwise the call does nothing.
        if (ir.canLoadMore() && hasNextPage) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.showStudentComment(start);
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

    private void reply() {
        // Needs replyComment, which only a row's reply button sets; empty text shows a prompt and
        // sends nothing.
        final String replyStr = et_reply.getText().toString();
        if (TextUtils.isEmpty(replyStr)) {
            ToastUitl.showShort(getString(R.string.please_input_reply));
        } else {

            Map<String, Object> map = new HashMap<>();
            map.put("cmtid", replyComment.getCommentinfo().getCmtid());
            map.put("content", replyStr);
            // The body is a JSON object with the keys cmtid and content.
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

            Api.getDefault(1000)
                    .commentReply(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            // Only a successful response closes the bar and clears the text;
                            // otherwise both stay as they were, so the user can send again.
                            ToastUitl.showShort(getString(R.string.comment_reply_success));
                            KeyBordUtil.hideSoftKeyboard(et_reply);
                            updateEditTextVisiable(View.GONE, -1, null);
                            et_reply.setText("");
                            CommentReply commentReply = new CommentReply();
                            commentReply.setContent(replyStr);
                            commentReply.setUserid(AppApplication.getLoginUserBean().getUserid());
                            commentReply.setUsername(AppApplication.getLoginUserBean().getUsername());
                            // The reply is attached to the stored comment locally, so the next
                            // bind shows it in ll_reply without reloading the page.
                            replyComment.getCommentinfo().setReply(commentReply);
                            // Rebinds all rows, which makes convert switch the answered row from
                            // the reply button to the reply text.
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }
}
