/*
 * Base screen for one level of a user's file tree. It shows tiny classes, resources, questions,
 * courses or lives as a refreshable, pageable list, with folder rows mixed in. initView reads the
 * launching intent, sets up the header, search bar and bottom bar, then starts a refresh;
 * subclasses supply getData, delete, getLevel and the other abstract hooks and hand each server
 * page back through showFileData. Row binders pick a layout per file type and wire swipe-menu
 * actions that either open other screens or call the API and then refresh. Edit mode hides folder
 * rows and collects ticked items in chooseList for bulk delete, add-to-folder or permission
 * change, while events received through mRxManager trigger reloads.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Course;
import net.ixrito.wkzjapp.bean.Live;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.MyQuestion;
import net.ixrito.wkzjapp.bean.Question;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.event.AddMyFileEven;
import net.ixrito.wkzjapp.bean.event.CourseOffLineEven;
import net.ixrito.wkzjapp.bean.event.CoursePublishEven;
import net.ixrito.wkzjapp.bean.event.CreateCourseEven;
import net.ixrito.wkzjapp.bean.event.CreateSortEven;
import net.ixrito.wkzjapp.bean.event.MakeQuestionEven;
import net.ixrito.wkzjapp.bean.event.ModifyOneTinyClassEvent;
import net.ixrito.wkzjapp.bean.event.ModifyResourceEven;
import net.ixrito.wkzjapp.bean.event.QuestionModifyEven;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.interf.EditMode;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.homework.activity.MakeMutilQuestionActivity;
import net.ixrito.wkzjapp.ui.homework.activity.ModifyQuestionActivity;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionDetailActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.recyclerview.MyFileItemDecoration;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The type parameters pass straight through to BaseActivity. The class registers itself as the
 * IRecyclerView refresh and load-more listener but leaves those callbacks to subclasses; onFresh
 * and onLoad are the helpers provided here for them to call.
 */
