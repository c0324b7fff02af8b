/*
 * Shows one class's page: a header filled from a ClassPreview passed in the launching intent, and
 * a paged member list loaded through the presenter. onRefresh and onLoadMore set the adapter's
 * page-bean refresh flag and request page mStartPage. returnMembersListData reads that flag to
 * decide whether to replace or append rows, then advances the page. Pending members get approve
 * and refuse buttons that post an audit and then refresh the whole list. Event-bus subscriptions
 * keep the header and the shared ClassPreview in step with edits made on other screens, and the
 * header buttons close, edit or share the class.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassMainResponse;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.bean.event.ModifySubjectEven;
import net.ixrito.wkzjapp.bean.event.UpdateClassThumbEven;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.newui.classes.activity.EditClassActivity;
import net.ixrito.wkzjapp.ui.classes.contract.MembersListContract;
import net.ixrito.wkzjapp.ui.classes.model.MembersListModel;
import net.ixrito.wkzjapp.ui.classes.presenter.MembersListPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SoundPlayer;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 类描述：班级主页（班级成员）
 */
public class ClassMainActivity extends BaseActivity<MembersListPresenter, MembersListModel> implements MembersListContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Page size sent with every member request; it is static and not final, so all instances share
     * one value.
     */
    private static int SIZE = 20;
    /**
     * Next page to ask for. onRefresh resets it to 1 and every non-null response adds 1. For
     * example, a refresh asks for page 1, its reply moves this to 2, and the next load-more asks
     * for page 2.
     */
    private int mStartPage = 1;
    /**
     * Read from the intent in initView and used by the header, the row text, audit, edit and
     * share; event handlers change its name and subject in place.
     */
    private ClassPreview classPreview;

    @Bind(R.id.clsdetail_header_leftbtn)
    ImageView mLeftBtn;
    @Bind(R.id.clsdetail_header_logo)
    CircleImageView mClassLogoView;
    @Bind(R.id.clsdetail_header_cname)
    TextView mClassNameView;
    @Bind(R.id.clsdetail_header_cid)
    TextView mClassIdView;
    @Bind(R.id.clsdetail_header_mcount)
    TextView mMemberCountView;
    @Bind(R.id.clsdetail_header_hcount)
    TextView mHwkCountView;
    @Bind(R.id.classdetail_members_icr)
    IRecyclerView irc;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.tv_empty_tips)
    AppCompatTextView tv_empty_tips;


    /**
     * Besides the rows, the adapter holds the page bean whose refresh flag routes each response to
     * replace or append.
     */
    private CommonRecycleViewAdapter<Members> membersAdapter;
    private SoundPlayer soundPlayer;


    /**
     * The preview travels under the key "bean" and initView reads it back with getParcelableExtra.
     * Launching this screen without it leaves classPreview null, and the first getter call in
     * initView throws.
     */
    public static void startAction(Context context, ClassPreview classPreview) {
        Intent intent = new Intent(context, ClassMainActivity.class);
        intent.putExtra("bean", classPreview);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_class_main;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.main_color;
    }

    /**
     * Order matters: the preview must be read before the header is filled and before the adapter
     * is built, because row binding and audits read it. The header shows counts with unit
     * suffixes, so a memcount of 12 becomes "12人" and a homeworkcount of 8 becomes "共8题".
     */
    @Override
    public void initView() {
        onMsg();
        soundPlayer = new SoundPlayer(mContext);


        classPreview = getIntent().getParcelableExtra("bean");
        mClassNameView.setText(classPreview.getClassname());
        mClassIdView.setText(classPreview.getClassid());
        mMemberCountView.setText(classPreview.getMemcount() + "人");
        mHwkCountView.setText("共" + classPreview.getHomeworkcount() + "题");

        // Passes the fixed tag "class_portrait" as the signature argument, while the thumb-update
        // handler below passes the value stored in AppApplication under that key.
        MyUtils.displayWithSignature(mContext, mClassLogoView, classPreview.getThumbsmall(),
                R.drawable.class_default_logo, R.drawable.class_default_logo, "class_portrait");


        initRecyclerView();
    }

    /**
     * Registers four string-keyed subscriptions on mRxManager. Updating the preview as well as the
     * view means later share text and join-request rows use the new values.
     */
    private void onMsg() {
        mRxManager.on("update_class_success", new Action1<String>() {
            @Override
            public void call(String str) {
                mClassNameView.setText(str);
                classPreview.setClassname(str);
            }
        });
        mRxManager.on("delete_class_success", new Action1<String>() {
            @Override
            public void call(String str) {
                // The class no longer exists, so this screen closes instead of showing stale data.
                finish();
            }
        });
        mRxManager.on("update_class_thumb_success", new Action1<UpdateClassThumbEven>() {
            @Override
            public void call(UpdateClassThumbEven str) {
                // Reloads from the preview's current thumbnail URL, with the signature read from
                // AppApplication under "class_portrait"; the event object's fields are not read.
                ImageLoaderUtils.displayWithSignature(mContext, mClassLogoView, classPreview.getThumbsmall(),
                        R.drawable.class_default_logo, R.drawable.class_default_logo,
                        AppApplication.get("class_portrait", ""));
            }
        });
        mRxManager.on("modify_subject_success", new Action1<ModifySubjectEven>() {//班级主页，修改班级学科时
            @Override
            public void call(ModifySubjectEven str) {
                // Only the preview changes here; no header view shows the subject.
                classPreview.setSubjectdesc(str.getSubjectname());
            }
        });


    }

    private void initRecyclerView() {
        membersAdapter = new CommonRecycleViewAdapter<Members>(mContext, R.layout.item_classdetail_members) {
            @Override
            public void convert(ViewHolderHelper helper, final Members members) {
                helper.setText(R.id.members_name, members.getUsername());

                final AppCompatTextView tv_range = helper.getView(R.id.tv_range);
                // The rank label is the adapter position minus one, so the row at position 3 shows
                // "2".
                tv_range.setText("" + (helper.getAdapterPosition() - 1));
                // Positions 5 and up, which show labels of 4 and up, get the large badge
                // background; lower positions get the small one.
                if (helper.getAdapterPosition() >= 5) {
                    tv_range.setBackgroundResource(R.drawable.class_stu_rang_background_big);
                } else {
                    tv_range.setBackgroundResource(R.drawable.class_stu_rang_background_small);
                }


                // Calling equals on getStatus means a member with a null status throws here. A
                // pending applicant row hides the rates and shows the join text with approve and
                // refuse buttons. Approve sends optype "1" and refuse sends "2".
                if (members.getStatus().equals("01")) {//等待管理员同意
                    helper.setVisible(R.id.members_submitrate, false);
                    helper.setVisible(R.id.members_rightrate, false);
                    helper.setVisible(R.id.members_join_btn, true);
                    helper.setVisible(R.id.members_joininfo, true);
                    helper.setVisible(R.id.members_refuse_join__btn, true);
                    helper.setText(R.id.members_joininfo, "申请加入" + classPreview.getClassname());
                    helper.setOnClickListener(R.id.members_join_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            audit(members.getApplyid(), "1");
                        }
                    });
                    helper.setOnClickListener(R.id.members_refuse_join__btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            audit(members.getApplyid(), "2");
                        }
                    });

                } else {
                    // Each branch sets all five views explicitly because recycled rows keep the
                    // visibility left by the member they showed before.
                    helper.setVisible(R.id.members_submitrate, true);
                    helper.setVisible(R.id.members_rightrate, true);
                    helper.setVisible(R.id.members_join_btn, false);
                    helper.setVisible(R.id.members_joininfo, false);
                    helper.setVisible(R.id.members_refuse_join__btn, false);
                    TextView members_submitrate = helper.getView(R.id.members_submitrate);
                    TextView members_rightrate = helper.getView(R.id.members_rightrate);
                    // The label is gray and the value black, so a submit rate of 85 shows as "提交率
                    // : 85%".
                    members_submitrate.setText(SpannableStringUtils.getBuilder("提交率 : ").with(mContext).
                            setForegroundColor(getResources().getColor(R.color.common_gray)).
                            append(members.getSubmitrate() + "%").
                            setForegroundColor(getResources().getColor(R.color.common_black)).create());
                    members_rightrate.setText(SpannableStringUtils.getBuilder("正确率 : ").with(mContext).
                            setForegroundColor(getResources().getColor(R.color.common_gray)).
                            append(members.getCorrectrate() + "%").
                            setForegroundColor(getResources().getColor(R.color.common_black)).create());
                }
                // The avatar signature comes from AppApplication under "user_portrait", the same
                // value for every row.
                ImageLoaderUtils.displayWithSignature(mContext, (CircleImageView) helper.getConvertView().findViewById(R.id.members_head),
                        members.getThumbsmall(), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo, AppApplication.get("user_portrait", ""));
            }
        };

        irc.setRefreshing(true);
        irc.setAdapter(membersAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // A one-column grid, so the list shows one member per row.
        irc.setLayoutManager(new GridLayoutManager(mContext, 1));

    }

    /**
     * Posts a JSON body with clsid, applyid, optype and an empty auditinfo, and shows a progress
     * dialog until the reply. On success the list is refreshed from page 1, so the audited
     * member's row changes from pending to active or disappears. On error the dialog closes and
     * the message is shown as a toast.
     */
    private void audit(String applyid, String optype) {
        Map<String, Object> params = new HashMap<>();
        // The request uses getClsid, the same id the member-list requests use, not the displayed
        // getClassid.
        params.put("clsid", classPreview.getClsid());
        params.put("applyid", applyid);
        params.put("optype", optype);
        params.put("auditinfo", "");
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        startProgressDialog(getString(R.string.submit_loading));
        Api.getDefault(1000).auditJoinClass(body).compose(RxSchedulers.<BaseRespose>io_main()).subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose returnInfo) {
                stopProgressDialog();
                onRefresh();
            }

            @Override
            protected void _onError(String message) {
                stopProgressDialog();
                ToastUitl.show(message, 1000);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    /**
     * Stops both the pull-to-refresh spinner and the footer, so whichever request failed, the list
     * leaves its loading state and the footer shows its error state.
     */
    @Override
    public void showErrorTip(String msg) {
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showClassDetail(ClassPreview classPreview) {

    }

    @Override
    public void returnMembersListData(ClassMainResponse<List<Members>> memberses) {
        // A null data list keeps the rows and the page; after a load-more it ends paging.
        List<Members> data = memberses.getData();
        if (null != data) {
            // The page advances on any non-null list, even an empty one.
            mStartPage++;
            if (membersAdapter.getPageBean().isRefresh()) {
                // On refresh, a non-empty list replaces all rows and brings the list back from the
                // empty view. An empty list swaps the whole list out for the empty message.
                if (data.size() > 0) {
                    hideEmptyView();
                    irc.setRefreshing(false);
                    membersAdapter.replaceAll(data);
                } else {
                    irc.setRefreshing(false);
                    showEmptyView("还没有班级成员呢");
                }
            } else {
                // On load-more, a non-empty page is appended and the footer hidden; an empty page
                // marks the end.
                if (data.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    membersAdapter.addAll(data);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        } else if (!membersAdapter.getPageBean().isRefresh()) {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            irc.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // The flag is set before the request so the reply is treated as a replacement; the page
        // resets to 1 so paging starts over.
        membersAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
        mPresenter.getMembersListDataRequest(classPreview.getClsid(), mStartPage, SIZE);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The check keeps a second load-more from being sent while the list cannot load more. The
        // flag is set to false so the reply is appended, and the page requested is the one the
        // previous reply advanced to.
        if (irc.canLoadMore()) {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            membersAdapter.getPageBean().setRefresh(false);
            mPresenter.getMembersListDataRequest(classPreview.getClsid(), mStartPage, SIZE);
        }
    }

    @OnClick({R.id.clsdetail_header_leftbtn, R.id.clsdetail_header_rightbtn, R.id.classdetail_invite_btn})
    public void doBack(View view) {
        super.setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.clsdetail_header_leftbtn:
                finish();
                break;
            case R.id.clsdetail_header_rightbtn:
                EditClassActivity.startAction(mContext, classPreview);
                break;
            case R.id.classdetail_invite_btn:
                showShare();
                break;
        }
    }

    /**
     * The empty layout and the list are shown one at a time; this hides the list and sets the tip
     * text.
     */
    public void showEmptyView(String tips) {
        ll_empty.setVisibility(View.VISIBLE);
        irc.setVisibility(View.GONE);
        tv_empty_tips.setText(tips);
    }

    public void hideEmptyView() {
        ll_empty.setVisibility(View.GONE);
        irc.setVisibility(View.VISIBLE);
    }

    // 分享
    private void showShare() {

        // The invite link uses the displayed getClassid, not getClsid, which the API calls use.
        // The share text names the teacher, the class name and that id, and the small thumbnail is
        // the share image.
        String url = "https://www.classapp.example/mobile/html/classinvite?classid=" + classPreview.getClassid();
        String title = "邀请加入班级";
        String txt = "小伙伴们，老师（" + classPreview.getUsername() + "）在学习乐园创建了班级(" + classPreview.getClassname() + " - " + classPreview.getClassid() + ")，学习互动有得玩儿，大家快来加入吧~";
        String imgUrl = classPreview.getThumbsmall();
        String comment = "赞！";
        String sitename = "学习乐园";

        ShareManager.getInstance().commonShare(this, url, title, txt, imgUrl, comment, sitename);
    }

}
