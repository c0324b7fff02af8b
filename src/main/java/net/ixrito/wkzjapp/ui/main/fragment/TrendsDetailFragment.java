/*
 * Shows a paged list of trends entries loaded through a presenter, with pull-to-refresh,
 * load-more, and a layout chosen for each entry from its numeric biztype. Setting the list to
 * refreshing, at start-up or on a "login" event, leads to onRefresh, which zeroes start and flags
 * a refresh before getData asks the presenter for items from offset start. The presenter answers
 * through showTrends or showErrorTip, which read the adapter's page bean refresh flag to decide
 * between replacing and appending and to settle the spinner and footer. Tapping a row opens a
 * screen picked by the same biztype groups.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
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
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.bean.Trends;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.receiver.JPushConstant;
import net.ixrito.wkzjapp.ui.main.contract.TrendsDetailContract;
import net.ixrito.wkzjapp.ui.main.model.TrendsDetailModel;
import net.ixrito.wkzjapp.ui.main.presenter.TrendsDetailPresenter;
import net.ixrito.wkzjapp.ui.mine.activity.MyFollowActivity;
import net.ixrito.wkzjapp.ui.other.activity.TinyClassDetailWithSummaryActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

import rx.functions.Action1;

/**
 * Fragment view for the trends contract that also serves as the list's refresh and load-more
 * listener, so the IRecyclerView calls back into onRefresh and onLoadMore here.
 */
