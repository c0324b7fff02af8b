/*
 * Shows one class's homework as a paged, pull-to-refresh list with keyword search. Tapping an item
 * opens a screen chosen by its publish state and type, and the item's owner can delete it through
 * a swipe menu and a confirmation dialog. Presenter results arrive in showClassHomework, which
 * replaces the rows for a refresh page and appends them for a load-more page; start counts the
 * items received so each request continues after them. Every reload goes through autoRefresh,
 * which is guarded by the adapter page bean's refresh flag, and stopRefreshing clears that flag.
 * No request is sent until a host supplies the class source through notify or update, and lazyLoad
 * must have run before results arrive.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.SearchView;
import net.ixrito.wkzjapp.bean.classes.HomeworkPreview;
import net.ixrito.wkzjapp.bean.event.CorrectEven;
import net.ixrito.wkzjapp.newui.aidrill.activity.HomeWorkNoIssueActivity;
import net.ixrito.wkzjapp.newui.aidrill.activity.HomeWorkSurveyActivity;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesExtra;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesFrgChild;
import net.ixrito.wkzjapp.newui.classes.contract.ClassHomeworkContract;
import net.ixrito.wkzjapp.newui.classes.model.ClassHomeworkModel;
import net.ixrito.wkzjapp.newui.classes.presenter.ClassHomeworkPresenter;
import net.ixrito.wkzjapp.newui.newwork.activity.NewHomeWorkCountActivity;
import net.ixrito.wkzjapp.ui.classes.activity.PublishedHomeWorkGeneralActivity;
import net.ixrito.wkzjapp.ui.classes.activity.UnPublishHomeWorkGeneralActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import rx.functions.Action1;

/**
 * Serves as the presenter's view, as the list's refresh and load-more listener, and as a child
 * page that a host feeds the current class through notify and update.
 */
