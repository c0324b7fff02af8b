/*
 * Shows a paged list of comments on one answer, each with its replies, inside an
 * AnswerDetailActivity, and posts replies to a chosen comment. initView sets things up in order:
 * it subscribes to reply-success events, reads the arguments, builds the adapter, takes the
 * load-more footer, then requests the first page. Paging keeps a running offset, start, that grows
 * by each page's size. Load-more and updateCommentList both go through getData. Tapping a row's
 * reply button stores that comment in curCommentWithReply and opens the keyboard on the activity's
 * edit text. The public sendComment posts the text to that stored comment.
 */
package net.ixrito.wkzjapp.newui.anstoques.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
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
import net.ixrito.wkzjapp.basewidegt.microlesson.CommentHideMoreView;
import net.ixrito.wkzjapp.basewidegt.microlesson.ICommentItem;
import net.ixrito.wkzjapp.bean.comment.CommentReply;
import net.ixrito.wkzjapp.bean.comment.CommentWithReply;
import net.ixrito.wkzjapp.bean.event.MicroLessonCommentEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.anstoques.activity.AnswerDetailActivity;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class AnswerDetailCommentFragment extends BaseFragment implements OnLoadMoreListener {

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;

    /**
     * Sent as "answerid" in every list request.
     */
    private int answerid;
    private CommonRecycleViewAdapter<CommentWithReply> adapter;
    /**
     * Offset of the next page, equal to the number of comments loaded so far; updateCommentList
     * sets it back to 0.
     */
    private int start = 0;
    /**
     * Target of the next reply. It is null until a reply button is tapped and after
     * resetCurrentBean; sendComment dereferences it without a check.
     */
    private CommentWithReply curCommentWithReply;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * clsid, questid, subjectdesc and isthesamesubject are passed unchanged to the all-comments
     * page.
     */
    private int clsid;
    private int questid;
    private String subjectdesc;
    private boolean isthesamesubject;

    /**
     * The bundle keys here must match the ones getIntentData reads back.
     */
    public static Fragment newInstance(int answerid, int questid, int clsid, String subjectdesc, boolean isthesamesubject) {
        AnswerDetailCommentFragment microLessonVideoCommentFragment = new AnswerDetailCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag_item_id", answerid);
        bundle.putInt("tag_clsid", clsid);
        bundle.putInt("tag_question", questid);
        bundle.putString("tag_subject_basic",subjectdesc);
        bundle.putBoolean("tag_boolean",isthesamesubject);
        microLessonVideoCommentFragment.setArguments(bundle);

        return microLessonVideoCommentFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.anstoques_frg_answer_detail_conmment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The loading view stays until the first response; both _onNext and _onError switch to
        // content.
        pfl.showLoading();
        onMsg();
        getIntentData();
        initRecyclerView();
        initLoadMoreFooter();
        // The adapter and footer must exist before the request, because the response callbacks use
        // both.
        getData();
    }

    private void onMsg() {
        // Finds the comment whose string cmtid parses to the event's int id, bumps its count and
        // prepends the reply. It stops at the first match and does nothing if none is loaded.
        mRxManager.on("micro_lesson_comment_reply_success", new Action1<MicroLessonCommentEven>() {
            @Override
            public void call(MicroLessonCommentEven microLessonCommentEven) {
                List<CommentWithReply> all = adapter.getAll();
                if (all != null) {
                    for (int i = 0; i < all.size(); i++) {
                        CommentWithReply commentWithReply = all.get(i);
                        if (Integer.parseInt(commentWithReply.getCmtid()) == microLessonCommentEven.getCmtid()) {
                            int replynum = commentWithReply.getReplynum();
                            replynum++;
                            commentWithReply.setReplynum(replynum);
                            commentWithReply.getReply().add(0, microLessonCommentEven.getCommentReply());
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        });
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        // A missing id reads as 0; the other values fall back to 0, null or false.
        answerid = bundle.getInt("tag_item_id", 0);
        clsid=bundle.getInt("tag_clsid");
        questid=bundle.getInt("tag_question");
        subjectdesc=bundle.getString("tag_subject_basic");
        isthesamesubject=bundle.getBoolean("tag_boolean");
    }

    private void getData() {
        // Produces a JSON body such as {"answerid":5,"start":20}.
        Map<String, Object> map = new HashMap<>();
        map.put("answerid", answerid);
        map.put("start", start);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .getAnswerCommentList(requestBody)
                .compose(RxSchedulers.<BaseRespose<List<CommentWithReply>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<CommentWithReply>>>(getActivity(), false) {

                    @Override
                    protected void _onNext(BaseRespose<List<CommentWithReply>> listBaseRespose) {
                        // An offset of 0 means a first load or reload, so old rows are cleared
                        // first and a reload does not duplicate them.
                        if (start == 0) {
                            adapter.clear();
                        }

                        // Example: itemCount 25 and pages of 10, 10 and 5 give start 10, 20 and
                        // 25. At 25 >= 25 the footer shows THE_END; before that it is hidden so
                        // more can load.
                        start += listBaseRespose.getData().size();
                        adapter.addAll(listBaseRespose.getData());
                        if (start >= listBaseRespose.getItemCount()) {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        }

                        pfl.showContent();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // start is not advanced on error, so the next load asks for the same
                        // offset again.
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        pfl.showContent();
                    }
                });
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<CommentWithReply>(getActivity(), R.layout.microlesson_item_detail_video_comment) {
            @Override
            public void convert(ViewHolderHelper helper, final CommentWithReply commentWithReply) {
                ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(getActivity(), iv_logo, commentWithReply.getUseravatar());
                helper.setText(R.id.tv_name, commentWithReply.getUsername());
                helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(commentWithReply.getCreatetime(), TimeUtil.dateFormatMDHM));
                helper.setText(R.id.tv_comment_content, commentWithReply.getContent());
                // The shared comment layout has a score field that this list never shows.
                helper.setVisible(R.id.tv_score, false);
                //显示回复
                CommentHideMoreView chm = (CommentHideMoreView) helper.getView(R.id.chm);
                // Visibility follows the reply count, not the size of the reply list.
                if (commentWithReply.getReplynum() == 0) {
                    chm.setVisibility(View.GONE);
                } else {
                    chm.setVisibility(View.VISIBLE);

                    List<ICommentItem> list = new ArrayList<>();
                    list.addAll(commentWithReply.getReply());
                    // The "see all" link is enabled only when there are more than 3 replies. Its
                    // label is see_all, the count, "条", the comment string and ">". The replies
                    // list is copied into an ICommentItem list for the view.
                    chm.setCommentItem(list, commentWithReply.getReplynum() > 3 ? true : false, getString(R.string.see_all) + commentWithReply.getReplynum() + "条" + getString(R.string.comment) + ">", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The string cmtid is parsed to int for the all-comments page.
                            JumpManager.getInstance().toMicroLessonVideoDetailAllComment(getActivity(), Integer.parseInt(commentWithReply.getCmtid()), commentWithReply,clsid,questid,subjectdesc,isthesamesubject);
                        }
                    });
                }

                // The listener is set again on each bind, so it captures the comment of the row it
                // is currently showing.
                helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        curCommentWithReply = commentWithReply;
                        reply();
                    }
                });
            }
        };
        xr.setIAdapter(adapter);
        // Pull-to-refresh is off, so the list only grows through load-more or updateCommentList.
        xr.setRefreshEnabled(false);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(XDividerItemDecoration.create(getActivity()));
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer gates requests; it is set to LOADING here and then changed by _onNext or
        // _onError.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    private void reply() {
        // The cast requires the host activity to be an AnswerDetailActivity.
        KeyBordUtil.showSoftKeyboard(getParentAct().getReplyEditText());
    }

    /**
     * With the offset at 0, the next response clears the adapter and reloads from the first page.
     */
    public void updateCommentList() {
        this.start = 0;
        getData();
    }

    private AnswerDetailActivity getParentAct() {
        return (AnswerDetailActivity) getActivity();
    }

    public CommentWithReply getCurrentBean() {
        return curCommentWithReply;
    }

    public void resetCurrentBean() {
        curCommentWithReply = null;
    }

    public void sendComment() {
        // Whitespace-only input is trimmed to empty and rejected with a toast.
        final String content = getParentAct().getReplyEditText().getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUitl.showShort(getString(R.string.please_input_comment));
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // The target is held in a final local, so the callback updates the comment that was
        // replied to, even if curCommentWithReply changes or is reset before the response.
        final CommentWithReply targetComment = curCommentWithReply;
        map.put("cmtid", targetComment.getCmtid());
        map.put("content", content);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .commentReply(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(getString(R.string.comment_reply_success));
                        //更新当前评论数据
                        CommentReply commentReply = new CommentReply();
                        commentReply.setContent(content);
                        commentReply.setCreatetime(TimeUtil.getStringByFormat(System.currentTimeMillis(), TimeUtil.dateFormatYMDHMS));
                        commentReply.setUserid(AppApplication.getLoginUserBean().getUserid());
                        commentReply.setUseravatar(AppApplication.getLoginUserBean().getUseravatar());
                        commentReply.setUsername(AppApplication.getLoginUserBean().getUsername());

                        // This is the same count-and-prepend update as the event handler;
                        // notifyDataSetChanged redraws every row.
                        int replynum = targetComment.getReplynum();
                        replynum++;
                        targetComment.setReplynum(replynum);
                        targetComment.getReply().add(0, commentReply);
                        adapter.notifyDataSetChanged();

                    }
                });
    }
}
