/*
 * Shows viewing statistics for one micro-lesson taken from the launching intent: a header card
 * with the lesson's cover and title, then a list of per-user learning records grouped under date
 * headers. The list is paged through the presenter, with start as the running offset, and each row
 * can expand to show that user's sessions, which are fetched on first expand. Separately,
 * getAllDetail fetches the full statistics once and builds CSV text in stringBuilder. The share
 * button writes that text to a cache file and hands it to the system share sheet once storage
 * permission is granted. mytinyclass must be set before any of this runs.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.TinyClassLookingRecord;
import net.ixrito.wkzjapp.bean.base.ITinyClass;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.TinyLookingRecordContract;
import net.ixrito.wkzjapp.ui.mine.model.TinyLookingRecordModel;
import net.ixrito.wkzjapp.ui.mine.presenter.TinyLookingRecordPresenter;
import net.ixrito.wkzjapp.utils.FileHelper;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.utils.StoragePathUtils;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

/**
 * Serves as the contract View for the presenter and as both refresh and load-more listener of ir,
 * so paging callbacks and presenter results all meet in this class's start counter and the
 * adapter's page state.
 */
public class TinyClassLookingRecordActivity extends BaseActivity<TinyLookingRecordPresenter,TinyLookingRecordModel> implements TinyLookingRecordContract.View,OnLoadMoreListener
,OnRefreshListener{
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Section adapter over datas; each row's header text comes from getTitle in initRecyclerView,
     * so rows with the same title share a date header.
     */
    private SectionAdapter<TinyClassLookingRecord> adapter;
    /**
     * Backing list handed to the adapter; it changes only through adapter.replaceAll and
     * adapter.addAll in showTinyClassLookingRecord.
     */
    private List<TinyClassLookingRecord> datas=new ArrayList<>();
    /**
     * Number of rows received since the last refresh; sent as the paging offset and compared with
     * the server's item count to decide when the list has ended.
     */
    private int start = 0;
    /**
     * Lesson read from the intent; the header card, getAllDetail, appendHeard and getData all read
     * it, so a missing extra fails as soon as initRecyclerView runs.
     */
    private ITinyClass mytinyclass;
    private FileHelper fileHelper;
    /**
     * Set only inside share, just before the CSV is saved and shared.
     */
    private String txtPath;
    /**
     * CSV text for sharing; appendHeard clears it and writes the header rows, and getAllDetail
     * appends data rows when its response arrives.
     */
    private StringBuilder stringBuilder;
    @Override
    public int getLayoutId() {
        return R.layout.act_tiny_class_looking_record;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Must come before initRecyclerView and getAllDetail, which both read mytinyclass.
        mytinyclass = getIntent().getParcelableExtra("mytinyclass");
        fileHelper = new FileHelper(this);
        stringBuilder = new StringBuilder();
        initHeader();
        initRecyclerView();
        // Runs once per activity start, so a pull-to-refresh reloads the list rows but not the CSV
        // text.
        getAllDetail();

    }

    /**
     * Builds the section rules, the row adapter with its expandable detail list, and the lesson
     * header card, then wires ir for paging.
     */
    private void initRecyclerView() {
        SectionSupport<TinyClassLookingRecord> sectionSupport=new SectionSupport<TinyClassLookingRecord>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_tiny_class_looking_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_header;
            }

            // Turns laststarttime into a header: 今天, 昨天 or 明天 when its date part matches today,
            // yesterday or tomorrow; otherwise the weekday name plus the month-day part.
            @Override
            public String getTitle(TinyClassLookingRecord tinyClassLookingRecord) {
                String today = TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd");
                // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day, which still fits in an int; the
                // three strings share the yyyy-MM-dd form so a plain equals compares them.
                String yesToday = TimeUtil.getStringByFormat(System.currentTimeMillis() - 1000 * 60 * 60 * 24, "yyyy-MM-dd");
                String tomorrow = TimeUtil.getStringByFormat(System.currentTimeMillis() + 1000 * 60 * 60 * 24, "yyyy-MM-dd");
                String format = TimeUtil.getStringByFormat(tinyClassLookingRecord.getLaststarttime(), TimeUtil.dateFormatYMD);
                String weekStr = null;
                if (format.equals(today)) {
                    weekStr = "今天";
                } else if (format.equals(yesToday)) {
                    weekStr = "昨天";
                } else if (format.equals(tomorrow)) {
                    weekStr = "明天";
                } else {
                    // The full timestamp is parsed only to get a Date for the weekday; pattern "E"
                    // gives the short weekday name in the default locale.
                    Date date = TimeUtil.getDateByFormat(tinyClassLookingRecord.getLaststarttime(), TimeUtil.dateFormatYMDHMS);
                    SimpleDateFormat format1 = new SimpleDateFormat("E");
                    // substring(5,10) takes the five characters after the year and its separator,
                    // the month and day, and any slash there becomes a dash.
                    weekStr = format1.format(date)+" "+tinyClassLookingRecord.getLaststarttime().substring(5,10).replace("/","-");
                }
                return weekStr;
            }
        };
        adapter=new SectionAdapter<TinyClassLookingRecord>(mContext, R.layout.item_tiny_class_looking_record, datas,sectionSupport ) {
            @Override
            public void convert(ViewHolderHelper helper, TinyClassLookingRecord tinyClassLookingRecord) {
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                AppCompatTextView tv_see_detail = helper.getView(R.id.tv_see_detail);
                RecyclerView rcy = helper.getView(R.id.rcy);
                MyUtils.displayWithSignature(mContext,iv_logo,tinyClassLookingRecord.getUseravatar(),
                        R.drawable.default_stu_portrait,R.drawable.class_default_stu_logo,"user_portrait");
                iv_logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getUserInfo(tinyClassLookingRecord.getUserid());
                    }
                });
                // Captured when the row is bound; the click handler below acts on this captured
                // value, and each notifyDataSetChanged rebinds the row with the new one.
                final boolean issee = tinyClassLookingRecord.isIssee();
                if (issee){
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.see_detail_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_see_detail.setCompoundDrawables(null,null,drawable,null);
                    rcy.setVisibility(View.VISIBLE);
                }else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.see_detail_d);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_see_detail.setCompoundDrawables(null,null,drawable,null);
                    rcy.setVisibility(View.GONE);
                }
                // A record whose sessions have not been fetched has null seeData; the empty list
                // lets initDetailRcy call size and toString on it.
                List<TinyClassLookingRecord> seeData = tinyClassLookingRecord.getSeeData();
                if (seeData== null){
                    seeData = new ArrayList<>();
                }
                // A fresh inner adapter is built on every bind, so the nested list always shows
                // the record's current seeData.
                initDetailRcy(rcy,seeData);
                // Collapsing only clears the flag and redraws. Expanding sets the flag first, then
                // fetches sessions only when none are cached; otherwise it redraws from the cache.
                // Until a fetch returns, an expanded row shows an empty inner list.
                tv_see_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (issee){
                            tinyClassLookingRecord.setIssee(false);
                            adapter.notifyDataSetChanged();
                        }else {
                            tinyClassLookingRecord.setIssee(true);
                            int learnid = tinyClassLookingRecord.getLearnid();
                            Log.i("fengL","learnid="+learnid);
                            List<TinyClassLookingRecord> seeData = tinyClassLookingRecord.getSeeData();
                            if (seeData == null||seeData.size()==0){
                                getSeeDetail(learnid,tinyClassLookingRecord);
                            }else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                helper.setText(R.id.tv_name,tinyClassLookingRecord.getUsername());

                AppCompatTextView tv_desc = helper.getView(R.id.tv_desc);
                // learnlen holds seconds as text. Integer.valueOf throws on non-numeric text, and
                // the seconds are shown as "mm:ss", or "H:mm:ss" from one hour on (125 shows as
                // "02:05").
                tv_desc.setText(SpannableStringUtils.getBuilder("总时长 : ").setForegroundColor(getResources().getColor(R.color.common_gray))
                        .with(mContext).append(TimeUtil.converSecond(Integer.valueOf(tinyClassLookingRecord.getLearnlen())))
                        .setForegroundColor(getResources().getColor(R.color.common_black))
                        .append("("+tinyClassLookingRecord.getTotalProgress()+"%)").setForegroundColor(getResources().getColor(R.color.common_black))
                        .append("  观看次数 : ").setForegroundColor(getResources().getColor(R.color.common_gray))
                        .append(tinyClassLookingRecord.getPlaynum()+"次").setForegroundColor(getResources().getColor(R.color.common_black))
                        .append("  进度 : ").setForegroundColor(getResources().getColor(R.color.common_gray))
                        .append(tinyClassLookingRecord.getWatchProgress()+"%").setForegroundColor(getResources().getColor(R.color.common_black))
                        .append("  "+"最近："+tinyClassLookingRecord.getLaststarttime().substring(11,16))
                        .setForegroundColor(getResources().getColor(R.color.common_black)).create());
            }
        };
        // Both paging gestures end up in getData, through onRefresh and onLoadMore.
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        // A grid with one span lays the rows out as a single column.
        ir.setLayoutManager(new GridLayoutManager(mContext,1));
        ir.addItemDecoration(new DividerGridItemDecoration(mContext));
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        ir.setItemAnimator(null);
        ir.setAdapter(adapter);
        // Inflated with no parent; the cast below needs iv_cover's parent in this layout to be a
        // LinearLayout, or it throws ClassCastException.
        View header = View.inflate(mContext, R.layout.header_tiny_class_looking_record, null);
        ImageView iv_cover = header.findViewById(R.id.iv_cover);
        AppCompatTextView tv_title = header.findViewById(R.id.tv_title);
        AppCompatTextView tv_subject = header.findViewById(R.id.tv_subject);
        AppCompatTextView tv_other_desc = header.findViewById(R.id.tv_other_desc);

        int screenWidth = DisplayUtil.getScreenWidth(mContext);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_cover.getLayoutParams();
        layoutParams.width = screenWidth/4;
        // Integer math runs left to right: on a 1080-pixel screen the width is 270 and the height
        // is 270 * 9 = 2430, then 2430 / 16 = 151, about 16:9.
        layoutParams.height = screenWidth/4*9/16;
        iv_cover.setLayoutParams(layoutParams);
        ImageLoaderUtils.display(mContext, iv_cover, mytinyclass.getThumbsmall());
        tv_title.setText(mytinyclass.getTitle());
        tv_other_desc.setText(mytinyclass.getGradedesc()+" "+mytinyclass.getBookletdesc());
        tv_subject.setBackgroundResource(MyUtils.getSubjectBackgroundRes(mytinyclass.getSubjectdesc()));
        tv_subject.setText(mytinyclass.getSubjectdesc());
        ir.addHeaderView(header);
        // Shows the refresh indicator; getData is reached only from onRefresh and onLoadMore.
        ir.setRefreshing(true);
    }
    /**
     * Rebuilds the CSV. appendHeard resets it right away, and rows are appended only when the
     * response arrives, so sharing before then writes just the two header rows. Each record adds
     * one row: name, duration (total %), play count, watch %, time. Each serial entry adds a row
     * that starts with a comma, leaving the name column empty, and puts the source in the count
     * column.
     */
    private void getAllDetail() {
        appendHeard();
        Map<String, Object> map = new HashMap<>();
        map.put("resid", mytinyclass.getResid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getAllVideoStatistic(body)
                .compose(RxSchedulers.<BaseRespose<List<TinyClassLookingRecord>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<TinyClassLookingRecord>>>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose<List<TinyClassLookingRecord>> baseRespose) {
                        List<TinyClassLookingRecord> allData = baseRespose.getData();
                        if (allData != null && allData.size() > 0) {
                            for (int i = 0; i < allData.size(); i++) {
                                TinyClassLookingRecord tinyClassLookingRecord = allData.get(i);
                                String laststarttime = tinyClassLookingRecord.getLaststarttime();
                                String stringByFormat = TimeUtil.getStringByFormat(laststarttime, TimeUtil.dateFormatMDHM1);
                                stringBuilder.append(tinyClassLookingRecord.getUsername()+",")
                                        .append(TimeUtil.converSecond(Integer.valueOf(tinyClassLookingRecord.getLearnlen()))+"("+tinyClassLookingRecord.getTotalProgress()+"%),")
                                        .append(""+tinyClassLookingRecord.getPlaynum()+",")
                                        .append(""+tinyClassLookingRecord.getWatchProgress()+"%,")
                                        .append(stringByFormat)
                                .append("\t\n");
                                List<TinyClassLookingRecord> serials = tinyClassLookingRecord.getSerials();
                                if (serials != null && serials.size() > 0) {
                                    for (int j = 0; j < serials.size(); j++) {
                                        TinyClassLookingRecord tinyClassLookingRecord1 = serials.get(j);
                                        String starttime = tinyClassLookingRecord1.getStarttime();
                                        String stringByFormat1 = TimeUtil.getStringByFormat(starttime, TimeUtil.dateFormatMDHM1);
                                        stringBuilder.append(",")
                                                .append(TimeUtil.converSecond(Integer.valueOf(tinyClassLookingRecord1.getLearnlen()))+"("+tinyClassLookingRecord1.getTotalProgress()+"%),")
                                                .append(("web".equals(tinyClassLookingRecord1.getSource())?"网站":tinyClassLookingRecord1.getSource())+",")
                                                .append(""+tinyClassLookingRecord1.getWatchProgress()+"%,")
                                                .append(stringByFormat1)
                                                .append("\t\n");
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the sessions for one learnid and caches them on the record, then
     * notifyDataSetChanged rebinds the row so its inner list shows them. If the response has null
     * data, the cache stays null and the next expand fetches again.
     */
    private void getSeeDetail(final int learnid, final TinyClassLookingRecord tinyClassLookingRecord) {
        Map<String, Object> map = new HashMap<>();
        map.put("learnid",learnid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getVideoStatsticDetail(body)
                .compose(RxSchedulers.<BaseRespose<List<TinyClassLookingRecord>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<TinyClassLookingRecord>>>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose<List<TinyClassLookingRecord>> baseRespose) {
                        List<TinyClassLookingRecord> seeData = baseRespose.getData();
                        tinyClassLookingRecord.setSeeData(seeData);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Sets up the nested session list inside one row. Nested scrolling is off so the outer list
     * does all the scrolling, and replaceAll loads the rows.
     */
    private void initDetailRcy(RecyclerView rcy, List<TinyClassLookingRecord> data) {
        Log.i("fengL","data="+data.toString()+data.size());
        CommonRecycleViewAdapter<TinyClassLookingRecord> detaliAdapter = new CommonRecycleViewAdapter<TinyClassLookingRecord>(this, R.layout.item_tiny_see_detail) {
            @Override
            public void convert(ViewHolderHelper helper, TinyClassLookingRecord tinyClassLookingRecord) {
                String stringByFormat = TimeUtil.getStringByFormat(tinyClassLookingRecord.getStarttime(), TimeUtil.dateFormatMDHM1);
                AppCompatTextView tv_desc = helper.getView(R.id.tv_desc);
                tv_desc.setText(SpannableStringUtils.getBuilder("时长 : ").setForegroundColor(getResources().getColor(R.color.app_light_gray))
                        .with(mContext).append(TimeUtil.converSecond(Integer.valueOf(tinyClassLookingRecord.getLearnlen())))
                        .setForegroundColor(getResources().getColor(R.color.app_light_gray))
                        .append("("+tinyClassLookingRecord.getTotalProgress()+"%)").setForegroundColor(getResources().getColor(R.color.app_light_gray))
                        .append("  " + ("web".equals(tinyClassLookingRecord.getSource()) ? "网站" : tinyClassLookingRecord.getSource())).setForegroundColor(getResources().getColor(R.color.app_light_gray))
                        .append("   进度 : ").setForegroundColor(getResources().getColor(R.color.app_light_gray))
                        .append(tinyClassLookingRecord.getWatchProgress() + "%").setForegroundColor(getResources().getColor(R.color.app_light_gray))
                        .append("  " + stringByFormat).setForegroundColor(getResources().getColor(R.color.app_light_gray))
                        .create());
            }
        };
        rcy.setAdapter(detaliAdapter);
        rcy.setLayoutManager(new LinearLayoutManager(this));
        rcy.setNestedScrollingEnabled(false);
        rcy.setItemAnimator(null);
        detaliAdapter.replaceAll(data);
    }

    /**
     * Clears the builder, then writes the title row and the column row. The four trailing commas
     * pad the title row to the five columns of the column row, and every row ends with "\t\n".
     */
    private void appendHeard() {
        stringBuilder.delete(0,stringBuilder.length());
        stringBuilder.append("微课《").append(mytinyclass.getTitle()+"》")
                .append(" 学习统计,,,,\t\n")
        .append("姓名,总时长,次数,进度,时间\t\n");
    }

    /**
     * Loads a user's brief profile and opens a space page by user type: "50" opens the student
     * space and "60" opens the teacher space. Any other type does nothing.
     */
    private void getUserInfo(final int userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getSimpleUserInfo(body)
                .compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        // Unwraps the response so the subscriber receives the SimpleUserInfo
                        // directly.
                        return simpleUserInfoBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SimpleUserInfo>(this) {
                    @Override
                    protected void _onNext(SimpleUserInfo simpleUserInfo) {
                        switch (simpleUserInfo.getUsertype()){
                            case "50":
                                JumpManager.getInstance().toStuSpace(TinyClassLookingRecordActivity.this,userId,simpleUserInfo);
                                break;
                            case "60":
                                JumpManager.getInstance().toTeaSpace(TinyClassLookingRecordActivity.this, userId, simpleUserInfo);
                                break;
                        }

                    }
                });
    }


    /**
     * Sets up the title bar: the right image shares the CSV and the back arrow closes the
     * activity.
     */
    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setTitleText("学习统计");
        ntb.setRightImagSrc(R.drawable.microlesson_share);
        ntb.setRightVisibility(true);
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                share();
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Requests both storage permissions together. RxPermissions emits true only when all of them
     * are granted. With no cache path it shows 外置存储未挂载; otherwise it saves the CSV as 学习统计.csv
     * under that path and opens the system share sheet on it.
     */
    private void share() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    if (TextUtils.isEmpty(StoragePathUtils.getCachePath(TinyClassLookingRecordActivity.this))){
                        ToastUitl.showShort("外置存储未挂载!");
                    }else {
                        txtPath = StoragePathUtils.getCachePath(TinyClassLookingRecordActivity.this)+ File.separator+"学习统计.csv";
                        if (stringBuilder != null && !TextUtils.isEmpty(txtPath)) {
                            fileHelper.save(stringBuilder.toString(), txtPath);
                            ShareManager.getInstance().openSystemShare(TinyClassLookingRecordActivity.this, txtPath);
                        }
                    }
                } else {
                    ToastUitl.showShort(getString(R.string.permission_denied));
                }
            }

        });
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Ends a running refresh and shows the error footer. start is left unchanged, so the next
     * load-more asks for the same offset again.
     */
    @Override
    public void showErrorTip(String msg) {
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    /**
     * Resets the offset and marks the page state as refreshing, so the next response replaces the
     * rows instead of appending them.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * The canLoadMore guard keeps load-more from firing after the footer shows THE_END or while a
     * load is under way.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }

    /**
     * Adds a page to the list: it replaces the rows after a refresh and appends them otherwise,
     * then compares start with the server's item count. With 25 items and pages of 10, 10 and 5,
     * start becomes 10, 20 and 25, and the footer shows GONE, GONE, then THE_END.
     */
    @Override
    public void showTinyClassLookingRecord(BaseRespose<List<TinyClassLookingRecord>> baseRespose) {
        List<TinyClassLookingRecord> data = baseRespose.getData();
        if (data != null && data.size() > 0) {
            // Must run before the item-count check below, which compares the updated total.
            start += data.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }
            if (start >= baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // An empty page ends paging and stops the refresh without calling replaceAll, so rows
            // from an earlier load stay on screen while the toast 暂无观看记录 is shown.
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ToastUitl.showShort("暂无观看记录");
        }
    }
    /**
     * Sends the current offset and the lesson's resid, as text, to the presenter;
     * showTinyClassLookingRecord and showErrorTip are the View callbacks this activity provides
     * for the answer.
     */
    private void getData() {
        mPresenter.connectVM(start,mytinyclass.getResid()+"");
    }

}