public class ClassNewHomeWorkFragment extends BaseLazyFragment<ClassHomeworkPresenter, ClassHomeworkModel>
        implements ClassHomeworkContract.View, OnRefreshListener, IClassesFrgChild, OnLoadMoreListener {

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.search_view)
    SearchView searchView;
    private CommonRecycleViewAdapter<HomeworkPreview> adapter;
    private IClassesExtra iClassesExtra;
    /**
     * Search keyword sent with every request. It starts empty, is set from the search screen's
     * result, and is reset to empty by the clear button and by notify.
     */
    private String keyword = "";
    /**
     * Number of items received since the last refresh, used as the offset of the next request.
     * onRefresh resets it to 0 and each non-empty page adds its size.
     */
    private int start = 0;
    private List<HomeworkPreview> homeworkPreviewList = new ArrayList<>();
    /**
     * Item chosen for deletion. Its delete button sets it, the confirm button and
     * deleteNotPublishHomeworkSuccess read it, and it is cleared after a successful delete.
     */
    private HomeworkPreview curDetlteHomeworkPreview;
    private ClassicLoadMoreFooter classicLoadMoreFooter;

    public static IClassesFrgChild newInstance() {
        return new ClassNewHomeWorkFragment();
    }

    @Override
    protected void lazyLoad() {
        // The footer reference must exist before initRecyclerView runs, because initRecyclerView
        // ends with autoRefresh, and the result handlers and onLoadMore use the footer without a
        // null check.
        onMsg();
        initLoadMoreFooter();//底部
        initRecyclerView();
        initSearchView();
    }

    private void initSearchView() {
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the search drops the keyword and reloads from the first page.
                keyword = "";
                autoRefresh();
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Request code 10005 is matched in onActivityResult to read back the chosen
                // keyword.
                intent.putExtra("type", 516);
                startActivityForResult(intent, 10005);
            }
        });
        searchView.setHint(getString(R.string.search_homework));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with data, request code 10005 and result code 10001 is used: its "keyword"
        // extra becomes the filter, is shown in the search box and triggers a reload. Any other
        // combination is ignored.
        if (data != null) {
            switch (requestCode) {
                case 10005:
                    switch (resultCode) {
                        case 10001:
                            keyword = data.getStringExtra("keyword");
                            searchView.setKeyWord(keyword);
                            autoRefresh();
                            break;
                    }
                    break;
            }
        }
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Each subscribed event reloads the list through autoRefresh, so events that arrive while a
     * refresh is running are absorbed by its guard. The payloads, including the CorrectEven one,
     * are not read.
     */
    private void onMsg() {
        mRxManager.on("edit_homework_desc_success", new Action1<String>() {
            @Override
            public void call(String msg) {
                autoRefresh();
            }
        });
        mRxManager.on("CORRECT_AUDIT_SUCCESS", new Action1<String>() {
            @Override
            public void call(String msg) {
                autoRefresh();
            }
        });

        mRxManager.on("release_homework_success", new Action1<String>() {
            @Override
            public void call(String msg) {
                autoRefresh();
            }
        });

        mRxManager.on("delete_unpublished_homework_success", new Action1<String>() {
            @Override
            public void call(String msg) {
                autoRefresh();
            }
        });

        mRxManager.on("release_homework_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String msg) {
                autoRefresh();
            }
        });
        mRxManager.on("submit_audit_success", new Action1<CorrectEven>() {
            @Override
            public void call(CorrectEven msg) {
                autoRefresh();
            }
        });

        mRxManager.on("commitnum_homework_success", new Action1<String>() {
            @Override
            public void call(String msg) {
                autoRefresh();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<HomeworkPreview>(getActivity(), R.layout.class_new_item_homework_layout, homeworkPreviewList) {
            @Override
            public void convert(final ViewHolderHelper helper, final HomeworkPreview homeworkPreview) {
                helper.setText(R.id.hwk_title, homeworkPreview.getTitle());
                // Both times must be at least 16 characters long. substring(5, 16) drops the first
                // five characters and keeps the next eleven, then each dash becomes a slash. A
                // shorter or null time throws while the row is bound.
                helper.setText(R.id.hwk_time, String.format("%s - %s", (homeworkPreview.getStarttime().substring(5, 16)).replace("-", "/"),
                        (homeworkPreview.getEndtime().substring(5, 16)).replace("-", "/")));

                // Submitted-over-assigned count: commitnum 12 and appointnum 30 give "12/30"
                // followed by the submitted label. It is shown only in the published branch.
                String tmpCount = String.format("%s/%s 已提交", homeworkPreview.getCommitnum(), homeworkPreview.getAppointnum());
                // Any auditdisplay other than "0", null included, counts as showing audit state.
                boolean hasAuditState = "0".equals(homeworkPreview.getAuditdisplay()) ? false : true;

                CircleTextImageView cti_subject = helper.getView(R.id.cti_subject);
                // The badge shows only the subject's first character, or nothing when the
                // description is null or empty.
                cti_subject.setText(TextUtils.isEmpty(homeworkPreview.getSubjectdesc()) ? "" : homeworkPreview.getSubjectdesc().substring(0, 1));
                cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(homeworkPreview.getSubjectdesc())));

                TextView mCount = helper.getView(R.id.hwk_count);
                TextView mStatus = helper.getView(R.id.hwk_status);
                helper.setText(R.id.tv_ter_name, homeworkPreview.getUsername());
                helper.setText(R.id.tv_class_name, homeworkPreview.getClassname());

                // A switch on a String needs a non-null publishflag. Only "01" and "10" get a
                // status badge here and a target screen on click.
                switch (homeworkPreview.getPublishflag()) {
                    case "01":
                        mStatus.setVisibility(View.GONE);
                        mCount.setText("待发布");
                        mCount.setTextColor(Color.WHITE);
                        mCount.setBackgroundResource(R.drawable.shape_bg_dfb);
                        break;
                    case "10":
                        mStatus.setVisibility(View.VISIBLE);
                        // An end time that fails to parse gives null and counts as not yet past,
                        // so the row falls through to the audit check.
                        Date endDateTime = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatYMDHMS);
                        mStatus.setText(tmpCount);
                        if (endDateTime != null && (new Date()).after(endDateTime)) {
                            mCount.setTextColor(getResources().getColor(R.color.white));
                            mCount.setText("已截止");
                            mCount.setBackgroundResource(R.drawable.shape_bg_jz);
                        } else {
                            mCount.setTextColor(Color.WHITE);
                            // The to-correct badge appears only when audit state is shown and
                            // auditstatus is "01". In that case auditstatus must be non-null for
                            // the switch.
                            if (hasAuditState) {
                                switch (homeworkPreview.getAuditstatus()) {
                                    case "01":
                                        mCount.setText("待批改");
                                        mCount.setBackgroundResource(R.drawable.shape_dpg);
                                        break;
                                    default:
                                        mCount.setText("");
                                        mCount.setBackgroundResource(0);
                                        break;
                                }
                            } else {
                                mCount.setText("");
                                mCount.setBackgroundResource(0);
                            }
                        }
                        break;
                    default:
                        mCount.setText("");
                        mCount.setBackgroundResource(0);
                        break;
                }
                // Only types "10", "20" and "30" show the type tag. Any other type, including
                // "11", which opens its own screen on click, hides it.
                if ("10".equals(homeworkPreview.getHwtype())) {
                    helper.setVisible(R.id.tv_home_type, true);
                    helper.setBackgroundRes(R.id.tv_home_type, R.drawable.shape_ptzy);
                    helper.setText(R.id.tv_home_type, getString(R.string.jtzy_home));
                    helper.setTextColor(R.id.tv_home_type, mContext.getResources().getColor(R.color.app_base_color));
                } else if ("20".equals(homeworkPreview.getHwtype())) {
                    helper.setVisible(R.id.tv_home_type, true);
                    helper.setBackgroundRes(R.id.tv_home_type, R.drawable.shape_stzy);
                    helper.setText(R.id.tv_home_type, getString(R.string.stzy_home));
                    helper.setTextColor(R.id.tv_home_type, mContext.getResources().getColor(R.color.app_base_color_blue));
                } else if ("30".equals(homeworkPreview.getHwtype())) {
                    helper.setVisible(R.id.tv_home_type, true);
                    helper.setBackgroundRes(R.id.tv_home_type, R.drawable.home_aizy);
                    helper.setText(R.id.tv_home_type, getString(R.string.ai_home));
                } else {
                    helper.setVisible(R.id.tv_home_type, false);
                }

                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setConcurrenceView(view);
                        // Publishflag "01" opens the unpublished-homework screens and "10" opens
                        // the published ones, each chosen by hwtype; any other publishflag leaves
                        // the click without a screen. Type "30" screens receive only hwid and
                        // userid. The general screens also get the title and times, plus the
                        // counts for published work.
                        switch (homeworkPreview.getPublishflag()) {
                            case "01":
                                if ("30".equals(homeworkPreview.getHwtype())) {
                                    Intent intent = new Intent(getActivity(), HomeWorkNoIssueActivity.class);
                                    intent.putExtra("hwid", homeworkPreview.getHwid());
                                    intent.putExtra("userid", homeworkPreview.getUserid());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), UnPublishHomeWorkGeneralActivity.class);
                                    intent.putExtra("hwid", homeworkPreview.getHwid());
                                    intent.putExtra("hwtitle", homeworkPreview.getTitle());
                                    intent.putExtra("starttime", homeworkPreview.getStarttime());
                                    intent.putExtra("endtime", homeworkPreview.getEndtime());
                                    intent.putExtra("userid", homeworkPreview.getUserid());
                                    startActivity(intent);
                                }
                                break;
                            case "10":
                                if ("30".equals(homeworkPreview.getHwtype())) {
                                    Intent intent = new Intent(getActivity(), HomeWorkSurveyActivity.class);
                                    intent.putExtra("hwid", homeworkPreview.getHwid());
                                    intent.putExtra("userid", homeworkPreview.getUserid());
                                    startActivity(intent);
                                } else if ("11".equals(homeworkPreview.getHwtype())) {
                                    // Type "11" builds its intent through the target activity's
                                    // own launch helper, from the title and hwid.
                                    Intent intent = NewHomeWorkCountActivity.getLaunchIntent(getActivity()
                                            , homeworkPreview.getTitle(), homeworkPreview.getHwid());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), PublishedHomeWorkGeneralActivity.class);
                                    intent.putExtra("hwid", homeworkPreview.getHwid());
                                    intent.putExtra("hwtitle", homeworkPreview.getTitle());
                                    intent.putExtra("starttime", homeworkPreview.getStarttime());
                                    intent.putExtra("endtime", homeworkPreview.getEndtime());
                                    intent.putExtra("commitnum", homeworkPreview.getCommitnum());
                                    intent.putExtra("appointnum", homeworkPreview.getAppointnum());
                                    intent.putExtra("userid", homeworkPreview.getUserid());
                                    startActivity(intent);
                                }
                                break;
                        }
                    }
                });
                //拉动左滑菜单
                String userId = String.valueOf(AppApplication.getLoginUserBean().getUserid());
                // Only the logged-in user's own items can be swiped open to reach delete, and the
                // ids are compared as strings. The row's root view must be a SwipeMenuView, or the
                // casts fail.
                if (userId.equals(homeworkPreview.getUserid())) {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
                    ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
                } else {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
                    ((SwipeMenuView) helper.itemView).setLeftSwipe(false);
                }
                helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembers the item so the confirm handler and the success callback know
                        // which one to delete and remove.
                        curDetlteHomeworkPreview = homeworkPreview;
                        delete();
                    }
                });
            }

            @Override
            public void onBindViewHolder(ViewHolderHelper holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        xr.setIAdapter(adapter);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationWideLineProvider.create(getActivity(), 0, 0));
        // Starts the first load once the adapter and listeners are in place. autoRefresh does
        // nothing while xr or adapter is null.
        autoRefresh();
    }

    /**
     * Starts a refresh only if none is running: it raises the page bean's refresh flag and puts
     * the list into its refreshing state. It does not call getData itself; the request is made in
     * onRefresh, which resets start to 0. stopRefreshing lowers the flag when results or an error
     * arrive.
     */
    private void autoRefresh() {
        if (xr != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    /**
     * Asks for confirmation, and only the confirm button sends the delete request for
     * curDetlteHomeworkPreview's hwid. The rows change later, in deleteNotPublishHomeworkSuccess.
     */
    private void delete() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.ensure_to_delete_this_homework))
                .setConfirmText(getString(R.string.ensure))
                .setCancelText(getString(R.string.cancel))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        mPresenter.deleteNotPublishHomework(curDetlteHomeworkPreview.getHwid());
                        sweetAlertDialog.cancel();
                    }
                }).show();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.classes_frg_class_homework;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showClassHomework(List<HomeworkPreview> homeWorkList) {
        // A refresh returning 10 items sets start to 10 and replaces the rows; a following
        // load-more page of 10 makes start 20 and appends. After either, the presenter's
        // hasMore(start) decides between hiding the load-more footer and showing the end state.
        if (homeWorkList != null && homeWorkList.size() > 0) {
            // Any placeholder left from an earlier empty result is removed first, which also makes
            // the load-more footer visible again.
            removeEmptyFooter();
            start += homeWorkList.size();
            // The refresh flag is what tells a refresh page from a load-more page, so it is
            // checked before stopRefreshing clears it.
            if (adapter.getPageBean().isRefresh()) {
                stopRefreshing();
                adapter.replaceAll(homeWorkList);
            } else {
                adapter.addAll(homeWorkList);
            }

            if (mPresenter.hasMore(start)) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            }
        } else if (adapter.getPageBean().isRefresh()) {
            // An empty or null page from a refresh clears the whole list and shows the empty-state
            // footer. An empty load-more page keeps the list and marks the end.
            adapter.clear();
            stopRefreshing();
            addEmptyFooter();
        } else {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        }
    }

    /**
     * Shows a placeholder footer with the no-homework tip and hides the load-more footer, so the
     * two never show together. The placeholder's height is the screen height minus the px600
     * dimension. Any earlier placeholder is removed first, so repeated empty refreshes do not
     * stack footers.
     */
    private void addEmptyFooter() {
        removeEmptyFooter();
        final LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(footerView);
        footerView.setTips(getString(R.string.no_homework_to_publish));
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));

        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    private void stopRefreshing() {
        // Acts only while a refresh is flagged, so a call after a load-more page or a repeated
        // error leaves the list alone.
        if (xr != null && adapter != null && adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    private void removeEmptyFooter() {
        // Clears every view in the list's footer container, not only the placeholder, and makes
        // the load-more footer visible again.
        LinearLayout llFooter = xr.getFooterContainer();
        llFooter.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Removes the deleted row locally, then posts the same delete event this fragment subscribes
     * to in onMsg, whose handler starts a reload. The remembered item is cleared afterwards.
     */
    @Override
    public void deleteNotPublishHomeworkSuccess() {
        showShortToast("删除成功");
        adapter.remove(curDetlteHomeworkPreview);
        mRxManager.post("delete_unpublished_homework_success", "");
        curDetlteHomeworkPreview = null;
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void stopLoading() {
    }

    /**
     * An error ends any running refresh and hides the load-more footer; rows already shown stay.
     */
    @Override
    public void showErrorTip(String msg) {
        stopRefresh();
        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
    }

    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }


    private void getData() {
        // No request is sent until a host has supplied the class source through notify or update.
        // start and keyword are sent as they stand.
        if (iClassesExtra != null) {
            mPresenter.getClassHomework(iClassesExtra.getClsId(), start, keyword);
        }
    }

    @Override
    public void notify(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
        this.keyword = "";
        if (searchView != null)
            searchView.setKeyWord(this.keyword);
        if (isPrepared) {
            return;
        }
        autoRefresh();
    }

    @Override
    public void update(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
    }

    @Override
    public void setRefresh(boolean canRefresh) {
        if (xr != null && !isPrepared)
            xr.setRefreshEnabled(canRefresh);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void stopRefresh() {
        stopRefreshing();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // More is requested only when the footer allows it. The footer is set to LOADING first,
        // then getData uses start as the offset, so the next page follows the items already shown.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }
}
