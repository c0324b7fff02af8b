/*
 * Shows a paged, pull-to-refresh list of question-and-answer records in an XRecyclerView, with a
 * progress layout around it. initView subscribes to three bus events, takes the list's load-more
 * footer and builds the adapter, then triggers an automatic refresh. A refresh resets the offset
 * and sets the adapter page bean's refresh flag. getData posts that offset as JSON; its callback
 * replaces or appends rows, advances the offset and switches between the load-more footer and an
 * empty-list footer. Each row's name color and swipe menu depend on currentClassInfo, a shared
 * field that convert reassigns for every row it binds.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.event.CreateAnsToQuesEven;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.utils.BaseUtils;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.widegt.HorizontalRangImageView;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 功能：班级问答
 */

public class ClassQuestionAnswerRecordFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    /**
     * Offset of the next page to request. It is reset to 0 on refresh and grows by the size of
     * each non-empty page received, so it equals the number of rows loaded.
     */
    private int start = 0;
    private CommonRecycleViewAdapter<QuestionAnswerBean> adapter;
    /**
     * Backing list handed to the adapter when it is built; rows change through the adapter's
     * replaceAll, addAll and clear.
     */
    private List<QuestionAnswerBean> questionAnswerBeanList = new ArrayList<>();
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Class of the row most recently bound by convert, or null when no class in the application's
     * holder matches that row's clsid; isCreator reads it.
     */
    private SimpleClassInfo currentClassInfo;

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_micro_lesson_record;
    }

    @Override
    protected void initView() {
        // The load-more footer is fetched before the list is set up and refreshed, because
        // onLoadMore and the data callbacks dereference classicLoadMoreFooter.
        onMsg();
        initLoadMoreFooter();
        initRecyclerView();

    }


    private void onMsg() {
        //监听创建问题成功
        mRxManager.on("create_ans_to_ques_success", new Action1<CreateAnsToQuesEven>() {
            @Override
            public void call(CreateAnsToQuesEven createAnsToQuesEven) {
                autoRefresh();
            }
        });

        //修改答疑成功
        mRxManager.on("modiy_ans_to_ques_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                autoRefresh();
            }
        });
        //删除答疑成功
        mRxManager.on("delete_to_ques_success", new Action1<String>() {
            @Override
            public void call(String o) {
                autoRefresh();
            }
        });

    }

    @Override
    public void initPresenter() {

    }

    private void initRecyclerView() {
        // convert binds one record to one row, and the rows are inflated from
        // class_frg_question_answer.
        adapter = new CommonRecycleViewAdapter<QuestionAnswerBean>(getActivity(), R.layout.class_frg_question_answer, questionAnswerBeanList) {
            @Override
            public void convert(final ViewHolderHelper helper, final QuestionAnswerBean questionAnswerBean) {
                //获取当前班级
                currentClassInfo = null;
                // Linear search for the first class whose clsid equals the record's. With a null
                // or empty list, or with no match, currentClassInfo stays null, so the name is
                // drawn gray and isCreator is false for this row.
                List<SimpleClassInfo> simpleClassList = ((AppApplication) getActivity().getApplication()).getSimpleClassHolder().getSimpleClassList();
                if (simpleClassList != null && simpleClassList.size() > 0) {
                    for (SimpleClassInfo simpleClassInfo : simpleClassList) {
                        if (questionAnswerBean.getClsid() == simpleClassInfo.getClsid()) {
                            currentClassInfo = simpleClassInfo;
                            break;
                        }
                    }
                }

                // The name's color below is the app base color only when a class was found and
                // BaseUtils.canRemark returns true; otherwise it is light gray.
                helper.setText(R.id.tv_name, questionAnswerBean.getUsername());
                //是否可以回复（去评论）
                if (currentClassInfo != null && BaseUtils.canRemark("1",
                        questionAnswerBean.getUsertype(),
                        questionAnswerBean.getSubjectdesc().equals(currentClassInfo.getSubjectdesc()))) {
                    helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getActivity(), R.color.app_base_color));
                } else {
                    helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getActivity(), R.color.app_light_gray));
                }

                helper.setText(R.id.tv_end_time, TimeUtil.getStringByFormat(questionAnswerBean.getCreatetime(), TimeUtil.dateFormatMDHM));

                // The submission count is always hidden in this list.
                helper.setVisible(R.id.tv_submit_num, false);

                String description = questionAnswerBean.getDescription();
                if (!TextUtils.isEmpty(description)) {
                    helper.setVisible(R.id.tv_desc, true);
                    helper.setText(R.id.tv_desc, description);
                } else {
                    helper.setVisible(R.id.tv_desc, false);
                }

                HorizontalRangImageView hri = helper.getView(R.id.hri);
                List<MediaPic> images = questionAnswerBean.getImages();
                if (images == null || images.size() == 0) {
                    hri.setVisibility(View.GONE);
                } else {
                    hri.setVisibility(View.VISIBLE);
                    // The images are copied into a new List<IMedia> because a List<MediaPic>
                    // cannot be passed where a List<IMedia> is expected.
                    List<IMedia> list = new ArrayList<>();
                    list.addAll(images);
                    hri.setImages(list, null);
                }


                helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentClassInfo != null) {
                            ArrayList<Integer> list = new ArrayList<>();
                            list.add(questionAnswerBean.getUserid());
                        }
                    }
                });

                // This must run after the class lookup above, since isCreator inside it reads the
                // currentClassInfo just set for this record.
                checkSwipeOption(helper, questionAnswerBean);

                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setConcurrenceView(v);
                        // Opens the detail screen for this record, identified by its question id
                        // and class id.
                        JumpManager.getInstance().toNewQuestionAnswerDetail(getActivity(), questionAnswerBean.getQuestionid(), questionAnswerBean.getClsid());
                    }
                });

            }
        };
        // The fragment handles both refresh and load-more; autoRefresh at the end starts the first
        // load.
        xr.setIAdapter(adapter);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationWideLineProvider.create(getActivity(), 0, 0));
        //自动刷新
        autoRefresh();

    }

    /**
     * 侧滑处理
     */
    private void checkSwipeOption(ViewHolderHelper helper, final QuestionAnswerBean questionAnswerBean) {

        View bt_delete = helper.getView(R.id.bt_delete);
        View bt_option = helper.getView(R.id.bt_option);
        // The row layout's root must be a SwipeMenuView, or this cast fails.
        SwipeMenuView swipeMenuView = (SwipeMenuView) helper.itemView;
        // The swipe menu is enabled only for the class creator or the record's own author. For an
        // unresolved question it shows both delete and modify; for a resolved one the modify
        // button is hidden and only delete is wired.
        if (!isQuesResolved(questionAnswerBean)) {
            //问题未解决
            if (isCreator() || isLoginAndIsMyself(questionAnswerBean)) {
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
                                materialDialog.dismiss();
                            }
                        });
                    }
                });
                bt_option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the modify screen with the whole record.
                        JumpManager.getInstance().toModifyAnsToQues(getActivity(), questionAnswerBean);
                    }
                });

            } else {
                swipeMenuView.setSwipeEnable(false);
            }
        } else {
            //问题已解决
            bt_option.setVisibility(View.GONE);
            // Resolved branch: same permission check as above, but no modify action is offered.
            if (isCreator() || isLoginAndIsMyself(questionAnswerBean)) {
                swipeMenuView.setSwipeEnable(true);
                swipeMenuView.setLeftSwipe(true);
                bt_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaterialDialogUtils.warn(getActivity(), getString(R.string.delete), getString(R.string.question_to_delete_this), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                materialDialog.dismiss();
                            }
                        });
                    }
                });

            } else {
                swipeMenuView.setSwipeEnable(false);
            }
        }

    }

    private boolean isQuesResolved(QuestionAnswerBean questionAnswerBean) {
        // Only the string "1" counts as resolved; any other value, including null, is unresolved.
        return "1".equals(questionAnswerBean.getResolved());
    }

    private boolean isCreator() {
        // True only when the row's class was found and its createflag is "1".
        return currentClassInfo != null && "1".equals(currentClassInfo.getCreateflag());
    }

    private boolean isLoginAndIsMyself(QuestionAnswerBean questionAnswerBean) {
        // Requires a logged-in user whose user id equals the record's author id.
        return AppApplication.getLoginUserBean().isLogin() && AppApplication.getLoginUserBean().getUserid() == questionAnswerBean.getUserid();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The request starts only when the footer allows loading, and the footer shows LOADING
        // before the request goes out.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from offset 0; the page bean flag tells the callback to
        // replace rows rather than append them.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        // The request body is a JSON object holding only the start offset.
        Map<String, Object> parms = new HashMap<>();
        parms.put("start", start);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(parms));
        Api.getDefault(1000)
                .getQuestionRecordList(body)
                .compose(RxSchedulers.<BaseRespose<List<QuestionAnswerBean>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<QuestionAnswerBean>>>(getActivity(), false) {

                    @Override
                    protected void _onNext(BaseRespose<List<QuestionAnswerBean>> baseRespose) {
                        List<QuestionAnswerBean> data = baseRespose.getData();
                        int itemCount = baseRespose.getItemCount();
                        if (data != null && data.size() > 0) {
                            removeEmptyFooter();
                            // The offset advances by the rows actually received. For example, a
                            // first page of 10 takes start from 0 to 10.
                            start += data.size();
                            // stopRefreshing clears the refresh flag, but the flag was read in
                            // this condition first, so this page still replaces the list.
                            if (adapter.getPageBean().isRefresh()) {
                                stopRefreshing();
                                adapter.replaceAll(data);
                            } else {
                                adapter.addAll(data);
                            }

                            // itemCount is the server's total. With a total of 25 and start at 10,
                            // the footer is hidden so more can load; once start reaches 25 it
                            // shows THE_END.
                            if (itemCount > start) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }

                        } else if (adapter.getPageBean().isRefresh()) {
                            // An empty first page clears the list and shows the empty-list footer
                            // instead of the load-more footer.
                            adapter.clear();
                            stopRefreshing();
                            addEmptyFooter();
                        } else {
                            // An empty page during load-more means there is nothing left to load.
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // A failed refresh only ends the spinner and keeps the current rows; a
                        // failed load-more puts the footer into ERROR.
                        if (adapter.getPageBean().isRefresh()) {
                            stopRefreshing();
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
                        }
                    }
                });
    }

    /**
     * 自动刷新
     */
    private void autoRefresh() {
        // xr is null after the view binder's unbind, so a bus event arriving then does nothing.
        if (xr != null) {
            // Skipped while a refresh is already flagged, which keeps a refresh from being
            // requested twice. This method does not fetch data itself; getData is only called from
            // onRefresh and onLoadMore.
            if (adapter != null && !adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        }
    }

    private void stopRefreshing() {
        // Acts only while the refresh flag is set, so it ends a refresh at most once.
        if (xr != null && adapter != null && adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    private void removeEmptyFooter() {
        // Empties the whole footer container, not only the empty-list footer, and shows the
        // load-more footer again.
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    private void addEmptyFooter() {
        removeEmptyFooter();
        LoadMutilStateFooter loadMutilStateFooter = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(loadMutilStateFooter);
        loadMutilStateFooter.setTips("暂无问答记录");
        // The empty-list footer's height is the screen height minus the px600 dimension.
        loadMutilStateFooter.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }

    }

    private void initLoadMoreFooter() {
        // The list's own load-more footer is cast to ClassicLoadMoreFooter, so the list must be
        // configured with that footer type.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }
}
