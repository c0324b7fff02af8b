/*
 * Shows a course's comments as a paged list under a header with the rating count, average score
 * and a write-comment entry, and lets the course owner reply to a comment inline. finishInflate
 * and lazyLoad run initView once the view is ready and visible; initView builds the list,
 * subscribes to the new-comment event and asks the presenter for a page. updateUI takes the
 * CourseDetail from the host activity and reloads, and the presenter answers through showComment,
 * which appends items and advances the shared start offset. Tapping reply stores the comment and
 * opens the reply bar; a global layout listener measures the keyboard and scrolls the item above
 * it, and send posts the reply and updates the item in place.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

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
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.comment.CommentReply;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.bean.event.CommentEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.course.contract.CourseDetailEvaluateContract;
import net.ixrito.wkzjapp.ui.course.interf.ICourseDetailChild;
import net.ixrito.wkzjapp.ui.course.interf.ICourseDetailParent;
import net.ixrito.wkzjapp.ui.course.model.CourseDetailEvaluateModel;
import net.ixrito.wkzjapp.ui.course.presenter.CourseDetailEvaluatePresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationWideLineProvider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 课程详情 评价
 */
public class CourseDetailEvaluateFragment extends LazyFragment<CourseDetailEvaluatePresenter, CourseDetailEvaluateModel> implements ICourseDetailChild, OnLoadMoreListener, CourseDetailEvaluateContract.View{

    private static final String TAG = "CourseDetailEvaluateFragment";

    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    @Bind(R.id.reply_body)
    LinearLayout reply_body;

    /**
     * Holds every loaded comment in display order; the reply button uses its getAll list to find
     * the tapped comment's index.
     */
    private CommonRecycleViewAdapter<Comment> adapter;
    private AppCompatTextView tv_write_comment;
    private AppCompatTextView tv_tip_num;
    private AppCompatTextView tv_score;
    private ScaleRatingBar scaleRatingBar;

