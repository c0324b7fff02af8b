/*
 * Shows one class's current tasks as a single list in xr. A refresh posts the class id, and the
 * live, homework, micro-lesson and Q&A groups in the response are flattened in that order into
 * allList, each non-empty group behind a header row. Each row's datatype string picks its layout
 * and the show method that binds it, and those binders also wire navigation, swipe-to-delete and
 * edit according to who is logged in. Reloads start from lazyLoad, notify, the event-bus handlers
 * in onMsg, countdown ends and successful deletes, and each of them sets the adapter page bean's
 * refresh flag, which makes the response replace the rows rather than append them. iClassesExtra,
 * set through notify or update, must be present before initData sends anything.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.iwgang.countdownview.CountdownView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.google.gson.Gson;
import com.thinkcool.circletextimageview.CircleTextImageView;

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
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassAllBean;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.ToDayMissionInfo;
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
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.HorizontalRangImageView;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 课堂任务
 */

public class ClassToDayMissionFragment extends BaseLazyFragment<BasePresenter, BaseModel> implements
        IClassesFrgChild, OnRefreshListener {

    /**
     * Filled by the ViewBinder. autoRefresh, setRefresh and stopRefresh check it for null because
     * they are reachable from outside through IClassesFrgChild, possibly before lazyLoad has run.
     */
    @Bind(R.id.xr)
    protected XRecyclerView xr;
    /**
     * Source of the clsid sent by initData, and set only by notify and update. While it is null,
     * initData sends no request and only ends the refresh.
     */
    private IClassesExtra iClassesExtra;
    /**
     * Created in initRecyclerView. Its page bean's refresh flag is the shared marker of a reload
     * in progress: autoRefresh reads it to avoid stacking reloads, and the response handler reads
     * it to choose replaceAll over addAll.
     */
    protected MultiItemRecycleViewAdapter<ClassAllBean> adapter;
    /**
     * Taken from xr in initLoadMoreFooter. It is hidden while the empty-state footer is shown and
     * made visible again once rows arrive.
     */
    private
    ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Row whose delete is in progress. The homework delete button sets it, and the success
     * callback removes whatever it holds when the server answers, then resets it to null.
     */
    private ClassAllBean curDetlteClassAllBean;
    /**
     * Class info of the Q&A row being bound. Each showMyQuestion call overwrites it, and isCreator
     * reads it.
     */
    private SimpleClassInfo questionSimpleClass;
    /**
     * Reused buffer for the flattened response. It is cleared at the start of every successful
     * response before the groups are added back.
     */
    private List<ClassAllBean> allList = new ArrayList<>();


    /**
     * No arguments are set, so the fragment gets its class later through notify or update.
     */
    public static IClassesFrgChild newInstance() {
        return new ClassToDayMissionFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.class_all_layout;
    }

    /**
     * Order matters here. The load-more footer must be captured before any response can reach
     * addEmptyFooter or removeEmptyFooter, which dereference it. The handlers registered in onMsg
     * use adapter, which initRecyclerView creates.
     */
    @Override
    protected void lazyLoad() {
        initLoadMoreFooter();
        initRecyclerView();
        onMsg();
    }

    /**
     * Two messages reload through autoRefresh, which does nothing while a refresh is already
     * flagged. The others set the flag and start xr refreshing unconditionally.
     * delete_unpublished_homework_success is also posted by this fragment after its own homework
     * delete, so that delete ends in a full reload too.
     */
    private void onMsg() {
        mRxManager.on("CORRECT_AUDIT_SUCCESS", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });
        mRxManager.on("create_micro_lesson_success", new Action1<MicroLessonCreateEven>() {
            @Override
            public void call(MicroLessonCreateEven microLessonCreateEven) {
                // These are the same two steps as autoRefresh but without its guard, so a reload
                // is requested even while another is flagged.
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
                autoRefresh();
            }
        });
    }

    private void initRecyclerView() {

        // Maps a row's numeric datatype to its layout. initData gives every row one of 60, 10, 20,
        // 30 or 100, and any other value, including 0, gets the default layout.
        MultiItemTypeSupport<ClassAllBean> myFileMultiItemTypeSupport = new MultiItemTypeSupport<ClassAllBean>() {
            @Override
            public int getLayoutId(int itemType) {
                int i;
                switch (itemType) {
                    case 60:
                        i = R.layout.class_live_list_fra;//直播列表
                        break;
                    case 20:
                        i = R.layout.classes_item_micro_lesson;//微讲
                        break;
                    case 30:
                        i = R.layout.class_frg_question_answer;//问答
                        break;
                    case 10:
                        i = R.layout.class_new_item_homework_layout;//作业
                        break;
                    case 100:
                        i = R.layout.class_item_heard;//标题
                        break;
                    default:
                        i = R.layout.item_default;
                        break;
                }
                return i;
            }

            @Override
            public int getItemViewType(int position, ClassAllBean classAllBean) {
                // An empty datatype gives 0. A non-numeric one makes Integer.parseInt throw
                // NumberFormatException.
                return !TextUtils.isEmpty(classAllBean.getDatatype()) ? Integer.parseInt(classAllBean.getDatatype()) : 0;
            }
        };
        // Dispatches on the same view type as getLayoutId. Rows with the default layout are left
        // unbound.
        adapter = new MultiItemRecycleViewAdapter<ClassAllBean>(getActivity(), myFileMultiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, ClassAllBean classAllBean) {
                switch (helper.getItemViewType()) {
                    case 60:
                        showLive(helper, classAllBean);
                        break;
                    case 10:
                        showMyWork(helper, classAllBean);
                        break;
                    case 20:
                        showMySpeak(helper, classAllBean);
                        break;
                    case 30:
                        showMyQuestion(helper, classAllBean);
                        break;
                    case 100:
                        showHeard(helper, classAllBean);//标题
                        break;
                    default:
                        break;
                }
            }
        };
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationWideLineProvider.create(getActivity(), 0, 0));
        // This fragment's onRefresh, which calls initData, becomes xr's refresh listener before
        // the first autoRefresh below asks xr to refresh.
        xr.setOnRefreshListener(this);
        // needAutoRefresh always returns true, so the first load starts as soon as the list is set
        // up, as long as autoRefresh's guard lets it.
        if (needAutoRefresh()) {
            autoRefresh();
        }
    }

    /**
     * Binds a header row created in initData. headerTag 1 to 4 picks the live, homework,
     * micro-lesson or Q&A icon, matching the order in which the groups are added. Any other tag
     * leaves the icon untouched.
     */
    private void showHeard(ViewHolderHelper helper, ClassAllBean classAllBean) {
        helper.setText(R.id.tv_header_name, classAllBean.getHeaderDesc());
        int headerTag = classAllBean.getHeaderTag();
        switch (headerTag) {
            case 1://直播
                helper.setImageResource(R.id.iv_heard_tag, R.drawable.live_item_icon);
                break;
            case 2://作业
                helper.setImageResource(R.id.iv_heard_tag, R.drawable.home_work_item_icon);
                break;
            case 3://微讲
                helper.setImageResource(R.id.iv_heard_tag, R.drawable.speak_item_icon);
                break;
            case 4://问答
                helper.setImageResource(R.id.iv_heard_tag, R.drawable.question_item_icon);
                break;
            default:
                break;
        }
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Stores the new class context and asks for a reload. Unlike update, this fetches the data
     * again.
     */
    @Override
    public void notify(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
        autoRefresh();
    }

    /**
     * Only rebinds the existing rows with the new context. No request is sent, and nothing is
     * rebound before adapter exists.
     */
    @Override
    public void update(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private boolean needAutoRefresh() {
        return true;
    }

    /**
     * Starts a reload only when xr and adapter exist and no refresh is flagged, so repeated calls
     * while a request is in flight do not stack. The flag is set before refreshing so the response
     * replaces the rows.
     */
    private void autoRefresh() {
        if (xr != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    /**
     * Pull-to-refresh is switched only while isPrepared, inherited from the base fragment, is
     * false. Otherwise the call is ignored.
     */
    @Override
    public void setRefresh(boolean enable) {
        if (xr != null && !isPrepared) {
            xr.setRefreshEnabled(enable);
        }
    }

    @Override
    public int getType() {
        return 4;
    }

    /**
     * Clears both the spinner and the refresh flag. The error path and the empty, null and
     * replacing response paths end here, which lets the next autoRefresh start.
     */
    @Override
    public void stopRefresh() {
        if (xr != null && adapter != null) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    /**
     * The flag is set before loading so the response is applied with replaceAll. Pull-to-refresh
     * arrives here, as do the reloads that call xr.setRefreshing(true).
     */
    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        initData();
    }

    private void initData() {
        // With no class context there is nothing to ask for, so the refresh ends at once without a
        // request.
        if (iClassesExtra == null) {
            adapter.getPageBean().setRefresh(false);
            xr.setRefreshing(false);
        } else {
            // The body is the JSON object with a single clsid key, sent with a UTF-8 JSON media
            // type.
            Map<String, Object> map = new HashMap<>();
            map.put("clsid", iClassesExtra.getClsId());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

            Api.getDefault(1000).getClassToDayMissionInfo(requestBody)
                    .compose(RxSchedulers.<BaseRespose<ToDayMissionInfo>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<ToDayMissionInfo>>(getActivity(), false) {
                        @Override
                        protected void _onNext(BaseRespose<ToDayMissionInfo> listBaseRespose) {
                            // A successful call always rebuilds allList from scratch. Beans from
                            // the response are changed in place: each is given the datatype of its
                            // group.
                            ToDayMissionInfo data = listBaseRespose.getData();
                            allList.clear();
                            if (data != null) {

                                //直播列表
                                List<ClassAllBean> microLive = data.getMicroLive();
                                // Each non-empty group becomes one header row with datatype 100,
                                // followed by its items retyped, here to 60. A null or empty group
                                // adds nothing, not even a header. For example, 2 lives, no
                                // homework, 1 micro-lesson and no questions give 5 rows: live
                                // header, 2 lives, micro-lesson header and 1 micro-lesson.
                                if (microLive != null && microLive.size() > 0) {
                                    for (ClassAllBean muBean : microLive) {
                                        muBean.setDatatype("60");
                                    }
                                    // Header beans are built here and carry only datatype 100, the
                                    // header tag and the description. They do not come from the
                                    // server data.
                                    ClassAllBean liveHeard = new ClassAllBean();
                                    liveHeard.setDatatype("100");
                                    liveHeard.setHeaderTag(1);
                                    liveHeard.setHeaderDesc("直播");
                                    allList.add(liveHeard);
                                    allList.addAll(microLive);
                                }
                                //作业列表
                                List<ClassAllBean> homework = data.getHomework();
                                // Homework rows get 10 and header tag 2. The group order fixed by
                                // these four blocks (live, homework, micro-lesson, Q&A) is the
                                // display order.
                                if (homework != null && homework.size() > 0) {
                                    for (ClassAllBean muBean : homework) {
                                        muBean.setDatatype("10");
                                    }
                                    ClassAllBean homeWorkHeard = new ClassAllBean();
                                    homeWorkHeard.setDatatype("100");
                                    homeWorkHeard.setHeaderTag(2);
                                    homeWorkHeard.setHeaderDesc("作业");
                                    allList.add(homeWorkHeard);
                                    allList.addAll(homework);
                                }
                                //微讲列表
                                List<ClassAllBean> microSpeach = data.getMicroSpeach();
                                if (microSpeach != null && microSpeach.size() > 0) {
                                    for (ClassAllBean muBean : microSpeach) {
                                        muBean.setDatatype("20");
                                    }
                                    ClassAllBean microHeard = new ClassAllBean();
                                    microHeard.setDatatype("100");
                                    microHeard.setHeaderTag(3);
                                    microHeard.setHeaderDesc("微讲");
                                    allList.add(microHeard);
                                    allList.addAll(microSpeach);
                                }
                                //问答列表
                                List<ClassAllBean> questionAnswering = data.getQuestionAnswering();
                                if (questionAnswering != null && questionAnswering.size() > 0) {
                                    for (ClassAllBean muBean : questionAnswering) {
                                        muBean.setDatatype("30");
                                    }
                                    ClassAllBean questionHeard = new ClassAllBean();
                                    questionHeard.setDatatype("100");
                                    questionHeard.setHeaderTag(4);
                                    questionHeard.setHeaderDesc("问答");
                                    allList.add(questionHeard);
                                    allList.addAll(questionAnswering);
                                }

                                // When all four groups are empty, the rows are cleared and
                                // replaced by the empty-state footer, the same as for a null data
                                // object below.
                                if (allList.size() == 0) {
                                    adapter.clear();
                                    stopRefresh();
                                    addEmptyFooter();
                                } else {
                                    removeEmptyFooter();
                                    // onRefresh sets the flag before every request, so a normal
                                    // reload replaces the rows. addAll is reached only if the flag
                                    // was cleared while the request was in flight, for example by
                                    // stopRefresh from an overlapping response.
                                    if (adapter.getPageBean().isRefresh()) {
                                        stopRefresh();
                                        adapter.replaceAll(allList);
                                    } else {
                                        adapter.addAll(allList);
                                    }
                                }
                            } else {
                                // A response without data is treated like one where every group is
                                // empty.
                                adapter.clear();
                                stopRefresh();
                                addEmptyFooter();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            stopRefresh();
                        }
                    });
        }
    }


    /**
     * Removes every view in xr's footer container, not only the empty-state footer, then makes
     * sure the load-more footer is visible again.
     */
    protected void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * removeEmptyFooter runs first, so repeated empty responses never leave more than one
     * empty-state footer. Its height is the screen height minus the px600 dimension, and the
     * load-more footer is hidden while it shows.
     */
    protected void addEmptyFooter() {
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(footerView);
        footerView.setTips(getString(R.string.no_content));
        footerView.setImageView(R.drawable.common_empty);
        footerView.setDescribeOne("点击右下角“+”发布微讲主题、");
        footerView.setDescribeTwo("提问、布置作业");
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    /**
     * xr must already be bound. The cast requires xr's load-more footer to be a
     * ClassicLoadMoreFooter.
     */
    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }


    /**
     * Binds a homework row. Rows are recycled, so every publish-state branch sets the count
     * label's text and background, and clears them with empty text and background 0 when no label
     * applies.
     */
    private void showMyWork(ViewHolderHelper helper, final ClassAllBean classAllBean) {
        helper.setText(R.id.hwk_title, classAllBean.getTitle());
        // Start and end times must have at least 16 characters. In the yyyy-MM-dd HH:mm:ss layout,
        // substring(5, 16) keeps MM-dd HH:mm and the dashes become slashes, giving MM/dd HH:mm -
        // MM/dd HH:mm.
        helper.setText(R.id.hwk_time, String.format("%s - %s", classAllBean.getStarttime().substring(5, 16).replace("-", "/"), classAllBean.getEndtime().substring(5, 16).replace("-", "/")));

        // Submitted count over assigned count. It is shown in mStatus only for published homework.
        String tmpCount = String.format("%s/%s 已提交", classAllBean.getCommitnum(), classAllBean.getAppointnum());
        boolean hasCorrectState = !"0".equals(classAllBean.getCorrectdisplay());
        boolean hasAuditState = !"0".equals(classAllBean.getAuditdisplay());
        CircleTextImageView cti_subject = (CircleTextImageView) helper.getView(R.id.cti_subject);
        // Shows the first character of the subject, or nothing when there is no subject. The fill
        // colour is chosen from the full subject text.
        String subject = TextUtils.isEmpty(classAllBean.getSubjectdesc()) ? "" : classAllBean.getSubjectdesc().substring(0, 1);
        cti_subject.setText(subject);
        cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(classAllBean.getSubjectdesc())));
        helper.setText(R.id.tv_ter_name, classAllBean.getUsername());
        helper.setText(R.id.tv_class_name, classAllBean.getClassname());
        // hwtype 10, 20 and 30 each show the tag with their own background and string. Every other
        // hwtype hides the tag, including 11, which the click handler does recognise.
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
        final TextView mCount = (TextView) helper.getView(R.id.hwk_count);
        final TextView mStatus = (TextView) helper.getView(R.id.hwk_status);
        // publishflag 01 is unpublished and 10 is published. The flag must not be null, because a
        // switch on a null String throws NullPointerException.
        switch (classAllBean.getPublishflag()) {
            case "01":
                mStatus.setVisibility(View.GONE);
                mCount.setText("待发布");
                mCount.setTextColor(Color.WHITE);
                mCount.setBackgroundResource(R.drawable.label_bg_red);
                break;
            case "10":
                mStatus.setVisibility(View.VISIBLE);
                // After the end time the row shows the closed label whatever its audit state. A
                // null end date counts as not ended.
                Date endDateTime = TimeUtil.getDateByFormat(classAllBean.getEndtime(), TimeUtil.dateFormatYMDHMS);
                mStatus.setText(tmpCount);
                if (endDateTime != null && new Date().after(endDateTime)) {
                    mCount.setTextColor(getResources().getColor(R.color.white));
                    mCount.setText("已截止");
                    mCount.setBackgroundResource(R.drawable.shape_bg_jz);
                } else {
                    mCount.setTextColor(Color.WHITE);
                    // The to-correct label appears only when auditdisplay is not 0 and auditstatus
                    // is 01. Every other combination clears the label.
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
        // Navigation depends on publish state, then on hwtype. Published type 30 opens the survey,
        // published type 11 opens the count screen, and other published types open the general
        // screen. Unpublished type 30 and other unpublished types open their own screens. Any
        // other publishflag does nothing on tap.
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                Intent intent;
                switch (classAllBean.getPublishflag()) {
                    case "10":
                        if ("30".equals(classAllBean.getHwtype())) {
                            intent = new Intent(getActivity(), HomeWorkSurveyActivity.class);
                            intent.putExtra("hwid", classAllBean.getHwid());
                            startActivity(intent);
                        } else if ("11".equals(classAllBean.getHwtype())) {
                            intent = NewHomeWorkCountActivity.getLaunchIntent(getActivity(),
                                    classAllBean.getTitle(), classAllBean.getHwid());
                            startActivity(intent);
                        } else {
                            intent = new Intent(getActivity(), PublishedHomeWorkGeneralActivity.class);
                            intent.putExtra("hwid", classAllBean.getHwid());
                            intent.putExtra("hwtitle", classAllBean.getTitle());
                            intent.putExtra("starttime", classAllBean.getStarttime());
                            intent.putExtra("endtime", classAllBean.getEndtime());
                            // commitnum and appointnum are parsed to int here, so they must be
                            // numeric strings or the tap throws.
                            intent.putExtra("commitnum", Integer.parseInt(classAllBean.getCommitnum()));
                            intent.putExtra("appointnum", Integer.parseInt(classAllBean.getAppointnum()));
                            startActivity(intent);
                        }
                        break;
                    case "01":
                        if ("30".equals(classAllBean.getHwtype())) {
                            intent = new Intent(getActivity(), HomeWorkNoIssueActivity.class);
                            intent.putExtra("hwid", classAllBean.getHwid());
                            startActivity(intent);
                        } else {
                            intent = new Intent(getActivity(), UnPublishHomeWorkGeneralActivity.class);
                            intent.putExtra("hwid", classAllBean.getHwid());
                            intent.putExtra("hwtitle", classAllBean.getTitle());
                            intent.putExtra("starttime", classAllBean.getStarttime());
                            intent.putExtra("endtime", classAllBean.getEndtime());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });

        // Both ids are compared as strings. Only the homework's own author can swipe the row open
        // to reach the delete button.
        String userId = String.valueOf(AppApplication.getLoginUserBean().getUserid());
        if (userId.equals(classAllBean.getUserid() + "")) {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
            ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
        } else {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
            ((SwipeMenuView) helper.itemView).setLeftSwipe(false);
        }

        helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored because the success callback in deleteNotPublishHomework removes this
                // field, not the bean that is passed along.
                curDetlteClassAllBean = classAllBean;
                delete(classAllBean);
            }
        });
    }

    /**
     * Cancel just closes the dialog. Confirm sends the delete and leaves the dialog open until the
     * request finishes either way.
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
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                deleteNotPublishHomework(classAllBean.getHwid(), sweetAlertDialog);
            }
        }).show();
    }

    /**
     * Deletes by hwid. On success the row is removed locally and the posted event reaches this
     * fragment's own handler in onMsg, which then reloads the whole list. The dialog is closed on
     * both success and error.
     */
    private void deleteNotPublishHomework(int hwid, final SweetAlertDialog sweetAlertDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("hwid", hwid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        Api.getDefault(1000).deleteUnpublishedHomework(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast("删除成功");
                        adapter.remove(curDetlteClassAllBean);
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
     * Binds a micro-lesson row. The class is looked up once per bind by clsid and reused by the
     * click listener and by the permission check below.
     */
    private void showMySpeak(ViewHolderHelper helper, final ClassAllBean classAllBean) {
        helper.setText(R.id.tv_title, classAllBean.getTitle());
        helper.setText(R.id.tv_name, classAllBean.getUsername());
        helper.setText(R.id.tv_end_time, net.ixrito.wkzjapp.alichat.util.TimeUtil.getStringByFormat(classAllBean.getCreatetime(), net.ixrito.wkzjapp.alichat.util.TimeUtil.dateFormatMDHM));
        helper.setText(R.id.tv_submit_num, classAllBean.getCommitnum() + getString(R.string.micro_lesson_commit_num));
        helper.setText(R.id.tv_desc, classAllBean.getDescription());
        // The description line is hidden when the description is empty, so no blank space is left.
        helper.setVisible(R.id.tv_desc, !TextUtils.isEmpty(classAllBean.getDescription()));
        helper.setText(R.id.tv_class_name, classAllBean.getClassname());
        final SimpleClassInfo simpleClass = getSimpleClass(classAllBean.getClsid());
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // If the class is not in the application's class list, tapping the row opens
                // nothing.
                if (simpleClass != null) {
                    MicroLesson microLesson = getMicroLesson(classAllBean);
                    JumpManager.getInstance().toMicroLessonDetail(getActivity(), microLesson.getTaskid(), classAllBean.getClsid(),
                            simpleClass.getCreateflag(), simpleClass.getSubjectdesc(), microLesson.getClassname());
                }
            }
        });

        // Status 80 marks a finished lesson: the edit button is hidden and the end marker is
        // shown.
        if (isMicroLessonOver(classAllBean)) {
            helper.getView(R.id.bt_option).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bt_option).setVisibility(View.VISIBLE);
        }
        helper.setVisible(R.id.tv_end, isMicroLessonOver(classAllBean));

        HorizontalRangImageView hri = helper.getView(R.id.hri);
        List<MediaPic> images = classAllBean.getImages();
        // A null or empty image list hides the strip. Otherwise the images are copied into a list
        // of IMedia, the element type that setImages takes.
        if (images != null && images.size() != 0) {
            hri.setVisibility(View.VISIBLE);
            List<IMedia> list = new ArrayList<>();
            list.addAll(images);
            hri.setImages(list, null);
        } else {
            hri.setVisibility(View.GONE);
        }
        // Swipe actions open for a logged-in user who is the lesson's author or, when the class is
        // known, whose createflag for it is 1.
        if (AppApplication.getLoginUserBean().isLogin() && (AppApplication.getLoginUserBean().getUserid() == classAllBean.getUserid() || (simpleClass != null && "1".equals(simpleClass.getCreateflag())))) {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
            ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
            // Delete first asks for confirmation in a warning dialog. deleteMicroLesson then gets
            // the taskid and the dialog to close.
            helper.getView(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaterialDialogUtils.warn(getActivity(), getString(R.string.delete), getString(R.string.ensure_to_delete_this_micro_lesson), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            deleteMicroLesson(classAllBean.getTaskid(), materialDialog);
                        }
                    });
                }
            });
            // Edit passes a MicroLesson rebuilt from this row to the modify screen.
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

        // Tapping the submit count opens submission statistics for this taskid, separately from
        // the row tap.
        helper.getView(R.id.tv_submit_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toSubmitStatistics(getActivity(), classAllBean.getTitle(), classAllBean.getTaskid());
            }
        });
    }


    /**
     * Linear search of the application's class list for the first entry with this clsid. Returns
     * null when the list is null or empty, or when nothing matches. The fragment must be attached,
     * because the search goes through getActivity().
     */
    public SimpleClassInfo getSimpleClass(int clsid) {
        List<SimpleClassInfo> simpleClassList = ((AppApplication) getActivity().getApplication()).getSimpleClassHolder().getSimpleClassList();
        if (simpleClassList != null && simpleClassList.size() > 0) {
            for (SimpleClassInfo simpleClass : simpleClassList) {
                if (clsid == simpleClass.getClsid()) {
                    return simpleClass;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * On success it posts delete_lesson_success, which onMsg does not listen for, so the reload is
     * started here by setting the flag and xr refreshing. The dialog closes on both outcomes.
     */
    private void deleteMicroLesson(int taskid, final MaterialDialog materialDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("taskid", taskid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        Api.getDefault(1000).deleteMicroLesson(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mRxManager.post("delete_lesson_success", "");
                        showShortToast("删除成功");
                        adapter.getPageBean().setRefresh(true);
                        xr.setRefreshing(true);
                        materialDialog.cancel();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        materialDialog.cancel();
                    }
                });


    }

    @NonNull
    private MicroLesson getMicroLesson(ClassAllBean classAllBean) {
        MicroLesson microLesson = new MicroLesson();
        microLesson.setTaskid(classAllBean.getTaskid());
        microLesson.setTitle(classAllBean.getTitle());
        microLesson.setDescription(classAllBean.getDescription());
        microLesson.setCreatetime(classAllBean.getCreatetime());
        microLesson.setUserid(classAllBean.getUserid() + "");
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
     * True only for status 80. A null status counts as not over.
     */
    private boolean isMicroLessonOver(ClassAllBean classAllBean) {
        return "80".equals(classAllBean.getStatus());
    }

    private void showMyQuestion(final ViewHolderHelper helper, final ClassAllBean classAllBean) {
        // This is kept in a field rather than a local. checkSwipeOption below reads it through
        // isCreator() during this same bind, so this assignment must stay ahead of that call. The
        // name click listener keeps this row's own copy.
        questionSimpleClass = getSimpleClass(classAllBean.getClsid());
        final SimpleClassInfo clickSimpleClass = questionSimpleClass;


        helper.setText(R.id.tv_name, classAllBean.getUsername());
        // A question without subject never counts as the class's subject. canRemark decides
        // whether the name gets the highlight colour or grey.
        if (questionSimpleClass != null && BaseUtils.canRemark("1", classAllBean.getUsertype(), classAllBean.getSubjectdesc() != null && classAllBean.getSubjectdesc().equals(questionSimpleClass.getSubjectdesc()))) {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getActivity(), R.color.app_base_color));
        } else {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getActivity(), R.color.app_light_gray));
        }

        helper.setText(R.id.tv_end_time, net.ixrito.wkzjapp.alichat.util.TimeUtil.getStringByFormat(classAllBean.getCreatetime(), net.ixrito.wkzjapp.alichat.util.TimeUtil.dateFormatMDHM_n));
        // tv_end marks a question whose resolved value is 1.
        helper.setVisible(R.id.tv_end, "1".equals(classAllBean.getResolved()));
        helper.setText(R.id.tv_class_name, classAllBean.getClassname());
        helper.setVisible(R.id.tv_class_name, !TextUtils.isEmpty(classAllBean.getClassname()));
        // Reply count followed by the reply suffix.
        helper.setText(R.id.tv_submit_num, classAllBean.getAnswernum() + "个回复");

        String description = classAllBean.getDescription();
        if (!TextUtils.isEmpty(description)) {
            helper.setVisible(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, description);
        } else {
            helper.setVisible(R.id.tv_desc, false);
        }

        HorizontalRangImageView hri = helper.getView(R.id.hri);
        List<MediaPic> images = classAllBean.getImages();
        if (images != null && images.size() != 0) {
            hri.setVisibility(View.VISIBLE);
            List<IMedia> list = new ArrayList<>();
            list.addAll(images);
            hri.setImages(list, null);
        } else {
            hri.setVisibility(View.GONE);
        }
        // Opens the toRemarkStu screen for the asker. It passes a one-element user id list and
        // whether the question's subject equals the class's subject. Nothing happens when the
        // class is unknown.
        helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickSimpleClass != null) {
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(classAllBean.getUserid());
                    JumpManager.getInstance().toRemarkStu(getActivity(), classAllBean.getClsid(), getString(R.string.remark) + classAllBean.getUsername(),
                            classAllBean.getUsertype(), "1", 0, list,
                            0, classAllBean.getQuestionid(), "2", classAllBean.getUseravatar(), classAllBean.getUsername(),
                            clickSimpleClass.getCreateflag(), classAllBean.getSubjectdesc() != null && classAllBean.getSubjectdesc().equals(clickSimpleClass.getSubjectdesc()), classAllBean.getSubjectdesc(), "", classAllBean.getClassname());
                }
            }
        });

        checkSwipeOption(helper, classAllBean);

        // Tapping the row opens the question detail for this questionid and clsid.
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                JumpManager.getInstance().toNewQuestionAnswerDetail(getActivity(), classAllBean.getQuestionid(), classAllBean.getClsid());
            }
        });
    }


    /**
     * Reads the field left by the latest showMyQuestion, so the answer is only valid for the row
     * being bound right now. createflag 1 counts as creator.
     */
    private boolean isCreator() {
        return questionSimpleClass != null && "1".equals(questionSimpleClass.getCreateflag());
    }

    private boolean isQuesResolved(ClassAllBean classAllBean) {
        return "1".equals(classAllBean.getResolved());
    }

    /**
     * True when the logged-in user asked this question. A logged-out user never matches.
     */
    private boolean isLoginAndIsMyself(ClassAllBean classAllBean) {
        return AppApplication.getLoginUserBean().isLogin() && AppApplication.getLoginUserBean().getUserid() == classAllBean.getUserid();
    }

    /**
     * Unresolved questions let the creator or the asker swipe to edit and delete. Resolved
     * questions hide edit and keep only delete, for the same users. Every other user cannot swipe.
     * Delete asks for confirmation before deleteQuestion runs.
     */
    private void checkSwipeOption(final ViewHolderHelper helper, final ClassAllBean classAllBean) {
        View bt_delete = helper.getView(R.id.bt_delete);
        View bt_option = helper.getView(R.id.bt_option);
        SwipeMenuView swipeMenuView = (SwipeMenuView) helper.itemView;

        if (!isQuesResolved(classAllBean)) {

            if (!isCreator() && !isLoginAndIsMyself(classAllBean)) {
                swipeMenuView.setSwipeEnable(false);
            } else {
                // Both buttons are made visible again because a recycled row may have hidden edit
                // while it showed a resolved question.
                bt_delete.setVisibility(View.VISIBLE);
                bt_option.setVisibility(View.VISIBLE);
                swipeMenuView.setSwipeEnable(true);
                swipeMenuView.setLeftSwipe(true);
                bt_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaterialDialogUtils.warn(getActivity(), getString(R.string.delete), getString(R.string.question_to_delete_this), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                deleteQuestion(classAllBean.getQuestionid(), materialDialog);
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
            bt_option.setVisibility(View.GONE);
            if (!isCreator() && !isLoginAndIsMyself(classAllBean)) {
                swipeMenuView.setSwipeEnable(false);
            } else {
                swipeMenuView.setSwipeEnable(true);
                swipeMenuView.setLeftSwipe(true);
                bt_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaterialDialogUtils.warn(getActivity(), getString(R.string.delete), getString(R.string.question_to_delete_this), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                deleteQuestion(classAllBean.getQuestionid(), materialDialog);
                            }
                        });
                    }
                });
            }
        }
    }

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
     * Same pattern as deleteMicroLesson. It posts delete_to_ques_success, which onMsg does not
     * listen for, starts the reload directly and closes the dialog on both outcomes.
     */
    private void deleteQuestion(int questionid, final MaterialDialog materialDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        Api.getDefault(1000).deleteQuestionAnswer(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mRxManager.post("delete_to_ques_success", "");
                        showShortToast("删除成功");
                        adapter.getPageBean().setRefresh(true);
                        xr.setRefreshing(true);
                        materialDialog.cancel();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        materialDialog.cancel();
                    }
                });


    }


    /**
     * Binds a live row by status: 01 is waiting, 10 is live and anything else has ended. For the
     * waiting case, how far the start time lies from the server time, measured by inOnHour, also
     * matters. Only the live's author can swipe, with the ids compared as strings.
     */
    private void showLive(final ViewHolderHelper helper, final ClassAllBean classAllBean) {
        // The swipe menu is closed by the delete and edit handlers once their action has been
        // triggered.
        SwipeMenuView sm = (SwipeMenuView) helper.getView(R.id.sm);

        String userid = String.valueOf(AppApplication.getLoginUserBean().getUserid());
        if (userid.equals(classAllBean.getUserid() + "")) {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
            ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
        } else {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
            ((SwipeMenuView) helper.itemView).setLeftSwipe(false);
        }

        String duration = classAllBean.getDuration();//直播时长
        helper.setText(R.id.tv_live_title, classAllBean.getTitle());
        String stringByFormat = net.ixrito.wkzjapp.alichat.util.TimeUtil.getStringByFormat(classAllBean.getStarttime(), net.ixrito.wkzjapp.alichat.util.TimeUtil.dateFormatMDHM_n);
        String endByFormat = net.ixrito.wkzjapp.alichat.util.TimeUtil.getStringByFormat(classAllBean.getEndtime(), net.ixrito.wkzjapp.alichat.util.TimeUtil.dateFormatHM);
        helper.setText(R.id.tv_live_start_time, stringByFormat + "-" + endByFormat);

        if (!TextUtils.isEmpty(duration)) {
            // The duration is divided by 60 and shown with two decimals and the hour suffix. For
            // example, 90 gives 1.50 and 45 gives 0.75. An empty duration leaves the label as it
            // was.
            float v = Float.parseFloat(duration) / 60.0f;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String format = decimalFormat.format(v);
            helper.setText(R.id.tv_dar_time, "(" + format + "小时)");
        }
        // The teacher name is set only when it is non-empty.
        if (!TextUtils.isEmpty(classAllBean.getUsername())) {
            helper.setText(R.id.tv_teacher_name, classAllBean.getUsername());
        }
        // For a waiting live, delete stays available and the live-now icon is hidden.
        if ("01".equals(classAllBean.getStatus())) {//待直播
            helper.setVisible(R.id.iv_live_underway, false);
            helper.getView(R.id.btnDelete).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.tv_status, 0);

            // 1 means the live starts within 30 minutes: edit shows, the status text is hidden and
            // ll_to_zbj is shown. -1 means the start time has been reached, and edit is hidden. 0
            // means it is further off, and edit shows. Both -1 and 0 show the waiting text in
            // blue.
            int i = inOnHour(classAllBean.getStarttime(), classAllBean.getServertime());
            if (i == 1) {
                helper.getView(R.id.btnMore).setVisibility(View.VISIBLE);
                helper.setVisible(R.id.tv_status, false);
                helper.setVisible(R.id.ll_to_zbj, true);
            } else {
                if (i == -1) {
                    helper.getView(R.id.btnMore).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.btnMore).setVisibility(View.VISIBLE);
                }
                helper.setVisible(R.id.tv_status, true);
                helper.setVisible(R.id.ll_to_zbj, false);
                helper.setText(R.id.tv_status, "待直播");
                helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.app_base_color_blue));
            }

        } else if ("10".equals(classAllBean.getStatus())) {//直播中
            // While live, edit and delete are both hidden, so a running live cannot be removed
            // from this row.
            helper.setText(R.id.tv_status, "直播中");
            helper.getView(R.id.btnMore).setVisibility(View.GONE);
            helper.getView(R.id.btnDelete).setVisibility(View.GONE);
            helper.setVisible(R.id.iv_live_underway, true);
            helper.setBackgroundRes(R.id.tv_status, 0);
            helper.setVisible(R.id.tv_status, true);
            helper.setVisible(R.id.ll_to_zbj, false);
            helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.reward_red));
        } else {//直播过期
            // isStarted 1 gives the replay label, and any other value gives the expired label.
            // Both keep delete available and hide edit.
            String isStarted = classAllBean.getIsStarted();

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

        // A recycled row may still hold a running countdown from an earlier item, so it is stopped
        // and hidden before this row decides whether to start one.
        CountdownView count_down_view = helper.getView(R.id.count_down_view);
        count_down_view.stop();
        count_down_view.setVisibility(View.GONE);

        // Both strings must be non-empty before TimeUtil.toDate is called on them.
        if (!TextUtils.isEmpty(classAllBean.getStarttime()) && !TextUtils.isEmpty(classAllBean.getServertime())) {
            long strTime = TimeUtil.toDate(classAllBean.getStarttime()).getTime();
            long serTime = TimeUtil.toDate(classAllBean.getServertime()).getTime();

            // Counts down only while the start is still ahead of server time. The remaining time
            // is start minus server time in milliseconds.
            if ((strTime - serTime) > 0) {
                countLiveStatrt(count_down_view, strTime, serTime);
            }
        }


        // The swipe menu closes right after the confirmation dialog opens, without waiting for the
        // user's answer.
        helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String liveid = classAllBean.getLiveid();
                deleteLive(liveid);
                sm.quickClose();
            }
        });

        // Edit opens the live editor only for status 01. For any other status, a toast says it
        // cannot be edited.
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

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                String liveid = classAllBean.getLiveid();
                String status = classAllBean.getStatus();
                String starttime = classAllBean.getStarttime();//直播开始时间
                String servertime = classAllBean.getServertime();
                String isStarted = classAllBean.getIsStarted();
                String title = classAllBean.getTitle();

                int i = inOnHour(starttime, servertime);
                // && binds tighter than ||, and inOnHour only returns -1, 0 or 1. So every 01 live
                // and every 10 live open the detail screen. Other statuses open the replay only
                // when isStarted is 1 and do nothing otherwise.
                if ("01".equals(status) && (i == 1 || i == -1)
                        || "10".equals(status)) {
                    Intent intent = new Intent(getActivity(), NewlyLiveDetailActivity.class);
                    intent.putExtra("tag_live_id", liveid);
                    startActivity(intent);

                } else if ("01".equals(status) && i == 0) {
                    Intent intent = new Intent(getActivity(), NewlyLiveDetailActivity.class);
                    intent.putExtra("tag_live_id", liveid);
                    startActivity(intent);
                } else if ("1".equals(isStarted)) {
                    toSeeLive(liveid, title);
                }
            }
        });
    }

    /**
     * 在0.5小时内。返回1  -1的是表示过期
     */
    private int inOnHour(String starttime, String sertime) {
        // Both strings must parse. l is the start minus the server time in milliseconds: above
        // zero and under 1,800,000 gives 1, zero or less gives -1, and anything larger gives 0. A
        // start 20 minutes ahead gives l = 1,200,000 and 1; a start 45 minutes ahead gives
        // 2,700,000 and 0.
        long start = TimeUtil.toDate(starttime).getTime();
        long service = TimeUtil.toDate(sertime).getTime();
        long l = start - service;
        return (l > 0) && l < (1000 * 30 * 60) ? 1 : l <= 0 ? -1 : 0;
    }

    /**
     * Confirm sends the delete and closes the dialog at once. The list reloads only if the request
     * succeeds.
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
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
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
     * On success the list reloads through autoRefresh. No error callback is overridden, so
     * failures get only the base subscriber's handling.
     */
    private void requestDeleteLive(String liveid) {
        Map<String, Object> map = new HashMap<>();
        map.put("liveid", liveid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).deleteNewLive(body)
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
     * The countdown runs for startTime minus serverTime milliseconds. When it ends, autoRefresh
     * reloads the list so the row can move to its next status. The 1000 ms interval listener does
     * nothing.
     */
    private void countLiveStatrt(CountdownView count_down_view, long startTime, long serverTime) {
        count_down_view.setVisibility(View.VISIBLE);
        count_down_view.start(startTime - serverTime);
        count_down_view.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
            }
        });
        count_down_view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                autoRefresh();
            }
        });
    }

    /**
     * Fetches the replay videos for liveid and opens the full-screen player with them. An empty
     * liveid sends no request. liveid is parsed to int for the player, so it must be numeric.
     */
    private void toSeeLive(final String liveid, final String title) {
        if (!TextUtils.isEmpty(liveid)) {
            Map<String, Object> map = new HashMap<>();
            map.put("liveid", liveid);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

            Api.getDefault(1000).getLiveReSee(body)
                    .compose(RxSchedulers.<BaseRespose<NewLiveReSeeWithChat>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<NewLiveReSeeWithChat>>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose<NewLiveReSeeWithChat> liveReSeeBaseRespose) {
                            NewLiveReSeeWithChat data = liveReSeeBaseRespose.getData();
                            List<NewLiveReSee> liveReSees = data != null ? data.getVideoinfo() : null;
                            if (liveReSees != null && liveReSees.size() > 0) {
                                // With several videos, each title gets its index: title T with
                                // three videos gives T-0, T-1 and T-2. A single video keeps T.
                                for (int i = 0; i < liveReSees.size(); i++) {
                                    liveReSees.get(i).setTitle(title + (liveReSees.size() > 1 ? "-" + i : ""));
                                }
                            }
                            // Null data or a null video list still opens the player, with an empty
                            // list.
                            ArrayList<IVideoPlay> list = new ArrayList<>();
                            if (liveReSees != null) {
                                list.addAll(liveReSees);
                            }
                            JumpManager
                                    .getInstance()
                                    .toNewFullScreenPlay(getActivity(), list, Integer.parseInt(liveid));
                        }
                    });
        }
    }
}
