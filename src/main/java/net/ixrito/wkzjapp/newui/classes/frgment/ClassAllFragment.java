/*
 * Shows one paged list that mixes six kinds of class rows, and serves as both refresh and
 * load-more listener for its XRecyclerView. initData posts the offset start to getClassAllData. It
 * then either replaces or appends the page, depending on the refresh flag kept in the adapter's
 * page bean. That flag is set before a reload, cleared by stopRefresh, and shared by onRefresh,
 * autoRefresh, the bus handlers in onMsg and the delete callbacks. Each row's numeric datatype
 * picks both a layout and a show method, which wires clicks, swipe menus and delete requests for
 * that row. lazyLoad has to prepare the footer and the adapter before onMsg subscribes, because
 * every handler dereferences adapter and xr.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.iwgang.countdownview.CountdownView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassAllBean;
import net.ixrito.wkzjapp.bean.PersonalBean;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.RankBean;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.ToRankingData;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.event.CreateAnsToQuesEven;
import net.ixrito.wkzjapp.bean.event.MicroLessonCreateEven;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.bean.newlive.NewLiveReSee;
import net.ixrito.wkzjapp.bean.newlive.NewLiveReSeeWithChat;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.aidrill.activity.HomeWorkNoIssueActivity;
import net.ixrito.wkzjapp.newui.aidrill.activity.HomeWorkSurveyActivity;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesExtra;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesFrgChild;
import net.ixrito.wkzjapp.newui.base.utils.BaseUtils;
import net.ixrito.wkzjapp.newui.newlive.activity.NewlyLiveDetailActivity;
import net.ixrito.wkzjapp.newui.newwork.activity.NewHomeWorkCountActivity;
import net.ixrito.wkzjapp.ui.classes.activity.PublishedHomeWorkGeneralActivity;
import net.ixrito.wkzjapp.ui.classes.activity.UnPublishHomeWorkGeneralActivity;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.widegt.HorizontalRangImageView;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicPullToRefreshHeader;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ClassAllFragment extends BaseLazyFragment<BasePresenter, BaseModel> implements IClassesFrgChild, OnRefreshListener, OnLoadMoreListener {
    /**
     * Created in initRecyclerView. It stays null until lazyLoad has run, which is why update,
     * stopRefresh and autoRefresh check it before use.
     */
    protected MultiItemRecycleViewAdapter<ClassAllBean> adapter;
    @Bind(R.id.xr)
    protected XRecyclerView xr;
    /**
     * Number of rows loaded so far, sent to the server as the paging offset. onRefresh resets it
     * to 0, each non-empty page adds its size, and a successful homework delete takes one off.
     */
    private int start = 0;
    private IClassesExtra iClassesExtra;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Set by a homework row's delete button just before the confirm dialog opens.
     * deleteNotPublishHomework's success reads it to know which row to remove, then clears it.
     */
    private ClassAllBean curDetlteClassAllBean;//临时引用

    /**
     * Scratch list for the ranking row's participant grid. showMyRanking clears and refills it on
     * every bind of a ranking row.
     */
    private List<PersonalBean> perList = new ArrayList<>();
    /**
     * Overwritten on every bind of a question row. isCreator reads whatever value the most recent
     * question bind left here.
     */
    private SimpleClassInfo questionSimpleClass;


    public static IClassesFrgChild newInstance() {
        return new ClassAllFragment();
    }

    /**
     * Order matters: initLoadMoreFooter sets classicLoadMoreFooter, which initData and onLoadMore
     * use. initRecyclerView creates adapter. onMsg comes last because its handlers read adapter
     * and xr.
     */
    @Override
    protected void lazyLoad() {
        initLoadMoreFooter();
        initRecyclerView();
        onMsg();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.class_all_layout;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Subscribes to bus events raised when a homework, micro lesson, question, answer or live is
     * created, changed, corrected or deleted elsewhere. Each one reloads the whole list from
     * offset 0.
     */
    private void onMsg() {
        // Reloads through autoRefresh, which does nothing while a refresh is already in progress.
        mRxManager.on("CORRECT_AUDIT_SUCCESS", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();

            }
        });

        // Sets the refresh flag directly and shows the refresh header. Unlike autoRefresh, this
        // runs even when a refresh is already underway. The same pattern repeats in the handlers
        // below.
        mRxManager.on("create_micro_lesson_success", new Action1<MicroLessonCreateEven>() {
            @Override
            public void call(MicroLessonCreateEven microLessonCreateEven) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });
        mRxManager.on("modify_micro_lesson_success", new Action1<MicroLessonCreateEven>() {
            @Override
            public void call(MicroLessonCreateEven microLessonCreateEven) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });
        mRxManager.on("create_ans_to_ques_success", new Action1<CreateAnsToQuesEven>() {
            @Override
            public void call(CreateAnsToQuesEven createAnsToQuesEven) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });
        mRxManager.on("modiy_ans_to_ques_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });
        mRxManager.on("delete_unpublished_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });
        mRxManager.on("edit_homework_desc_success", new Action1<String>() {
            @Override
            public void call(String s) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });
        mRxManager.on("release_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });

        mRxManager.on("release_homework_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String s) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });
        mRxManager.on("delete_all_message", new Action1<String>() {
            @Override
            public void call(String s) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });
        mRxManager.on("create_live_success", new Action1<String>() {
            @Override
            public void call(String keyword) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        });

        mRxManager.on("commitnum_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                /**
                 * 提交作业后 更新数据
                 */
                autoRefresh();
            }
        });
    }

    /**
     * Looks up the class with this id in the application-wide simple class list with a linear
     * scan. It returns the first match, or null when the list is null, empty or has no such id.
     * Callers treat null as "class unknown" and disable clicks and highlighting that need it.
     */
    public SimpleClassInfo getSimpleClass(int clsid) {
        AppApplication application = (AppApplication) getActivity().getApplication();
        List<SimpleClassInfo> simpleClassList = application.getSimpleClassHolder().getSimpleClassList();
        if (simpleClassList != null && simpleClassList.size() > 0) {
            for (SimpleClassInfo simpleClassInfo : simpleClassList) {
                if (clsid == simpleClassInfo.getClsid()) {
                    return simpleClassInfo;
                }
            }
        }
        return null;
    }

    /**
     * Clears every view in the footer container, which includes any empty-state footer, and makes
     * sure the load-more footer is visible again. It is called before any non-empty page is shown.
     */
    protected void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes first, so at most one empty-state footer exists. The load-more footer is hidden so
     * it is not drawn under the empty message.
     */
    protected void addEmptyFooter() {
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(footerView);
        footerView.setTips(getString(R.string.no_content));
        footerView.setImageView(R.drawable.common_empty);
        footerView.setDescribeOne("点击右下角“+”发布微讲主题、");
        footerView.setDescribeTwo("提问、布置作业");

        // Makes the empty footer fill the screen height minus the px600 dimension, so the image
        // and hints take up the space below the header area.
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));

        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Casts assume the XRecyclerView in class_all_layout was given a ClassicLoadMoreFooter and a
     * ClassicPullToRefreshHeader. Another header or footer type would throw ClassCastException
     * here.
     */
    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
        ClassicPullToRefreshHeader classicPullToRefreshHeader = (ClassicPullToRefreshHeader) xr.getRefreshHeaderView();
        classicLoadMoreFooter.setBackgroundColor(getResources().getColor(R.color.app_base_background));
        classicPullToRefreshHeader.setBackgroundColor(getResources().getColor(R.color.app_base_background));
    }

    /**
     * Fetches one page starting at start. The subscriber then decides, from the page bean's
     * refresh flag, whether to replace the list, append to it, or show the empty state. The footer
     * status it sets (THE_END or GONE) controls whether onLoadMore will request more.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .getClassAllData(body)
                .compose(RxSchedulers.<BaseRespose<List<ClassAllBean>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<ClassAllBean>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<ClassAllBean>> listBaseRespose) {
                        List<ClassAllBean> data = listBaseRespose.getData();
                        // A null or empty page on a refresh clears the adapter and shows the empty
                        // footer. On a load-more it only marks the end of the list.
                        if (data != null && data.size() > 0) {
                            removeEmptyFooter();

                            // Moves the offset forward by the rows actually returned rather than
                            // by a fixed page size. That keeps the next request aligned even if
                            // the server sends a short page.
                            start = start + data.size();
                            if (adapter.getPageBean().isRefresh()) {
                                // Must run before replaceAll while the flag is still set, because
                                // stopRefresh only acts when isRefresh is true. It is what clears
                                // the flag, so the next page appends.
                                stopRefresh();
                                adapter.replaceAll(data);

                            } else {
                                adapter.addAll(data);
                            }
                            // Example: itemCount 45 and pages of 20. After the first page start is
                            // 20, so the footer is GONE and more can load. After the third page
                            // start is 45 and 45 >= 45, so the footer shows THE_END.
                            if (start >= listBaseRespose.getItemCount()) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            }
                        } else if (adapter.getPageBean().isRefresh()) {
                            // On a refresh with no rows, the old rows are dropped so stale items
                            // don't stay on screen under the empty footer.
                            adapter.clear();
                            stopRefresh();
                            addEmptyFooter();//显示空的footerView
                        } else {
                            // An empty load-more page leaves existing rows and start unchanged and
                            // marks the list as finished.
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }
                    }

                    // On failure the refresh flag is cleared and the footer is set to GONE, so the
                    // user can pull to refresh or scroll to try again. start is left unchanged, so
                    // a retry asks for the same offset.
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        stopRefresh();
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                    }
                });
    }

    /**
     * 保存附加信息并自动刷新
     *
     * @param iClassesExtra
     */
    @Override
    public void notify(IClassesExtra iClassesExtra) {
        // Stores the extra data and then reloads from offset 0. update stores the same data but
        // only redraws the rows already loaded.
        this.iClassesExtra = iClassesExtra;
        autoRefresh();
    }

    /**
     * 保存附加信息并刷新列表显示
     *
     * @param iClassesExtra
     */
    @Override
    public void update(IClassesExtra iClassesExtra) {
        // The null check covers calls made before lazyLoad has built the adapter. In that case
        // only the stored value changes.
        this.iClassesExtra = iClassesExtra;

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefresh(boolean refresh) {
        if (xr != null && !isPrepared) {
            xr.setRefreshEnabled(refresh);
        }
    }

    @Override
    public int getType() {
        return 4;
    }

    /**
     * 停止下拉刷新
     */
    @Override
    public void stopRefresh() {
        // Acts only while a refresh is pending, so the load-more path never touches the header. It
        // clears the flag so later pages are appended instead of replacing the list.
        if (xr != null && adapter != null && adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    private void initRecyclerView() {

        // Maps the row's datatype code to a layout: 10 homework, 20 micro lesson, 30 question, 40
        // ranking, 50 weekly report, 60 live. Any other code, including 0, gets item_default.
        MultiItemTypeSupport<ClassAllBean> myFileMultiItemTypeSupport = new MultiItemTypeSupport<ClassAllBean>() {
            @Override
            public int getLayoutId(int itemType) {
                int layoutRes;
                switch (itemType) {
                    case 10:
                        layoutRes = R.layout.class_new_item_homework_layout;
                        break;
                    case 20:
                        layoutRes = R.layout.classes_item_micro_lesson;
                        break;
                    case 30:
                        layoutRes = R.layout.class_frg_question_answer;
                        break;
                    case 40:
                        layoutRes = R.layout.class_ranking_list_fra;
                        break;
                    case 50:
                        layoutRes = R.layout.class_item_look_weekly;
                        break;
                    case 60:
                        layoutRes = R.layout.class_live_list_fra;
                        break;

                    default:
                        layoutRes = R.layout.item_default;
                        break;
                }
                return layoutRes;
            }

            @Override
            public int getItemViewType(int position, ClassAllBean classAllBean) {
                // An empty datatype becomes type 0 and falls to the default layout. A non-numeric
                // datatype would throw NumberFormatException from parseInt.
                return !TextUtils.isEmpty(classAllBean.getDatatype()) ? Integer.parseInt(classAllBean.getDatatype()) : 0;
            }
        };
        // convert dispatches on the same codes as getLayoutId. A type 0 or unknown row is inflated
        // with item_default and left unbound.
        adapter = new MultiItemRecycleViewAdapter<ClassAllBean>(getActivity(), myFileMultiItemTypeSupport) {

            @Override
            public void convert(ViewHolderHelper helper, final ClassAllBean classAllBean) {
                switch (helper.getItemViewType()) {
                    //1 作业
                    case 10:
                        showMyWork(helper, classAllBean);
                        break;

                    //2 微讲
                    case 20:
                        showMySpeak(helper, classAllBean);
                        break;

                    //3 问答
                    case 30:
                        showMyQuestion(helper, classAllBean);
                        break;

                    //4 排行榜
                    case 40:
                        showMyRanking(helper, classAllBean);
                        break;

                    //5周报
                    case 50:
                        showWeekly(helper, classAllBean);
                        break;
                    //6直播
                    case 60:
                        showLive(helper, classAllBean);
                        break;

                    default:
                        break;
                }
            }
        };
        // Registering this fragment as both listeners sends pull-to-refresh to onRefresh and
        // scrolling to the end to onLoadMore. Both then go through initData.
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationThinLineProvider
                .create(getActivity(), 0, 0));
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);

        xr.addItemDecoration(CommonItemDecorationWideLineProvider
                .create(getActivity(), 0, 0));

        // needAutoRefresh always returns true, so the first page is always requested as a refresh
        // as soon as the list is set up.
        if (needAutoRefresh()) {
            autoRefresh();
        }
    }

    /**
     * Binds a live row. Only the row's owner can swipe it. The status code picks the label, the
     * visible buttons and the click target. A countdown runs when the start time is still ahead of
     * the server time.
     */
    private void showLive(ViewHolderHelper helper, final ClassAllBean classAllBean) {
        final SwipeMenuView sm = (SwipeMenuView) helper.getView(R.id.sm);


        // Compares the login user id and the row's user id as strings, so an int id on one side
        // and a numeric string on the other still match.
        String userid = String.valueOf(AppApplication.getLoginUserBean().getUserid());
        if ((userid).equals("" + classAllBean.getUserid())) {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
            ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
        } else {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
            ((SwipeMenuView) helper.itemView).setLeftSwipe(false);
        }

        final String duration = classAllBean.getDuration();

        helper.setText(R.id.tv_live_title, classAllBean.getTitle());
        String stringByFormat = TimeUtil.getStringByFormat(classAllBean.getStarttime(), TimeUtil.dateFormatMDHM_n);
        String endByFormat = TimeUtil.getStringByFormat(classAllBean.getEndtime(), TimeUtil.dateFormatHM);
        helper.setText(R.id.tv_live_start_time, stringByFormat + "-" + endByFormat);
        // The duration string is divided by 60 and shown with two decimals. For example "90" gives
        // 1.5, shown as "(1.50小时)". A non-numeric value would throw NumberFormatException.
        if (!TextUtils.isEmpty(duration)) {
            float v = Float.parseFloat(duration) / 60;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String format = decimalFormat.format(v);
            helper.setText(R.id.tv_dar_time, "(" + format + "小时)");
        }
        if (!TextUtils.isEmpty(classAllBean.getUsername())) {
            helper.setText(R.id.tv_teacher_name, classAllBean.getUsername());
        }

        // Status "01": the "prepare room" entry shows only when inOnHour returns 1, and the More
        // button is hidden once the start time has passed (-1). Status "10": delete and More are
        // hidden and the live marker shows. Any other status is treated as ended, and isStarted
        // "1" decides between the replay label and the expired label.
        if ("01".equals(classAllBean.getStatus())) {
            helper.setVisible(R.id.iv_live_underway, false);
            helper.getView(R.id.btnDelete).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.tv_status, 0);
            // Uses the server time sent with the row rather than the device clock, so the
            // 30-minute window does not depend on the phone's time setting.
            int i = inOnHour(classAllBean.getStarttime(), classAllBean.getServertime());
            if (i == 1) {
                helper.getView(R.id.btnMore).setVisibility(View.VISIBLE);
                helper.setVisible(R.id.tv_status, false);  //直播框隐藏掉
                helper.setVisible(R.id.ll_to_zbj, true);  //显示准备直播间
            } else {
                if (i == -1) {
                    //已过开始时间
                    helper.getView(R.id.btnMore).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.btnMore).setVisibility(View.VISIBLE);
                }
                helper.setVisible(R.id.tv_status, true);
                helper.setVisible(R.id.ll_to_zbj, false);
                helper.setText(R.id.tv_status, "待直播");
                helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.app_base_color_blue));
            }
        } else if ("10".equals(classAllBean.getStatus())) {
            helper.setText(R.id.tv_status, "直播中");
            helper.getView(R.id.btnMore).setVisibility(View.GONE);
            helper.getView(R.id.btnDelete).setVisibility(View.GONE);
            helper.setVisible(R.id.iv_live_underway, true);
            helper.setBackgroundRes(R.id.tv_status, 0);
            helper.setVisible(R.id.tv_status, true);
            helper.setVisible(R.id.ll_to_zbj, false);
            helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.reward_red));
        } else {
            //已结束 有回放时显示看回放
            String isStarted = classAllBean.getIsStarted();
            // Ended rows can no longer be edited, so More is hidden. Delete stays available.
            helper.getView(R.id.btnMore).setVisibility(View.GONE);
            helper.setVisible(R.id.tv_status, true);
            helper.setVisible(R.id.ll_to_zbj, false);
            helper.setVisible(R.id.iv_live_underway, false);
            helper.getView(R.id.btnDelete).setVisibility(View.VISIBLE);

            if ("1".equals(isStarted)) {
                helper.setText(R.id.tv_status, "看回放");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_hf);
                helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.white));
            } else {
                helper.setText(R.id.tv_status, "已过期");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_jz);
                helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.white));
            }
        }


        // Rows are recycled, so a countdown left running from an earlier row must be stopped and
        // hidden before this row decides whether it needs one.
        CountdownView count_down_view = (CountdownView) helper.getView(R.id.count_down_view);
        count_down_view.stop();
        count_down_view.setVisibility(View.GONE);

        // Both times must be present before toDate is called. Only a start strictly after the
        // server time starts a countdown.
        if (!TextUtils.isEmpty(classAllBean.getStarttime()) && !TextUtils.isEmpty(classAllBean.getServertime())) {
            long strTime = net.ixrito.common.commonutils.TimeUtil.toDate(classAllBean.getStarttime()).getTime();
            long serTime = net.ixrito.common.commonutils.TimeUtil.toDate(classAllBean.getServertime()).getTime();
            if ((strTime - serTime) > 0) {
                countLiveStatrt(count_down_view, strTime, serTime);
            }
        }
        // The delete button asks for confirmation in deleteLive, then closes the swipe menu right
        // away, whatever the user answers.
        helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String liveid = classAllBean.getLiveid();
                deleteLive(liveid);
                sm.quickClose();
            }
        });
        // The status is checked again on click because the listener keeps this row's bean. Only
        // status "01" opens the edit screen; any other status shows a toast.
        helper.getView(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("01".equals(classAllBean.getStatus())) {
                    String liveid = classAllBean.getLiveid();
                    showMore(liveid);
                } else {
                    ToastUitl.showShort("当前状态无法编辑");
                }
                sm.quickClose();
            }
        });
        // For status "01", inOnHour can only return 1, 0 or -1, so every "01" row opens the live
        // detail screen, as does "10". Other statuses open the replay only when isStarted is "1",
        // and do nothing otherwise.
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                String liveid = classAllBean.getLiveid();
                String status = classAllBean.getStatus();
                String starttime = classAllBean.getStarttime();
                String servertime = classAllBean.getServertime();
                String isStarted = classAllBean.getIsStarted();
                String title = classAllBean.getTitle();
                //半小时内进入准备直播间
                int i = inOnHour(starttime, servertime);
                if (("01".equals(status) && (i == 1 || i == -1)) || "10".equals(status)) {
                    /**
                     *  未开始直播 或则正在直播中跳转
                     */
                    Intent intent = new Intent(getActivity(), NewlyLiveDetailActivity.class);
                    intent.putExtra("tag_live_id", liveid);
                    startActivity(intent);
                } else {
                    /**
                     * 待直播跳转
                     */
                    if ("01".equals(status) && i == 0) {
                        Intent intent = new Intent(getActivity(), NewlyLiveDetailActivity.class);
                        intent.putExtra("tag_live_id", liveid);
                        startActivity(intent);
                    } else {
                        /**
                         * 有回放跳转
                         */
                        if ("1".equals(isStarted)) {
                            toSeeLive(liveid, title);
                        }
                    }
                }
            }
        });

    }

    /**
     * 开始时间与服务器时间比较
     * i 1 半小时内开始 进入准备直播间
     * i 0 待直播 。
     * i -1 已过开始时间
     *
     * @return
     */
    private int inOnHour(String starttime, String sertime) {
        // Returns 1 when the start is less than 30 minutes ahead of the server time, -1 when the
        // start is now or in the past, and 0 when it is further away. Both strings must parse,
        // because getTime is called on the result.
        long strTime = net.ixrito.common.commonutils.TimeUtil.toDate(starttime).getTime();
        long serTime = net.ixrito.common.commonutils.TimeUtil.toDate(sertime).getTime();
        long diff = strTime - serTime;
        // 60 * 30 * 1000 is 1,800,000 ms. For example, a start 15 minutes ahead gives a diff of
        // 900,000, so 1. A diff of exactly 1,800,000 gives 0, and a diff of 0 gives -1.
        if (diff > 0 && diff < 60 * 30 * 1000) {
            return 1;
        } else if (diff <= 0) {
            return -1;
        }
        return 0;
    }

    /**
     * Confirm sends the delete request and closes the dialog without waiting for the result.
     * Cancel only closes the dialog.
     */
    private void deleteLive(final String liveid) {

        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.ensure_to_delete_this_live))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        requestDeleteLive(liveid);
                        sweetAlertDialog.cancel();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                }).show();
    }

    private void showMore(String liveid) {
        JumpManager.getInstance().toNewlyCreateLive(getActivity(), liveid);
    }


    /**
     * Posts the live id as JSON. On success it shows a toast and reloads through autoRefresh. The
     * subscriber's second argument is false here, as in initData.
     */
    private void requestDeleteLive(String liveid) {
        Map<String, Object> map = new HashMap<>();
        map.put("liveid", liveid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .deleteNewLive(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose listBaseRespose) {
                        ToastUitl.showShort("删除成功");
                        autoRefresh();
                    }
                });
    }

    /**
     * Counts down for the start-minus-server gap computed by the caller. When it reaches zero the
     * list reloads, so the row moves into its next state, for example showing the prepare-room
     * entry.
     */
    private void countLiveStatrt(CountdownView cvCountdownView, final long strTime, final long serTime) {
        cvCountdownView.setVisibility(View.VISIBLE);
        long diff = strTime - serTime;
        cvCountdownView.start(diff);
        cvCountdownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
            }
        });
        cvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                autoRefresh();
            }
        });

    }

    /*
     * 获取回放视频并全屏播放
     */
    private void toSeeLive(final String liveid, final String title) {
        // Does nothing for an empty live id. Otherwise it fetches the replay videos and opens them
        // in the full-screen player.
        if (!TextUtils.isEmpty(liveid)) {
            Map<String, Object> map = new HashMap<>();
            map.put("liveid", liveid);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000)
                    .getLiveReSee(body)
                    .compose(RxSchedulers.<BaseRespose<NewLiveReSeeWithChat>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<NewLiveReSeeWithChat>>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose<NewLiveReSeeWithChat> liveReSeeBaseRespose) {
                            NewLiveReSeeWithChat data = liveReSeeBaseRespose.getData();
                            // Stops quietly when the response has no data or no video list, so
                            // nothing opens.
                            if (data == null || data.getVideoinfo() == null) {
                                return;
                            }
                            List<NewLiveReSee> liveReSees = data.getVideoinfo();
                            if (liveReSees.size() > 0) {
                                for (int i = 0; i < liveReSees.size(); i++) {
                                    // With several videos each title gets its index: "Title-0",
                                    // "Title-1". A single video keeps the plain title.
                                    liveReSees.get(i).setTitle(title + ((liveReSees.size() > 1) ? ("-" + i) : ""));
                                }
                            }
                            ArrayList<IVideoPlay> list = new ArrayList<>();
                            list.addAll(liveReSees);
                            // The live id is passed to the player as an int, so it must be a
                            // numeric string or parseInt throws.
                            JumpManager.getInstance().toNewFullScreenPlay(getActivity(), list, Integer.parseInt(liveid));
                        }
                    });
        }

    }

    /**
     * Shows the report's date range and opens the member comment screen for it. Both dates are
     * reformatted only when both are present. The click handler reformats them again with a
     * different output pattern for the target screen.
     */
    private void showWeekly(ViewHolderHelper helper, final ClassAllBean classAllBean) {
        final String formatStart = classAllBean.getStarttime();
        final String formatEnd = classAllBean.getEndtime();
        if (!TextUtils.isEmpty(formatStart) && !TextUtils.isEmpty(formatEnd)) {
            String lookStarTime = net.ixrito.common.commonutils.TimeUtil.formatDate6(formatStart,
                    net.ixrito.common.commonutils.TimeUtil.dateFormatYMDHMS,
                    net.ixrito.common.commonutils.TimeUtil.dateFormatYMD4);
            String lookEndTime = net.ixrito.common.commonutils.TimeUtil.formatDate6(formatEnd,
                    net.ixrito.common.commonutils.TimeUtil.dateFormatYMDHMS,
                    net.ixrito.common.commonutils.TimeUtil.dateFormatYMD4);
            helper.setText(R.id.tv_start_end_date, lookStarTime + "-" + lookEndTime);
        }

        // If either date is missing, the target gets only the class id, the log type and the
        // selected date, with no date range.
        helper.getView(R.id.ll_look_weekiy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                ToRankingData toRankingData = new ToRankingData();
                toRankingData.setClsid(classAllBean.getClsid());
                if (!TextUtils.isEmpty(formatStart) && !TextUtils.isEmpty(formatEnd)) {
                    String formatStarth = net.ixrito.common.commonutils.TimeUtil.formatDate6(formatStart,
                            net.ixrito.common.commonutils.TimeUtil.dateFormatYMDHMS,
                            net.ixrito.common.commonutils.TimeUtil.dateFormatYMD2);
                    String formatEndh = net.ixrito.common.commonutils.TimeUtil.formatDate6(formatEnd,
                            net.ixrito.common.commonutils.TimeUtil.dateFormatYMDHMS,
                            net.ixrito.common.commonutils.TimeUtil.dateFormatYMD2);
                    String lookDataTime = formatStarth + "-" + formatEndh;
                    toRankingData.setTvdate(lookDataTime);
                    toRankingData.setStarttime(formatStarth);
                    toRankingData.setEndtime(formatEndh);
                }
                toRankingData.setLogtype("10");
                toRankingData.setSelectdate(1);
                JumpManager.getInstance().toClassMemberCommentActivity(getActivity(), toRankingData);

            }
        });
    }

    @Override
    public void onRefresh() {
        // Sets the flag and resets the offset before the request, so its result replaces the whole
        // list from the first row.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        initData();
    }

    @Override
    public void onLoadMore(View view) {
        // Skips the request when the footer cannot load more, for example while a load is already
        // running or after THE_END. This stops duplicate page requests.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            initData();
        }
    }

    private boolean needAutoRefresh() {
        return true;
    }

    /**
     * Reloads only when no refresh is pending, so several triggers at once (events, countdown
     * ends, deletes) start one refresh.
     */
    private void autoRefresh() {
        if (xr != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    /**
     * Binds a homework row. The publish flag and the end time decide the status badge, and the
     * publish flag with hwtype decides which screen a click opens. Only the owner can swipe to
     * delete.
     */
    private void showMyWork(final ViewHolderHelper helper, final ClassAllBean classAllBean) {
        helper.setText(R.id.hwk_title, classAllBean.getTitle());
        // Takes characters 5 to 15 of each "yyyy-MM-dd HH:mm:ss" style time and turns dashes into
        // slashes, giving "MM/dd HH:mm". A null time throws NullPointerException, and one shorter
        // than 16 characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.hwk_time, String.format("%s - %s", classAllBean.getStarttime().substring(5, 16).replace("-", "/"), classAllBean.getEndtime().substring(5, 16).replace("-", "/")));
        String tmpCount = String.format("%s/%s 已提交", classAllBean.getCommitnum(), classAllBean.getAppointnum());

        //批改显示
        boolean hasCorrectState = false;
        if ("0".equals(classAllBean.getCorrectdisplay())) {
            hasCorrectState = false;
        } else {
            hasCorrectState = true;
        }
        //审核显示
        boolean hasAuditState = false;
        // Only the exact value "0" turns the audit badge off. Any other value, including null,
        // leaves it on.
        if ("0".equals(classAllBean.getAuditdisplay())) {
            hasAuditState = false;
        } else {
            hasAuditState = true;
        }
        helper.setText(R.id.tv_ter_name, classAllBean.getUsername());
        helper.setText(R.id.tv_class_name, classAllBean.getClassname());
        // hwtype "10", "20" and "30" each get their own badge style and text. Only "30" keeps
        // whatever text color the recycled view had. Any other hwtype hides the badge.
        if ("10".equals(classAllBean.getHwtype())) {
            helper.setVisible(R.id.tv_home_type, true);
            helper.setBackgroundRes(R.id.tv_home_type, R.drawable.shape_ptzy);
            helper.setText(R.id.tv_home_type, getString(R.string.jtzy_home));
            helper.setTextColor(R.id.tv_home_type, getActivity().getResources().getColor(R.color.app_base_color));
        } else if ("20".equals(classAllBean.getHwtype())) {
            helper.setVisible(R.id.tv_home_type, true);
            helper.setBackgroundRes(R.id.tv_home_type, R.drawable.shape_stzy);
            helper.setText(R.id.tv_home_type, getString(R.string.stzy_home));
            helper.setTextColor(R.id.tv_home_type, getActivity().getResources().getColor(R.color.app_base_color_blue));
        } else if ("30".equals(classAllBean.getHwtype())) {
            helper.setVisible(R.id.tv_home_type, true);
            helper.setBackgroundRes(R.id.tv_home_type, R.drawable.home_aizy);
            helper.setText(R.id.tv_home_type, getString(R.string.ai_home));
        } else {
            helper.setVisible(R.id.tv_home_type, false);
        }
        TextView mCount = helper.getView(R.id.hwk_count);
        TextView mStatus = helper.getView(R.id.hwk_status);
        // A Java switch on a null String throws NullPointerException, so every homework row needs
        // a non-null publish flag. "01" is unpublished, "10" is published, and anything else
        // clears the badge.
        switch (classAllBean.getPublishflag()) {
            case "01":
                mStatus.setVisibility(View.GONE);
                mCount.setText("待发布");
                mCount.setTextColor(Color.WHITE);
                mCount.setBackgroundResource(R.drawable.label_bg_red);

                break;
            case "10":
                mStatus.setVisibility(View.VISIBLE);
                Date endDateTime = net.ixrito.common.commonutils.TimeUtil.getDateByFormat(classAllBean.getEndtime(),
                        net.ixrito.common.commonutils.TimeUtil.dateFormatYMDHMS);
                mStatus.setText(tmpCount);
                // An end time that fails to parse gives null, which counts as not expired, so the
                // row falls through to the audit badge.
                boolean isExpired = endDateTime != null && new Date().after(endDateTime);
                if (isExpired) {
                    mCount.setTextColor(getResources().getColor(R.color.white));
                    mCount.setText("已截止");
                    mCount.setBackgroundResource(R.drawable.shape_bg_jz);
                } else {
                    mCount.setTextColor(Color.WHITE);
                    // The "to correct" badge shows only when the audit badge is on and the audit
                    // status is "01". Otherwise the badge text and background are cleared, so
                    // recycled rows don't keep an old badge.
                    if (hasAuditState) {
                        switch (classAllBean.getAuditstatus()) {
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
                break;
        }


        //点击事件
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                // Unpublished rows open the unpublished editor, or the survey-type screen for
                // hwtype "30". Published rows open the survey for "30", the count screen for "11",
                // and the general published screen otherwise.
                switch (classAllBean.getPublishflag()) {
                    case "01":
                        if ("30".equals(classAllBean.getHwtype())) {
                            Intent intent = new Intent(getActivity(), HomeWorkNoIssueActivity.class);
                            intent.putExtra("hwid", classAllBean.getHwid());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), UnPublishHomeWorkGeneralActivity.class);
                            intent.putExtra("hwid", classAllBean.getHwid());
                            intent.putExtra("hwtitle", classAllBean.getTitle());
                            intent.putExtra("starttime", classAllBean.getStarttime());
                            intent.putExtra("endtime", classAllBean.getEndtime());
                            startActivity(intent);
                        }
                        break;
                    case "10":
                        if ("30".equals(classAllBean.getHwtype())) {
                            Intent intent = new Intent(getActivity(), HomeWorkSurveyActivity.class);
                            intent.putExtra("hwid", classAllBean.getHwid());
                            startActivity(intent);
                        } else if ("11".equals(classAllBean.getHwtype())) {
                            Intent launchIntent = NewHomeWorkCountActivity.getLaunchIntent(getActivity(), classAllBean.getTitle(), classAllBean.getHwid());
                            startActivity(launchIntent);
                        } else {
                            Intent intent = new Intent(getActivity(), PublishedHomeWorkGeneralActivity.class);
                            intent.putExtra("hwid", classAllBean.getHwid());
                            intent.putExtra("hwtitle", classAllBean.getTitle());
                            intent.putExtra("starttime", classAllBean.getStarttime());
                            intent.putExtra("endtime", classAllBean.getEndtime());
                            // The commit and appoint counts are parsed to int for the extras.
                            // Non-numeric or null values throw NumberFormatException.
                            intent.putExtra("commitnum", Integer.parseInt(classAllBean.getCommitnum()));
                            intent.putExtra("appointnum", Integer.parseInt(classAllBean.getAppointnum()));
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        //判断是否创建者
        String userId = String.valueOf(AppApplication.getLoginUserBean().getUserid());
        if ((userId).equals("" + classAllBean.getUserid())) {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
            ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
        } else {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
            ((SwipeMenuView) helper.itemView).setLeftSwipe(false);
        }

        helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored on the field, not passed along: the success callback of
                // deleteNotPublishHomework removes whichever bean is stored there when the
                // response arrives.
                curDetlteClassAllBean = classAllBean;
                delete(classAllBean);
            }
        });
    }

    /**
     * Confirm sends the delete and keeps the dialog open until the request finishes. Cancel just
     * closes the dialog.
     */
    private void delete(final ClassAllBean classAllBean) {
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
                        deleteNotPublishHomework(classAllBean.getHwid(), sweetAlertDialog);
                    }
                }).show();
    }

    /**
     * 删除作业
     *
     * @param hwid
     */
    private void deleteNotPublishHomework(int hwid, final SweetAlertDialog sweetAlertDialog) {
        // Deletes by hwid. On success it removes the stored row locally and notifies other
        // screens. On either result it closes the confirmation dialog passed in.
        Map<String, Object> map = new HashMap<>();
        map.put("hwid", hwid);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .deleteUnpublishedHomework(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast("删除成功");
                        // One fewer row is now on the server before the current offset, so the
                        // next load-more does not skip a row.
                        start--;
                        adapter.remove(curDetlteClassAllBean);
                        // onMsg also listens for this event and sets a refresh, so after the local
                        // removal the whole list is reloaded as well.
                        mRxManager.post("delete_unpublished_homework_success", "");
                        curDetlteClassAllBean = null;
                        sweetAlertDialog.cancel();

                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        sweetAlertDialog.cancel();
                    }
                });
    }

    /**
     * Binds a micro lesson row. The class is looked up once per bind. A click opens the detail
     * only when that class is known. The owner or the class creator can swipe to delete or edit,
     * and the edit button is hidden once the lesson status is "80".
     */
    private void showMySpeak(final ViewHolderHelper helper, final ClassAllBean classAllBean) {
        helper.setText(R.id.tv_title, classAllBean.getTitle());
        helper.setText(R.id.tv_name, classAllBean.getUsername());
        helper.setText(R.id.tv_end_time, TimeUtil.getStringByFormat(classAllBean.getCreatetime(), TimeUtil.dateFormatMDHM));
        helper.setText(R.id.tv_submit_num, classAllBean.getCommitnum() + getString(R.string.micro_lesson_commit_num));
        helper.setText(R.id.tv_desc, classAllBean.getDescription());
        helper.setVisible(R.id.tv_desc, !TextUtils.isEmpty(classAllBean.getDescription()));
        helper.setText(R.id.tv_class_name, classAllBean.getClassname());
        // Captured as final so the click handler uses the class of this row.
        final SimpleClassInfo simpleClass = getSimpleClass(classAllBean.getClsid());
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                if (simpleClass != null) {
                    MicroLesson microLesson = getMicroLesson(classAllBean);
                    JumpManager.getInstance().toMicroLessonDetail(getActivity()
                            , microLesson.getTaskid()
                            , classAllBean.getClsid()
                            , simpleClass.getCreateflag()
                            , simpleClass.getSubjectdesc()
                            , microLesson.getClassname());
                }
            }
        });

        if (isMicroLessonOver(classAllBean)) {
            helper.getView(R.id.bt_option).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bt_option).setVisibility(View.VISIBLE);
        }

        HorizontalRangImageView hri = (HorizontalRangImageView) helper.getView(R.id.hri);
        final List<MediaPic> images = classAllBean.getImages();
        // Hides the image strip when there are no images, so a recycled row does not show pictures
        // from another item.
        if (images == null || images.size() == 0) {
            hri.setVisibility(View.GONE);
        } else {
            hri.setVisibility(View.VISIBLE);
            List<IMedia> list = new ArrayList<>();
            list.addAll(images);
            hri.setImages(list, null);
        }

        //自己发布的微讲或班级创建者,打开侧滑按钮
        if (AppApplication.getLoginUserBean().isLogin() &&
                (AppApplication.getLoginUserBean().getUserid() == classAllBean.getUserid()
                        || (simpleClass != null && "1".equals(simpleClass.getCreateflag())))) {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
            ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
            // Confirming the warn dialog deletes by task id. The dialog is closed in
            // deleteMicroLesson's callbacks.
            helper.getView(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaterialDialogUtils.warn(getActivity(), getString(R.string.delete), getString(R.string.ensure_to_delete_this_micro_lesson), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                            deleteMicroLesson(classAllBean.getTaskid(), dialog);
                        }
                    });
                }
            });
            helper.getView(R.id.bt_option).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MicroLesson microLesson = getMicroLesson(classAllBean);
                    JumpManager.getInstance().toModifyMicroLesson(getActivity(), microLesson);
                }
            });
        } else {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
        }

        helper.getView(R.id.tv_submit_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toSubmitStatistics(getActivity(), classAllBean.getTitle(), classAllBean.getTaskid());
            }
        });
    }

    /**
     * On success it posts delete_lesson_success for other screens, then reloads this list by
     * setting the flag and showing the refresh header directly, without the autoRefresh guard.
     */
    private void deleteMicroLesson(int taskid, final MaterialDialog dialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("taskid", taskid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .deleteMicroLesson(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mRxManager.post("delete_lesson_success", "");
                        showShortToast("删除成功");
                        adapter.getPageBean().setRefresh(true);
                        xr.setRefreshing(true);
                        dialog.cancel();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        dialog.cancel();
                    }
                });
    }

    /**
     * Copies the row's micro lesson fields into a new MicroLesson for the detail and edit screens.
     * The user id is turned into a string for it.
     */
    @NonNull
    private MicroLesson getMicroLesson(ClassAllBean classAllBean) {
        MicroLesson microLesson = new MicroLesson();
        microLesson.setTaskid(classAllBean.getTaskid());
        microLesson.setTitle(classAllBean.getTitle());
        microLesson.setDescription(classAllBean.getDescription());
        microLesson.setCreatetime(classAllBean.getCreatetime());
        microLesson.setUserid("" + classAllBean.getUserid());
        microLesson.setEndtime(classAllBean.getEndtime());
        microLesson.setUsername(classAllBean.getUsername());
        microLesson.setUseravatar(classAllBean.getUseravatar());
        microLesson.setCommitnum(classAllBean.getCommitnum());
        microLesson.setStatus(classAllBean.getStatus());
        microLesson.setShareurl(classAllBean.getShareurl());
        microLesson.setImages(classAllBean.getImages());
        microLesson.setSubjectdesc(classAllBean.getSubjectdesc());
        microLesson.setClassname(classAllBean.getClassname());
        return microLesson;
    }


    /**
     * Status "80" is the one value that counts as over. It hides the edit button in showMySpeak.
     */
    private boolean isMicroLessonOver(ClassAllBean classAllBean) {
        return "80".equals(classAllBean.getStatus());
    }

    /**
     * Question row. The name is highlighted when canRemark allows it. A question without subject
     * never counts as the class's subject.
     */
    private void showMyQuestion(final ViewHolderHelper helper, final ClassAllBean classAllBean) {
        questionSimpleClass = getSimpleClass(classAllBean.getClsid());
        // Held in a local so the name click later uses this row's class. The field
        // questionSimpleClass is overwritten by whichever question row binds next.
        final SimpleClassInfo clickSimpleClass = questionSimpleClass;
        helper.setText(R.id.tv_name, classAllBean.getUsername());
        // The name is highlighted only when the class is known and canRemark agrees. Its last
        // argument is true only when the question's subject is non-null and equal to the class
        // subject.
        if (questionSimpleClass != null
                && BaseUtils.canRemark("1"
                , classAllBean.getUsertype()
                , classAllBean.getSubjectdesc() != null && classAllBean.getSubjectdesc().equals(questionSimpleClass.getSubjectdesc()))) {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getActivity(), R.color.app_base_color));
        } else {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getActivity(), R.color.app_light_gray));
        }
        helper.setText(R.id.tv_end_time, TimeUtil.getStringByFormat(classAllBean.getCreatetime(), TimeUtil.dateFormatMDHM_n));
        helper.setText(R.id.tv_class_name, classAllBean.getClassname());
        helper.setVisible(R.id.tv_class_name, !TextUtils.isEmpty(classAllBean.getClassname()));
        String description = classAllBean.getDescription();

        if (!TextUtils.isEmpty(description)) {
            helper.setVisible(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, description);
        } else {
            helper.setVisible(R.id.tv_desc, false);
        }


        HorizontalRangImageView hri = (HorizontalRangImageView) helper.getView(R.id.hri);
        List<MediaPic> images = classAllBean.getImages();
        if (images == null || images.size() == 0) {
            hri.setVisibility(View.GONE);
        } else {
            hri.setVisibility(View.VISIBLE);
            List<IMedia> list = new ArrayList<>();
            list.addAll(images);
            hri.setImages(list, null);
        }

        // Opens the remark screen for the asker only when the class was found at bind time. The
        // user id is passed as a one-element list.
        helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickSimpleClass != null) {
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(classAllBean.getUserid());
                    JumpManager.getInstance().toRemarkStu(getActivity()
                            , classAllBean.getClsid()
                            , getString(R.string.remark) + classAllBean.getUsername()
                            , classAllBean.getUsertype()
                            , "1"
                            , 0
                            , list
                            , 0
                            , classAllBean.getQuestionid()
                            , "2"
                            , classAllBean.getUseravatar()
                            , classAllBean.getUsername()
                            , clickSimpleClass.getCreateflag()
                            , classAllBean.getSubjectdesc() != null && classAllBean.getSubjectdesc().equals(clickSimpleClass.getSubjectdesc())
                            , classAllBean.getSubjectdesc(), "", classAllBean.getClassname());
                }
            }
        });

        // Must run after questionSimpleClass is set above, because isCreator inside
        // checkSwipeOption reads that field, and at this point it still holds this row's class.
        checkSwipeOption(helper, classAllBean);

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                JumpManager.getInstance().toNewQuestionAnswerDetail(getActivity(), classAllBean.getQuestionid(), classAllBean.getClsid());
            }
        });
    }

    /**
     * 当前用户是不是这个班的创建者
     *
     * @return
     */
    private boolean isCreator() {
        return (questionSimpleClass != null && "1".equals(questionSimpleClass.getCreateflag()));
    }

    /**
     * 是否是已解决的问答
     *
     * @param classAllBean
     * @return
     */
    private boolean isQuesResolved(ClassAllBean classAllBean) {
        return "1".endsWith(classAllBean.getResolved());
    }

    /**
     * 当前用户登陆了，并且是自己发布的
     *
     * @param classAllBean
     * @return
     */
    private boolean isLoginAndIsMyself(ClassAllBean classAllBean) {
        // Needs both a logged-in user and an exact int match between the login user id and the
        // row's user id.
        return AppApplication.getLoginUserBean().isLogin() && AppApplication.getLoginUserBean().getUserid() == classAllBean.getUserid();
    }

    /**
     * Only the class creator or the question's own author can swipe. Unresolved questions show
     * both delete and edit. Resolved ones hide edit and keep only delete.
     */
    private void checkSwipeOption(ViewHolderHelper helper, final ClassAllBean classAllBean) {
        View bt_delete = helper.getView(R.id.bt_delete);
        View bt_option = helper.getView(R.id.bt_option);
        SwipeMenuView swipeMenuView = (SwipeMenuView) helper.itemView;
        if (!isQuesResolved(classAllBean)) {
            //未解决
            if (!isCreator() && !isLoginAndIsMyself(classAllBean)) {
                //既不是创建者 又不是自己发表的 不显示侧滑
                swipeMenuView.setSwipeEnable(false);
            } else {
                //是班级创建者或者发表人
                bt_delete.setVisibility(View.VISIBLE);
                bt_option.setVisibility(View.VISIBLE);
                swipeMenuView.setSwipeEnable(true);
                swipeMenuView.setLeftSwipe(true);
                bt_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaterialDialogUtils.warn(getActivity(), getString(R.string.delete), getString(R.string.question_to_delete_this), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                                deleteQuestion(classAllBean.getQuestionid(), dialog);
                            }
                        });

                    }
                });
                bt_option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuestionAnswerBean questionAnswerBean = getQuestionAnswerBean(classAllBean);
                        JumpManager.getInstance().toModifyAnsToQues(getActivity(), questionAnswerBean);
                    }
                });
            }
        } else {
            //已解决
            bt_option.setVisibility(View.GONE);
            // Same permission check as the unresolved branch. Only the delete listener is set
            // here, because edit is hidden for resolved questions.
            if (!isCreator() && !isLoginAndIsMyself(classAllBean)) {
                //既不是创建者 又不是自己发表的 不显示侧滑
                swipeMenuView.setSwipeEnable(false);
            } else {
                swipeMenuView.setSwipeEnable(true);
                swipeMenuView.setLeftSwipe(true);
                bt_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaterialDialogUtils.warn(getActivity(), getString(R.string.delete), getString(R.string.question_to_delete_this), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                                deleteQuestion(classAllBean.getQuestionid(), dialog);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Copies the question fields from the row into a new QuestionAnswerBean, which the edit screen
     * receives.
     */
    @NonNull
    private QuestionAnswerBean getQuestionAnswerBean(ClassAllBean classAllBean) {
        QuestionAnswerBean questionAnswerBean = new QuestionAnswerBean();
        questionAnswerBean.setQuestionid(classAllBean.getQuestionid());
        questionAnswerBean.setType(classAllBean.getType());
        questionAnswerBean.setDescription(classAllBean.getDescription());
        questionAnswerBean.setImages(classAllBean.getImages());
        questionAnswerBean.setUserid(classAllBean.getUserid());
        questionAnswerBean.setUsername(classAllBean.getUsername());
        questionAnswerBean.setUsertype(classAllBean.getUsertype());
        questionAnswerBean.setPoints(classAllBean.getPoints());
        questionAnswerBean.setAnswernum(classAllBean.getAnswernum());
        questionAnswerBean.setCreatetime(classAllBean.getCreatetime());
        questionAnswerBean.setGender(classAllBean.getGender());
        questionAnswerBean.setIsanonymous(classAllBean.getIsanonymous());
        questionAnswerBean.setResolved(classAllBean.getResolved());
        questionAnswerBean.setSubjectdesc(classAllBean.getSubjectdesc());
        questionAnswerBean.setShareurl(classAllBean.getShareurl());
        return questionAnswerBean;
    }

    /**
     * On success it posts delete_to_ques_success, shows a toast, and reloads from offset 0 by
     * setting the flag and showing the header. On failure it only closes the dialog.
     */
    private void deleteQuestion(int qusetionid, final MaterialDialog dialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", qusetionid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .deleteQuestionAnswer(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mRxManager.post("delete_to_ques_success", "");
                        showShortToast("删除成功");
                        adapter.getPageBean().setRefresh(true);
                        xr.setRefreshing(true);
                        dialog.cancel();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        dialog.cancel();
                    }
                });
    }

    /**
     * Binds a ranking row: the date range, the top person and top group, and a four-column grid of
     * category leaders. Each block is hidden when its data is absent, so recycled rows don't show
     * stale values.
     */
    private void showMyRanking(final ViewHolderHelper helper, final ClassAllBean classAllBean) {
        String subjectdesc = classAllBean.getSubjectdesc();
        String starttime = classAllBean.getStarttime();
        String endtime = classAllBean.getEndtime();

        String startTime = net.ixrito.common.commonutils.TimeUtil.formatDate3(starttime);
        String endTime = net.ixrito.common.commonutils.TimeUtil.formatDate3(endtime);
        helper.setText(R.id.tv_ranking_date, startTime + "-" + endTime);
        helper.setText(R.id.tv_ranking_nick, subjectdesc + getString(R.string.ranking));

        PersonalBean personal = classAllBean.getPersonal();
        // A null personal entry or a user id of 0 counts as absent and hides the block.
        if (personal != null && personal.getUserid() != 0) {
            helper.setVisible(R.id.rl_personage_ranking, true);
            ImageView iv_personage_logo = helper.getView(R.id.iv_personage_logo);
            ImageLoaderUtils.display(getActivity(), iv_personage_logo, personal.getUseravtar());
            helper.setText(R.id.tv_personage_name, personal.getUsername());
            helper.setText(R.id.tv_personage_score, personal.getScore() + "分");
        } else {
            helper.setVisible(R.id.rl_personage_ranking, false);
        }

        PersonalBean group = classAllBean.getGroup();
        // A group is absent when it is null or its group id is 0.
        if (group != null && group.getGroupid() != 0) {
            helper.setVisible(R.id.rl_group_ranking, true);
            ImageView iv_group_ranking = helper.getView(R.id.iv_group_ranking);
            if (!TextUtils.isEmpty(group.getLogo())) {
                ImageLoaderUtils.display(getActivity(), iv_group_ranking, group.getLogo());
            } else {
                // Clears the image so a recycled row doesn't keep the previous group's logo when
                // this group has none.
                iv_group_ranking.setImageDrawable(null);
            }

            helper.setText(R.id.tv_group_name, group.getGroupname());

            helper.setText(R.id.tv_group_score, group.getScore() + "");
        } else {
            helper.setVisible(R.id.rl_group_ranking, false);
        }
        LinearLayout ll_Participation_ranking = helper.getView(R.id.ll_Participation_ranking);
        // A new adapter is built on every bind, so the nested grid never reuses another row's
        // adapter.
        CommonRecycleViewAdapter<PersonalBean> parAdapter = new CommonRecycleViewAdapter<PersonalBean>(getActivity(), R.layout.comm_participation_item) {
            @Override
            public void convert(ViewHolderHelper helper, final PersonalBean personalBean) {


                helper.setText(R.id.tv_tag_name1, personalBean.getPersonalname());
                final ImageView iv_user_icon1 = helper.getView(R.id.iv_user_icon1);
                ImageLoaderUtils.display(getActivity(), iv_user_icon1, personalBean.getUseravtar());
                helper.setText(R.id.tv_name_one, personalBean.getUsername());
                helper.getView(R.id.participation_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

            }
        };
        XRecyclerView rc_participation = helper.getView(R.id.rc_participation);
        rc_participation.setEnabled(false);
        rc_participation.setFocusable(false);
        rc_participation.setAdapter(parAdapter);
        // Four columns for at most four categories, so all leaders fit on one line.
        rc_participation.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Rebuilt in a fixed order: participation, micro speech, question, answer. Entries that
        // are null or have user id 0 are skipped, and each kept entry gets its category label as
        // personalname.
        perList.clear();
        PersonalBean participation = classAllBean.getParticipation();
        if (participation != null && participation.getUserid() != 0) {
            participation.setPersonalname(getString(R.string.participation_p));
            perList.add(participation);
        }

        PersonalBean microspeach = classAllBean.getMicrospeach();
        if (microspeach != null && microspeach.getUserid() != 0) {
            microspeach.setPersonalname(getString(R.string.speak_p));
            perList.add(microspeach);
        }

        PersonalBean question = classAllBean.getQuestion();
        if (question != null && question.getUserid() != 0) {
            question.setPersonalname(getString(R.string.study_p));
            perList.add(question);
        }

        PersonalBean answer = classAllBean.getAnswer();
        if (answer != null && answer.getUserid() != 0) {
            answer.setPersonalname(getString(R.string.answer_p));
            perList.add(answer);
        }
        parAdapter.addAll(perList);

        parAdapter.notifyDataSetChanged();
        // When no category has a leader, the whole participation block is hidden rather than
        // showing an empty grid.
        if (perList.size() == 0) {
            ll_Participation_ranking.setVisibility(View.GONE);
        } else {
            ll_Participation_ranking.setVisibility(View.VISIBLE);
        }

        TextView tv_personage_ranking = helper.getView(R.id.tv_personage_ranking);
        TextView tv_group_ranking = helper.getView(R.id.tv_group_ranking);
//排行类别：10,周排行,20,月排行
        if ("10".equals(classAllBean.getType())) {
            tv_personage_ranking.setText(getString(R.string.personage_week_ranking));
            tv_group_ranking.setText(getString(R.string.group_week_ranking));
        } else if ("20".equals(classAllBean.getType())) {
            tv_personage_ranking.setText(getString(R.string.personage_month_ranking));
            tv_group_ranking.setText(getString(R.string.group_month_ranking));
        } else {
            tv_personage_ranking.setText("");
            tv_group_ranking.setText("");
        }

        helper.getView(R.id.tv_history_ranking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
            }
        });

        helper.getView(R.id.rl_personage_ranking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                getRankBean(classAllBean);
            }
        });

        helper.getView(R.id.rl_group_ranking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                getRankBean(classAllBean);
            }
        });

    }

    /**
     * Copies the row's ranking fields, including all four category leaders, the group and the top
     * person, into a new RankBean.
     */
    @NonNull
    private RankBean getRankBean(ClassAllBean classAllBean) {
        RankBean rankBean = new RankBean();
        rankBean.setRankid(classAllBean.getRankid());
        rankBean.setStarttime(classAllBean.getStarttime());
        rankBean.setEndtime(classAllBean.getEndtime());
        rankBean.setSubjectdesc(classAllBean.getSubjectdesc());
        rankBean.setMicrospeach(classAllBean.getMicrospeach());
        rankBean.setAnswer(classAllBean.getAnswer());
        rankBean.setGroup(classAllBean.getGroup());
        rankBean.setParticipation(classAllBean.getParticipation());
        rankBean.setPersonal(classAllBean.getPersonal());
        rankBean.setQuestion(classAllBean.getQuestion());
        return rankBean;
    }


}