    /**
     * Offset of the next page to request, equal to the number of comments loaded so far; refresh
     * sets it back to 0.
     */
    private int start = 0;  //开始条数
    private CourseDetail courseDetail;
    /**
     * screenH, selectCircleItemH, curKeyboardHeight and bodyHeight are the inputs of
     * getListviewOffset, taken on the last keyboard height change and the last reply tap.
     */
    private int screenH;
    private int selectCircleItemH;
    private int curKeyboardHeight;
    private int bodyHeight;
    /**
     * List position to scroll to when the keyboard opens; set to -1 when the reply bar is hidden.
     */
    private int curPosition;
    private LinearLayoutManager layoutManager;
    /**
     * Comment the send button replies to; only set by tapping a comment's reply button, and reply
     * reads its cmtid.
     */
    private Comment replyComment;
    /**
     * Kept so onDestroyView can detach the same listener instance it registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    @Bind(R.id.et_reply)
    EditText et_reply;

    public static ICourseDetailChild newInstance() {
        return new CourseDetailEvaluateFragment();
    }

    @Override
    protected void lazyLoad() {
        // Runs initView only when the layout is inflated and the fragment is visible; clearing
        // isPrepared afterwards keeps later calls from building the list twice.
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
        // Hands the presenter this view and the model, so its results come back through
        // showComment and showErrorTip.
        mPresenter.setVM(this, mModel);
    }

    private void initView() {
        // The loading state stays until the first showComment call switches to content.
        pl.showLoading();

        onMsg();
        initRecyclerView();
        getData();
    }

    private void onMsg() {
        // A posted comment is published as this event; refresh reloads from the first page so the
        // header totals and the new comment both show.
        mRxManager.on("write_comment_success", new Action1<CommentEven>() {
            @Override
            public void call(CommentEven commentEven) {
                refresh();
            }
        });
    }

    private void initRecyclerView() {
        initRvHeader();

        adapter = new CommonRecycleViewAdapter<Comment>(getActivity(), R.layout.item_tiny_class_evaluate) {
            @Override
            public void convert(final ViewHolderHelper helper, final Comment comment) {
                ImageView iv_portrait = helper.getView(R.id.iv_portrait);
                helper.setText(R.id.tv_comment, comment.getContent());
                helper.setText(R.id.tv_name, comment.getUsername());
                ImageLoaderUtils.display(getActivity(), iv_portrait, comment.getUseravatar());
                // Keeps only the first ten characters of the creation time.
                helper.setText(R.id.tv_time, comment.getCreatetime().substring(0, 10));
                ScaleRatingBar rateBar = helper.getView(R.id.scaleRatingBar);
                View ll_star = helper.getView(R.id.ll_star);
                // Comments of type "11" get no star row; any other type shows its own score.
                if ("11".equals(comment.getCommenttype())) { //课堂评价，隐藏ratebar
                    rateBar.setVisibility(View.GONE);
                    ll_star.setVisibility(View.GONE);
                } else {
                    rateBar.setVisibility(View.VISIBLE);
                    ll_star.setVisibility(View.VISIBLE);
                    rateBar.setRating(comment.getScore());
                }
                // A reply with non-empty content shows the reply block and hides the reply button,
                // so each comment takes at most one reply here.
                if (comment.getReply() != null //回复
                        && !TextUtils.isEmpty(comment.getReply().getContent())) {
                    helper.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_reply).setVisibility(View.GONE);
                    helper.setText(R.id.tv_tea_reply, comment.getReply().getContent());
                } else { //无回复
                    // The reply button appears only when the logged-in user's id equals the
                    // course's userid.
                    if (AppApplication.getLoginUserBean().getUserid() == courseDetail.getUserid()) {
                        helper.getView(R.id.tv_reply).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.tv_reply).setVisibility(View.GONE);
                    }
                    helper.getView(R.id.ll_reply).setVisibility(View.GONE);
                }

                View tv_reply = helper.getView(R.id.tv_reply);
                // The listener is set again on every bind so it captures the comment and holder
                // now shown by this recycled row.
                tv_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyComment = comment;
                        et_reply.setHint(getString(R.string.peply_who) + comment.getUsername());
                        // Passes the comment's index in the loaded list plus 3 as the scroll
                        // position, and the row view so its height can be measured before the
                        // keyboard opens.
                        updateEditTextVisiable(View.VISIBLE, getAll().indexOf(comment)+3, helper.itemView);
                    }
                });
            }
        };

        ir.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        ir.setLayoutManager(layoutManager);
        ItemDecorationWideLineProvider instance = ItemDecorationWideLineProvider.getInstance(getActivity());
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .paintProvider(instance)
                .visibilityProvider(instance)
                .marginProvider(instance)
                .build());
        // Pulling down does nothing; further pages come only from onLoadMore at the list's end.
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
        touHidePeply();
        setViewTreeObser();
    }

    /**
     * 触摸界面 隐藏回复编辑栏
     */
    private void touHidePeply() {
        ir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch is consumed only while the reply bar is open: it closes the bar and
                // keyboard instead of scrolling the list.
                boolean result = false;
                if(reply_body.getVisibility() == View.VISIBLE){
                    result = true;
                    updateEditTextVisiable(View.GONE, -1, null);
                }
                return result;
            }
        });
    }

    /**
     * 监听布局变化，根据键盘高度显示或隐藏回复栏
     */
    private void setViewTreeObser() {
        // The listener sits on reply_body's tree, so it fires on every layout pass of the window,
        // including when the soft keyboard resizes it.
        ViewTreeObserver observer = reply_body.getViewTreeObserver();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断是否显示或者隐藏
                Rect r = new Rect();
                //获取当前界面可视部分
                reply_body.getWindowVisibleDisplayFrame(r);
                //获取状态栏高度
                int statusBarHeight = StatusBarCompat.getStatusBarHeight(getActivity());
                //获取屏幕的高度
                int screenHeight = reply_body.getRootView().getHeight();
                // Forcing r.top to the status bar height makes the keyboard formula subtract
                // exactly the status bar, whatever top the visible frame reports.
                if(r.top != statusBarHeight ){
                    //r.top 统一修正为状态栏高度
                    r.top = statusBarHeight;
                }
                //计算键盘的高度
                int keyboradHeight = screenHeight - r.bottom - r.top;
                KLog.i(TAG, "statusBarHeight="+statusBarHeight+"+screenHeight="+screenHeight+"+keyboradHeight="+keyboradHeight + " r.bottom=" + r.bottom  +"r.top=" + r.top);
                // Acts only when the keyboard height changes; e.g. root height 1920, r.bottom 1100
                // and r.top 60 give 1920 - 1100 - 60 = 760.
                if(keyboradHeight != curKeyboardHeight) {
                    curKeyboardHeight = keyboradHeight;
                    screenH = screenHeight;
                    bodyHeight=reply_body.getHeight();
                    // A height under 150 counts as no keyboard, so the reply bar closes along with
                    // it.
                    if(keyboradHeight < 150) {//说明隐藏
                        updateEditTextVisiable(View.GONE, -1, null);
                        KLog.i(TAG, "keyboradHeight < 150");
                    }else if (layoutManager != null) {//显示
                        KLog.i(TAG, " getListviewOffset()=" + getListviewOffset());
                        // Places the tapped row curPosition at getListviewOffset pixels from the
                        // list's top, so the row ends just above the reply bar.
                        layoutManager.scrollToPositionWithOffset(curPosition, getListviewOffset());
                    }
                }
            }
        };
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDestroyView() {
        // Detaching here stops the listener from running against this fragment's views after they
        // are destroyed.
        if (layoutListener != null && reply_body != null) {
            reply_body.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();
    }

    /**
     *  listviewOffset = screenH - selectCircleItemH - curKeyboardHeight - bodyHeight - 40
     * @return
     */
    private int getListviewOffset() {
        // E.g. screen 1920, item 300, keyboard 760 and reply bar 120 give 1920 - 300 - 760 - 120 -
        // 40 = 700.
        int listviewOffset = screenH - selectCircleItemH - curKeyboardHeight - bodyHeight - 40;
        KLog.i(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }


    /**
     * Hiding calls pass -1 and null, which leaves selectCircleItemH at the last measured height
     * and makes curPosition -1.
     */
    private void updateEditTextVisiable(int visiable, int curPosition, View v) {
        KLog.i(TAG, visiable);
        this.curPosition = curPosition;
        reply_body.setVisibility(visiable);
        measureItemHeightAndItemOffset(curPosition, v);
        if(visiable == View.VISIBLE){
            // The keyboard opens before focus moves to the field; the layout listener then sees
            // the height change and scrolls.
            KeyBordUtil.showSoftKeyboard(et_reply);
            et_reply.requestFocus();
        }else{
            KeyBordUtil.hideSoftKeyboard(et_reply);
        }
    }

    /**
     * 测量点击item的高度
     * @param position
     * @param v
     */
    private void measureItemHeightAndItemOffset(int position, View v) {
        //测量item点击item的高度
        if(position != -1 && v != null){
            if(v != null){
                // Stores the row's current pixel height for getListviewOffset; only a real
                // position with a row view updates it.
                selectCircleItemH = v.getHeight();
                KLog.i(TAG, "selectCircleItemH"+selectCircleItemH);
            }
        }
    }

    /**
     * 初始化listview的头布局
     */
    private void initRvHeader() {
        // The header is inflated without a parent and its views are cached so showComment can fill
        // them on the first page.
        View header = View.inflate(getActivity(), R.layout.header_tiny_class_evaluate, null);

        tv_write_comment = (AppCompatTextView) header.findViewById(R.id.tv_write_comment);
        tv_tip_num = (AppCompatTextView) header.findViewById(R.id.tv_tip_num);
        scaleRatingBar = (ScaleRatingBar) header.findViewById(R.id.scaleRatingBar);
        tv_score = (AppCompatTextView) header.findViewById(R.id.tv_score);

        ir.addHeaderView(header);
    }


    @Override
    public ICourseDetailParent getParent() {
        // The host activity must implement ICourseDetailParent; any other activity makes this cast
        // throw.
        return ((ICourseDetailParent) getActivity());
    }

    @Override
    public void updateUI() {
        if(getParent() != null){
            courseDetail = getParent().getCourseDetail();
            // After finishInflate, isPrepared is false only once initView has run, so this reload
            // needs a built adapter; before that, initView's own getData loads the first page.
            if(!isPrepared && ir != null){
                adapter.clear();
                refresh();
            }
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer turns to LOADING before the request; showComment or showErrorTip later
        // changes it again.
        if(ir.canLoadMore()){
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }

    private void getData() {
        if(courseDetail != null){
            // Nothing is requested until updateUI has set courseDetail.
            mPresenter.getCommentList(courseDetail.getCourseid(), start);
        }
    }

    public void refresh() {
        // Resetting start and clearing the items makes the next showComment take the first-page
        // branch and redraw the header.
        start = 0;
        if(adapter != null){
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

    @Override
    public void showErrorTip(String msg) {
        // A failed request leaves the loaded items and start unchanged and only marks the footer.
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }


    @Override
    public void showComment(BaseRespose<CommentWithData> baseRespose) {
        pl.showContent();

        CommentWithData data = baseRespose.getData();
        List<Comment> commentList = data.getCommentlist();

        // The header totals and write-comment state are refreshed only from the first page.
        if(start == 0){
            tv_tip_num.setText(baseRespose.getItemCount()+"人已评价");
            tv_score.setText(data.getAveragescore() +"");
            scaleRatingBar.setRating(data.getAveragescore());
            updateWriteComment(data);
        }

        if(commentList != null && commentList.size() > 0){
            // E.g. with 25 comments in all and pages of 10, start goes 10, 20, 25; the footer is
            // GONE after the first two and THE_END at 25.
            start += commentList.size();
            adapter.addAll(commentList);

            if(start >= baseRespose.getItemCount()){
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }else{
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        }else{
            // A null or empty first page clears the list; any null or empty page ends paging.
            if(start == 0){
                adapter.clear();
            }
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }


    /**
     * 是否能评价
     * @param commentWithData
     */
    public void updateWriteComment(final CommentWithData commentWithData){
        // Only an allowcomment value of "1" opens the comment screen; any other value, null
        // included, disables it.
        if("1".equals(commentWithData.getAllowcomment())){
            enableComment();
        }else{
            disableComment(commentWithData);
        }
    }


    private void enableComment(){
        if(tv_write_comment != null){
            tv_write_comment.setTextColor(getResources().getColor(R.color.basecolor));
            tv_write_comment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.write_comment), null,null,null);
            tv_write_comment.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.px10));
            // The disabled variant also keeps a click listener, so a tap there shows the server's
            // reason instead of doing nothing.
            tv_write_comment.setClickable(true);
            tv_write_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(courseDetail != null){
                        JumpManager.getInstance().toCommentCourse(getActivity(), courseDetail.getCourseid());
                    }
                }
            });
        }
    }


    private void disableComment(final CommentWithData commentWithData){
        if(tv_write_comment != null){
            tv_write_comment.setTextColor(getResources().getColor(R.color.common_gray));
            tv_write_comment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.write_comment_disable), null,null,null);
            tv_write_comment.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.px10));
            tv_write_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the allowcommentmsg text from the response whose header set this
                    // state.
                    ToastUitl.showShort(commentWithData.getAllowcommentmsg());
                }
            });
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
        final String replyStr = et_reply.getText().toString();
        // An empty field only shows a hint; nothing is sent and the reply bar stays open.
        if (TextUtils.isEmpty(replyStr)) {
            ToastUitl.showShort(getString(R.string.please_input_reply));
        } else {

            Map<String, Object> map = new HashMap<>();
            // The server gets the target comment's cmtid and the text as a JSON object.
            map.put("cmtid", replyComment.getCmtid());
            map.put("content", replyStr);

            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000).commentReply(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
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
