/*
 * Shows one class's homework as a list with pull-to-refresh and load-more, grouped under date
 * headers. initView reads the class name and id from the launching intent, sets up the title bar,
 * header rules, row adapter and list listeners, and then switches the list into its refreshing
 * state. Requests go through getData to the presenter and come back through showHomeWorks. There,
 * the shared start offset and the adapter page bean's refresh flag decide whether rows replace or
 * extend the list and which footer state is shown. Deleting an unpublished item calls the API
 * directly and moves start back by one, and an edit event reloads from offset 0.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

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

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeWorkData;
import net.ixrito.wkzjapp.bean.classes.HomeworkPreview;
import net.ixrito.wkzjapp.ui.main.contract.ClassHomeWorkContact;
import net.ixrito.wkzjapp.ui.main.model.ClassHomeWorkModel;
import net.ixrito.wkzjapp.ui.main.presenter.ClassHomeWorkPresenter;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * description:班级作业
 */
public class ClassHomeWorkActivity extends BaseActivity<ClassHomeWorkPresenter, ClassHomeWorkModel>
        implements ClassHomeWorkContact.View, OnLoadMoreListener, OnRefreshListener {


    @Bind(R.id.class_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.tv_empty_tips)
    AppCompatTextView tv_empty_tips;

    /**
     * Renders homeworkPreviewList as rows and computes a header title for each item through the
     * SectionSupport built in initView.
     */
    private SectionAdapter<HomeworkPreview> adapter;
    /**
     * Backing list handed to the adapter; later changes go through the adapter's replaceAll,
     * addAll and remove.
     */
    private List<HomeworkPreview> homeworkPreviewList = new ArrayList<>();
    /**
     * Offset sent with each request, equal to the number of rows loaded so far: it grows by each
     * page's size, is reset to 0 on refresh and drops by one per successful delete.
     */
    private int start=0;
    /**
     * Passed unchanged with every request; nothing in this class ever changes it.
     */
    private String keyword = "";
    /**
     * Class id from the intent extra "clsid", or 0 if the extra is absent.
     */
    private int clsid;

    @Override
    public int getLayoutId() {
        return R.layout.act_class_homework;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void initView() {

        // The extra keys here match the ones startAction writes.
        String class_name = getIntent().getStringExtra("class_name");
        clsid = getIntent().getIntExtra("clsid", 0);

        // The subscription's callback uses adapter, which is only assigned later in this method,
        // so it relies on the event arriving after initView has finished.
        onMsg();

        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(class_name);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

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
            public String getTitle(HomeworkPreview data) {




                // The neighbouring days are found by shifting the current time by 86,400,000 ms
                // (24 × 60 × 60 × 1000) each way and formatting the result as yyyy-MM-dd strings
                // for comparison.
                String today = TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd");
                String yesToday = TimeUtil.getStringByFormat(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "yyyy-MM-dd");
                String tomorrow = TimeUtil.getStringByFormat(System.currentTimeMillis() + 24 * 60 * 60 * 1000, "yyyy-MM-dd");

                // The item's start time is reduced to its date part so it can be compared as a
                // string against the three day strings.
                String mDate = TimeUtil.getStringByFormat(data.getStarttime(), TimeUtil.dateFormatYMD);

                String title;
                if (mDate.equals(today)) {
                    title = "今天";
                } else if (mDate.equals(yesToday)) {
                    title = "昨天";
                } else if (mDate.equals(tomorrow)) {
                    title = "明天";
                } else {
                    // Any other day gets the weekday name in the default locale (pattern "E"),
                    // then characters 5–9 of starttime with '/' turned into '-'; on a yyyy-MM-dd…
                    // string that is the MM-dd part, so starttime must be at least 10 characters
                    // long.
                    Date mPubDate = TimeUtil.getDateByFormat(data.getStarttime(), TimeUtil.dateFormatYMDHMS);

                    SimpleDateFormat formatter = new SimpleDateFormat("E");
                    String week = formatter.format(mPubDate);
                    title = week + " " + data.getStarttime().substring(5, 10).replace("/", "-");
                }

                return title;

            }

        };

        // Each row uses item_class_mian_homework and is filled by convert below.
        adapter = new SectionAdapter<HomeworkPreview>(mContext, R.layout.item_class_mian_homework, homeworkPreviewList, sectionSupport) {



            @Override
            public void convert(ViewHolderHelper helper, final HomeworkPreview homeworkPreview) {
                helper.setText(R.id.hwk_title, homeworkPreview.getTitle());
                // Characters 5–15 of each time string are the month, day, hour and minute of a
                // yyyy-MM-dd HH:mm:ss value, with '-' turned into '/'; both strings must be at
                // least 16 characters long.
                helper.setText(R.id.hwk_time, String.format("%s - %s", homeworkPreview.getStarttime().substring(5, 16).replace("-", "/"), homeworkPreview.getEndtime().substring(5, 16).replace("-", "/")));

                // Text for published items: committed count over assigned count.
                String tmpCount = String.format("%s/%s 已提交", homeworkPreview.getCommitnum(), homeworkPreview.getAppointnum());

                String correctdisplay = homeworkPreview.getCorrectdisplay();

                // The audit label is shown for every auditdisplay value except the exact string
                // "0", null included.
                boolean hasAuditState;
                if ("0".equals(homeworkPreview.getAuditdisplay())) {
                    hasAuditState = false;
                } else {
                    hasAuditState = true;
                }

                TextView mCount = helper.getView(R.id.hwk_count);

                TextView mStatus = helper.getView(R.id.hwk_status);
                // A switch on a String throws NullPointerException when the value is null, so
                // publishflag must be set. "01" marks an item as unpublished, "10" as published,
                // and any other value clears the label. Each branch sets mCount's text and
                // background because RecyclerView reuses row views.
                switch (homeworkPreview.getPublishflag()) {
                    case "01":
                        mCount.setText("待发布");
                        mCount.setTextColor(Color.WHITE);
                        mStatus.setVisibility(View.GONE);
                        mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_bg_red));
                        break;
                    case "10":
                        // A null result, meaning the end time could not be parsed, makes the item
                        // count as still open.
                        Date endDateTime = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatYMDHMS);
                        mStatus.setText(tmpCount);
                        mStatus.setVisibility(View.VISIBLE);
                        if (endDateTime != null && new Date().after(endDateTime)) {
                            mCount.setText("已截止");
                            mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_bg_normal));
                        } else {
                                // An open published item shows the "to be corrected" label only
                                // when audit display is on and auditstatus is "01"; every other
                                // case clears the label. The inner switch also needs a non-null
                                // auditstatus.
                                if (hasAuditState) {
                                    switch (homeworkPreview.getAuditstatus()) {
                                        case "01":
                                            mCount.setText("待批改");
                                            mCount.setTextColor(Color.WHITE);
                                            mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_not_correct));
                                            break;
                                        default:
                                            mCount.setText("");
                                            mCount.setBackgroundDrawable(null);
                                            break;
                                    }
                                }else{
                                    mCount.setText("");
                                    mCount.setBackgroundDrawable(null);
                                }
                        }
                        break;
                    default:
                        mCount.setText("");
                        mCount.setBackgroundDrawable(null);
                        break;
                }



                // Tapping a row opens the unpublished detail screen for "01" or the published one
                // for "10", which also receives the counts; other flags do nothing.
                helper.getView(R.id.root)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (homeworkPreview.getPublishflag()) {
                                    case "01":
                                        Intent intent = new Intent(ClassHomeWorkActivity.this, UnPublishHomeWorkGeneralActivity.class);
                                        intent.putExtra("hwid", homeworkPreview.getHwid());
                                        intent.putExtra("hwtitle", homeworkPreview.getTitle());
                                        intent.putExtra("starttime", homeworkPreview.getStarttime());
                                        intent.putExtra("endtime", homeworkPreview.getEndtime());
                                        startActivity(intent);
                                        break;
                                    case "10":
                                        Intent intent1 = new Intent(ClassHomeWorkActivity.this, PublishedHomeWorkGeneralActivity.class);
                                        intent1.putExtra("hwid", homeworkPreview.getHwid());
                                        intent1.putExtra("hwtitle", homeworkPreview.getTitle());
                                        intent1.putExtra("starttime", homeworkPreview.getStarttime());
                                        intent1.putExtra("endtime", homeworkPreview.getEndtime());
                                        intent1.putExtra("commitnum", homeworkPreview.getCommitnum());
                                        intent1.putExtra("appointnum", homeworkPreview.getAppointnum());
                                        startActivity(intent1);
                                        break;
                                }

                            }
                        });
                // Only unpublished rows can be swiped, leftward, to reveal the delete button. The
                // row's itemView must be a SwipeMenuView, or the cast throws.
                if ("01".equals(homeworkPreview.getPublishflag())) {
                    ((SwipeMenuView) (helper.itemView)).setSwipeEnable(true);
                    ((SwipeMenuView) (helper.itemView)).setLeftSwipe(true);
                    helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClassHomeWorkActivity.this.delete(homeworkPreview);
                        }
                    });
                } else {
                    ((SwipeMenuView) (helper.itemView)).setSwipeEnable(false);
                }
            }
        };
        // Both listeners are this activity, so pull-to-refresh lands in onRefresh and the footer
        // lands in onLoadMore.
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        // A one-column grid makes the rows a plain vertical list.
        ir.setLayoutManager(new GridLayoutManager(mContext, 1));
        ir.setAdapter(adapter);
        ir.setRefreshing(true);

    }


    /**
     * Sends {"hwid": id} as a JSON request body to the delete endpoint. On success it shows a
     * toast, lowers start by one so the next load-more offset matches the server's now shorter
     * list, removes the row and posts "delete_unpublished_homework_success" for other subscribers.
     */
    private void delete(final HomeworkPreview homeworkPreview) {
        Map<String, Object> map = new HashMap<>();
        map.put("hwid", homeworkPreview.getHwid());
        String s = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

        Api.getDefault(1000).deleteUnpublishedHomework(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast("删除成功");
                        start--;
                        adapter.remove(homeworkPreview);
                        mRxManager.post("delete_unpublished_homework_success", "");
                    }
                });


    }


    /**
     * Listens for "edit_homework_desc_success" and reloads from offset 0 in refresh mode, so the
     * edited item's new data replaces the whole list.
     */
    private void onMsg() {
        mRxManager.on("edit_homework_desc_success", new Action1<String>() {
            @Override
            public void call(String s) {
                start = 0;
                adapter.getPageBean().setRefresh(true);
                getData();
            }
        });
    }

    /**
     * Alternative renderer for the status views. "01" puts a red "to be published" label on
     * mStatus and clears mCount. "10" shows defaultStatusStr in the normal text colour and marks
     * mCount "closed" once endTime has passed. Any other code leaves both views unchanged.
     */
    public void setmStatus(String defaultStatuCode, String defaultStatusStr, String endTime, ViewHolderHelper helper) {
        TextView mStatus = helper.getView(R.id.hwk_status);
        TextView mCount = helper.getView(R.id.hwk_count);
        if ("01".equals(defaultStatuCode)) {
            mStatus.setText("待发布");
            mStatus.setTextColor(Color.WHITE);
            mStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_bg_red));
            mCount.setText("");
            mCount.setBackgroundDrawable(null);
        } else if ("10".equals(defaultStatuCode)) {
            mStatus.setText(defaultStatusStr);
            mStatus.setTextColor(getResources().getColor(R.color.text_color));
            mStatus.setBackgroundDrawable(null);
            Date endDateTime = TimeUtil.getDateByFormat(endTime, TimeUtil.dateFormatYMDHMS);
            if (endDateTime != null && new Date().after(endDateTime)) {
                mCount.setText("已截止");
                mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_bg_normal));
            } else {
                mCount.setText("");
                mCount.setBackgroundDrawable(null);
            }
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Stops the spinner and clears the refresh flag, so a later load-more appends instead of
     * replacing; msg is not shown.
     */
    @Override
    public void showErrorTip(String msg) {
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
    }

    /**
     * Adds the page size to start before anything else. In refresh mode an empty page shows the
     * empty view, and a non-empty page replaces all rows; otherwise the page is appended. The
     * footer is then set by comparing start with the server's total. Example: a total of 25 with
     * pages of 10 and 10 gives start 20, so load-more stays available; a last page of 5 brings
     * start to 25, and the footer shows the end. A null list leaves everything unchanged, the
     * spinner included.
     */
    @Override
    public void showHomeWorks(BaseRespose<HomeWorkData> homeWorkresponse) {

        HomeWorkData data = homeWorkresponse.getData();

        List<HomeworkPreview> homeWorkList = data.getData();
        if (homeWorkList != null) {

            start = start + homeWorkList.size();

            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                if (homeWorkList.size() == 0) {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    showEmptyView("暂无作业");
                } else {
                    adapter.replaceAll(homeWorkList);
                    hideEmptyView();
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                }

            } else {
                adapter.addAll(homeWorkList);

            }

            if (start < homeWorkresponse.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }

        }
    }

    /**
     * Launches the screen with the title shown in the title bar and the class id used for
     * requests.
     */
    public static void startAction(Context context, String title, int clsid) {
        Intent intent = new Intent(context, ClassHomeWorkActivity.class);
        intent.putExtra("class_name", title);
        intent.putExtra("clsid", clsid);
        context.startActivity(intent);

    }

    /**
     * Hides the list and shows the tip text in its place.
     */
    public void showEmptyView(String tips) {
        ll_empty.setVisibility(View.VISIBLE);
        ir.setVisibility(View.GONE);
        tv_empty_tips.setText(tips);
    }

    public void hideEmptyView() {
        ll_empty.setVisibility(View.GONE);
        ir.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the offset and sets refresh mode, so the response replaces the current rows.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Requests the page that begins at the current start offset.
     */
    private void getData() {
        mPresenter.connectMV(clsid, start, keyword);
    }

    /**
     * Runs only when the list reports it can load more. It clears refresh mode so the next page is
     * appended after the rows already loaded.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (ir.canLoadMore()) {
            adapter.getPageBean().setRefresh(false);
            getData();
        }
    }
}
