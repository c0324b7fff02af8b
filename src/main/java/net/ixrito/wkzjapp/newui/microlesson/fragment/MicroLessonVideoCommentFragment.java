/*
 * Shows and pages the comments of one micro-lesson inside MicroLessonVideoDetailActivity and posts
 * replies to them. initView reads the arguments, builds the list and requests the first page;
 * getData then fetches pages from the start offset, and the footer status set in its callbacks
 * decides whether onLoadMore fetches again. Tapping a row's reply button records that comment in
 * curCommentWithReply and opens the keyboard on the activity's reply field; sendComment posts to
 * the recorded comment and prepends a local reply on success. The
 * micro_lesson_comment_reply_success event on mRxManager updates reply counts the same way.
 */
package net.ixrito.wkzjapp.newui.microlesson.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import net.ixrito.wkzjapp.newui.base.utils.BaseUtils;
import net.ixrito.wkzjapp.newui.microlesson.activity.MicroLessonVideoDetailActivity;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class MicroLessonVideoCommentFragment extends BaseFragment implements OnLoadMoreListener {


    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;

    private CommonRecycleViewAdapter<CommentWithReply> adapter;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * msid, clsid, subjectdesc and isthesamesubject are filled from the fragment arguments in
     * getIntentData and forwarded unchanged to JumpManager screens and BaseUtils.canRemark; msid
     * also selects the comment list in getData.
     */
    private int msid;
    private int clsid;
    private String subjectdesc;
    private boolean isthesamesubject;


    /**
     * The bundle keys here must match those read in getIntentData, where absent ints fall back to
     * 0.
     */
    public static Fragment newInstance(int msid, int clsid, String subjectBasic, boolean isthesamesubject) {
        MicroLessonVideoCommentFragment microLessonVideoCommentFragment = new MicroLessonVideoCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag_item_id", msid);
        bundle.putInt("tag_clsid", clsid);
        bundle.putString("tag_subject_basic", subjectBasic);
        bundle.putBoolean("tag_boolean", isthesamesubject);
        microLessonVideoCommentFragment.setArguments(bundle);
        return microLessonVideoCommentFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.microlesson_frg_micro_lesson_video_detail_conmment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The loading view stays until the first page request finishes and calls showContent.
        pfl.showLoading();

        // Order matters: getIntentData must set msid before getData sends it, and initRecyclerView
        // and initLoadMoreFooter must create adapter and classicLoadMoreFooter before getData's
        // callbacks use them.
        onMsg();
        getIntentData();
        initRecyclerView();
        initLoadMoreFooter();
        getData();
    }

    private void onMsg() {
        // A reply sent from another screen is mirrored here: the comment whose cmtid matches the
        // event has its reply count raised by one and the event's reply placed first, the same
        // update sendComment makes locally.
        mRxManager.on("micro_lesson_comment_reply_success", new Action1<MicroLessonCommentEven>() {
            @Override
            public void call(MicroLessonCommentEven microLessonCommentEven) {
                List<CommentWithReply> all = adapter.getAll();
                if (all != null) {
                    for (int i = 0; i < all.size(); i++) {
                        CommentWithReply commentWithReply = all.get(i);
                        // The String cmtid is parsed to an int for the comparison, and the loop
                        // stops at the first match, so at most one comment changes per event.
                        if (Integer.parseInt(commentWithReply.getCmtid()) == microLessonCommentEven.getCmtid()) {
                            commentWithReply.setReplynum(commentWithReply.getReplynum() + 1);
                            commentWithReply.getReply().add(0, microLessonCommentEven.getCommentReply());
                            adapter.notifyDataSetChanged();

                            break;
                        }
                    }
                }
            }
        });
    }

    private void initLoadMoreFooter() {
        // The cast requires the XRecyclerView's load-more footer to be a ClassicLoadMoreFooter;
        // the footer's status controls whether onLoadMore fetches.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    private void getIntentData() {
        Bundle arguments = getArguments();
        msid = arguments.getInt("tag_item_id", 0);
        clsid = arguments.getInt("tag_clsid", 0);
        subjectdesc = arguments.getString("tag_subject_basic");
        isthesamesubject = arguments.getBoolean("tag_boolean");
    }


    /**
     * Offset of the next page, equal to the number of comments received so far; updateCommentList
     * resets it to 0 so that the next response replaces the list rather than appending to it.
     */
    private int start = 0;

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("msid", msid);
        map.put("start", start);

        // The body is JSON with keys msid and start, for example msid 12 and start 0 on the first
        // load.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .getMicroLessonCommentList(requestBody)
                .compose(RxSchedulers.<BaseRespose<List<CommentWithReply>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<CommentWithReply>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<CommentWithReply>> listBaseRespose) {
                        // The list is cleared only when the response arrives, so the old comments
                        // stay visible until a reload succeeds.
                        if (start == 0) {
                            adapter.clear();
                        }
                        // Example: with an itemCount of 25 and pages of 10, start becomes 10, 20,
                        // then 25, and only the third response sets THE_END; the earlier ones hide
                        // the footer.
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
                        // start is not advanced on failure, so the next load-more requests the
                        // same offset again.
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        pfl.showContent();
                    }
                });
    }

    private MicroLessonVideoDetailActivity getPActivity() {
        return (MicroLessonVideoDetailActivity) getActivity();
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<CommentWithReply>(getActivity(), R.layout.microlesson_item_detail_video_comment) {
            @Override
            public void convert(ViewHolderHelper helper, final CommentWithReply commentWithReply) {
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(getActivity(), iv_logo, commentWithReply.getUseravatar());

                helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The remark screen receives a one-element list holding this commenter's
                        // user id, along with msid, clsid and the subject fields from the
                        // arguments.
                        ArrayList<Integer> ids = new ArrayList<Integer>();
                        ids.add(Integer.valueOf(commentWithReply.getUserid()));
                        JumpManager.getInstance().toRemarkStu(getActivity(), clsid, getString(R.string.remark)+commentWithReply.getUsername(), commentWithReply.getUsertype(), "1", 0, ids, 0, msid, "1", commentWithReply.getUseravatar(), commentWithReply.getUsername(),  "1", isthesamesubject, subjectdesc, "", "");
                    }
                });

                helper.setText(R.id.tv_name, commentWithReply.getUsername());
                // The name takes the app base colour when BaseUtils.canRemark allows it for this
                // user type and subject match, and is black otherwise; the click listener above is
                // set either way.
                if (BaseUtils.canRemark("1", commentWithReply.getUsertype(), isthesamesubject)) {
                    helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getActivity(), R.color.app_base_color));
                } else {
                    helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getActivity(), R.color.common_black));
                }
                helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(commentWithReply.getCreatetime(), TimeUtil.dateFormatMDHM));
                helper.setText(R.id.tv_comment_content, commentWithReply.getContent());
                // Example: a score of 5 shows as the score label, a colon and "5分".
                helper.setText(R.id.tv_score, getString(R.string.score)+": " + commentWithReply.getScore() + "分");
                CommentHideMoreView chm = helper.getView(R.id.chm);
                // Both branches set the visibility because a reused row may have shown another
                // comment's replies before.
                if (commentWithReply.getReplynum() == 0) {
                    chm.setVisibility(View.GONE);
                } else {
                    chm.setVisibility(View.VISIBLE);
                    List<ICommentItem> icis = new ArrayList<ICommentItem>();
                    icis.addAll(commentWithReply.getReply());
                    // The second argument is true only when there are more than three replies, so
                    // replynum 4 gives true and 3 gives false; the label embeds the reply count.
                    chm.setCommentItem(icis, commentWithReply.getReplynum() > 3, getString(R.string.see_all)+commentWithReply.getReplynum() + "条"+getString(R.string.comment) +">", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpManager.getInstance().toMicroLessonVideoDetailAllComment(getActivity(), Integer.parseInt(commentWithReply.getCmtid()), commentWithReply, clsid, msid, subjectdesc, isthesamesubject);
                        }
                    });
                }

                helper.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the tapped comment as the reply target, and sendComment later
                        // posts to it.
                        curCommentWithReply = commentWithReply;
                        reply();
                    }
                });
            }
        };
        xr.setIAdapter(adapter);
        // Pull-to-refresh is off, so the list reloads only through updateCommentList, while paging
        // goes through onLoadMore.
        xr.setRefreshEnabled(false);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(XDividerItemDecoration.create(getActivity()));
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // When canLoadMore allows it, the footer is set to LOADING before the request, and
        // getData's callbacks then set it to THE_END or GONE.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    private void reply() {
        KeyBordUtil.showSoftKeyboard(getParentAct().getReplyEditText());
    }

    /**
     * Reloads from the first page: with start at 0, the response clears the adapter before adding.
     */
    public void updateCommentList() {
        start = 0;
        getData();
    }

    private MicroLessonVideoDetailActivity getParentAct() {
        return (MicroLessonVideoDetailActivity) getActivity();
    }

    private CommentWithReply curCommentWithReply;

    /**
     * Null until a reply button is tapped, and null again after resetCurrentBean.
     */
    public CommentWithReply getCurrentBean() {
        return curCommentWithReply;
    }

    public void resetCurrentBean() {
        curCommentWithReply = null;
    }

    /**
     * Precondition: a reply target must be set, because curCommentWithReply is dereferenced
     * without a null check once the text is non-empty; blank or whitespace-only text only shows a
     * toast.
     */
    public void sendComment() {
        final String content = getParentAct().getReplyEditText().getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUitl.showShort(getString(R.string.please_input_comment));
        } else {

            Map<String, Object> map = new HashMap<>();
            // Captured in a final local so the success callback updates the comment chosen at send
            // time, even if curCommentWithReply is reset or changed before the response arrives.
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
                            // A local reply is built from the sent text, the current time and the
                            // logged-in user, so the list shows it without reloading.
                            CommentReply commentReply = new CommentReply();
                            commentReply.setContent(content);
                            commentReply.setCreatetime(TimeUtil.getStringByFormat(System.currentTimeMillis(), TimeUtil.dateFormatYMDHMS));
                            commentReply.setUserid(AppApplication.getLoginUserBean().getUserid());
                            commentReply.setUseravatar(AppApplication.getLoginUserBean().getUseravatar());
                            commentReply.setUsername(AppApplication.getLoginUserBean().getUsername());

                            // Same update as the event handler in onMsg: the count goes up by one,
                            // the new reply goes first, and then the adapter redraws.
                            targetComment.setReplynum(targetComment.getReplynum() + 1);
                            targetComment.getReply().add(0, commentReply);

                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

}
