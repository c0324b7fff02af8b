/*
 * Shows the user's favourite courses in a paged list with pull-to-refresh and load-more. A left
 * swipe on a row reveals a delete button that removes the course from favourites. The footer,
 * adapter and listeners are set up once, on the first lazy load that finds the view ready and
 * visible, and autoRefresh then puts the list into the refresh state. Each page request sends the
 * offset start and the fixed type to the presenter, which answers through showMyFavorite or
 * showErrorTip. A successful removal starts a full refresh instead of deleting the row locally.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Course;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.MyFavoriteCourseContract;
import net.ixrito.wkzjapp.ui.mine.model.MyFavoriteCourseModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyFavoriteCoursePresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 我收藏的课程
 */
public class MyFavoriteCourseFragment extends LazyFragment<MyFavoriteCoursePresenter, MyFavoriteCourseModel> implements MyFavoriteCourseContract.View, OnRefreshListener,
        OnLoadMoreListener {

    @Bind(R.id.xr)
    XRecyclerView xr;

    /**
     * Created in initRecyclerView on the first lazy load. showMyFavorite, showErrorTip, onRefresh
     * and autoRefresh all need it to exist first.
     */
    private CommonRecycleViewAdapter<Course> adapter;

    /**
     * Offset of the next page, equal to the rows received since the last refresh. onRefresh resets
     * it to 0.
     */
    private int start = 0;
    /**
     * Sent unchanged with every page request.
     */
    private String type = "10";
    /**
     * Taken from xr in initLoadMoreFooter. showMyFavorite, showErrorTip and onLoadMore set its
     * status, so it must be fetched before any of them run.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;

    public static Fragment newInstance() {
        return new MyFavoriteCourseFragment();
    }


    @Override
    protected void lazyLoad() {
        // isPrepared is cleared after the first run, so setup happens only once.
        if (isPrepared && isVisible) {
            initView();
            loadData();
            isPrepared = false;
        }
    }

    private void initView() {
        onMsg();
        initLoadMoreFooter();
        initRecyclerView();
    }


    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
        classicLoadMoreFooter.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_base_background));
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<Course>(getActivity(), R.layout.item_my_favorite_course) {
            @Override
            public void convert(ViewHolderHelper helper, final Course course) {

                int screenWidth = DisplayUtil.getScreenWidth(getActivity());
                // Three covers fit across the screen width minus 40, at a 16:9 ratio. With a
                // screen width of 1080, the width is 1040 / 3 = 346 and the height is 346 * 9 / 16
                // = 194, using integer division at each step.
                int height = (screenWidth - 40) / 3 * 9 / 16;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = (screenWidth - 40) / 3;
                helper.getView(R.id.iv_cover).setLayoutParams(layoutParams);

                ImageView iv_cover = helper.getView(R.id.iv_cover);
                ImageLoaderUtils.display(getActivity(), iv_cover, course.getThumbnail());


                AppCompatTextView tv_see_num = (AppCompatTextView) helper.getView(R.id.tv_see_num);
                tv_see_num.setText(TextViewFormatUtils.getPriceString(getActivity(), course.getVisitnum(), course.getPrice()));


                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(getActivity(), iv_logo, course.getUseravatar());
                // Tapping the avatar opens the author's space. A tap anywhere else on the row
                // opens the course.
                helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toPersonalSpace(getActivity(), course.getUserid());
                    }
                });


                helper.setText(R.id.tv_title, course.getTitle());
                helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(course.getSubjectdesc()));
                helper.setText(R.id.tv_subject, course.getSubjectdesc());

                StringBuilder builder = new StringBuilder();
                // Grades are joined with a space after each, so ["Grade 7", "Grade 8"] gives
                // "Grade 7 Grade 8 ". An empty list leaves the text empty.
                for (int i = 0; i < course.getGradedesc().size(); i++) {
                    builder.append(course.getGradedesc().get(i) + " ");
                }
                helper.setText(R.id.tv_desc, builder.toString());

                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpManager.getInstance().toCourseDetail(getActivity(), course.getCourseid());
                    }
                });

                //左滑删除的代码
                SwipeMenuView swipeMenuView = (SwipeMenuView) helper.getView(R.id.sm);
                // Swiping left reveals btnDelete, whose tap removes this course from favourites.
                swipeMenuView.setSwipeEnable(true);
                swipeMenuView.setLeftSwipe(true);
                helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unFavoriteCourse(course.getCourseid());
                    }
                });

            }
        };

        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);

        // At startup no page is requested elsewhere, so the first load relies on this refresh
        // state reaching onRefresh.
        autoRefresh();

    }

    private void autoRefresh() {
        // The flag is set together with the spinner, so the next reply replaces the rows instead
        // of appending.
        adapter.getPageBean().setRefresh(true);
        xr.setRefreshing(true);
    }

    private void stopRefresh() {
        adapter.getPageBean().setRefresh(false);
        xr.setRefreshing(false);
    }

    /**
     * 取消收藏
     *
     * @param courseid
     */
    private void unFavoriteCourse(int courseid) {

        Map<String, Object> params = new HashMap<>();
        // Removing course 7 sends {"courseid":7,"optype":"2"}.
        params.put("courseid", courseid);
        params.put("optype", "2");// 2 取消收藏

        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);

        Api.getDefault(1000).favoriteCourse(body).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {

                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        // The removed row is not taken out locally. A successful request starts a
                        // refresh that reloads the list from the start.
                        autoRefresh();
                    }
                });
    }

    private void onMsg() {

    }

    private void loadData() {

    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_favorite_course;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onRefresh() {
        // Resetting to offset 0 and setting the flag makes the reply replace the rows.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();

    }

    private void getData() {
        // Every request sends the current offset together with the fixed type.
        mPresenter.connectVM(start, type);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The request is skipped when the footer reports it cannot load more. LOADING then marks a
        // page as in flight.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed refresh also stops the spinner and clears the flag, so a later reply is
        // appended rather than replacing the list.
        if (adapter.getPageBean().isRefresh()) {
            stopRefresh();
        }
        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
    }

    @Override
    public void showMyFavorite(BaseRespose<List<Course>> baseRespose) {
        // An empty or null page marks the end; only one that answered a refresh clears the
        // adapter.
        List<Course> data = baseRespose.getData();
        if (data != null && data.size() > 0) {
            start += data.size();
            if (adapter.getPageBean().isRefresh()) {
                stopRefresh();
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }

            // With an item count of 12 and pages of 10 and 2 rows, start goes to 10 and then 12.
            // The footer is hidden after the first page and set to THE_END after the second.
            if (start >= baseRespose.getItemCount()) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            }

        } else {
            // stopRefresh runs even when no refresh was active. That keeps the flag false for any
            // later reply.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            stopRefresh();
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        }
    }

}
