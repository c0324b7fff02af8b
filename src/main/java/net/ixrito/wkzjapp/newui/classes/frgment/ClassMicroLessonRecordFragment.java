/*
 * Shows a paged, pull-to-refresh list of micro lesson records fetched from the server, with
 * per-row detail, edit, delete and submission-statistics actions. initView subscribes to modify
 * and delete events, takes the load-more footer, builds the adapter and starts a refresh.
 * onRefresh and onLoadMore both go through getData, which posts the current offset and then
 * replaces or appends rows depending on the adapter's page-bean refresh flag. The start offset and
 * that flag are the shared paging state: start resets to zero on refresh and grows by each page's
 * size. An empty refresh result swaps the load-more footer for a tall "no records" footer.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.support.annotation.NonNull;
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
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.event.MicroLessonCreateEven;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.classes.contract.ClassMicroLessonContract;
import net.ixrito.wkzjapp.newui.classes.model.ClassMicroLessonModel;
import net.ixrito.wkzjapp.newui.classes.presenter.ClassMicroLessonPresenter;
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
 * Paired with its presenter and model in initPresenter; the presenter reports deletions back
 * through deleteMicroLessonSuccess.
 */
public class ClassMicroLessonRecordFragment extends BaseFragment<ClassMicroLessonPresenter, ClassMicroLessonModel>
        implements ClassMicroLessonContract.View, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    /**
     * Offset sent as "start" in each request; reset to 0 by onRefresh and advanced by the number
     * of rows each non-empty page returns.
     */
    private int start = 0;
    private CommonRecycleViewAdapter<MicroLesson> adapter;
    /**
     * Backing list handed to the adapter; rows change through adapter.replaceAll, addAll and
     * clear.
     */
    private List<MicroLesson> microLessonList = new ArrayList<>();
    private ClassicLoadMoreFooter classicLoadMoreFooter;

    /**
     * Scratch result of the class lookup in convert, overwritten for every bound row, so click
     * handlers use the per-row copy in rowClassInfo instead.
     */
    private SimpleClassInfo currentClassInfo;

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_micro_lesson_record;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * initLoadMoreFooter runs before initRecyclerView so classicLoadMoreFooter is set before any
     * refresh or load-more callback reaches it.
     */
    @Override
    protected void initView() {
        onMsg();
        initLoadMoreFooter();
        initRecyclerView();
    }

    /**
     * Both subscriptions ignore the event payload and just reload the list from offset zero via
     * autoRefresh.
     */
    private void onMsg() {
        //修改成功以后刷新列表
        mRxManager.on("modify_micro_lesson_success", new Action1<MicroLessonCreateEven>() {
            @Override
            public void call(MicroLessonCreateEven microLessonCreateEven) {
                autoRefresh();
            }
        });

        //删除微讲以后刷新列表
        mRxManager.on("delete_lesson_success", new Action1<String>() {
            @Override
            public void call(String topicId) {
                autoRefresh();
            }
        });
    }

    private void initRecyclerView() {
        // convert runs for each row as it is bound and fills its text, image strip, and the
        // actions the current user may take.
        adapter = new CommonRecycleViewAdapter<MicroLesson>(getActivity(), R.layout.classes_item_micro_lesson, microLessonList) {
            @Override
            public void convert(ViewHolderHelper helper, final MicroLesson microLesson) {
                helper.setText(R.id.tv_title, microLesson.getTitle());
                helper.setText(R.id.tv_name, microLesson.getUsername());
                helper.setText(R.id.tv_end_time, TimeUtil.getStringByFormat(microLesson.getCreatetime(), TimeUtil.dateFormatMDHM));
                helper.setText(R.id.tv_submit_num, microLesson.getCommitnum() + getString(R.string.micro_lesson_commit_num));
                helper.setText(R.id.tv_class_name, microLesson.getClassname());
                helper.setText(R.id.tv_desc, microLesson.getDescription());
                helper.setVisible(R.id.tv_desc, !TextUtils.isEmpty(microLesson.getDescription()));

                HorizontalRangImageView hri = helper.getView(R.id.hri);
                List<MediaPic> images = microLesson.getImages();
                // The image strip is hidden when the lesson has no pictures; otherwise the
                // MediaPic list is copied into a List<IMedia> for setImages.
                if (images == null || images.size() == 0) {
                    hri.setVisibility(View.GONE);
                } else {
                    hri.setVisibility(View.VISIBLE);
                    List<IMedia> list = new ArrayList<>();
                    list.addAll(images);
                    hri.setImages(list, null);
                }

                //查找微讲所属的班级
                List<SimpleClassInfo> simpleClassList = ((AppApplication) getActivity().getApplication()).getSimpleClassHolder().getSimpleClassList();
                // Reset before searching so a lesson whose class is not in the application's class
                // list gets null rather than the previous row's match; the first class with an
                // equal clsid wins.
                currentClassInfo = null;
                if (simpleClassList != null && simpleClassList.size() > 0) {
                    for (SimpleClassInfo simpleClassInfo : simpleClassList) {
                        if (microLesson.getClsid() == simpleClassInfo.getClsid()) {
                            currentClassInfo = simpleClassInfo;
                            break;
                        }
                    }
                }
                // Captured per row because the field is overwritten when the next row binds, and
                // the click listener runs later.
                final SimpleClassInfo rowClassInfo = currentClassInfo;

                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClassMicroLessonRecordFragment.this.setConcurrenceView(v);
                        // Without a matching class the row click does nothing, since the detail
                        // screen takes the class's createflag.
                        if (rowClassInfo != null) {
                            JumpManager.getInstance().toMicroLessonDetail(getActivity(),
                                    microLesson.getTaskid(),
                                    microLesson.getClsid(),
                                    rowClassInfo.getCreateflag(),
                                    microLesson.getSubjectdesc(),
                                    microLesson.getClassname());
                        }
                    }
                });

                // Status "80" marks the lesson as over, which hides the edit button.
                if (isMicroLessonOver(microLesson)) {
                    helper.getView(R.id.bt_option).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.bt_option).setVisibility(View.VISIBLE);
                }

                // Swipe-to-reveal edit and delete is enabled only when the lesson's class was
                // found, a user is logged in, and that user either created the lesson (its userid
                // string parsed to int) or the class's createflag is "1". For example, logged-in
                // user 12 viewing a lesson by user 34 in a class with createflag "0" gets no swipe
                // menu.
                if (currentClassInfo != null && AppApplication.getLoginUserBean().isLogin() &&
                        (AppApplication.getLoginUserBean().getUserid() == Integer.parseInt(microLesson.getUserid()) ||
                                "1".equals(currentClassInfo.getCreateflag()))) {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
                    ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
                    helper.getView(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion goes through a confirmation dialog; the presenter's result
                            // comes back via deleteMicroLessonSuccess.
                            MaterialDialogUtils.warn(getActivity(),
                                    getString(R.string.delete),
                                    getString(R.string.ensure_to_delete_this_micro_lesson),
                                    new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            mPresenter.deleteMicroLesson(microLesson.getTaskid());
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    });

                    helper.getView(R.id.bt_option).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpManager.getInstance().toModifyMicroLesson(getActivity(), microLesson);
                        }
                    });
                } else {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
                }

                // Tapping the submission count opens statistics for every row, whatever the user's
                // permissions.
                helper.getView(R.id.tv_submit_num).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager
                                .getInstance()
                                .toSubmitStatistics(
                                        ClassMicroLessonRecordFragment.this.getActivity(),
                                        microLesson.getTitle(),
                                        microLesson.getTaskid());
                    }
                });
            }
        };
        // This fragment receives the refresh and load-more callbacks, and autoRefresh loads the
        // first page once the list is wired.
        xr.setIAdapter(adapter);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationWideLineProvider.create(getActivity(), 0, 0));
        autoRefresh();
    }

    /**
     * 微讲是否已结束（状态为"80"）
     */
    private boolean isMicroLessonOver(MicroLesson microLesson) {
        return "80".equals(microLesson.getStatus());
    }


    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    private void autoRefresh() {
        // Does nothing before the views are bound or while a refresh is already flagged, so
        // repeated modify or delete events don't start overlapping reloads; the flag makes the
        // response replace rows rather than append.
        if (xr != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    private void stopRefreshing() {
        // Clears the indicator and the flag together only if a refresh is flagged, so the flag
        // matches what the list shows.
        if (xr != null && adapter != null && adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }


    /**
     * Removes every view in the footer container, including any "no records" footer, and makes the
     * load-more footer visible again before rows are shown.
     */
    private void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    private void addEmptyFooter() {
        removeEmptyFooter();//先移除已有的空白footer，避免重复添加
        LoadMutilStateFooter sf = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(sf);
        sf.setTips("暂无微讲记录");
        // The tip footer's height is the screen height minus the px600 dimension, and the
        // load-more footer is hidden while it shows.
        sf.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }


    @Override
    public void showMicroLessonList(List<MicroLesson> list) {

    }

    /**
     * Notifies other subscribers through the delete_all_message event, then reloads from offset
     * zero.
     */
    @Override
    public void deleteMicroLessonSuccess() {
        mRxManager.post("delete_all_message", "");
        autoRefresh();
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Only fetches when the footer's canLoadMore allows it; the footer is set to LOADING
        // first, and the response or error sets its next status.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // Resets the offset and raises the refresh flag, which autoRefresh may already have set,
        // so the response replaces the list instead of appending.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Posts the current offset as the JSON body {"start": n}; the handlers below pick the replace,
     * append, empty or end state from the refresh flag and page contents.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        mRxManager.add(Api.getDefault(1000)
                .getMicroLessonRecordList(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<MicroLesson>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<MicroLesson>> response) {
                        List<MicroLesson> list = response.getData();
                        // getItemCount is the server's total, compared with the advanced offset to
                        // decide whether more pages remain.
                        int count = response.getItemCount();
                        if (list != null && list.size() > 0) {
                            removeEmptyFooter();
                            // With a total of 25 and pages of 10, 10 and 5, start goes 0→10→20→25,
                            // so the footer stays hidden after the first two pages and shows
                            // THE_END after the third.
                            start += list.size();
                            // A flagged refresh stops the indicator and replaces all rows;
                            // otherwise the page is appended.
                            if (adapter.getPageBean().isRefresh()) {
                                stopRefreshing();
                                adapter.replaceAll(list);
                            } else {
                                adapter.addAll(list);
                            }
                            // 还有更多数据时隐藏footer，否则显示已到底
                            if (count > start) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        } else if (adapter.getPageBean().isRefresh()) {
                            // An empty or null page from a refresh leaves no rows and shows the
                            // "no records" tip instead; from a load-more it ends paging.
                            adapter.clear();
                            stopRefreshing();
                            addEmptyFooter();
                        } else {
                            // An empty page during load-more keeps the existing rows and marks the
                            // end of paging.
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed refresh only stops the indicator and keeps the rows already
                        // shown, while a failed load-more puts the footer in its ERROR state.
                        super._onError(message);
                        if (adapter.getPageBean().isRefresh()) {
                            stopRefreshing();
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
                        }
                    }
                }));
    }


}
