/*
 * Lists classmates who can be invited to answer a question and sends the invitations. initView
 * reads the class id and question id from the intent, sets up the title bar, the list and its
 * load-more footer, and fetches the first page. Each page is requested at the running offset
 * start, and each reply either replaces or extends the adapter's items and sets the footer to show
 * whether more remain. A successful invite marks that row as invited. After any successful invite,
 * every onStop posts "invite_answer_success".
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.InviteAnswerBean;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 问题详情页的邀请回答
 */
@Explain(createtime = "18/8/17", creator = "DevAuthor", desc = "问题详情页的邀请回答")
public class ClassInviteAnswerActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;

    private CommonRecycleViewAdapter adapter;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    //起始位置
    private int start = 0;

    /**
     * 班级id
     */
    private int clsid;

    /**
     * 问题ID
     */
    private int questionid;

    @Override
    public int getLayoutId() {
        return R.layout.class_activity_invite_answer;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Both ids fall back to 0 in initView when the extras are missing; clsid picks the candidate
     * list, and questionid is sent with each invitation.
     */
    public static Intent getLaunchIntent(Context context, int clsid, int questionid) {
        Intent intent = new Intent(context, ClassInviteAnswerActivity.class);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("tag_question", questionid);
        return intent;
    }

    @Override
    public void initView() {
        // The loading state is replaced when a response arrives in _onNext, in both of its
        // branches, or when the request fails in onError.
        pfl.showLoading();
        Intent intent = getIntent();
        clsid = intent.getIntExtra("tag_clsid", 0);
        questionid = intent.getIntExtra("tag_question", 0);
        initHeader();
        initRecyclerView();
        initLoadMoreFooter();
        getData(false);
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tb.setRightVisibility(false);
        tb.setTitleText(getString(R.string.invite_answer));

    }

    /**
     * Set after the first successful invitation and never cleared, so from then on each onStop,
     * including the one when the screen closes, notifies listeners.
     */
    private boolean isInvite = false;

    @Override
    protected void onStop() {
        super.onStop();
        if (isInvite) {
            mRxManager.post("invite_answer_success", "");
        }
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * 获取列表数据
     */
    private void getData(boolean showDialog) {
        // The body is the JSON of clsid and the current offset; for example, clsid 5 and start 20
        // ask for the second page after a first page of 20.
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        map.put("start", start);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        Api.getDefault(1000).inviteAnswerList(body).compose(RxSchedulers.<BaseRespose<List<InviteAnswerBean>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<InviteAnswerBean>>>(this, showDialog) {
                    @Override
                    protected void _onNext(BaseRespose<List<InviteAnswerBean>> listBaseRespose) {
                        List<InviteAnswerBean> listBaseResponseData = listBaseRespose.getData();
                        if (listBaseResponseData != null
                                && listBaseResponseData.size() > 0) {

                            // start counts the items received so far. A reply of 20 with itemCount
                            // 45 gives start 20 and a hidden footer; two more replies of 20 and 5
                            // bring start to 45, and the footer switches to THE_END.
                            start += listBaseResponseData.size();
                            // A refresh replaces the list and stops the refresh indicator; any
                            // other load appends to what is shown.
                            if (adapter.getPageBean().isRefresh()) {
                                xr.setRefreshing(false);
                                adapter.getPageBean().setRefresh(false);
                                adapter.replaceAll(listBaseResponseData);
                            } else {
                                adapter.addAll(listBaseResponseData);
                            }

                            if (start >= listBaseRespose.getItemCount()) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            }

                        } else {
                            // An empty reply on the first page clears the list and hides the
                            // footer; on a later page it means everything was loaded, so the
                            // footer shows THE_END.
                            if (start == 0) {
                                adapter.clear();
                            }
                            classicLoadMoreFooter.setStatus(start > 0
                                    ? ClassicLoadMoreFooter.Status.THE_END
                                    : ClassicLoadMoreFooter.Status.GONE);
                            xr.setRefreshing(false);
                            adapter.getPageBean().setRefresh(false);
                        }
                        pfl.showContent();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // start is left unchanged on failure, so the next request asks for the
                        // same page again once the refresh state and footer are reset.
                        super.onError(e);
                        xr.setRefreshing(false);
                        adapter.getPageBean().setRefresh(false);
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        pfl.showContent();
                    }
                });
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<InviteAnswerBean>(this, R.layout.class_invite_answer_item) {
            @Override
            public void convert(ViewHolderHelper helper, final InviteAnswerBean answerListBean) {
                helper.setText(R.id.tv_name, answerListBean.getUsername());
                // The name view is hidden when the username is null or empty.
                helper.setVisible(R.id.tv_name, !TextUtils.isEmpty(answerListBean.getUsername()));

                final int userid = answerListBean.getUserid();
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(ClassInviteAnswerActivity.this, iv_logo, answerListBean.getUseravatar());

                final TextView tv_invite = helper.getView(R.id.tv_invite);
                // The button's look comes from isCheck on every bind, so a recycled row reflects
                // its own bean, including beans marked in inivitePerson.
                if (answerListBean.isCheck()) {
                    tv_invite.setText(getString(R.string.yet_invite));
                    tv_invite.setBackgroundResource(R.drawable.class_shape_invite_click);
                } else {
                    tv_invite.setText(getString(R.string.invite));
                    tv_invite.setBackgroundResource(R.drawable.class_shape_want_to_answer);
                }

                helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toPersonalSpace(ClassInviteAnswerActivity.this, answerListBean.getUserid());
                    }
                });

                tv_invite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row that is already invited only shows a toast and sends no request.
                        if (answerListBean.isCheck()) {
                            ToastUitl.showShort(getString(R.string.yet_invite));
                            return;
                        }
                        inivitePerson(userid, tv_invite, answerListBean);
                    }
                });
            }
        };

        xr.setIAdapter(adapter);
        xr.setLoadMoreEnabled(true);
        // Pull-to-refresh is turned off here, while load-more stays on for further pages.
        xr.setRefreshEnabled(false);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);

        final LinearLayoutManager layout = new LinearLayoutManager(ClassInviteAnswerActivity.this);
        xr.setLayoutManager(layout);
        xr.addItemDecoration(XDividerItemDecoration.create(ClassInviteAnswerActivity.this,
                getResources().getDimensionPixelSize(R.dimen.px1),
                getResources().getColor(R.color.app_line_color),
                new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        RecyclerView.Adapter adapter = parent.getAdapter();
                        if (adapter.getItemViewType(position) == Integer.MIN_VALUE
                                || adapter.getItemViewType(position) == Integer.MAX_VALUE - 1
                                || adapter.getItemViewType(position) == Integer.MAX_VALUE) {
                            return true;
                        }
                        return false;
                    }
                }));

    }

    /**
     * 网络请求 邀请答题
     */
    private void inivitePerson(int userid, final TextView tv_invite, final InviteAnswerBean answerListBean) {
        // Sends the user id with questionid. On success the bean's check flag and the given
        // TextView are updated in place without notifying the adapter, and isInvite is set for
        // onStop.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userid);
        map.put("questionid", questionid);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        Api.getDefault(1000).invitePerson(body).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<BaseRespose>(this) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                ToastUitl.showShort(getString(R.string.invite_success));
                isInvite = true;
                answerListBean.setCheck(true);
                tv_invite.setText(getString(R.string.yet_invite));
                tv_invite.setBackgroundResource(R.drawable.class_shape_invite_click);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Marks the next reply as a refresh so it replaces rather than appends, and restarts the
        // offset at 0.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData(false);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer gates paging: a request goes out only when canLoadMore allows it. The footer
        // shows LOADING until the reply or error sets it to THE_END or GONE.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData(false);
        }
    }
}
