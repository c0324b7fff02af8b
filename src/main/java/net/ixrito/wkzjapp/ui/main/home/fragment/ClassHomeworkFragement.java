/*
 * Shows one class's homework as a paged, pull-to-refresh list grouped under day headers, with
 * keyword search, per-row status labels, navigation to detail screens and swipe-to-delete. Setup
 * is lazy: finishInflate and lazyLoad run loadData once, which subscribes to refresh events,
 * builds the recycler and adapter, wires the search view and starts the first refresh. Reloads go
 * through onRefresh or onLoadMore into getData, which asks the presenter for a page at offset
 * start filtered by keyword; the presenter answers through showHomeWorks or showErrorTip. Before
 * each request the adapter's page-bean refresh flag is set, and it decides whether the result
 * replaces or extends the list. Class id, handler and subject list all come from the parent
 * fragment.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeWorkData;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.classes.HomeworkPreview;
import net.ixrito.wkzjapp.ui.classes.activity.PublishedHomeWorkGeneralActivity;
import net.ixrito.wkzjapp.ui.classes.activity.UnPublishHomeWorkGeneralActivity;
import net.ixrito.wkzjapp.ui.main.contract.ClassHomeWorkContact;
import net.ixrito.wkzjapp.ui.main.home.interf.IBottom;
import net.ixrito.wkzjapp.ui.main.home.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.home.interf.IMiddle;
import net.ixrito.wkzjapp.ui.main.model.ClassHomeWorkModel;
import net.ixrito.wkzjapp.ui.main.presenter.ClassHomeWorkPresenter;
import net.ixrito.wkzjapp.ui.mine.activity.SearchActivity;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.recyclerview.ClassHomeworkHeaderMarginItemDecoration;
import net.ixrito.wkzjapp.widegt.recyclerview.ClassHomeworkLineItemDecoration;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ClassHomeworkFragement extends LazyFragment<ClassHomeWorkPresenter, ClassHomeWorkModel>
        implements ClassHomeWorkContact.View, OnLoadMoreListener, OnRefreshListener, IBottom {


    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.search_view)
    WkzjSearchView searchView;
    private static final String DEFAULT_SEARCH_HINT = "搜作业";

    /**
     * Offset of the next page to request, equal to the number of items loaded so far; reset to 0
     * on refresh and lowered by one after each successful delete.
     */
    private int start = 0;

    /**
     * Search filter sent with every page request; empty means no filter.
     */
    private String keyword = "";

    private SectionAdapter<HomeworkPreview> adapter;

    /**
     * Backing list handed to the adapter at construction.
     */
    private List<HomeworkPreview> homeworkPreviewList = new ArrayList<HomeworkPreview>();

    public ClassHomeworkFragement() {

    }

    /**
     * Puts the class info into the argument bundle under the key "arguments"; arguments set this
     * way survive fragment recreation.
     */
    public static ClassHomeworkFragement newInstance(SimpleClassInfo simpleClassInfo) {
        ClassHomeworkFragement fragment = new ClassHomeworkFragement();
        Bundle args = new Bundle();
        args.putParcelable("arguments", simpleClassInfo);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void lazyLoad() {
        // Setup runs only once the layout is inflated (isPrepared) and the fragment is visible;
        // otherwise a later call has to retry.
        if (!isPrepared || !isVisible) {
            return;
        }
        loadData();
        // Clearing isPrepared makes later visibility changes skip setup, so listeners and the
        // adapter are built only once.
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_homework;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void onRefresh() {
        hideEmpty();
        start = 0;
        // The refresh flag tells showHomeWorks to replace the list instead of appending, and tells
        // showErrorTip to stop the spinner.
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        // The class id comes from the parent's class data, so this needs the parent to have
        // provided it.
        mPresenter.connectMV(getTopIClassData().getClsid(), start, keyword);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // With the refresh flag cleared, the next response is appended after the items already
        // loaded, at offset start.
        if (ir.canLoadMore()) {
            adapter.getPageBean().setRefresh(false);
            getData();
        }
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        // Only a failed refresh stops the spinner and clears the flag; a failed load-more leaves
        // the footer status unchanged.
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    @Override
    public void showHomeWorks(BaseRespose<HomeWorkData> homeWorkresponse) {
        HomeWorkData data = homeWorkresponse.getData();
        List<HomeworkPreview> homeWorkList = data.getData();
        if (homeWorkList != null && homeWorkList.size() > 0) {
            hideEmpty();
            // Moves the offset forward by the page size so the next load-more continues where this
            // page ended.
            start += homeWorkList.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(homeWorkList);
            } else {
                adapter.addAll(homeWorkList);
            }

            // Example: with a total of 25 and pages of 10, start goes 10, 20, 25; the third page
            // makes start no longer less than 25, so the footer shows the end.
            if (start < homeWorkresponse.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            // A null or empty page ends paging; only a refresh also clears the whole list.
            if (adapter.getPageBean().isRefresh()) {
                showEmpty("班级暂时没有作业");
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void canRefresh(boolean refresh) {
        // The recycler field is still null until views are bound, so calls that arrive early are
        // ignored.
        if (ir != null) {
            ir.setRefreshEnabled(refresh);
        }
    }

    @Override
    public Handler getTopHandler() {
        return getParent().getTopHandler();
    }

    @Override
    public IClassData getTopIClassData() {
        return getParent().getTopIClassData();
    }

    @Override
    public List<String> getTopSubjects() {

        return getParent().getTopSubjects();
    }

    @Override
    public IMiddle getParent() {
        // Casts the parent fragment; a parent of any other type throws ClassCastException, and so
        // do the three getTop methods that delegate here.
        return (ClassDetailFragment) getParentFragment();
    }

    @Override
    public void notifyDataChanged() {

        // A data change drops any active search, so the reload shows the unfiltered list.
        keyword = "";
        if (searchView != null) {
            searchView.setKeyWord("");
            initSearchView();
        }

        // While isPrepared is still true, the first lazy load has not run yet and will fetch the
        // data itself, so no refresh is started here.
        if (isPrepared || ir == null) {
            return;
        }

        // A refresh still marked in progress is stopped first, so the posted setRefreshing(true)
        // starts from a stopped state.
        if (adapter != null && adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }

        // The restart is posted through the parent's handler, so it runs on a later pass of that
        // handler's loop instead of inside this call.
        getTopHandler().post(new Runnable() {
            @Override
            public void run() {
                ir.setRefreshing(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Keyword returned from the search screen
        if (data != null && requestCode == 10005 && resultCode == 10001) {
            // Request code 10005 matches the one the search click uses; the returned keyword
            // becomes the filter and the list reloads from the top.
            keyword = data.getStringExtra("keyword");
            searchView.setKeyWord(keyword);
            ir.setRefreshing(true);

        }
    }

    private void initSearchView() {

        // Clearing the search drops the filter and reloads the whole list.
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = "";
                ir.setRefreshing(true);
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Opens the search screen for a result; onActivityResult handles the reply under
                // the same request code.
                intent.putExtra("type", 516);
                startActivityForResult(intent, 10005);
            }
        });
        searchView.setHint(DEFAULT_SEARCH_HINT);
    }

    private void loadData() {
        // Event subscriptions come first, then the recycler, because the search view's listeners
        // call ir.setRefreshing and rely on the recycler being set up.
        onMsg();
        initRecyclerView();
        initSearchView();
    }

    private void initRecyclerView() {

        // Groups rows under headers whose text comes from getTitle, so rows whose titles are equal
        // share one section.
        SectionSupport<HomeworkPreview> sectionSupport = new SectionSupport<HomeworkPreview>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_cls_homework_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_header;
            }

            @Override
            public String getTitle(HomeworkPreview homeworkPreview) {
                // Today, yesterday and tomorrow are formatted in the same "yyyy-MM-dd" form, so
                // they can be compared with the item's start day as strings.
                String today = TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd");
                String yesToday = TimeUtil.getStringByFormat(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "yyyy-MM-dd");
                String tomorrow = TimeUtil.getStringByFormat(System.currentTimeMillis() + 24 * 60 * 60 * 1000, "yyyy-MM-dd");
                String timeToStr = TimeUtil.getStringByFormat(homeworkPreview.getStarttime(), TimeUtil.dateFormatYMD);
                String str = "";
                if (timeToStr.equals(today)) {
                    str = "今天";
                } else if (timeToStr.equals(yesToday)) {
                    str = "昨天";
                } else if (timeToStr.equals(tomorrow)) {
                    str = "明天";
                } else {
                    // Any other day gets the default-locale weekday name followed by characters 5
                    // to 10 of the start time, that is the "MM-dd" part of a "yyyy-MM-dd..."
                    // value, with "/" turned into "-".
                    Date date = TimeUtil.getDateByFormat(homeworkPreview.getStarttime(), TimeUtil.dateFormatYMDHMS);
                    SimpleDateFormat format = new SimpleDateFormat("E");
                    str = format.format(date);
                    str += " " + homeworkPreview.getStarttime().substring(5, 10).replace("/", "-");
                }
                return str;
            }
        };
        adapter = new SectionAdapter<HomeworkPreview>(getActivity(), R.layout.item_class_mian_homework, homeworkPreviewList, sectionSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final HomeworkPreview homeworkPreview) {

                helper.setText(R.id.hwk_title, homeworkPreview.getTitle());
                // Characters 5 to 16 of a "yyyy-MM-dd HH:mm..." value are "MM-dd HH:mm", shown as
                // "MM/dd HH:mm"; both times therefore need at least 16 characters, or substring
                // throws.
                helper.setText(R.id.hwk_time, String.format("%s - %s", homeworkPreview.getStarttime().substring(5, 16).replace("-", "/")
                        , homeworkPreview.getEndtime().substring(5, 16).replace("-", "/")));
                // Label showing submitted count over assigned count, used as the status text for
                // published homework.
                String tmpCount = String.format("%s/%s \u5df2提交", homeworkPreview.getCommitnum(), homeworkPreview.getAppointnum());
                boolean hasCorrect = true;
                boolean hasAuditState = true;
                if ("0".equals(homeworkPreview.getCorrectdisplay())) {
                    hasCorrect = false;
                }
                // An auditdisplay value of "0" hides the pending-review label for this item.
                if ("0".equals(homeworkPreview.getAuditdisplay())) {
                    hasAuditState = false;
                }

                TextView mCount = (TextView) helper.getView(R.id.hwk_count);
                TextView mStatus = (TextView) helper.getView(R.id.hwk_status);

                // Each branch sets both text and background, because row views are recycled and
                // would otherwise keep a previous item's label.
                switch (homeworkPreview.getPublishflag()) {
                    case "01":
                        mStatus.setVisibility(View.GONE);
                        mCount.setText("待发布");
                        mCount.setTextColor(Color.WHITE);
                        mCount.setBackgroundResource(R.drawable.label_bg_red);
                        break;
                    case "10":

                        mStatus.setVisibility(View.VISIBLE);
                        Date endDateTime = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatYMDHMS);
                        mStatus.setText(tmpCount);
                        // An end time that cannot be parsed yields null and is treated as not yet
                        // ended.
                        if (endDateTime != null && new Date().after(endDateTime)) {
                            mCount.setTextColor(getResources().getColor(R.color.common_gray));
                            mCount.setText("已截止");
                            mCount.setBackgroundResource(R.drawable.label_bg_normal);
                        }else{
                            mCount.setTextColor(Color.WHITE);
                            if (hasAuditState) {
                                // Only audit status "01" gets a label; any other status clears it.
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
                            }else{
                                mCount.setText("");
                                mCount.setBackgroundResource(0);
                            }

                        }

                        break;
                    default:
                        mStatus.setVisibility(View.GONE);
                        mCount.setText("");
                        mCount.setBackgroundResource(0);
                        break;
                }

                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The publish flag chooses the detail screen: "01" opens the unpublished
                        // screen and "10" opens the published one, which also gets the commit and
                        // appoint counts; any other flag does nothing.
                        switch (homeworkPreview.getPublishflag()) {
                            case "01":
                                Intent intent = new Intent(getActivity(), UnPublishHomeWorkGeneralActivity.class);
                                intent.putExtra("hwid", homeworkPreview.getHwid());
                                intent.putExtra("hwtitle", homeworkPreview.getTitle());
                                intent.putExtra("starttime", homeworkPreview.getStarttime());
                                intent.putExtra("endtime", homeworkPreview.getEndtime());
                                startActivity(intent);

                                break;
                            case "10":
                                Intent intent1 = new Intent(getActivity(), PublishedHomeWorkGeneralActivity.class);
                                intent1.putExtra("hwid", homeworkPreview.getHwid());
                                intent1.putExtra("hwtitle", homeworkPreview.getTitle());
                                intent1.putExtra("starttime", homeworkPreview.getStarttime());
                                intent1.putExtra("endtime", homeworkPreview.getEndtime());
                                intent1.putExtra("commitnum", homeworkPreview.getCommitnum());
                                intent1.putExtra("appointnum", homeworkPreview.getAppointnum());
                                startActivity(intent1);
                                break;
                            default:
                                break;
                        }
                    }
                });

                ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
                ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
                // Deleting goes through a confirmation dialog before any request is sent.
                helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete(homeworkPreview);
                    }
                });
            }

            @Override
            public void onBindViewHolder(ViewHolderHelper holder, int position) {
                int item_type = holder.getItemViewType();
                // Rows of view type 0 have a view_top spacer, hidden only at position 0; it is set
                // both ways because holders are recycled.
                if (item_type == 0) {
                    View view_top = holder.getConvertView().findViewById(R.id.view_top);
                    if (position == 0) {
                        view_top.setVisibility(View.GONE);
                    } else {
                        view_top.setVisibility(View.VISIBLE);
                    }
                }
                super.onBindViewHolder(holder, position);
            }
        };
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new ClassHomeworkLineItemDecoration(getActivity()));
        ir.addItemDecoration(new ClassHomeworkHeaderMarginItemDecoration(getActivity()));
        ir.setAdapter(adapter);

        // The first load starts only when the parent already has class data, since getData reads
        // the class id from it.
        if (getTopIClassData() != null) {
            ir.setRefreshing(true);
        }

    }

    private void delete(final HomeworkPreview homeworkPreview) {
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
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("hwid", homeworkPreview.getHwid());
                        // The request body is JSON holding just the homework id, for example
                        // {"hwid": id}.
                        String route = new Gson().toJson(map);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), route);
                        Api.getDefault(1000)
                                .deleteUnpublishedHomework(body)
                                .compose(RxSchedulers.<BaseRespose>io_main())
                                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                                    @Override
                                    protected void _onNext(BaseRespose baseRespose) {
                                        showShortToast("删除成功");
                                        // The server list is one shorter after a delete, so the
                                        // offset drops by one; otherwise the next load-more would
                                        // skip an item.
                                        start--;
                                        adapter.remove(homeworkPreview);
                                        // Broadcasts the delete so other screens listening on this
                                        // event can react.
                                        mRxManager.post("delete_unpublished_homework_success", "");
                                        sweetAlertDialog.cancel();
                                    }

                                    @Override
                                    protected void _onError(String message) {
                                        super._onError(message);
                                        // On failure the dialog is closed and the row stays in the
                                        // list.
                                        sweetAlertDialog.cancel();
                                    }
                                });

                    }
                }).show();
    }

    private void onMsg() {
        // Each of these three events reloads the list from the top through the refresh path.
        mRxManager.on("edit_homework_desc_success", new Action1<String>() {
            @Override
            public void call(String s) {
                ir.setRefreshing(true);
            }
        });
        mRxManager.on("release_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                ir.setRefreshing(true);
            }
        });
        mRxManager.on("release_homework_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String s) {
                ir.setRefreshing(true);
            }
        });
    }


    private void hideEmpty() {
    }

    private void showEmpty(String text) {
    }


}