public class TrendsDetailFragment extends BaseFragment<TrendsDetailPresenter, TrendsDetailModel>
        implements TrendsDetailContract.View, OnRefreshListener, OnLoadMoreListener {
    /**
     * Tag used only for the KLog line in getItemViewType.
     */
    private static final String TAG = "TrendsDetailFragment";

    /**
     * List widget bound by ButterKnife; it owns the refresh spinner and the load-more footer whose
     * status the callbacks below set.
     */
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Image shown in place of the list when a refresh returns nothing, toggled by showEmpty.
     */
    @Bind(R.id.iv_empty)
    ImageView iv_empty;

    /**
     * Created in initRecyclerView; its page bean carries the refresh flag shared by onRefresh,
     * refresh, showTrends and showErrorTip.
     */
    private MultiItemRecycleViewAdapter<Trends> adapter;
    /**
     * Offset of the next page: the number of entries loaded since the last refresh, reset to 0 on
     * refresh and advanced by each page's size in showTrends.
     */
    private int start = 0;

    /**
     * Registers the login listener first, then builds the list; the last step of initRecyclerView
     * starts the first load.
     */
    @Override
    public void initView() {
        onMsg();
        initRecyclerView();
    }

    //监听登录消息，重新加载动态消息
    private void onMsg() {
        // Subscribes through the base fragment's mRxManager to the "login" event; the Boolean
        // payload is ignored.
        mRxManager.on("login", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Showing the spinner triggers onRefresh through the listener set in
                // initRecyclerView, so the list reloads from offset 0.
                ir.setRefreshing(true);//刷新数据
            }
        });
    }


    /**
     * Builds the multi-type adapter and wires the list; listeners and adapter must be in place
     * before the closing setRefreshing(true), since that refresh reaches onRefresh and getData,
     * which use the adapter's page bean.
     */
    private void initRecyclerView() {
        MultiItemTypeSupport<Trends> multiItemTypeSupport = new MultiItemTypeSupport<Trends>() {

            // Maps a view type back to a layout. The type is the int from getItemViewType, so it
            // is turned back into a string to match the string constants: biztype "505012" becomes
            // 505012 and then "505012" again, selecting item_trends_class. Any type not listed
            // falls to item_default.
            @Override
            public int getLayoutId(int itemType) {
                int layoutId = R.layout.item_default;
                // These case groups must match the ones in convert, since convert fills view ids
                // that exist only in the layout chosen here.
                switch (itemType + "") {
                    case "505012": //新增申请加入班级
                    case JPushConstant.MEMBER_PASS: //同意加入班级
                    case JPushConstant.CLASS_QUIT: //退出班级
                    case JPushConstant.CLASS_DISMISS: //解散班级
                    case JPushConstant.IS_FOLLOWED: //关注他
                        layoutId = R.layout.item_trends_class;
                        break;
                    case JPushConstant.PUBLISH_TINY_CLASS: //发布公开微课
                    case JPushConstant.TINY_CLASS_RELEASE_IN_CLASS: //发布班级公开微课
                    case JPushConstant.TINY_CLASS_IS_COLLECTED: //微课收藏
                    case JPushConstant.TINY_CLASS_IS_COMMENTED: //微课评论
                    case JPushConstant.TINY_CLASS_IS_SEEN: //微课浏览
                        layoutId = R.layout.item_trends_tinyclass;
                        break;
                    case JPushConstant.ASSIGN_HOMEWORK:
                        layoutId = R.layout.item_trends_default;
                        break;
                    case "502010": //微资源收藏
                        layoutId = R.layout.item_trends_res_is_favorited;
                        break;
                    case JPushConstant.INVITE_TO_ANSWER: //邀请回答
                        layoutId = R.layout.item_trends_invite_to_answer;
                        break;
                    default:
                        layoutId = R.layout.item_default;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, Trends trends) {
                KLog.i(TAG, position + "===" + trends.getBiztype());
                return Integer.valueOf(trends.getBiztype());
            }
        };
        adapter = new MultiItemRecycleViewAdapter<Trends>(getActivity(), multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, Trends trends) {

                switch (trends.getBiztype()) {
                    case "505012": //新增申请加入班级
                    case JPushConstant.MEMBER_PASS: //同意加入班级
                    case JPushConstant.CLASS_QUIT: //退出班级
                    case JPushConstant.CLASS_DISMISS: //解散班级
                    case JPushConstant.IS_FOLLOWED: //关注他
                        // Sentence for tv_desc; every class case except the follow case appends
                        // the class name with its id in parentheses.
                        String desc = "";
                        switch (trends.getBiztype()) {
                            case "505012": //新增申请加入班级
                                desc = "申请加入班级: " + trends.getExtra().getClassname()+"("+trends.getExtra().getClassid()+")";
                                // The application note is shown only when the extra's auditinfo is
                                // non-empty.
                                if (TextUtils.isEmpty(trends.getExtra().getAuditinfo())) {
                                    helper.getView(R.id.tv_reason).setVisibility(View.GONE);
                                } else {
                                    helper.getView(R.id.tv_reason).setVisibility(View.VISIBLE);
                                    helper.setText(R.id.tv_reason, "申请备注: " + trends.getExtra().getAuditinfo());
                                }
                                break;
                            case JPushConstant.MEMBER_PASS: //同意加入班级
                                // Extra type "1" takes the accepted text with no reason line; any
                                // other type, including null, takes the rejection text and shows
                                // auditinfo as the reason when present.
                                if ("1".equals(trends.getExtra().getType())) {
                                    desc = "同意了你加入班级: " + trends.getExtra().getClassname()+"("+trends.getExtra().getClassid()+")";
                                    helper.getView(R.id.tv_reason).setVisibility(View.GONE);
                                } else {
                                    desc = "拒绝了你加入班级: " + trends.getExtra().getClassname()+"("+trends.getExtra().getClassid()+")";
                                    if (TextUtils.isEmpty(trends.getExtra().getAuditinfo())) {
                                        helper.getView(R.id.tv_reason).setVisibility(View.GONE);
                                    } else {
                                        helper.getView(R.id.tv_reason).setVisibility(View.VISIBLE);
                                        helper.setText(R.id.tv_reason, "拒绝理由: " + trends.getExtra().getAuditinfo());
                                    }
                                }
                                break;
                            case JPushConstant.CLASS_QUIT: //退出班级
                                helper.getView(R.id.tv_reason).setVisibility(View.GONE);
                                desc = "退出班级: " + trends.getExtra().getClassname()+"("+trends.getExtra().getClassid()+")";
                                break;
                            case JPushConstant.CLASS_DISMISS: //解散班级
                                helper.getView(R.id.tv_reason).setVisibility(View.GONE);
                                desc = "解散了班级: " + trends.getExtra().getClassname()+"("+trends.getExtra().getClassid()+")";
                                break;
                            case JPushConstant.IS_FOLLOWED: //关注他
                                helper.getView(R.id.tv_reason).setVisibility(View.GONE);
                                desc = "关注了你";
                                break;
                        }
                        // Tapping the avatar opens the publisher's personal space; the user id
                        // string is parsed with Integer.valueOf only when clicked.
                        helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JumpManager.getInstance().toPersonalSpace(getActivity(), Integer.valueOf(trends.getPubuser().getUserid()));
                            }
                        });
                        // This layout shows only a day label: createtime is parsed to milliseconds
                        // with dateFormatYMDHMS and passed to formatTime.
                        helper.setText(R.id.tv_time, formatTime(TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, trends.getCreatetime())));
                        helper.setText(R.id.tv_name, trends.getPubuser().getUsername());
                        CircleImageView iv_logo = helper.getView(R.id.iv_logo);
                        // Signature key passed to displayWithSignature for portrait images; the
                        // same literal is used for the other avatars.
                        String userType = "user_portrait";
                        MyUtils.displayWithSignature(getActivity(), iv_logo, trends.getPubuser().getAvatar(), R.drawable.class_default_tea_logo,
                                R.drawable.class_default_tea_logo, userType);
                        helper.setText(R.id.tv_desc, desc);

                        break;
                    case JPushConstant.PUBLISH_TINY_CLASS: //发布公开微课
                    case JPushConstant.TINY_CLASS_RELEASE_IN_CLASS: //发布班级公开微课
                    case JPushConstant.TINY_CLASS_IS_COLLECTED: //微课收藏
                    case JPushConstant.TINY_CLASS_IS_COMMENTED: //微课评论
                    case JPushConstant.TINY_CLASS_IS_SEEN: //微课浏览
                        // Text for tv_title; only the comment case shows tv_comment, filled with
                        // the entry's content.
                        String descTinyClass = "";
                        switch (trends.getBiztype()) {
                            case JPushConstant.TINY_CLASS_IS_COLLECTED: //微课收藏
                                descTinyClass = "收藏了微课";
                                helper.getView(R.id.tv_comment).setVisibility(View.GONE);

                                break;
                            case JPushConstant.TINY_CLASS_IS_COMMENTED: //微课评论
                                helper.getView(R.id.tv_comment).setVisibility(View.VISIBLE);
                                helper.setText(R.id.tv_comment, trends.getContent());
                                descTinyClass = "评论了微课";

                                break;
                            case JPushConstant.TINY_CLASS_IS_SEEN: //微课浏览
                                helper.getView(R.id.tv_comment).setVisibility(View.GONE);
                                descTinyClass = "浏览了微课";

                                break;
                            case JPushConstant.TINY_CLASS_RELEASE_IN_CLASS: //发布班级公开微课
                                helper.getView(R.id.tv_comment).setVisibility(View.GONE);
                                descTinyClass = "发布班级公开微课";

                                break;
                            case JPushConstant.PUBLISH_TINY_CLASS: //发布公开微课
                                descTinyClass = "发布了微课";
                                helper.getView(R.id.tv_comment).setVisibility(View.GONE);
                                break;
                        }

                        helper.setText(R.id.tv_publish_name, trends.getPubuser().getUsername());
                        helper.setText(R.id.tv_title, descTinyClass);
                        helper.setText(R.id.tv_tiny_cls_name, trends.getExtra().getTitle());
                        // Grade and booklet descriptions joined by one space; a null value appears
                        // as "null" through string concatenation.
                        helper.setText(R.id.tv_other_desc, trends.getExtra().getGradedesc() + " " + trends.getExtra().getBookletdesc());

                        // The subject text picks its background drawable and is also shown as the
                        // label.
                        int subjectBackgroundRes = MyUtils.getSubjectBackgroundRes(trends.getExtra().getSubjectdesc());
                        helper.setBackgroundRes(R.id.tv_subject, subjectBackgroundRes);

                        helper.setText(R.id.tv_subject, trends.getExtra().getSubjectdesc());
                        // Unlike the class layout, this row shows the time of day through
                        // getTimeString.
                        helper.setText(R.id.tv_time, getTimeString(trends));
                        // Sizes the thumbnail to one third of the screen width less 40 px, with
                        // height at 9/16 of that width. Integer math runs left to right: for w =
                        // 1080, (1080 - 40) / 3 = 346, 346 * 9 = 3114, 3114 / 16 = 194, giving 346
                        // x 194 px.
                        int w = DisplayUtil.getScreenWidth(getActivity());
                        int h = (w - 40) / 3 * (9) / 16;
                        // The cast requires iv_logo's parent in item_trends_tinyclass to be a
                        // LinearLayout; otherwise it throws ClassCastException.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.iv_logo).getLayoutParams();
                        layoutParams.height = h;
                        layoutParams.width = (w - 40) / 3;
                        helper.getView(R.id.iv_logo).setLayoutParams(layoutParams);
                        // Same view as the one just resized; the small thumbnail is loaded into
                        // it.
                        ImageView iv_logo1 = helper.getView(R.id.iv_logo);
                        ImageLoaderUtils.display(getActivity(), iv_logo1, trends.getExtra().getThumbsmall());
                        helper.getView(R.id.iv_user_logo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JumpManager.getInstance().toPersonalSpace(getActivity(), Integer.valueOf(trends.getPubuser().getUserid()));
                            }
                        });
                        CircleImageView iv_user_logo = helper.getView(R.id.iv_user_logo);
                        MyUtils.displayWithSignature(getActivity(), iv_user_logo, trends.getPubuser().getAvatar(), R.drawable.class_default_tea_logo,
                                R.drawable.class_default_tea_logo, "user_portrait");
                        break;

                    // Filled like the tiny-class row (avatar, name, fixed title, item name, grade
                    // and booklet, subject and time) but with no thumbnail.
                    case "502010": //微资源收藏
                        CircleImageView iv_user_logo1 = helper.getView(R.id.iv_user_logo);
                        MyUtils.displayWithSignature(getActivity(), iv_user_logo1, trends.getPubuser().getAvatar(), R.drawable.class_default_tea_logo,
                                R.drawable.class_default_tea_logo, "user_portrait");

                        helper.getView(R.id.iv_user_logo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JumpManager.getInstance().toPersonalSpace(getActivity(), Integer.valueOf(trends.getPubuser().getUserid()));
                            }
                        });
                        helper.setText(R.id.tv_publish_name, trends.getPubuser().getUsername());
                        helper.setText(R.id.tv_title, "收藏了资源");
                        helper.setText(R.id.tv_res_name, trends.getExtra().getTitle());
                        helper.setText(R.id.tv_other_desc, trends.getExtra().getGradedesc() + " " + trends.getExtra().getBookletdesc());

                        subjectBackgroundRes = MyUtils.getSubjectBackgroundRes(trends.getExtra().getSubjectdesc());
                        helper.setBackgroundRes(R.id.tv_subject, subjectBackgroundRes);
                        helper.setText(R.id.tv_subject, trends.getExtra().getSubjectdesc());
                        helper.setText(R.id.tv_time, getTimeString(trends));
                        break;
                    // This row sets only the entry's title.
                    case JPushConstant.INVITE_TO_ANSWER: //邀请回答
                        helper.setText(R.id.tv_title, trends.getTitle());
                        break;
                }

                // Set for every row, including those with no matching case, so every layout
                // getLayoutId can return needs a view with id root.
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeJump(getActivity(), trends);
                    }
                });
            }

        };


        // Listeners are registered before the refresh at the end of this method, which depends on
        // onRefresh being reachable.
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new LinearItemDecoration(getActivity()));
        ir.setAdapter(adapter);

        // Starts the first load: the spinner shows and onRefresh fetches from offset 0.
        ir.setRefreshing(true);
    }

    /**
     * Time label for a row: for today the text at characters 11 to 15 of createtime (the hour and
     * minute when it is laid out as yyyy-MM-dd HH:mm:ss), prefixed with 昨天 or 明天 for yesterday or
     * tomorrow, otherwise the short weekday and the month-day.
     */
    private String getTimeString(Trends trends) {
        String s = "";

        // Yesterday and tomorrow come from shifting the current time by 24*60*60*1000 = 86,400,000
        // ms, which fits in an int; days are compared as formatted yyyy-MM-dd strings.
        String today = TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd");

        String yesToday = TimeUtil.getStringByFormat(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "yyyy-MM-dd");
        String tomorrow = TimeUtil.getStringByFormat(System.currentTimeMillis() + 24 * 60 * 60 * 1000, "yyyy-MM-dd");
        // The day text, formatted with dateFormatYMD, must match the yyyy-MM-dd strings above; if
        // the formats differ no day matches and every row takes the weekday branch.
        String datetime = TimeUtil.getStringByFormat(trends.getCreatetime(), TimeUtil.dateFormatYMD);
        if (datetime.equals(today)) {
            // substring(11, 16) needs createtime to be at least 16 characters long, or it throws
            // StringIndexOutOfBoundsException.
            s = trends.getCreatetime().substring(11, 16);
        } else if (datetime.equals(yesToday)) {
            s = "昨天 " + trends.getCreatetime().substring(11, 16);
        } else if (datetime.equals(tomorrow)) {
            s = "明天 " + trends.getCreatetime().substring(11, 16);
        } else {
            Date date = TimeUtil.getDateByFormat(trends.getCreatetime(), TimeUtil.dateFormatYMDHMS);
            // "E" gives the short weekday name in the default locale; characters 5 to 9 of
            // createtime give the month-day part, with any "/" turned into "-".
            SimpleDateFormat formatter = new SimpleDateFormat("E");
            String str = formatter.format(date);
            s = str + " " + trends.getCreatetime().substring(5, 10).replace("/", "-");
        }
        return s;
    }

    /**
     * Routes a tapped row by biztype to MainActivity, MyFollowActivity or the tiny-class detail
     * through DirectInTo, or to the resource detail after a permission check; quit, dismiss and
     * invite rows, and any unlisted type, do nothing on tap.
     */
    private void noticeJump(Context context, Trends trends) {

        switch (trends.getBiztype()) {
            case "505012": //新增申请加入班级
            case JPushConstant.MEMBER_PASS: //同意加入班级
                //跳首页
                DirectInTo(trends, MainActivity.class);
                break;
            case JPushConstant.IS_FOLLOWED: //关注他
                //跳转到已关注的人
                DirectInTo(trends, MyFollowActivity.class);
                break;
            case JPushConstant.CLASS_QUIT: //退出班级
            case JPushConstant.CLASS_DISMISS: //解散班级
                break;
            case JPushConstant.PUBLISH_TINY_CLASS: //发布公开微课
            case JPushConstant.TINY_CLASS_RELEASE_IN_CLASS: //发布班级公开微课
            case JPushConstant.TINY_CLASS_IS_COLLECTED: //微课收藏
            case JPushConstant.TINY_CLASS_IS_COMMENTED: //微课评论
            case JPushConstant.TINY_CLASS_IS_SEEN: //微课浏览
                //跳转微课详情
                DirectInTo(trends, TinyClassDetailWithSummaryActivity.class);
                break;

            case "502010": //微资源收藏
                // Asks for storage write permission on each tap before opening the resource; the
                // detail opens only if it is granted, otherwise a short toast shows the refusal
                // text.
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    ItemClickManager.getInstance().getResourceDetail(getActivity(), trends.getExtra());
                                } else {
                                    ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                                }
                            }
                        });

                break;
            case JPushConstant.INVITE_TO_ANSWER: //邀请回答
                break;
        }
    }

    /**
     * 直接跳转
     */
    private void DirectInTo(Trends trends, Class c) {
        // Passes the whole Trends entry under key "extra", with from_where set to "trends", so the
        // target screen can read both keys.
        Intent intent = new Intent(getActivity(), c);
        intent.putExtra("from_where", "trends");
        intent.putExtra("extra", trends);
        startActivity(intent);
    }

    /**
     * Day label for a time in milliseconds: 今天, 昨天 or 明天 for today, yesterday and tomorrow,
     * otherwise the short weekday and month-day, with no time of day.
     */
    private String formatTime(long createtime) {
        String s = "";
        String today = TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd");
        String yesToday = TimeUtil.getStringByFormat(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "yyyy-MM-dd");
        String tomorrow = TimeUtil.getStringByFormat(System.currentTimeMillis() + 24 * 60 * 60 * 1000, "yyyy-MM-dd");
        String day = TimeUtil.getStringByFormat(createtime, "yyyy-MM-dd");
        if (day.equals(today)) {
            s = "今天";
        } else if (day.equals(yesToday)) {
            s = "昨天";
        } else if (day.equals(tomorrow)) {
            s = "明天";
        } else {
            // The month-day comes from characters 5 to 9 of the dateFormatYMD text; unlike
            // getTimeString, the weekday is formatted from a Date built from the millis.
            String datetime = TimeUtil.getStringByFormat(createtime, TimeUtil.dateFormatYMD);
            SimpleDateFormat formatter = new SimpleDateFormat("E");
            String str = formatter.format(new Date(createtime));
            s = str + " " + datetime.substring(5, 10).replace("/", "-");
        }
        return s;
    }

    /**
     * Public twin of onRefresh for callers outside the list: it flags a refresh and fetches from
     * offset 0 but does not show the spinner itself, though showTrends still calls
     * setRefreshing(false).
     */
    public void refresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_trends_detail;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter, which getData then calls through
        // connectVM.
        mPresenter.setVM(this, mModel);
    }


    /**
     * Called by the list when pulled or set refreshing: zeroes the offset and flags a refresh so
     * showTrends replaces the rows instead of appending.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Fetches the next page from the current offset only when the list allows loading more; the
     * refresh flag stays false, so showTrends appends.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }

    /**
     * Progress is shown through the list's spinner and footer, set in onRefresh, onLoadMore,
     * showTrends and showErrorTip, so this hook and stopLoading do nothing.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The refresh spinner is stopped only when a refresh was in progress. Any error sets the
        // footer to ERROR, so loading more can be tried again.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    /**
     * Handles one page from the presenter; the response's getItemCount is the total that the
     * paging check below compares with.
     */
    @Override
    public void showTrends(BaseRespose<List<Trends>> trendsResobose) {

        List<Trends> trends = trendsResobose.getData();
        // A null or empty page marks the end so no further load more is attempted. The empty
        // image replaces the list only on a refresh or when nothing is loaded yet.
        if (trends == null || trends.size() <= 0) {
            if (adapter.getPageBean().isRefresh() || adapter.getItemCount() == 0) {
                showEmpty(true);
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            showEmpty(false);
            // start now counts every entry loaded since the last refresh, including this page.
            start = start + trends.size();
            // A refresh replaces all rows and stops the spinner; a load-more page is appended
            // after the existing rows.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(trends);
            } else {
                adapter.addAll(trends);
            }

            // With a total of 25 and pages of 10, start goes 10, 20, 25: the footer is hidden
            // after the first two pages and set to THE_END after the third.
            if (start >= trendsResobose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        }
    }

    /**
     * Shows exactly one of the empty image and the list.
     */
    private void showEmpty(boolean show) {
        iv_empty.setVisibility(show ? View.VISIBLE : View.GONE);
        ir.setVisibility(!show ? View.VISIBLE : View.GONE);
    }

    private void getData() {
        // The only call that fetches data; the presenter gets the current offset and answers
        // through showTrends or showErrorTip.
        mPresenter.connectVM(start);
    }
}
