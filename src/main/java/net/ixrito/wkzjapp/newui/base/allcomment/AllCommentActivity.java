/*
 * Shows one comment with its full list of replies and lets a logged-in user add a reply to it.
 * initView reads the launch extras first, because the header view and both requests depend on
 * them. It then wires the list and footer and starts the first page load. The field start is
 * shared by paging in getData and by a reply sent in sendComment. Together they keep it equal to
 * the number of replies the list holds from the server's ordering. Keyboard visibility drives the
 * reply bar: opening the keyboard shows it, and closing it hides it.
 */
package net.ixrito.wkzjapp.newui.base.allcomment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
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
import net.ixrito.wkzjapp.bean.comment.CommentReply;
import net.ixrito.wkzjapp.bean.comment.CommentWithReply;
import net.ixrito.wkzjapp.bean.event.MicroLessonCommentEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.utils.BaseUtils;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 评论下的全部评论,微课
 * 问答的全部评论全部跳转到这个页面
 */
@Explain(
        createtime = "18/8/17",
        creator = "developer",
        desc = "评论下的全部评论/微讲,问答的全部评论全部跳转到这个页面"
)
public class AllCommentActivity extends BaseActivity implements OnLoadMoreListener {
    /**
     * Offset of the next page to request. Replies fetched from the server and replies sent here
     * advance it; it is never reset while the activity lives.
     */
    private int start;
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.tv_name)
    AppCompatTextView tv_name;
    @Bind(R.id.tv_time)
    AppCompatTextView tv_time;
    @Bind(R.id.tv_comment_content)
    AppCompatTextView tv_comment_content;
    @Bind(R.id.tv_score)
    AppCompatTextView tv_score;
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    @Bind(R.id.et_reply)
    EditText et_reply;
    @Bind(R.id.reply_body)
    View reply_body;
    @Bind(R.id.tv_reply)
    AppCompatTextView tv_reply;
    /**
     * Holds the replies shown in the list; paging appends to the end, while a newly sent reply is
     * inserted at position 0.
     */
    private CommonRecycleViewAdapter<CommentReply> adapter;
    /**
     * Taken from the list's own footer view; its status decides whether a scroll to the bottom
     * triggers another page request.
     */
    ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Id of the parent comment, sent as cmtid both when loading replies and when posting a reply.
     */
    private int cmtid;
    /**
     * Class id, passed on to the remark screen when a reply author's name is tapped.
     */
    private int clsid;
    private int msid;
    private CommentWithReply commentWithReply;
    /**
     * Subject text and same-subject flag are forwarded to the remark screen, and the flag also
     * decides the name colour in each row.
     */
    private String subjectdesc;
    private boolean isthesamesubject;

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_act_all_comment;
    }

    @Override
    public void initPresenter() {

    }



    @Override
    public void initView() {
        // Content is shown right away because the parent comment header is filled from the intent,
        // not from the network.
        pfl.showContent();
        // Must run before showCommentDetail, which dereferences commentWithReply; the caller is
        // expected to build the intent with getLaunchIntent so that tag_bean is present.
        getIntentData();
        initHeader();
        // The footer is fetched before any request, because both onLoadMore and the getData
        // callbacks set its status.
        initLoadMoreFooter();
        initRecyclerView();

        showCommentDetail();

        registekeyBoardEvent();

        // First page: start is still 0 here, so the request asks for replies from the beginning.
        getData();
    }

    private void registekeyBoardEvent() {
        // The reply bar is visible only while the soft keyboard is open.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if(isOpen){
                    showReply();
                }else {
                    hideReply();
                }
            }
        });
    }

    private void showReply() {
        reply_body.setVisibility(View.VISIBLE);
    }

    private void hideReply() {
        reply_body.setVisibility(View.GONE);
    }

    private void showCommentDetail() {
        ImageLoaderUtils.display(this,iv_logo,commentWithReply.getUseravatar());
        tv_name.setText(commentWithReply.getUsername());
        tv_time.setText(TimeUtil.getStringByFormat(commentWithReply.getCreatetime(),TimeUtil.dateFormatMDHM));
        tv_comment_content.setText(commentWithReply.getContent());
        // Builds label, colon, number and the 分 unit; a score of 4 shows the score string, then
        // ":4分".
        tv_score.setText(getString(R.string.score)+":"+commentWithReply.getScore()+"分");
    }

    /**
     * Missing extras fall back to 0 for the ids, null for the subject text and false for the
     * same-subject flag.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // Keys here must match those written in getLaunchIntent; renaming one side alone silently
        // yields defaults.
        cmtid = intent.getIntExtra("tag_item_id",0);
        commentWithReply =intent.getParcelableExtra("tag_bean");
        clsid = intent.getIntExtra("tag_clsid",0);
        msid = intent.getIntExtra("tag_lc_id",0);
        subjectdesc = intent.getStringExtra("tag_subject_basic");
        isthesamesubject = intent.getBooleanExtra("tag_boolean",false);
    }

    private void initRecyclerView() {

        // Binds each reply row: avatar, clickable name, time formatted as month-day hour-minute,
        // and the reply text.
        adapter = new CommonRecycleViewAdapter<CommentReply>(this,R.layout.microlesson_item_all_comment) {
            @Override
            public void convert(ViewHolderHelper helper, final CommentReply commentReply) {

                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(AllCommentActivity.this,iv_logo,commentReply.getUseravatar());

                // Tapping the name opens the remark screen for just this author, whose user id is
                // the only entry in the list passed along.
                helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Integer> list = new ArrayList<>();
                        list.add(commentReply.getUserid());
                        JumpManager.getInstance().toRemarkStu(AllCommentActivity.this,
                                clsid,
                                getString(R.string.remark)+commentReply.getUsername(),
                                commentReply.getUsertype(),
                                "1",
                                0,
                                list,
                                0,
                                msid,
                                "1",
                                commentReply.getUseravatar(),
                                commentReply.getUsername(),
                                "1",
                                isthesamesubject,
                                subjectdesc,
                                "",
                                "");
                    }
                });

                helper.setText(R.id.tv_name,commentReply.getUsername());
                // The name is tinted with the app colour only when canRemark allows a remark for
                // this author's user type. Otherwise it is black, but the click listener above is
                // attached in both cases.
                if(BaseUtils.canRemark("1",commentReply.getUsertype(),isthesamesubject)) {
                    helper.setTextColor(R.id.tv_name,ContextCompat.getColor(AllCommentActivity.this,R.color.app_base_color));
                }else {
                    helper.setTextColor(R.id.tv_name,ContextCompat.getColor(AllCommentActivity.this,R.color.common_black));
                }
                helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(commentReply.getCreatetime(),TimeUtil.dateFormatMDHM));
                helper.setText(R.id.tv_content,commentReply.getContent());
            }
        };
        // Load-more is routed to onLoadMore, which pages through getData.
        xr.setOnLoadMoreListener(this);
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(this));
        xr.addItemDecoration(XDividerItemDecoration.create(this,getResources().getDimensionPixelSize(R.dimen.px112),0,getResources().getDimensionPixelOffset(R.dimen.px1),getResources().getColor(R.color.app_line_color)));
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText(getString(R.string.comment_detail));
    }


    /**
     * Packs every value getIntentData reads, under the same keys, so the activity can rebuild its
     * state on launch.
     */
    public static Intent getLaunchIntent(Context context, int cmtid,CommentWithReply commentWithReply,int clsid,int msid,String subjectdesc,boolean isthesamesubject){

        Intent intent = new Intent(context,AllCommentActivity.class);
        intent.putExtra("tag_item_id",cmtid);
        intent.putExtra("tag_bean",commentWithReply);
        intent.putExtra("tag_clsid",clsid);
        intent.putExtra("tag_lc_id",msid);
        intent.putExtra("tag_subject_basic",subjectdesc);
        intent.putExtra("tag_boolean",isthesamesubject);

        return intent;
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // A scroll to the bottom only requests a page when the footer permits it. Setting LOADING
        // before getData marks a request as running until its callback sets THE_END or GONE.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    /**
     * Posts a JSON body with the current offset and the comment id, then appends the returned page
     * on the main thread.
     */
    private void getData() {

        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("cmtid", cmtid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        Api.getDefault(1000)
                .getAllMicroLessonVideoComment(body)
                .compose(RxSchedulers.<BaseRespose<List<CommentReply>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<CommentReply>>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<CommentReply>> listBaseRespose) {
                        List<CommentReply> data = listBaseRespose.getData();
                        int itemCount = listBaseRespose.getItemCount();
                        // The offset advances by the page actually returned. For example, pages of
                        // 10, 10 and 5 with an item count of 25 give start 10, 20, then 25, and
                        // the third page sets THE_END.
                        start+=data.size();
                        adapter.addAll(data);
                        // Reaching or passing the server's total stops further loads; otherwise
                        // GONE hides the footer and leaves paging open.
                        if(start>=itemCount) {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        }
                        pfl.showContent();

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // GONE lets canLoadMore accept another scroll to retry.
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                    }
                });
    }

    @OnClick({R.id.tv_send,R.id.tv_reply})
    public void click(View v){
        setConcurrenceView(v);

        switch (v.getId()) {
            case R.id.tv_send:

                // Sending requires a login; without one the user is sent to the login screen and
                // nothing is posted.
                if (AppApplication.getLoginUserBean().isLogin()) {
                    //发送评论
                    sendComment();

                }else {
                    JumpManager.getInstance().toLogin(this);
                }

                break;
            case R.id.tv_reply:
                reply();
                break;
            default:
                break;
        }
    }

    private void sendComment() {
        // Trimmed first, so input made only of spaces counts as empty and only produces the prompt
        // toast.
        final String content = et_reply.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUitl.showShort(getString(R.string.please_input_comment));
        }else {
            Map<String, Object> map = new HashMap<>();
            map.put("cmtid", cmtid);
            map.put("content", content);
            // The request carries only the comment id and text; the author comes from the server
            // session, not from this body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

            Api.getDefault(1000)
                    .commentReply(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(this) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            ToastUitl.showShort(getString(R.string.comment_reply_success));
                            // After the server accepts the reply, a local copy is built from the
                            // logged-in user's data. The list then shows it without reloading.
                            CommentReply commentReply = new CommentReply();
                            commentReply.setContent(content);
                            commentReply.setCreatetime(TimeUtil.getStringByFormat(System.currentTimeMillis(), TimeUtil.dateFormatYMDHMS));
                            commentReply.setUserid(AppApplication.getLoginUserBean().getUserid());
                            commentReply.setUseravatar(AppApplication.getLoginUserBean().getUseravatar());
                            commentReply.setUsername(AppApplication.getLoginUserBean().getUsername());

                             // The reply is put at the top and start is advanced, so start
                             // stays in step with the server list that grew by one.
                             adapter.addAt(0,commentReply);
                             start++;

                            // Broadcasts the comment id and the new reply so that other screens
                            // listening on this tag can update their own copies.
                            mRxManager.post("micro_lesson_comment_reply_success",new MicroLessonCommentEven(cmtid,commentReply));
                            // Clearing and hiding the keyboard also closes the reply bar through
                            // the keyboard listener.
                            et_reply.setText("");
                            KeyBordUtil.hideSoftKeyboard(et_reply);
                        }
                    });

        }
    }

    /**
     * Only opens the keyboard; the keyboard listener then makes the reply bar visible.
     */
    private void reply() {
        KeyBordUtil.showSoftKeyboard(et_reply);
    }
}
