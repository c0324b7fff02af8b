/*
 * Shows the logged-in user's own comments in a paged, pull-to-refresh list, with a row layout
 * chosen by the kind of item commented on. The views are built in finishInflate, and lazyLoad
 * starts the first load once the fragment is both prepared and visible. onRefresh and onLoadMore
 * ask CommentPresenter for comments from position start, and the answer comes back in
 * showMyCommentList. That method replaces or appends rows depending on the adapter page bean's
 * refresh flag and updates the footer. start, hasNextPage and that flag are the state shared by
 * these callbacks, and onRefresh sets all three.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LiveInfo;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.MyComment;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.CommentContract;
import net.ixrito.wkzjapp.ui.mine.model.CommentModel;
import net.ixrito.wkzjapp.ui.mine.presenter.CommentPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;

public class MyCommentFragment extends LazyFragment<CommentPresenter, CommentModel> implements CommentContract.View, OnRefreshListener, OnLoadMoreListener {

    private final static String TAG = "MyCommentFragment";
    @Bind(R.id.ir)
    IRecyclerView ir;

    @Bind(R.id.reply_body)
    LinearLayout reply_body;
    @Bind(R.id.et_reply)
    EditText et_reply;

    /**
     * Built in initRecyclerView; its page bean's refresh flag tells showMyCommentList whether a
     * response replaces the list or is appended to it.
     */
    private MultiItemRecycleViewAdapter<MyComment> adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Position passed to the presenter; it starts at 1 and grows by the size of each received
     * page, so it stays one more than the number of comments received since the last refresh.
     */
    private int start = 1;
    /**
     * Cleared only when showMyCommentList finds start beyond the reported item count, and set
     * again only by onRefresh; while it is false, onLoadMore sends nothing.
     */
    private boolean hasNextPage = true;

    @Override
    protected void lazyLoad() {
        // Runs only after finishInflate has built the views and while the fragment is visible;
        // clearing isPrepared afterwards keeps later visibility changes from loading again.
        if (!isPrepared || !isVisible) {
            return;
        }
        loadData();
        isPrepared = false;
    }

    private void loadData() {
        // Only shows the refresh indicator; no presenter call is made here.
        ir.setRefreshing(true);
    }

    @Override
    protected void finishInflate() {
        // The adapter and listeners must exist before isPrepared is set, since lazyLoad may run at
        // once and use ir.
        initView();
        isPrepared = true;
        // Covers the case where the fragment was already visible when the view finished inflating.
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_my_comment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        MultiItemTypeSupport<MyComment> myCommentMultiItemTypeSupport = new MultiItemTypeSupport<MyComment>() {
            @Override
            public int getLayoutId(int itemType) {
                // Item types 0 and 1 share one layout; type 3, given to unknown comment types,
                // falls back to item_default.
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
            public int getItemViewType(int position, MyComment myComment) {
                int type = 0;
                // Groups commenttype codes into view types; for example, "21" gives type 1 and the
                // course layout. Commentinfo and its commenttype must be non-null, since a switch
                // on a null String throws NullPointerException.
                switch (myComment.getCommentinfo().getCommenttype()){
                    case "12":
                    case "11":
                    case "10":
                        type = 0;
                        break;
                    case "21":
                    case "20":
                        type = 1;
                        break;
                    case "31":
                    case "30":
                        type = 2;
                        break;
                    default:
                        type = 3;
                }

                return type;
            }
        };

        adapter = new MultiItemRecycleViewAdapter<MyComment>(getActivity(), myCommentMultiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, MyComment myComment) {
                // Type 3 matches no case here, so only the reply block below is bound for it.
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

                // tv_reply is hidden in both branches; the reply row is shown only when a reply
                // exists and its content is non-empty.
                if (myComment.getCommentinfo().getReply() != null && !TextUtils.isEmpty(myComment.getCommentinfo().getReply().getContent())) {
                    helper.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_reply).setVisibility(View.GONE);
                    helper.setText(R.id.tv_tea_reply, myComment.getCommentinfo().getReply().getContent());
                } else {
                    helper.getView(R.id.tv_reply).setVisibility(View.GONE);
                    helper.getView(R.id.ll_reply).setVisibility(View.GONE);
                }
            }
        };

        ir.setAdapter(adapter);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        ir.setLayoutManager(layoutManager);
    }

    private void showLiveComment(ViewHolderHelper helper, MyComment myComment) {
        // The portrait and nickname come from the logged-in user rather than from the comment, so
        // that user must be non-null here.
        LoginInfo loginInfo = AppApplication.getLoginUserBean();
        final MyComment.Commentinfo commentinfo = myComment.getCommentinfo();
        ImageView iv_portrait = helper.getView(R.id.iv_portrait);
        ImageLoaderUtils.display(getActivity(), iv_portrait, loginInfo.getUseravatar());
        helper.setText(R.id.tv_nick_name, loginInfo.getUsername());
        // Keeps the characters at indexes 5 to 9 of the creation time, so the string must be at
        // least 10 characters long or substring throws StringIndexOutOfBoundsException; the other
        // two row types do the same.
        helper.setText(R.id.tv_time, commentinfo.getCreatetime().substring(5, 10));
        helper.setText(R.id.tv_comment, commentinfo.getContent());

        final LiveInfo liveInfo = myComment.getLiveinfo();
        // Stays empty when the live type matches none of the three codes.
        String livetype = "";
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
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(), iv_logo, liveInfo.getUseravatar());
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userid must parse as an int, or the click throws NumberFormatException.
                JumpManager.getInstance().toPersonalSpace(getActivity(), Integer.parseInt(liveInfo.getUserid()));
            }
        });
        helper.setText(R.id.tv_name, liveInfo.getUsername());
        helper.setText(R.id.tv_num, liveInfo.getRegistnum() + "人报名");
        AppCompatTextView tv_status = helper.getView(R.id.tv_status);
        // Each known status code sets both text and color; any other code only clears the text.
        switch (liveInfo.getStatus()) {
            case "01":
                tv_status.setText(getString(R.string.live_waiting));
                tv_status.setTextColor(getResources().getColor(R.color.basecolor));
                break;
            case "80":
                tv_status.setText(getString(R.string.live_compelete));
                tv_status.setTextColor(getResources().getColor(R.color.common_gray));
                break;
            case "10":
                tv_status.setText(getString(R.string.livinging));
                tv_status.setTextColor(getResources().getColor(R.color.ti));
                break;
            case "05":
                tv_status.setText(getString(R.string.living));
                tv_status.setTextColor(getResources().getColor(R.color.zheng));
                break;
            default:
                tv_status.setText("");
                break;
        }

        // Taps on the row outside the logo open the live detail for this liveid.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toLiveDetail(getActivity(), liveInfo.getLiveid(),0);
            }
        });
    }

    /**
     * Binds a course comment: the user's own header and comment text, then the course's title,
     * subject background, grade, teacher and visit count, with taps leading to the course or to
     * the teacher's space.
     */
    private void showCourseComment(ViewHolderHelper helper, final MyComment myComment) {
        LoginInfo loginInfo = AppApplication.getLoginUserBean();
        final MyComment.Commentinfo commentinfo = myComment.getCommentinfo();
        ImageView iv_portrait = helper.getView(R.id.iv_portrait);
        ImageLoaderUtils.display(getActivity(), iv_portrait, loginInfo.getUseravatar());
        helper.setText(R.id.tv_nick_name, loginInfo.getUsername());
        helper.setText(R.id.tv_time, commentinfo.getCreatetime().substring(5, 10));
        helper.setText(R.id.tv_comment, commentinfo.getContent());
        helper.setText(R.id.tv_type, getString(R.string.course));
        final MyComment.CourseInfo courseInfo = myComment.getCourseinfo();
        helper.setText(R.id.tv_title, courseInfo.getTitle());
        // Only the background of tv_subject is set here, chosen by MyUtils from the subject
        // description.
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(courseInfo.getSubjectdesc()));
        helper.setText(R.id.tv_desc, courseInfo.getGradedesc().toString());
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(), iv_logo, courseInfo.getUseravatar());
        helper.setText(R.id.tv_tea_name, courseInfo.getUsername());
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
                // The logo and the teacher name below both open the course user's space.
                JumpManager.getInstance().toPersonalSpace(getActivity(), courseInfo.getUserid());
            }
        });
        helper.getView(R.id.tv_tea_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), courseInfo.getUserid());
            }
        });
    }

    /**
     * Fills the same header as the course row, then the rest from videoinfo; the detail page opens
     * only for a tiny class that is not deleted.
     */
    private void showTinyClassComment(ViewHolderHelper helper, final MyComment myComment) {
        LoginInfo loginInfo = AppApplication.getLoginUserBean();
        final MyComment.Commentinfo commentinfo = myComment.getCommentinfo();
        ImageView iv_portrait = helper.getView(R.id.iv_portrait);
        ImageLoaderUtils.display(getActivity(), iv_portrait, loginInfo.getUseravatar());
        helper.setText(R.id.tv_nick_name, loginInfo.getUsername());
        helper.setText(R.id.tv_time, commentinfo.getCreatetime().substring(5, 10));
        helper.setText(R.id.tv_comment, commentinfo.getContent());
        helper.setText(R.id.tv_type, getString(R.string.tiny_class));
        final MyComment.Videoinfo videoinfo = myComment.getVideoinfo();
        helper.setText(R.id.tv_title, videoinfo.getTitle());
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(videoinfo.getSubjectdesc()));
        helper.setText(R.id.tv_desc, videoinfo.getGradedesc() + " " + videoinfo.getBookletdesc());
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(), iv_logo, videoinfo.getUseravatar());
        helper.setText(R.id.tv_tea_name, videoinfo.getUsername());
        helper.setText(R.id.tv_see_num, videoinfo.getVisitnum() + "人已学");

        helper.getView(R.id.rl_video_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "0" marks a tiny class that has not been deleted
                if ("0".equals(videoinfo.getDeleteflag())) {
                    // resid must be a numeric string, since Integer.valueOf throws
                    // NumberFormatException otherwise.
                    JumpManager.getInstance().toTinyClassDetailWithSummary(getActivity(), Integer.valueOf(myComment.getVideoinfo().getResid()));
                } else {
                    showShortToast("该微课已被删除");
                }
            }
        });
        helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in the course item, the logo and the name both open the video user's space.
                JumpManager.getInstance().toPersonalSpace(getActivity(), videoinfo.getUserid());
            }
        });
        helper.getView(R.id.tv_tea_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), videoinfo.getUserid());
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
        // Only the indicator of the failed request is reset: the refresh spinner for a refresh,
        // the footer for a load-more.
        if(adapter.getPageBean().isRefresh()){
            ir.setRefreshing(false);
        }else{
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void showMyCommentList(BaseRespose<List<MyComment>> myCommentList) {
        List<MyComment> data = myCommentList.getData();
        // start grows before any branch runs, so data must be non-null here.
        start +=data.size();
        if (myCommentList != null) {
            // A refresh answer replaces the list even when it is empty, which clears it.
            if (adapter.getPageBean().isRefresh()) {
                adapter.replaceAll(data);
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else if (data.size() > 0) {
                adapter.addAll(data);
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                // An empty load-more page shows the end footer; hasNextPage is changed only by the
                // count check below.
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }

        // Because start began at 1, this holds once the comments received reach the reported
        // count. With a count of 20 and pages of 10, start goes 1, 11, 21, and only 21 > 20 ends
        // paging. When it holds, it overrides the GONE footer set above.
        if(start>myCommentList.getItemCount()){
            hasNextPage = false;
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void showStudentCommentList(BaseRespose<List<MyComment>> studMyCommentList) {

    }

    @Override
    public void onRefresh() {
        // Back to the first position; hasNextPage and the refresh flag are reset too, so the
        // answer replaces the list and load-more works again.
        start = 1;
        hasNextPage = true;
        adapter.getPageBean().setRefresh(true);
        ir.setRefreshing(true);
        mPresenter.showMyComment(start);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // hasNextPage stops requests once the count check has ended paging, even if the view would
        // still allow loading.
        if (ir.canLoadMore()&&hasNextPage) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            // The current start already counts every comment received since the last refresh, so
            // the next page follows on from them.
            mPresenter.showMyComment(start);
        }
    }


}
