/*
 * Shows one class's homework as a paged, pull-to-refresh list grouped into date sections, with
 * keyword search and swipe-to-delete on rows the logged-in user published. lazyLoad subscribes to
 * bus events, takes the load-more footer, builds the adapter and wires the search box. Every load
 * goes through getData to the presenter with the class id, the offset start and the keyword, and
 * results come back in showClassHomework. The PageBean refresh flag decides whether a page
 * replaces or extends the list: autoRefresh and onRefresh set it, and stopRefreshing clears it. No
 * request is made until notify or update supplies an IClassesExtra.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.bilibili.annotation.annotation.Explain;

import java.text.SimpleDateFormat;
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
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import rx.functions.Action1;

/**
 * Desc:首页班级内tab作业
 */
@Explain(createtime = "18/8/15", creator = "Kaito",
        desc = "首页班级内tab作业")
public class ClassHomeWorkFragment extends BaseLazyFragment<ClassHomeworkPresenter, ClassHomeworkModel> implements ClassHomeworkContract.View, OnRefreshListener, OnLoadMoreListener, IClassesFrgChild {

    /**
     * Filled by the ViewBinder's bind and set back to null by its unbind, so code that can run
     * after the view is gone checks it for null, as autoRefresh and setRefresh do.
     */
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.search_view)
    SearchView searchView;
    /**
     * Load-more footer taken from xr in initLoadMoreFooter; its status (GONE, LOADING, THE_END)
     * gates onLoadMore, and it is hidden while the empty-state footer is shown.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Offset of the next page: zeroed by onRefresh, raised by each non-empty page's size and
     * lowered by one per delete, e.g. two pages of 20 followed by one delete leave 39.
     */
    private int start = 0;
    private SectionAdapter<HomeworkPreview> adapter;
    /**
     * Row chosen by a delete button, held across the confirm dialog so the presenter call and
     * deleteNotPublishHomeworkSuccess both act on it; set to null after a successful delete.
     */
    private HomeworkPreview curDetlteHomeworkPreview;
    /**
     * Source of the class id; null until notify or update, and while null getData sends nothing
     * and initRecyclerView skips its first refresh.
     */
    private IClassesExtra iClassesExtra;
    /**
     * Search filter sent with every request; reset to empty when the search box is cleared or
     * notify switches class.
     */
    private String keyword = "";
    /**
     * Backing list handed to the adapter when it is constructed.
     */
    private List<HomeworkPreview> homeworkPreviewList = new ArrayList<>();

    /**
     * Returns a fresh fragment typed as IClassesFrgChild; it receives its class later through
     * notify or update.
     */
    public static IClassesFrgChild newInstance() {
        return new ClassHomeWorkFragment();
    }

    /**
     * The footer must be fetched before initRecyclerView, because that method may start a refresh
     * whose result, in showClassHomework or showErrorTip, uses classicLoadMoreFooter.
     */
    @Override
    protected void lazyLoad() {
        onMsg();
        initLoadMoreFooter();
        initRecyclerView();
        initSearchView();
    }

    private void initSearchView() {
        // Clearing the search drops the filter and starts a refresh of the unfiltered list.
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyword = "";
                autoRefresh();
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code sent here is the one onActivityResult checks before taking the
                // returned keyword.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 516);
                startActivityForResult(intent, 10005);
            }
        });
        searchView.setHint(getString(R.string.search_homework));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result that carries data, for request 10005 with result code 10001, applies a new
        // keyword; the keyword is echoed into the search box and a refresh is started.
        if (data != null) {
            if (requestCode == 10005 && resultCode == 10001) {
                keyword = data.getStringExtra("keyword");
                searchView.setKeyWord(keyword);
                autoRefresh();
            }
        }
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Each of these bus events starts a refresh, so changes to homework made on other screens show
     * up in this list; the CorrectEven payload of submit_audit_success is ignored like the String
     * payloads.
     */
    private void onMsg() {
        mRxManager.on("edit_homework_desc_success", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });
        mRxManager.on("CORRECT_AUDIT_SUCCESS", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });
        mRxManager.on("release_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });
        mRxManager.on("delete_unpublished_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });
        mRxManager.on("release_homework_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });
        mRxManager.on("submit_audit_success", new Action1<CorrectEven>() {
            @Override
            public void call(CorrectEven s) {
                autoRefresh();
            }
        });
        mRxManager.on("commitnum_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });
    }

    private void initRecyclerView() {
        // Supplies the SectionAdapter with the header layout, the id of its title view and a
        // header title computed from each item's start time.
        SectionSupport<HomeworkPreview> sectionSupport = new SectionSupport<HomeworkPreview>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.classes_item_class_homework_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_header;
            }

            @Override
            public String getTitle(HomeworkPreview homeworkPreview) {
                // Today, yesterday and tomorrow are now plus or minus 86,400,000 ms
                // (1*24*60*60*1000, which fits in an int), formatted as yyyy-MM-dd and matched as
                // strings against the item's start date.
                String today = TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd");
                String yesToday = TimeUtil.getStringByFormat(System.currentTimeMillis() - 1 * 24 * 60 * 60 * 1000, "yyyy-MM-dd");
                String tomorrow = TimeUtil.getStringByFormat(System.currentTimeMillis() + 1 * 24 * 60 * 60 * 1000, "yyyy-MM-dd");
                String format = TimeUtil.getStringByFormat(homeworkPreview.getStarttime(), TimeUtil.dateFormatYMD);
                String dateStr;
                if (format.equals(today)) {
                    dateStr = "今天";
                } else if (format.equals(yesToday)) {
                    dateStr = "昨天";
                } else if (format.equals(tomorrow)) {
                    dateStr = "明天";
                } else {
                    // Any other day shows the weekday name in the device's default locale, then
                    // characters 5 to 9 of starttime, the MM-dd part of a yyyy-MM-dd string, with
                    // any slash turned into a dash.
                    Date date = TimeUtil.getDateByFormat(homeworkPreview.getStarttime(), TimeUtil.dateFormatYMDHMS);
                    SimpleDateFormat bartDateFormat = new SimpleDateFormat("E");
                    dateStr = (bartDateFormat.format(date) + " " + homeworkPreview.getStarttime().substring(5, 10).replace("/", "-"));
                }
                return dateStr;
            }
        };
        // Rows are recycled, so every branch below either sets or clears the count label's text
        // and background rather than leaving a previous item's values.
        adapter = new SectionAdapter<HomeworkPreview>(getActivity(), R.layout.classes_item_class_homework, homeworkPreviewList, sectionSupport) {
            @Override
            public void convert(ViewHolderHelper helper, HomeworkPreview homeworkPreview) {
                helper.setText(R.id.hwk_title, homeworkPreview.getTitle());
                // Shows the MM-dd HH:mm slice of start and end, characters 5 to 15, with dashes
                // turned into slashes; both times must be at least 16 characters long or substring
                // throws.
                helper.setText(R.id.hwk_time, String.format("%s - %s", homeworkPreview.getStarttime().substring(5, 16).replace("-", "/"), homeworkPreview.getEndtime().substring(5, 16).replace("-", "/")));
                // The status line reads commitnum/appointnum, e.g. 12 of 30 submitted shows 12/30
                // 已提交.
                String tmpCount = String.format("%s/%s 已提交", homeworkPreview.getCommitnum(), homeworkPreview.getAppointnum());
                boolean hasCorrectState = "0".equals(homeworkPreview.getCorrectdisplay()) ? false : true;
                boolean hasAuditState = "0".equals(homeworkPreview.getAuditdisplay()) ? false : true;
                TextView mCount = (TextView) helper.getView(R.id.hwk_count);
                TextView mStatus = (TextView) helper.getView(R.id.hwk_status);
                helper.setText(R.id.tv_ter_name, homeworkPreview.getUsername());
                // Publish flag 01 gives a red 待发布 label and hides the status line, 10 is the
                // published case below, and any other flag empties the label; a null flag makes
                // the string switch throw.
                switch (homeworkPreview.getPublishflag()) {
                    case "01":
                        mStatus.setVisibility(View.GONE);
                        mCount.setText("待发布");
                        mCount.setTextColor(0xffffffff);
                        mCount.setBackgroundResource(R.drawable.label_bg_red);
                        break;
                    case "10":
                        mStatus.setVisibility(View.VISIBLE);
                        Date endDateTime = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatYMDHMS);
                        mStatus.setText(tmpCount);
                        // A published item past its end time gets a gray 已截止 label; an end time
                        // that fails to parse is treated as not yet passed.
                        if (endDateTime != null && new Date().after(endDateTime)) {
                            mCount.setTextColor(getResources().getColor(R.color.common_gray));
                            mCount.setText("已截止");
                            mCount.setBackgroundResource(R.drawable.label_bg_normal);
                        } else {
                            mCount.setTextColor(0xffffffff);
                            // Before the deadline the red 待批改 label appears only when auditdisplay
                            // is not "0" and auditstatus is 01; in every other case the label is
                            // emptied.
                            if (hasAuditState) {
                                switch (homeworkPreview.getAuditstatus()) {
                                    case "01":
                                        mCount.setText("待批改");
                                        mCount.setBackgroundResource(R.drawable.shape_not_correct);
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
                }
                // Homework types 10, 20 and 30 each get their own badge background and text; any
                // other type hides the badge.
                if ("10".equals(homeworkPreview.getHwtype())) {
                    helper.setVisible(R.id.tv_home_type, true);
                    helper.setBackgroundRes(R.id.tv_home_type, R.drawable.home_jtzy);
                    helper.setText(R.id.tv_home_type, getString(R.string.jtzy_home));
                } else if ("20".equals(homeworkPreview.getHwtype())) {
                    helper.setVisible(R.id.tv_home_type, true);
                    helper.setBackgroundRes(R.id.tv_home_type, R.drawable.home_stzy);
                    helper.setText(R.id.tv_home_type, getString(R.string.stzy_home));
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
                        // Drafts open the unpublished AI screen for type 30 or the general
                        // unpublished screen otherwise; published items open the AI survey for
                        // type 30, the count screen for type 11, or the general published screen
                        // with times and counts; any other flag does nothing on click.
                        switch (homeworkPreview.getPublishflag()) {
                            case "01":
                                if ("30".equals(homeworkPreview.getHwtype())) {
                                    //未发布，ai作业
                                    Intent intent = new Intent(getActivity(), HomeWorkNoIssueActivity.class);
                                    intent.putExtra("hwid", homeworkPreview.getHwid());
                                    intent.putExtra("userid", homeworkPreview.getUserid());
                                    startActivity(intent);
                                } else {
                                    //未发布，除去ai的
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
                                    //展现ai作业页面
                                    Intent intent = new Intent(getActivity(), HomeWorkSurveyActivity.class);
                                    intent.putExtra("hwid", homeworkPreview.getHwid());
                                    intent.putExtra("userid", homeworkPreview.getUserid());
                                    startActivity(intent);
                                } else if ("11".equals(homeworkPreview.getHwtype())) {
                                    Intent launchIntent = NewHomeWorkCountActivity.getLaunchIntent(getActivity(), homeworkPreview.getTitle(), homeworkPreview.getHwid());
                                    startActivity(launchIntent);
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
                // 仅作业发布者本人可侧滑删除
                String userId = AppApplication.getLoginUserBean().getUserid() + "";
                // The login user id is turned into a String so it can be compared with the item's
                // userid; both swipe flags are set on every bind because a recycled row would
                // otherwise keep another item's setting.
                if (userId.equals(homeworkPreview.getUserid())) {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
                    ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
                } else {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
                    ((SwipeMenuView) helper.itemView).setLeftSwipe(false);
                }
                // The row is stored before the dialog opens, so a tap on another row's delete
                // button replaces the pending target.
                helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
        // The fragment itself receives the load-more and pull-to-refresh callbacks.
        xr.setIAdapter(adapter);
        xr.setOnLoadMoreListener(this);
        xr.setOnRefreshListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(XDividerItemDecoration.create(getActivity(), getResources().getDimensionPixelSize(R.dimen.px1), getResources().getColor(R.color.app_line_color), new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                RecyclerView.Adapter adapter = parent.getAdapter();
                int itemCount = adapter.getItemCount();
                // No divider is drawn for rows whose view type is Integer.MIN_VALUE,
                // Integer.MAX_VALUE, Integer.MAX_VALUE - 1 or 0.
                return adapter.getItemViewType(position) == Integer.MIN_VALUE || adapter.getItemViewType(position) == 2147483646 || adapter.getItemViewType(position) == Integer.MAX_VALUE || adapter.getItemViewType(position) == 0;
            }
        }));
        // The first load starts here only if a class was supplied before lazyLoad ran; otherwise
        // notify starts it later.
        if (iClassesExtra != null) {
            autoRefresh();
        }
    }

    /**
     * The PageBean flag is set before the spinner is shown, and a call made while the flag is
     * already set does nothing, so a refresh is started only once at a time.
     */
    private void autoRefresh() {
        if (xr != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    /**
     * Cancel just closes the dialog; confirm sends the hwid of curDetlteHomeworkPreview to the
     * presenter and closes it, and success is reported through deleteNotPublishHomeworkSuccess.
     */
    private void delete() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE).setTitleText(getString(R.string.ensure_to_delete_this_homework))
                .setConfirmText(getString(R.string.ensure)).setCancelText(getString(R.string.cancel))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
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
    public void showLoading(String title) {

    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void stopLoading() {

    }

    /**
     * On a failed load the spinner and refresh flag are cleared and the load-more footer is
     * hidden; rows already shown stay.
     */
    @Override
    public void showErrorTip(String msg) {
        stopRefresh();
        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
    }

    @Override
    public void showClassHomework(List<HomeworkPreview> homeWorkList) {
        // A null or empty page from a refresh clears the list, ends the refresh and shows the
        // empty footer in place of the load-more footer; from a load-more it ends paging.
        if (homeWorkList != null && homeWorkList.size() > 0) {
            removeEmptyFooter();
            // start grows by the page size before hasMore is asked, so the presenter sees the
            // total loaded, e.g. 20 after a first page of 20.
            start += homeWorkList.size();
            // A refresh replaces the whole list and ends the spinner; a load-more appends to it.
            if (adapter.getPageBean().isRefresh()) {
                stopRefreshing();
                adapter.replaceAll(homeWorkList);
            } else {
                adapter.addAll(homeWorkList);
            }
            // While more remain the footer stays GONE, ready for the next load-more; otherwise it
            // shows THE_END.
            if (mPresenter.hasMore(start)) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            }
        } else if (adapter.getPageBean().isRefresh()) {
            adapter.clear();
            stopRefreshing();
            addEmptyFooter();
        } else {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        }
    }

    /**
     * Clears the spinner and the PageBean flag together, and only while the flag is set, so the
     * next page that arrives is appended.
     */
    private void stopRefreshing() {
        if (xr != null && adapter != null && adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    /**
     * Empties the whole footer container, which drops any empty-state footer, and makes the
     * load-more footer visible again; runs before every non-empty page is shown.
     */
    private void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the footer container first, then sizes the new empty footer to the screen height
     * minus the px600 dimension and hides the load-more footer.
     */
    private void addEmptyFooter() {
        removeEmptyFooter();
        LoadMutilStateFooter loadmoreFooter = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(loadmoreFooter);
        loadmoreFooter.setTips(getString(R.string.no_homework_to_publish));
        loadmoreFooter.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    /**
     * start drops by one so the next page's offset stays in step with the list after one row goes,
     * the row is removed locally, and the posted event name is one that onMsg maps to autoRefresh.
     */
    @Override
    public void deleteNotPublishHomeworkSuccess() {
        showShortToast("删除成功");
        start--;
        adapter.remove(curDetlteHomeworkPreview);
        mRxManager.post("delete_unpublished_homework_success", "");
        curDetlteHomeworkPreview = null;
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // A request is made only when the footer allows it, and the footer is switched to LOADING
        // before the request is sent.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    /**
     * Every pull-to-refresh restarts at offset 0 and marks the load as a refresh, so
     * showClassHomework replaces the list instead of appending.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Sends the class id, the current offset and the keyword; does nothing until a class has been
     * supplied.
     */
    private void getData() {
        if (iClassesExtra != null) {
            mPresenter.getClassHomework(iClassesExtra.getClsId(), start, keyword);
        }
    }

    /**
     * Switching class resets the search filter and the search box text, then starts a refresh;
     * searchView is null before the views are bound, hence the check.
     */
    @Override
    public void notify(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
        keyword = "";
        if (searchView != null) {
            searchView.setKeyWord("");
        }
        autoRefresh();
    }

    /**
     * Stores the class without starting a reload or touching the search filter, unlike notify.
     */
    @Override
    public void update(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
    }

    /**
     * Turns pull-to-refresh on or off on xr, but does nothing when xr is null or when isPrepared
     * is true.
     */
    @Override
    public void setRefresh(boolean res) {
        if (xr == null) {
            return;
        }
        if (isPrepared) {
            return;
        }
        xr.setRefreshEnabled(res);
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Outside entry for ending the spinner; uses the same flag check as stopRefreshing.
     */
    @Override
    public void stopRefresh() {
        stopRefreshing();
    }
}