public abstract class MyFileBaseActivity<T extends BasePresenter, E extends BaseModel> extends BaseActivity<T, E> implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "MyFileBaseActivity";
    @Bind(R.id.iv_edit)
    ImageView iv_edit;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ntb)
    RelativeLayout ntb;
    @Bind(R.id.iv_add)
    ImageView iv_add;
    @Bind(R.id.rl_edit_top)
    RelativeLayout rl_edit_top;
    @Bind(R.id.cb_choose_all)
    CheckBox cb_choose_all;
    @Bind(R.id.ll_edit_bottom)
    LinearLayout ll_edit_bottom;
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.search_view)
    WkzjSearchView searchView;
    @Bind(R.id.tv_modify_authority)
    AppCompatTextView tv_modify_authority;

    @Bind(R.id.tv_float)
    AppCompatTextView tv_float;

    /**
     * Taken from the "tag_title" extra in getIntentData and shown in the header; it is null when
     * the extra is absent.
     */
    protected String title;

    /**
     * Created in initRecyclerView, so any method that touches it must run after initView has
     * reached that step.
     */
    protected MultiItemRecycleViewAdapter<IMyFile> adapter;

    /**
     * Set by rootClick just before onResourcePermissionRequest, so the subclass can tell which
     * resource row was tapped.
     */
    protected IMyFile currentClickFile;

    /**
     * 文件类型
     */
    protected int fileType;

    /**
     * Paging offset: the number of rows received since the last refresh. onFresh resets it to 0
     * and showFileData adds each page's size.
     */
    protected int start = 0;

    /**
     * 文件夹id
     */
    protected int reskindid = 0;

    /**
     * Search text returned by SearchActivity; the clear button resets it to an empty string.
     */
    protected String keyword = "";

    /**
     * 当前列表状态
     */
    protected EditMode currentMode = EditMode.NORMAL;

    /**
     * Items ticked in edit mode, in tick order. It is emptied on every refresh, by
     * ifIsRightLevelFresh and by unselect-all, and the list object itself is handed to delete and
     * MyFileAddToSortActivity.
     */
    private ArrayList<IMyFile> chooseList = new ArrayList<>();

    /**
     * 编辑类型的操作集合
     */
    private ArrayList<IMyFile> modifyList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.act_my_file;
    }

    @Override
    public void initView() {
        onMsg();
        getIntentData();
        initHeader();
        if (showSearchView()) {
            initSearchView();
        } else {
            searchView.setVisibility(View.GONE);
        }
        initBottom();
        initRecyclerView();
    }

    /**
     * 监听文件变更事件，刷新列表
     */
    private void onMsg() {
        // Sort create and edit events carry the level that raised them and are routed to
        // ifIsRightLevelFresh. Events further down ignore their payload and simply reload.
        mRxManager.on("create_q_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh(createSortEven.getLevel());
            }
        });

        mRxManager.on("create_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh(createSortEven.getLevel());
            }
        });

        mRxManager.on("create_resourse_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh(createSortEven.getLevel());
            }
        });

        mRxManager.on("edit_q_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh(createSortEven.getLevel());
            }
        });

        mRxManager.on("edit_t_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh(createSortEven.getLevel());
            }
        });

        mRxManager.on("edit_course_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh(createSortEven.getLevel());
            }
        });

        mRxManager.on("edit_resourse_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh(createSortEven.getLevel());
            }
        });

        mRxManager.on("modify_one_success", new Action1<ModifyOneTinyClassEvent>() {
            @Override
            public void call(ModifyOneTinyClassEvent modifyOneTinyClassEvent) {
                ifIsRightLevelFresh(modifyOneTinyClassEvent.getLevel());
            }
        });

        mRxManager.on("modify_resource_success", new Action1<ModifyResourceEven>() {
            @Override
            public void call(ModifyResourceEven event) {
                ifIsRightLevelFresh(event.getLevel());
            }
        });

        mRxManager.on("my_file_add_to_sort_success", new Action1<AddMyFileEven>() {
            @Override
            public void call(AddMyFileEven addMyFileEven) {
                // A move into a folder touches two levels, the one items left and the one they
                // joined, so a screen at either level reloads.
                if (addMyFileEven.getLevelIn() == getLevel() || addMyFileEven.getLevelOut() == getLevel()) {
                    ir.setRefreshing(true);
                }
            }
        });

        mRxManager.on("remove_out_folder_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                // After an item leaves a folder, only screens at LEVEL_ONE reload here. The screen
                // that performed the removal refreshes itself in removeFromFolder.
                if (getLevel() == IMyFile.LEVEL_ONE) {
                    ir.setRefreshing(true);
                }
            }
        });

        mRxManager.on("homework_question_edit_success", new Action1<QuestionModifyEven>() {
            @Override
            public void call(QuestionModifyEven even) {
                ifIsRightLevelFresh(even.getLevel());
            }
        });

        // From here on, every event reloads this screen whatever its level or payload.
        mRxManager.on("homework_question_saved", new Action1<Question>() {
            @Override
            public void call(Question question) {
                refreshing();
            }
        });

        mRxManager.on("make_mutil_question_success", new Action1<MakeQuestionEven>() {
            @Override
            public void call(MakeQuestionEven even) {
                refreshing();
            }
        });

        mRxManager.on("create_course_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven sortEven) {
                refreshing();
            }
        });

        mRxManager.on("nodify_course_success", new Action1<CreateCourseEven>() {
            @Override
            public void call(CreateCourseEven courseEven) {
                refreshing();
            }
        });

        mRxManager.on("create_course_success", new Action1<CreateCourseEven>() {
            @Override
            public void call(CreateCourseEven courseEven) {
                refreshing();
            }
        });

        mRxManager.on("publish_course_success", new Action1<CoursePublishEven>() {
            @Override
            public void call(CoursePublishEven even) {
                refreshing();
            }
        });

        mRxManager.on("course_off_line_success", new Action1<CourseOffLineEven>() {
            @Override
            public void call(CourseOffLineEven even) {
                refreshing();
            }
        });

        mRxManager.on("create_live_success", new Action1<Object>() {
            @Override
            public void call(Object even) {
                refreshing();
            }
        });

        mRxManager.on("modify_live_success", new Action1<CreateCourseEven>() {
            @Override
            public void call(CreateCourseEven even) {
                refreshing();
            }
        });

        mRxManager.on("update_tiny_class_price_detail_success", new Action1<Object>() {
            @Override
            public void call(Object even) {
                refreshing();
            }
        });


    }

    /**
     * The level argument is not consulted: the selection is always emptied and a refresh started.
     * Clearing first stops ticks on rows that disappear from the reloaded list from being acted
     * on.
     */
    protected void ifIsRightLevelFresh(int level) {
        chooseList.clear();
        refreshing();
    }


    /**
     * 是否显示搜索条块
     *
     * @return
     */
    protected abstract boolean showSearchView();

    /**
     * 是否显示添加文件夹，true 右上角显示添加按钮
     *
     * @return
     */
    protected abstract boolean showAdd();

    /**
     * 模式切换时，界面个性化展示
     */
    protected abstract void afterModeChangr();

    /**
     * 初始化搜索条块
     */
    protected void initSearchView() {
        // Clearing drops the keyword and reloads the unfiltered list. The search view's own text
        // is left to the view.
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = "";
                refreshing();
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10005 is matched in onActivityResult together with result code
                // 10001 to receive the chosen keyword.
                Intent intent = new Intent(MyFileBaseActivity.this, SearchActivity.class);
                intent.putExtra("type", 512);
                startActivityForResult(intent, 10005);
            }
        });

        initSearchHint();

    }


    /**
     * At level four the add button is always hidden. At other levels it shows only when the
     * subclass's showAdd returns true and the layout leaves it visible.
     */
    private void initHeader() {
        tv_title.setText(title);
        if (isLevelFour()) {
            iv_add.setVisibility(View.GONE);
        } else {
            if (!showAdd()) {
                iv_add.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Missing extras give 0 for fileType and reskindid and null for title.
     */
    private void getIntentData() {
        Intent intent = this.getIntent();
        fileType = intent.getIntExtra("tag_my_file_type", 0);
        reskindid = intent.getIntExtra("tagid", 0);
        title = intent.getStringExtra("tag_title");
    }


    protected void initRecyclerView() {

        // Maps each item type to its row layout. Unlisted types fall back to item_default, and
        // convert then binds nothing for them.
        MultiItemTypeSupport<IMyFile> myFileMultiItemTypeSupport = new MultiItemTypeSupport<IMyFile>() {
            @Override
            public int getLayoutId(int itemType) {
                int layoutId = R.layout.item_default;
                switch (itemType) {
                    case IMyFile.MY_FILE_TYPE_FOLDER:
                        layoutId = R.layout.item_my_file_folder;
                        break;
                    case IMyFile.MY_FILE_TYPE_TINY_CLASS:
                        layoutId = R.layout.item_my_tiny_class;
                        break;
                    case IMyFile.MY_FILE_TYPE_RES:
                        layoutId = R.layout.item_my_resource;
                        break;
                    case IMyFile.MY_FILE_TYPE_QUESTION:
                        layoutId = R.layout.item_my_question;
                        break;
                    case IMyFile.MY_FILE_TYPE_COURSE:
                        layoutId = R.layout.item_my_course;
                        break;
                    case IMyFile.MY_FILE_TYPE_LIVE:
                        layoutId = R.layout.item_my_live;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, IMyFile myFile) {
                // The view type is the item's own getFileType, which lets folder rows (Sort) and
                // file rows share one list.
                return myFile.getFileType();
            }
        };

        adapter = new MultiItemRecycleViewAdapter<IMyFile>(this, myFileMultiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final IMyFile item) {
                // Each binder casts the item to its concrete class, so an item's getFileType must
                // agree with its runtime type or a ClassCastException follows.
                switch (helper.getItemViewType()) {
                    case IMyFile.MY_FILE_TYPE_FOLDER:
                        showMyFileFolder(helper, item);
                        break;
                    case IMyFile.MY_FILE_TYPE_TINY_CLASS:
                        showMyFileTinyClass(helper, item);
                        break;
                    case IMyFile.MY_FILE_TYPE_RES:
                        showMyFileRes(helper, item);
                        break;
                    case IMyFile.MY_FILE_TYPE_QUESTION:
                        showMyFileQuestion(helper, item);
                        break;
                    case IMyFile.MY_FILE_TYPE_COURSE:
                        showMyFileCourse(helper, item);
                        break;
                    case IMyFile.MY_FILE_TYPE_LIVE:
                        showMyFileLive(helper, item);
                        break;
                }

            }
        };
        // IRecyclerView needs its adapter, layout manager and listeners in place before
        // refreshing() below, because starting a refresh calls back into the listener set here.
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        ir.addItemDecoration(new MyFileItemDecoration(this));
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        refreshing();

    }

    /**
     * Binds a live row: type badge, title, subject, grades and start time, live code, registration
     * counts, status, price with an optional discount countdown, and swipe-menu actions.
     */
    private void showMyFileLive(final ViewHolderHelper helper, final IMyFile iMyFile) {
        final Live live = (Live) iMyFile;
        String livetype = "";
        // Live type codes "10", "20" and "30" pick a label. Any other code leaves the badge text
        // empty, while the background still comes from MyUtils.
        switch (live.getLivetype()) {
            case "10":
                livetype = getString(R.string.live_system);
                break;
            case "20":
                livetype = getString(R.string.live_topic);
                break;
            case "30":
                livetype = getString(R.string.live_lecture);
                break;
        }
        helper.setText(R.id.tv_type, livetype);
        AppCompatTextView tv_type = helper.getView(R.id.tv_type);
        tv_type.setBackgroundResource(MyUtils.getLiveTypeBackgroundRes(live.getLivetype()));
        helper.setText(R.id.tv_title, live.getTitle());
        helper.setText(R.id.tv_subject, "[ " + live.getSubjectdesc() + " ]");
        StringBuilder builder = new StringBuilder();
        // Grades are joined with a trailing space after each one, then the start day and the start
        // hour-minute from the same starttime are appended.
        for (int i = 0; i < live.getGradedesc().size(); i++) {
            String grade = live.getGradedesc().get(i);
            builder.append(grade).append(" ");
        }
        helper.setText(R.id.tv_desc, builder.toString() + " " + TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatMDofChinese) + "  " + TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatHM));
        AppCompatTextView tv_live_num = helper.getView(R.id.tv_live_num);
        tv_live_num.setText(TextViewFormatUtils.getFormatLiveCode(this, live.getLivecode()));
        int maxregist = live.getMaxregist();

        // A limit of 0 hides the cap. For example, maxregist 50 and registnum 12 give "限报50人
        // 12人报名", while maxregist 0 gives just "12人报名".
        helper.setText(R.id.tv_num, (maxregist == 0 ? "" : "限报" + maxregist + "人  ") + live.getRegistnum() + "人报名");
        AppCompatTextView tv_status = helper.getView(R.id.tv_status);
        // Unknown status codes clear the text so a recycled row cannot keep the previous live's
        // status.
        switch (live.getStatus()) {
            case "01":
                tv_status.setText(getString(R.string.live_waiting));
                tv_status.setTextColor(getResources().getColor(R.color.basecolor));
                break;
            case "05":
                tv_status.setText(getString(R.string.living));
                tv_status.setTextColor(getResources().getColor(R.color.zheng));
                break;
            case "10":
                tv_status.setText(getString(R.string.livinging));
                tv_status.setTextColor(getResources().getColor(R.color.ti));
                break;
            case "80":
                tv_status.setText(getString(R.string.live_compelete));
                tv_status.setTextColor(getResources().getColor(R.color.common_gray));
                break;
            default:
                tv_status.setText("");
                break;
        }

        AppCompatTextView tv_price = helper.getView(R.id.tv_price);

        // The countdown applies only when there is an original price and a non-empty time at which
        // the price reverts. Otherwise the current and original prices are shown without a
        // countdown.
        if (live.getOriginalprice() != 0 && !TextUtils.isEmpty(live.getPriceresumetime())) {
            final CountdownView countdownView = helper.getView(R.id.countdownView);
            String priceresumetime = live.getPriceresumetime();
            long endtime = TimeUtil.toDate(priceresumetime).getTime();
            long curTime = System.currentTimeMillis();
            // The end time is still in the future: show the discounted price next to the original
            // and count down the remaining milliseconds.
            if (endtime > curTime) {
                long gapTime = endtime - curTime;
                // The day label is filled only when more than a full day remains. For example, 36
                // hours left is 129,600,000 ms, which gives "剩 1 天".
                if (isOverOnDay(gapTime)) {
                    AppCompatTextView tv_day = helper.getView(R.id.tv_day);
                    showRemainDay(gapTime, tv_day);
                }
                tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(this, live.getPrice(), live.getOriginalprice()));
                countdownView.start(gapTime);
                // Fires every 1000 ms. While more than a day remains it refreshes the day count;
                // otherwise it hides the day label and, once time goes negative, stops the
                // countdown and hides its container.
                countdownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                    @Override
                    public void onInterval(CountdownView cv, long remainTime) {
                        AppCompatTextView tv_day = helper.getView(R.id.tv_day);
                        if (isOverOnDay(remainTime)) {
                            showRemainDay(remainTime, tv_day);
                        } else {
                            tv_day.setVisibility(View.INVISIBLE);
                            if (remainTime < 0) {
                                countdownView.stop();
                                helper.getView(R.id.ll_count_down).setVisibility(View.GONE);
                            }
                        }
                    }
                });
                helper.getView(R.id.ll_count_down).setVisibility(View.VISIBLE);
            } else {
                tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(this, live.getOriginalprice(), 0));
                countdownView.stop();
                helper.getView(R.id.ll_count_down).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.ll_count_down).setVisibility(View.GONE);
            tv_price.setText(TextViewFormatUtils.getLiveFormatPrice(this, live.getPrice(), live.getOriginalprice()));
        }

        // Each swipe action closes the menu right after starting, so the row does not stay open
        // behind the dialog or menu.
        final SwipeMenuView sm = helper.getView(R.id.sm);
        helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLive(live);
                sm.quickClose();
            }
        });
        helper.getView(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore(live);
                sm.quickClose();
            }
        });

        rootClick(helper, iMyFile);
    }

    /**
     * Builds "剩 N 天" with N coloured red. N comes from getRemainDay, so 2.9 days shows as 2.
     */
    private void showRemainDay(long remainTime, AppCompatTextView tv_day) {
        Spanny spanny = new Spanny("剩 ").
                append(getRemainDay(remainTime) + " ", new ForegroundColorSpan(getResources().getColor(R.color.reward_red)))
                .append("天");
        tv_day.setText(spanny);
    }

    /**
     * Integer division by 86,400,000 ms truncates toward zero: 129,600,000 ms gives 1 and
     * 86,399,999 ms gives 0.
     */
    private int getRemainDay(long remainTime) {
        return (int) ((remainTime) / (24 * 60 * 60 * 1000));
    }

    /**
     * The comparison is strict, so exactly 86,400,000 ms counts as not over a day and the day
     * label is hidden.
     */
    private boolean isOverOnDay(long remainTime) {
        return remainTime > 24 * 60 * 60 * 1000;
    }

    /**
     * After confirmation, the single live is wrapped in a new list and passed to the subclass's
     * delete; cancelling only closes the dialog.
     */
    private void deleteLive(final Live live) {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.ensure_to_delete_this_live))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        List<IMyFile> list = new ArrayList<>();
                        list.add(live);
                        delete(list);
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

    /**
     * Menu positions follow the list built above: 0 opens live modification and 1 opens live
     * resource modification, both by liveid.
     */
    private void showMore(final Live live) {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.modify));
        menuItems.add(getString(R.string.modify_live_res));

        new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                JumpManager.getInstance().toModifyLive(MyFileBaseActivity.this, live.getLiveid());
                                break;
                            case 1:
                                JumpManager.getInstance().toModifyLiveRes(MyFileBaseActivity.this, live.getLiveid());
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .build().setDatas(menuItems)
                .show();

    }

    /**
     * Binds a course row. In edit mode it shows the checkbox and disables swiping; otherwise it
     * hides the checkbox and enables left swipe with delete and more actions.
     */
    private void showMyFileCourse(ViewHolderHelper helper, final IMyFile iMyFile) {
        final Course course = (Course) iMyFile;
        if (currentMode == EditMode.EDIT) {
            showItemEdit(helper, course);
        } else {
            helper.getView(R.id.cb_choose).setVisibility(View.GONE);
            SwipeMenuView swipeMenuView = helper.getView(R.id.sm);
            swipeMenuView.setSwipeEnable(true);
            swipeMenuView.setLeftSwipe(true);


            helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCourse(course);
                }
            });
            helper.getView(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMore(course);
                }
            });
        }

        int screenWidth = DisplayUtil.getScreenWidth(this);
        // Cover width is a third of the screen minus 40 px, and height keeps a 16:9 ratio in
        // integer steps. For example, a width of 1080 gives 1040 / 3 = 346 wide and 346 * 9 / 16 =
        // 194 high.
        int height = (screenWidth - 40) / 3 * 9 / 16;
        // The course row layout must place iv_cover inside a FrameLayout or this cast throws. The
        // tiny-class row uses LinearLayout params instead.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = (screenWidth - 40) / 3;
        helper.getView(R.id.iv_cover).setLayoutParams(layoutParams);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageLoaderUtils.display(this, iv_cover, course.getThumbnail());
        helper.setText(R.id.tv_title, course.getTitle());
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(course.getSubjectdesc()));
        helper.setText(R.id.tv_subject, course.getSubjectdesc());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < course.getGradedesc().size(); i++) {
            String grade = course.getGradedesc().get(i);
            builder.append(grade + " ");
        }
        helper.setText(R.id.tv_desc, builder.toString());


        AppCompatTextView tv_time = helper.getView(R.id.tv_time);
        Spanny spanny = new Spanny(getString(R.string.upload_time));
        // Shows characters 5 to 15 of createtime after the upload-time label. createtime must be
        // at least 16 characters long, or substring throws StringIndexOutOfBoundsException.
        spanny.append(course.getCreatetime().substring(5, 16), new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        tv_time.setText(spanny);

        TextView tv_detail = helper.getView(R.id.tv_detail);
        // Favourite and comment counts are appended after their labels and coloured black; the
        // labels keep the view's default colour.
        tv_detail.setText(SpannableStringUtils.getBuilder("收藏: ").append(course.getCollectnum() + " ")
                .setForegroundColor(getResources().getColor(R.color.black))
                .append("评论: ").append(course.getCmtnum() + " ")
                .setForegroundColor(getResources().getColor(R.color.black))
                .create()
        );

        AppCompatTextView tv_price = helper.getView(R.id.tv_price);
        // TextViewFormatUtils combines visit count, price and status into the single price line.
        tv_price.setText(TextViewFormatUtils.getCoursePriceString(this, course.getVisitnum(), course.getPrice(), course.getStatus()));

        rootClick(helper, iMyFile);

    }

    /**
     * Confirmation works the same way as for lives: one course in a fresh list goes to the
     * subclass's delete.
     */
    private void deleteCourse(final Course course) {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.ensure_to_delete_this_course))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        List<IMyFile> list = new ArrayList<>();
                        list.add(course);
                        delete(list);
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

    /**
     * Deletes a course folder using the {"tagid":[id]} body from getDeleteRequestBody. On success
     * it shows the server message, then clears the selection and reloads.
     */
    private void deleteCourseFolder(IMyFile iMyFile) {
        RequestBody deleteRequestBody = getDeleteRequestBody(iMyFile);
        Api.getDefault(1000)
                .delMyCourseKind(deleteRequestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        ifIsRightLevelFresh(getLevel());
                    }
                });
    }

    /**
     * Level one builds three entries, so position 3 (remove from folder) is reachable only below
     * level one, where the menu has four entries.
     */
    private void showMore(final Course course) {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.modify));
        menuItems.add(getString(R.string.add_to_sort));
        menuItems.add(getString(R.string.publish_to_web));
        if (!isLevelOne()) {
            menuItems.add(getString(R.string.remove_from_folder));
        }
        new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                JumpManager.getInstance().toModifyCourse(MyFileBaseActivity.this, course.getCourseid());
                                break;
                            case 1:
                                addSingleToSort(course);
                                break;
                            case 2:
                                JumpManager.getInstance().toPublishDivisionCourse(MyFileBaseActivity.this, course.getCourseid());
                                break;
                            case 3:
                                removeFromFolder(course);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .build().setDatas(menuItems)
                .show();
    }

    private void courseOffLine(Course course) {
        Map<String, Object> map = new HashMap<>();
        map.put("courseid", course.getCourseid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , new Gson().toJson(map));
        Api.getDefault(1000)
                .offlineCourse(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(getString(R.string.course_offline_success));
                        refreshing();
                    }
                });
    }

    /**
     * Sends the current folder id, a one-element list holding the course's getId and type "2" to
     * moveCourse. Note that it uses getId, not the courseid used for navigation.
     */
    private void removeFromFolder(Course course) {
        List<Integer> list = new ArrayList<>();
        list.add(course.getId());

        Map<String, Object> map = new HashMap<>();
        map.put("tagid", reskindid);
        map.put("courseid", list);
        map.put("type", "2");

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , new Gson().toJson(map));

        Api.getDefault(1000)
                .moveCourse(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        // The event lets a LEVEL_ONE screen reload so the item reappears there,
                        // and this screen reloads itself right after.
                        mRxManager.post("remove_out_folder_success", new CreateSortEven(getLevel()));
                        refreshing();
                    }
                });

    }

    /**
     * Binds a folder row. The description combines the folder name with grey, smaller counts of
     * subfolders and files, and the row handles navigation into the folder and its edit menu.
     */
    private void showMyFileFolder(ViewHolderHelper helper, final IMyFile iMyFile) {
        final Sort sort = (Sort) iMyFile;
        Spanny spanny = new Spanny();
        String fileTypeName = getString(R.string.file);
        // The file wording follows the screen's fileType, not the folder's. Lives and unknown
        // types keep the generic file label.
        switch (fileType) {
            case IMyFile.MY_FILE_TYPE_TINY_CLASS:
                fileTypeName = getString(R.string.tiny_class);
                break;
            case IMyFile.MY_FILE_TYPE_RES:
                fileTypeName = getString(R.string.resource);
                break;
            case IMyFile.MY_FILE_TYPE_QUESTION:
                fileTypeName = getString(R.string.question);
                break;
            case IMyFile.MY_FILE_TYPE_COURSE:
                fileTypeName = getString(R.string.course);
                break;
        }
        String sortName = sort.getTagtext();
        // Zero counts are dropped. For example, kindnum 2 and tagnum 0 give "2" plus the folder
        // label and two spaces, with no file count; both zero leave only the name.
        String kindNum = sort.getKindnum() == 0 ? "" : sort.getKindnum() + getString(R.string.folder) + "  ";
        String fileNum = sort.getTagnum() == 0 ? "" : sort.getTagnum() + fileTypeName;
        spanny.append(sortName + "  ", new ForegroundColorSpan(getResources().getColor(R.color.common_black)))
                .append(kindNum + fileNum, new ForegroundColorSpan(getResources().getColor(R.color.common_gray)), new RelativeSizeSpan(0.6f));

        AppCompatTextView tv_kind_desc = helper.getView(R.id.tv_kind_desc);
        tv_kind_desc.setText(spanny);

        // Opens the next level's screen with the folder's title, id and the same fileType. At
        // level four no branch matches, so tapping the row does nothing.
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLevel() == IMyFile.LEVEL_ONE) {
                    Intent intent = new Intent(MyFileBaseActivity.this, MyFileLevelTwoActivity.class);
                    intent.putExtra("tag_title", sort.getTagtext());
                    intent.putExtra("tag_my_file_type", fileType);
                    intent.putExtra("tagid", sort.getTagid());
                    startActivity(intent);
                } else if (getLevel() == IMyFile.LEVEL_TWO) {
                    Intent intent = new Intent(MyFileBaseActivity.this, MyFileLevelThreeActivity.class);
                    intent.putExtra("tag_title", sort.getTagtext());
                    intent.putExtra("tag_my_file_type", fileType);
                    intent.putExtra("tagid", sort.getTagid());
                    startActivity(intent);
                } else if (getLevel() == IMyFile.LEVEL_THREE) {
                    Intent intent = new Intent(MyFileBaseActivity.this, MyFileLevelFourActivity.class);
                    intent.putExtra("tag_title", sort.getTagtext());
                    intent.putExtra("tag_my_file_type", fileType);
                    intent.putExtra("tagid", sort.getTagid());
                    startActivity(intent);
                }
            }
        });

        // The row's own edit icon, separate from the header iv_edit field, opens the folder menu.
        helper.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editFolder(iMyFile);
            }
        });


    }

    /**
     * Position 0 opens CreateSortActivity in modify mode with the folder's id, current name and
     * this level; position 1 asks before deleting.
     */
    private void editFolder(final IMyFile iMyFile) {
        final Sort sort = (Sort) iMyFile;
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.modify));
        menuItems.add(getString(R.string.delete));

        new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                Intent intent = new Intent(MyFileBaseActivity.this, CreateSortActivity.class);
                                intent.putExtra("tagid", sort.getTagid());
                                intent.putExtra("content", sort.getTagtext());
                                intent.putExtra("tag_level", getLevel());
                                // Each file type sends its own numeric code to CreateSortActivity.
                                // Lives match no case, so no "type" extra is added for them.
                                switch (fileType) {
                                    case IMyFile.MY_FILE_TYPE_TINY_CLASS:
                                        intent.putExtra("type", 502);
                                        break;
                                    case IMyFile.MY_FILE_TYPE_RES:
                                        intent.putExtra("type", 513);
                                        break;
                                    case IMyFile.MY_FILE_TYPE_QUESTION:
                                        intent.putExtra("type", 504);
                                        break;
                                    case IMyFile.MY_FILE_TYPE_COURSE:
                                        intent.putExtra("type", 520);
                                        break;
                                }
                                startActivity(intent);
                                break;
                            case 1:
                                deleteFolder(iMyFile);
                                break;

                        }
                        dialog.dismiss();
                    }
                })
                .build().setDatas(menuItems)
                .show();
    }

    /**
     * After confirmation, the delete request is chosen by the screen's fileType; lives match no
     * case and nothing is sent.
     */
    private void deleteFolder(final IMyFile iMyFile) {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.ensure_to_delete_this_folder))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        switch (fileType) {
                            case IMyFile.MY_FILE_TYPE_TINY_CLASS:
                                deleteTinyClassFolder(iMyFile);
                                break;
                            case IMyFile.MY_FILE_TYPE_RES:
                                deleteResFolder(iMyFile);
                                break;
                            case IMyFile.MY_FILE_TYPE_QUESTION:
                                deleteQuestionFolder(iMyFile);
                                break;
                            case IMyFile.MY_FILE_TYPE_COURSE:
                                deleteCourseFolder(iMyFile);
                                break;
                        }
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


    /**
     * Binds a tiny-class row with the same edit/normal split as courses, plus a price tag and a
     * tappable learner count.
     */
    private void showMyFileTinyClass(ViewHolderHelper helper, IMyFile iMyFile) {
        final MyTinyClass myTinyClass = (MyTinyClass) iMyFile;
        if (currentMode == EditMode.EDIT) {
            showItemEdit(helper, myTinyClass);
        } else {
            helper.getView(R.id.cb_choose).setVisibility(View.GONE);
            SwipeMenuView swipeMenuView = helper.getView(R.id.sm);
            swipeMenuView.setSwipeEnable(true);
            swipeMenuView.setLeftSwipe(true);
            helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMyTinyClass(myTinyClass);
                }
            });
            helper.getView(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMore(myTinyClass);
                }
            });
        }


        int screenWidth = DisplayUtil.getScreenWidth(this);
        int height = (screenWidth - 40) / 3 * 9 / 16;
        // Uses LinearLayout params, so this row layout must place iv_cover inside a LinearLayout.
        // The size formula matches the course row.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = (screenWidth - 40) / 3;
        helper.getView(R.id.iv_cover).setLayoutParams(layoutParams);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageLoaderUtils.display(this, iv_cover, myTinyClass.getThumbsmall());
        helper.setText(R.id.tv_title, myTinyClass.getTitle());
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(myTinyClass.getSubjectdesc()));
        helper.setText(R.id.tv_subject, myTinyClass.getSubjectdesc());
        // Grade and booklet descriptions are joined by one space; both are taken as strings
        // straight from the model.
        helper.setText(R.id.tv_desc, myTinyClass.getGradedesc() + " " + myTinyClass.getBookletdesc());

        AppCompatTextView tv_time = helper.getView(R.id.tv_time);
        Spanny spanny = new Spanny(getString(R.string.upload_time));
        spanny.append(myTinyClass.getCreatetime().substring(5, 16), new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        tv_time.setText(spanny);

        TextView tv_detail = helper.getView(R.id.tv_detail);
        tv_detail.setText(SpannableStringUtils.getBuilder("收藏: ").append(myTinyClass.getCollectnum() + " ")
                .setForegroundColor(getResources().getColor(R.color.black))
                .append("评论: ").append(myTinyClass.getCommentnum() + " ")
                .setForegroundColor(getResources().getColor(R.color.black))
                .create()
        );

        AppCompatTextView tv_price_desc = helper.getView(R.id.tv_price_desc);
        // Any price above zero shows with the yuan sign, and zero or below shows the free label.
        if (myTinyClass.getPrice() > 0) {
            tv_price_desc.setText("  ¥ " + myTinyClass.getPrice());
        } else {
            tv_price_desc.setText("  免费");
        }

        AppCompatTextView tv_price = helper.getView(R.id.tv_price);
        // Visibility is set on every bind because rows are recycled. Tapping the learner count
        // opens the learning record screen.
        tv_price.setVisibility(View.VISIBLE);
        tv_price.setText(myTinyClass.getVisitnum() + "人已学");
        tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tinyclassLooking(myTinyClass);
            }
        });

        rootClick(helper, iMyFile);
    }

    /**
     * Positions shift with the level. At level one the menu is modify, add, statistics, price, so
     * 2 means statistics and 3 means price. Below level one, remove is inserted at 2, so 3 means
     * statistics and 4 means price. The isLevelOne checks in cases 2 and 3 resolve this.
     */
    private void showMore(final MyTinyClass myTinyClass) {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.modify));
        menuItems.add(getString(R.string.add_to_sort));
        if (!isLevelOne()) {
            menuItems.add(getString(R.string.remove_from_folder));
        }
        menuItems.add(getString(R.string.learning_statistics));
        menuItems.add(getString(R.string.set_price));
        new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                modifyTinyClass(myTinyClass);
                                break;
                            case 1:
                                addSingleToSort(myTinyClass);
                                break;
                            case 2:
                                if (isLevelOne()) {
                                    tinyclassLooking(myTinyClass);
                                } else {
                                    removeFromFolder(myTinyClass);
                                }
                                break;
                            case 3:
                                if (isLevelOne()) {
                                    setPrice(myTinyClass);
                                } else {
                                    tinyclassLooking(myTinyClass);
                                }

                                break;
                            case 4:
                                setPrice(myTinyClass);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .build().setDatas(menuItems)
                .show();
    }

    /**
     * The price screen is opened by the tiny class's resid, not by getId.
     */
    private void setPrice(MyTinyClass myTinyClass) {
        JumpManager.getInstance().toSetDivisionTinyClass(this, myTinyClass.getResid());
    }

    /**
     * Passes the whole MyTinyClass plus this level, so the edit screen can report back with a
     * ModifyOneTinyClassEvent for the matching level.
     */
    private void modifyTinyClass(MyTinyClass myTinyClass) {
        Intent intent = new Intent(this, NewModifyTinyClassActivity.class);
        intent.putExtra("from_where", "from_singe_tc_modify");
        intent.putExtra("mytinyclass", myTinyClass);
        intent.putExtra("tag_level", getLevel());
        startActivity(intent);
    }


    /**
     * Same pattern as the other folder deletes: a {"tagid":[id]} body, a toast with the server
     * message, then the selection is cleared and the list reloaded.
     */
    private void deleteTinyClassFolder(IMyFile iMyFile) {
        RequestBody deleteRequestBody = getDeleteRequestBody(iMyFile);
        Api.getDefault(1000)
                .deleteSort(deleteRequestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        ifIsRightLevelFresh(getLevel());
                    }
                });
    }

    /**
     * Passes the whole tiny-class object to the learning record screen, which is reached from both
     * the menu and the learner count.
     */
    private void tinyclassLooking(MyTinyClass myTinyClass) {
        Intent intent = new Intent(this, TinyClassLookingRecordActivity.class);
        intent.putExtra("mytinyclass", myTinyClass);
        startActivity(intent);
    }

    /**
     * Moves the tiny class out of the current folder via putTinyClsToSort. The item's getId goes
     * under the "resid" key together with type "2".
     */
    private void removeFromFolder(MyTinyClass myTinyClass) {
        List<Integer> list = new ArrayList<>();
        list.add(myTinyClass.getId());

        Map<String, Object> map = new HashMap<>();
        map.put("tagid", reskindid);
        map.put("resid", list);
        map.put("type", "2");

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , new Gson().toJson(map));

        Api.getDefault(1000)
                .putTinyClsToSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        mRxManager.post("remove_out_folder_success", new CreateSortEven(getLevel()));
                        refreshing();
                    }
                });
    }

    /**
     * Single-item delete with confirmation, going through the subclass's delete like every other
     * single delete here.
     */
    private void deleteMyTinyClass(final IMyFile iMyFile) {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.ensure_to_delete_this_tiny_class))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        List<IMyFile> list = new ArrayList<>();
                        list.add(iMyFile);
                        delete(list);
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


    /**
     * Binds a resource row: the same edit/normal split, a title with a file-type icon, upload time
     * and favourite count, and a permission label.
     */
    private void showMyFileRes(ViewHolderHelper helper, final IMyFile iMyFile) {
        final Resource resource = (Resource) iMyFile;
        if (currentMode == EditMode.EDIT) {
            showItemEdit(helper, iMyFile);
        } else {
            helper.getView(R.id.cb_choose).setVisibility(View.GONE);
            ((SwipeMenuView) helper.getView(R.id.sm)).setSwipeEnable(true);
            ((SwipeMenuView) helper.getView(R.id.sm)).setLeftSwipe(true);
            helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteRes(resource);
                }
            });
            helper.getView(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMore(resource);
                }
            });
        }


        helper.setText(R.id.tv_title, resource.getTitle());

        AppCompatTextView tv_desc = helper.getView(R.id.tv_desc);
        // Labels are grey or default while the values (time and favourite count) are black. Each
        // setForegroundColor applies to the text appended just before it.
        SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.getBuilder(getString(R.string.upload_time) + "  ")
                .with(this)
                .append(resource.getCreatetime())
                .setForegroundColor(getResources().getColor(R.color.common_black))
                .append(" " + getString(R.string.collect) + " ")
                .setForegroundColor(getResources().getColor(R.color.common_gray))
                .append("" + resource.getCollectnum())
                .setForegroundColor(getResources().getColor(R.color.common_black))
                .create();
        tv_desc.setText(spannableStringBuilder);

        String permittype;
        // Only "90" maps to the primary-permission label; every other value, including an unknown
        // code, shows as open.
        switch (resource.getPermittype()) {
            case "90":
                permittype = getString(R.string.authrity_primary);
                break;
            default:
                permittype = getString(R.string.authrity_open);
        }
        helper.setText(R.id.tv_authority, permittype);
        AppCompatTextView tv_title = helper.getView(R.id.tv_title);
        // Prefix matching means "docx" gets the Word icon and "pptx" the PPT icon. Any other
        // extension, not only pdf, gets the PDF icon. getExtension must be non-null.
        if (resource.getExtension().startsWith("doc")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_word), null, null, null);
        } else if (resource.getExtension().startsWith("ppt")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ppt), null, null, null);
        } else if (resource.getExtension().startsWith("mp3")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_music), null, null, null);
        } else {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pdf), null, null, null);
        }

        rootClick(helper, iMyFile);
    }


    /**
     * Same level rule as the other menus: position 2 (remove from folder) exists only below level
     * one.
     */
    private void showMore(final Resource resource) {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.modify));
        menuItems.add(getString(R.string.add_to_sort));
        if (!isLevelOne()) {
            menuItems.add(getString(R.string.remove_from_folder));
        }
        new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                Intent intent = new Intent(MyFileBaseActivity.this, ModifyResourceActivity.class);
                                intent.putExtra("resource", resource);
                                intent.putExtra("tag_level", getLevel());
                                startActivity(intent);
                                break;
                            case 1:
                                addSingleToSort(resource);
                                break;
                            case 2:
                                removeFromFolder(resource);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .build().setDatas(menuItems)
                .show();


    }

    /**
     * For resources the id sent is getResid, placed under "resid" with the current folder as tagid
     * and type "2".
     */
    private void removeFromFolder(Resource resource) {
        List<Integer> list = new ArrayList<>();
        list.add(resource.getResid());

        Map<String, Object> map = new HashMap<>();
        map.put("tagid", reskindid);
        map.put("resid", list);
        map.put("type", "2");

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , new Gson().toJson(map));

        Api.getDefault(1000)
                .moveResourceToSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        mRxManager.post("remove_out_folder_success", new CreateSortEven(getLevel()));
                        refreshing();
                    }
                });

    }

    /**
     * Confirmation dialog for one resource; confirming hands a one-item list to the subclass's
     * delete.
     */
    private void deleteRes(final IMyFile iMyFile) {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.ensure_to_delete_this_resource))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        List<IMyFile> list = new ArrayList<>();
                        list.add(iMyFile);
                        delete(list);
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

    /**
     * Resource folders use their own delete endpoint; the success handling matches the other
     * folder deletes.
     */
    private void deleteResFolder(IMyFile iMyFile) {
        RequestBody deleteRequestBody = getDeleteRequestBody(iMyFile);
        Api.getDefault(1000)
                .deleteResourceSort(deleteRequestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        ifIsRightLevelFresh(getLevel());
                    }
                });
    }


    /**
     * Binds a question row with type label, optional description and a height-capped thumbnail.
     * Its swipe menu offers modify and delete instead of more and delete.
     */
    private void showMyFileQuestion(ViewHolderHelper helper, final IMyFile iMyFile) {
        MyQuestion myQuestion = (MyQuestion) iMyFile;
        if (currentMode == EditMode.EDIT) {
            showItemEdit(helper, iMyFile);
        } else {
            helper.getView(R.id.cb_choose).setVisibility(View.GONE);
            ((SwipeMenuView) helper.getView(R.id.sm)).setSwipeEnable(true);
            ((SwipeMenuView) helper.getView(R.id.sm)).setLeftSwipe(true);

            // The modify button opens the same menu as "more" on other rows, not the editor
            // directly.
            helper.getView(R.id.btnModify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMore((MyQuestion) iMyFile);
                }
            });


            helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<IMyFile> list = new ArrayList<IMyFile>();
                    list.add(iMyFile);
                    deleteMyQuestion(list);
                }
            });

        }


        int i = helper.getLayoutPosition() - 1; //当前第几个

        String type = "";
        // Codes "01", "02" and "03" choose the single-choice, multiple-choice and non-choice
        // labels; any other code shows an empty label.
        switch (myQuestion.getType()) {
            case "01":
                type = getString(R.string.single_choose);
                break;
            case "02":
                type = getString(R.string.mutil_choose);
                break;
            case "03":
                type = getString(R.string.no_choose);
                break;
        }
        helper.setText(R.id.tv_type, type);
        // The description view is hidden when the description is empty, so the row does not keep a
        // blank gap.
        if (StringUtils.isEmpty(myQuestion.getQuestdesc())) {
            helper.setVisible(R.id.qstn_desc, false);
        } else {
            helper.setVisible(R.id.qstn_desc, true);
            helper.setText(R.id.qstn_desc, myQuestion.getQuestdesc());
        }


        ImageView qstnImages = helper.getView(R.id.iv_cover);

        // Only the first image is shown. Its height becomes the row image height, capped at the
        // px80 dimension; for example, a 300 px image is cut down to that cap.
        if (myQuestion.getImages() != null && myQuestion.getImages().size() != 0) {
            MediaPic questionImage = myQuestion.getImages().get(0);
            String thumbPath = questionImage.getUri();
            int height = questionImage.getHeight();//实际图片高度
            int dh = (int) getResources().getDimension(R.dimen.px80);   //指定图片高度
            height = height > dh ? dh : height;//防止实际高度过高

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qstnImages.getLayoutParams();
            layoutParams.height = height;
            qstnImages.setLayoutParams(layoutParams);

            // With no uri the image is cleared but the computed height stays.
            if (!StringUtils.isEmpty(thumbPath)) {
                ImageLoaderUtils.loadImageLeftCrop(qstnImages, thumbPath, mContext, height, -1, -1);
            } else {
                qstnImages.setImageResource(0);
            }
        } else {
            // Without images the view's height is set to 0, so a recycled row does not keep a
            // previous question's picture space.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qstnImages.getLayoutParams();
            layoutParams.height = 0;
            qstnImages.setLayoutParams(layoutParams);
        }


        rootClick(helper, iMyFile);
    }


    /**
     * Modify opens ModifyQuestionActivity with the question and this level; position 2 exists only
     * below level one.
     */
    private void showMore(final MyQuestion myQuestion) {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.modify));
        menuItems.add(getString(R.string.add_to_sort));
        if (!isLevelOne()) {
            menuItems.add(getString(R.string.remove_from_folder));
        }
        new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                Intent intent = new Intent(MyFileBaseActivity.this, ModifyQuestionActivity.class);
                                intent.putExtra("tag_question", myQuestion);
                                intent.putExtra("tag_level", getLevel());
                                startActivity(intent);
                                break;
                            case 1:
                                addSingleToSort(myQuestion);
                                break;
                            case 2:
                                removeFromFolder(myQuestion);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .build().setDatas(menuItems)
                .show();

    }

    /**
     * Questions are identified by questid under the "questid" key when leaving the current folder.
     */
    private void removeFromFolder(MyQuestion myQuestion) {
        List<Integer> list = new ArrayList<>();
        list.add(myQuestion.getQuestid());

        Map<String, Object> map = new HashMap<>();
        map.put("tagid", reskindid);
        map.put("questid", list);
        map.put("type", "2");

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , new Gson().toJson(map));

        Api.getDefault(1000)
                .putQuestionToSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        mRxManager.post("remove_out_folder_success", new CreateSortEven(getLevel()));
                        refreshing();
                    }
                });
    }

    /**
     * Unlike the other single deletes, this one takes a ready-made list from the caller.
     * Confirming passes it unchanged to the subclass's delete.
     */
    private void deleteMyQuestion(final List<IMyFile> list) {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.ensure_to_delete_this_question))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        delete(list);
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

    /**
     * Question folders use deleteQSort; afterwards the selection is cleared and the list reloaded.
     */
    private void deleteQuestionFolder(IMyFile iMyFile) {
        RequestBody deleteRequestBody = getDeleteRequestBody(iMyFile);
        Api.getDefault(1000)
                .deleteQSort(deleteRequestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        ifIsRightLevelFresh(getLevel());
                    }
                });
    }

    /**
     * 列表进入编辑模式后，单个的显示
     *
     * @param helper
     * @param iMyFile
     */
    private void showItemEdit(ViewHolderHelper helper, final IMyFile iMyFile) {
        // Tapping the ll_choose area toggles the checkbox, the item's choose flag and chooseList
        // together, keeping all three in step. Swiping is turned off while editing.
        helper.getView(R.id.cb_choose).setVisibility(View.VISIBLE);
        final CheckBox cb_choose = helper.getView(R.id.cb_choose);
        LinearLayout ll_choose = helper.getView(R.id.ll_choose);
        ll_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!cb_choose.isChecked()) {
                    chooseList.add(iMyFile);
                    iMyFile.setChoose(true);
                    cb_choose.setChecked(true);
                } else {
                    // Removal relies on the item's equals to find it in chooseList.
                    chooseList.remove(iMyFile);
                    iMyFile.setChoose(false);
                    cb_choose.setChecked(false);
                }
                // Re-evaluates the header select-all box after every single toggle.
                checkChooseAll();
            }
        });
        // The checkbox is restored from the model on every bind, because recycled views would
        // otherwise show another item's tick.
        cb_choose.setChecked(iMyFile.isChoose());
        ((SwipeMenuView) helper.getView(R.id.sm)).setSwipeEnable(false);
    }

    /**
     * The done button and the edit icon both toggle the mode. Delete, add-to-folder and permission
     * change all need at least one ticked item, otherwise a toast asks for a choice.
     */
    @OnClick({R.id.iv_back, R.id.tv_complete, R.id.iv_edit, R.id.cb_choose_all, R.id.tv_delete, R.id.iv_add, R.id.tv_float, R.id.tv_add_to_sort, R.id.tv_modify_authority})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
            case R.id.iv_edit:
                changeMode();
                break;
            case R.id.cb_choose_all:
                // Reads the select-all box after the click has already flipped it, so a
                // now-checked box means select everything.
                if (cb_choose_all.isChecked()) {
                    chooseOrUnChooseAll(true);
                } else {
                    chooseOrUnChooseAll(false);
                }
                break;
            case R.id.tv_delete:
                KLog.i(TAG, "fileType" + fileType + "=" + chooseList.size());

                if (chooseList.size() == 0) {
                    ToastUitl.showShort(getString(R.string.please_choose_modify_content));
                } else {
                    ensureDelete();
                }

                break;
            case R.id.iv_add:
                addSort();
                break;
            case R.id.tv_float:
                makeByType();
                break;
            case R.id.tv_add_to_sort:
                KLog.i(TAG, "fileType" + fileType + "=" + chooseList.size());
                if (chooseList.size() == 0) {
                    ToastUitl.showShort(getString(R.string.please_choose_modify_content));
                } else {
                    addMutilToSort();
                }
                break;

            case R.id.tv_modify_authority:
                KLog.i(TAG, "fileType" + fileType + "=" + chooseList.size());
                if (chooseList.size() == 0) {
                    ToastUitl.showShort(getString(R.string.please_choose_modify_content));
                } else {
                    AuthorityModify();
                }

                break;
        }
    }

    /**
     * The create button's action depends on fileType. Resources do nothing; questions carry the
     * current folder id so new questions land in it.
     */
    private void makeByType() {
        switch (fileType) {
            case IMyFile.MY_FILE_TYPE_TINY_CLASS:
                ShareManager.getInstance().startWkbApp(this);
                break;
            case IMyFile.MY_FILE_TYPE_RES:
                break;
            case IMyFile.MY_FILE_TYPE_QUESTION:
                Intent intent = new Intent(this, MakeMutilQuestionActivity.class);
                intent.putExtra("tagid", reskindid);
                startActivity(intent);
                break;
            case IMyFile.MY_FILE_TYPE_COURSE:
                JumpManager.getInstance().toCreateCourse(this);
                break;
            case IMyFile.MY_FILE_TYPE_LIVE:
                JumpManager.getInstance().toCreateLive(this);
                break;
        }
    }

    /**
     * Collects the ids of the ticked items, then opens the multi-item tiny-class edit screen with
     * that id list once the stream completes on the main thread.
     */
    private void AuthorityModify() {
        final ArrayList<Integer> ids = new ArrayList<>();

        Observable.from(chooseList)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IMyFile>() {
                    @Override
                    public void onCompleted() {

                        Intent intent = new Intent(MyFileBaseActivity.this, NewModifyTinyClassActivity.class);
                        intent.putExtra("from_where", "from_muti_tc_modify");
                        intent.putIntegerArrayListExtra("tag_array_integer", ids);
                        startActivity(intent);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(IMyFile myTinyClass) {
                        ids.add(myTinyClass.getId());
                    }
                });
    }

    /**
     * Confirming passes the live chooseList object, not a copy, to the subclass's delete.
     */
    private void ensureDelete() {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.ensure_to_delete_this_content))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        delete(chooseList);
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

    /**
     * 由于子类实现不同，具体删除由子类实现
     *
     * @param chooseList
     */
    protected abstract void delete(List<IMyFile> chooseList);

    /**
     * Sends the single item, the file type and this level to MyFileAddToSortActivity, which later
     * reports through "my_file_add_to_sort_success".
     */
    private void addSingleToSort(IMyFile iMyFile) {
        Intent intent = new Intent(this, MyFileAddToSortActivity.class);
        intent.putExtra("tag_my_file_type", fileType);
        modifyList.clear();
        modifyList.add(iMyFile);
        intent.putExtra("tag_choose_my_file", modifyList);
        intent.putExtra("tag_level", getLevel());
        startActivity(intent);
    }

    /**
     * Bulk variant that hands over chooseList itself, so the extra holds the items in the order
     * they were ticked.
     */
    private void addMutilToSort() {
        Intent intent = new Intent(this, MyFileAddToSortActivity.class);
        intent.putExtra("tag_my_file_type", fileType);
        intent.putExtra("tag_choose_my_file", chooseList);
        intent.putExtra("tag_level", getLevel());
        startActivity(intent);
    }

    /**
     * The choose flag on every item is set on the main thread, and chooseList is updated on the
     * main thread. contains stops an item from being added twice when select-all is pressed again.
     * Clearing happens only on completion, so an unselect empties the list in a single step.
     */
    private void chooseOrUnChooseAll(final boolean chooseAll) {
        Observable.from(adapter.getAll())
                .map(new Func1<IMyFile, IMyFile>() {
                    @Override
                    public IMyFile call(IMyFile iMyFile) {
                        if (chooseAll) {
                            iMyFile.setChoose(true);
                        } else {
                            iMyFile.setChoose(false);
                        }
                        return iMyFile;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IMyFile>() {
                    @Override
                    public void onCompleted() {
                        // notifyDataSetChanged here rebinds every row, so showItemEdit picks up
                        // the choose flags set in map.
                        if (!chooseAll) {
                            chooseList.clear();
                        }
                        //设置变更
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(IMyFile iMyFile) {
                        if (chooseAll) {
                            if (!chooseList.contains(iMyFile)) {
                                chooseList.add(iMyFile);
                            }
                        }
                    }
                });
    }

    public void changeMode() {
        // Entering edit mode swaps the title bar for the edit bars, hides search and removes the
        // folder rows kept by the last refresh. Leaving restores the bars and puts the folders
        // back at index 0.
        if (isNormalMode()) {
            ll_edit_bottom.setVisibility(View.VISIBLE);
            rl_edit_top.setVisibility(View.VISIBLE);
            ntb.setVisibility(View.GONE);
            if (showSearchView()) {
                searchView.setVisibility(View.GONE);
            }
            currentMode = EditMode.EDIT;
            //如果是编辑模式，去除所有的文件夹
            adapter.removeAll(folders);
        } else {
            ll_edit_bottom.setVisibility(View.GONE);
            rl_edit_top.setVisibility(View.GONE);
            ntb.setVisibility(View.VISIBLE);
            if (showSearchView()) {
                searchView.setVisibility(View.VISIBLE);
            }
            currentMode = EditMode.NORMAL;
            //如果是普通模式，添加上文件夹
            adapter.addAllAt(0, folders);
        }

        // Runs after currentMode and the adapter contents have changed, so the subclass sees the
        // new state.
        afterModeChangr();
    }

    /**
     * Resets the search view's displayed keyword to empty; subclasses may override it.
     */
    protected void defaultSearchStr() {
        searchView.setKeyWord("");
    }


    /**
     * Applies one page from the server. On a refresh the list is replaced and the folders are
     * remembered for mode switching; on a load-more the page is appended. A null data list ends
     * paging, and on a refresh it also empties the adapter.
     */
    protected void showFileData(MyFileResponse<List<IMyFile>> listBaseRespose) {
        allFiles = listBaseRespose.getData();
        if (allFiles != null) {
            // For example, pages of 10, 10 and 5 against an itemCount of 25 raise start to 10, 20,
            // then 25. The footer is hidden after the first two pages and shows the end marker
            // after the third.
            start += allFiles.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                folders = listBaseRespose.getFolders();
                // A refresh that lands in edit mode removes the folder rows, matched by equals,
                // because edit mode lists only files.
                if (!isNormalMode() && folders != null && folders.size() > 0) {
                    allFiles.removeAll(folders);
                }
                adapter.replaceAll(allFiles);
            } else {
                adapter.addAll(allFiles);
            }
            if (start < listBaseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }


        // If the list is empty while editing, edit mode is exited because nothing is left to
        // select; otherwise the select-all box is re-checked against the new rows.
        if (currentMode == EditMode.EDIT) {
            if (adapter != null && adapter.getAll().size() > 0) {
                checkChooseAll();
            } else {
                changeMode();
            }
        }

        ensureEditShow();

    }

    /**
     * In edit mode the icon shows whenever any row exists. In normal mode it needs at least one
     * non-folder row; for example, 3 rows that are all folders give 3 - 3 = 0 and the icon is
     * hidden. With no folders recorded yet, the icon is left as it was.
     */
    private void ensureEditShow() {
        if (currentMode == EditMode.EDIT) {
            if (adapter != null && adapter.getAll().size() > 0) {
                iv_edit.setVisibility(View.VISIBLE);
            } else {
                iv_edit.setVisibility(View.GONE);
            }
        } else {
            if (folders == null) return;
            if (adapter != null && (adapter.getAll().size() - folders.size()) > 0) {
                iv_edit.setVisibility(View.VISIBLE);
            } else {
                iv_edit.setVisibility(View.GONE);
            }
        }
    }

    private boolean isNormalMode() {
        return currentMode == EditMode.NORMAL;
    }

    private int offset;

    /**
     * Select-all is checked only when the count of ticked items reaches the row count. For
     * example, 5 rows with 3 ticked gives an offset of 2, so the box is unchecked.
     */
    private void checkChooseAll() {
        offset = adapter.getAll().size() - chooseList.size();
        if (offset > 0) {
            cb_choose_all.setChecked(false);
        } else {
            cb_choose_all.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && resultCode == 10001) {

        } else if (requestCode == 10005 && resultCode == 10001) {
            // data must be non-null for this result. The keyword is stored before the refresh
            // starts so the reload can use it, and the search view then shows it or is reset when
            // it is empty.
            keyword = data.getStringExtra("keyword");
            refreshing();
            if (TextUtils.isEmpty(keyword)) {
                defaultSearchStr();
            } else {
                searchView.setKeyWord(keyword);
            }
        }
    }

    /**
     * The last page received; on a refresh it becomes the adapter's whole content.
     */
    private List<IMyFile> allFiles;
    /**
     * The folder rows from the most recent refresh, kept so changeMode can remove and re-add them
     * and ensureEditShow can leave them out of its count.
     */
    private List<IMyFile> folders;


    /**
     * Only puts IRecyclerView into its refreshing state; the actual reload runs through the
     * OnRefreshListener registered in initRecyclerView.
     */
    private void refreshing() {
        ir.setRefreshing(true);
    }

    /**
     * Marks the next page as a refresh, resets the paging offset and clears the selection before
     * getData, so showFileData will replace rather than append.
     */
    protected void onFresh() {
        adapter.getPageBean().setRefresh(true);
        start = 0;
        chooseList.clear();
        getData();
    }

    /**
     * Does nothing when the list cannot load more. Otherwise it shows the loading footer and marks
     * the page as not a refresh, so showFileData appends it.
     */
    protected void onLoad() {
        if (ir != null && ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            adapter.getPageBean().setRefresh(false);
            getData();
        }
    }

    /**
     * 获取具体文件夹下列表
     */
    protected abstract void getData();

    /**
     * 返回当前级别
     *
     * @return 一级文件夹 210 二级文件夹 211
     */
    protected abstract int getLevel();


    /**
     * One touch-start X shared by all rows. This works because a touch sequence goes to one row at
     * a time.
     */
    private float downX;

    /**
     * Treats a touch that ends within 3 dp of where it started as a tap and opens the item by
     * type; larger horizontal moves are left for swiping.
     */
    private void rootClick(final ViewHolderHelper helper, final IMyFile iMyFile) {
        helper.getView(R.id.root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = false;
                float dx = 0;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();

                        break;
                    case MotionEvent.ACTION_UP:
                        dx = event.getX() - downX;
                        if (Math.abs(dx) < DisplayUtil.dip2px(3)) {
                            setConcurrenceView(v);
                            switch (iMyFile.getFileType()) {
                                case IMyFile.MY_FILE_TYPE_TINY_CLASS:
                                    MyTinyClass myTinyClass = (MyTinyClass) iMyFile;
                                    JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(MyFileBaseActivity.this, myTinyClass);
                                    break;
                                case IMyFile.MY_FILE_TYPE_RES:
                                    // Resources are not opened here; the subclass's permission
                                    // hook decides, using currentClickFile.
                                    currentClickFile = iMyFile;
                                    onResourcePermissionRequest();
                                    break;
                                case IMyFile.MY_FILE_TYPE_QUESTION:
                                    MyQuestion question = (MyQuestion) iMyFile;
                                    // The question's index is its layout position minus one, the
                                    // same offset used when binding the row.
                                    int idx = helper.getLayoutPosition() - 1;
                                    QuestionDetailActivity.startAction(MyFileBaseActivity.this, idx, question);
                                    break;
                                case IMyFile.MY_FILE_TYPE_COURSE:
                                    Course course = (Course) iMyFile;
                                    JumpManager.getInstance().toCourseDetail(MyFileBaseActivity.this, course.getCourseid());
                                    break;
                                case IMyFile.MY_FILE_TYPE_LIVE:
                                    Live live = (Live) iMyFile;
                                    JumpManager.getInstance().toLiveDetail(MyFileBaseActivity.this, live.getLiveid(), 0);
                                    break;
                            }
                            // Only a handled tap consumes the event; the down event and longer
                            // moves return false and continue to the view's normal handling.
                            ret = true;
                        }
                        break;
                }
                return ret;

            }
        });
    }

    /**
     * 资源权限请求
     */
    protected abstract void onResourcePermissionRequest();

    /**
     * Builds the JSON body {"tagid":[id]} with the item's getId, which every folder delete here
     * uses.
     */
    private RequestBody getDeleteRequestBody(IMyFile iMyFile) {
        List<Integer> list = new ArrayList<>();
        list.add(iMyFile.getId());
        Map<String, Object> map = new HashMap<>();
        map.put("tagid", list);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , new Gson().toJson(map));
    }

    /**
     * In edit mode, back leaves edit mode instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (!isNormalMode()) {
            changeMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Controls which menus offer remove from folder and which positions the tiny-class menu maps
     * to.
     */
    private boolean isLevelOne() {
        return getLevel() == IMyFile.LEVEL_ONE;
    }

    private boolean isLevelFour() {
        return getLevel() == IMyFile.LEVEL_FOUR;
    }

    /**
     * The hint follows fileType; an unknown type keeps the view's default hint.
     */
    private void initSearchHint() {
        switch (fileType) {
            case IMyFile.MY_FILE_TYPE_TINY_CLASS:
                searchView.setHint(getString(R.string.search_tiny_class));
                break;
            case IMyFile.MY_FILE_TYPE_RES:
                searchView.setHint(getString(R.string.search_resource));
                break;
            case IMyFile.MY_FILE_TYPE_QUESTION:
                searchView.setHint(getString(R.string.search_question));
                break;
            case IMyFile.MY_FILE_TYPE_COURSE:
                searchView.setHint(getString(R.string.search_course));
                break;
            case IMyFile.MY_FILE_TYPE_LIVE:
                searchView.setHint(getString(R.string.search_live));
                break;
        }
    }

    /**
     * Creates a subfolder under the current folder (reskindid) with a per-type code. Lives match
     * no case, so no "type" extra is sent, and this level lets CreateSortActivity tag its event.
     */
    private void addSort() {
        Intent intent = new Intent(this, CreateSortActivity.class);
        intent.putExtra("tagid", reskindid);
        switch (fileType) {
            case IMyFile.MY_FILE_TYPE_TINY_CLASS:
                intent.putExtra("type", 503);
                break;
            case IMyFile.MY_FILE_TYPE_RES:
                intent.putExtra("type", 514);
                break;
            case IMyFile.MY_FILE_TYPE_QUESTION:
                intent.putExtra("type", 505);
                break;
            case IMyFile.MY_FILE_TYPE_COURSE:
                intent.putExtra("type", 519);
                break;
        }
        intent.putExtra("tag_level", getLevel());
        startActivity(intent);
    }

    /**
     * Sets the bottom-bar permission button and the create button label per fileType. Only tiny
     * classes show the permission button, and resources hide the create button outright.
     */
    private void initBottom() {
        switch (fileType) {
            case IMyFile.MY_FILE_TYPE_TINY_CLASS:
                tv_modify_authority.setVisibility(View.VISIBLE);
                showFloat();
                tv_float.setText(getString(R.string.make_tiny_class));
                break;
            case IMyFile.MY_FILE_TYPE_RES:
                tv_modify_authority.setVisibility(View.GONE);
                tv_float.setVisibility(View.GONE);
                break;
            case IMyFile.MY_FILE_TYPE_QUESTION:
                tv_modify_authority.setVisibility(View.GONE);
                showFloat();
                tv_float.setText(getString(R.string.make_questions));
                break;
            case IMyFile.MY_FILE_TYPE_COURSE:
                tv_modify_authority.setVisibility(View.GONE);
                showFloat();
                tv_float.setText(getString(R.string.create_course_button));
                break;
            case IMyFile.MY_FILE_TYPE_LIVE:
                tv_modify_authority.setVisibility(View.GONE);
                showFloat();
                tv_float.setText(getString(R.string.create_live_button));
                break;
        }
    }

    /**
     * Tiny classes and resources show the create button only at level one, while questions always
     * show it. Courses and lives match no case, so the layout's own visibility stays.
     */
    private void showFloat() {
        switch (fileType) {
            case IMyFile.MY_FILE_TYPE_TINY_CLASS:
            case IMyFile.MY_FILE_TYPE_RES:
                if (isLevelOne()) {
                    tv_float.setVisibility(View.VISIBLE);
                } else {
                    tv_float.setVisibility(View.GONE);
                }
                break;
            case IMyFile.MY_FILE_TYPE_QUESTION:
                tv_float.setVisibility(View.VISIBLE);
                break;
        }
    }
}
