/*
 * Shows a paged, four-column grid of users fetched from the server and lets the user tick them,
 * keeping ticks in step with the host NewSelectStudentActivity's shared selectList. lazyLoad
 * registers the DEFAULT_STU_LIVE listener, takes the load-more footer, builds the grid and starts
 * the first refresh. onRefresh and onLoadMore both go through getData, which posts the paging
 * offset. setListData then replaces or appends rows according to the adapter's refresh flag,
 * advances start and sets the footer state. Ticks on each UserBean are recomputed from a list of
 * ids when visibility changes, when a page arrives or when the event fires.
 */
package net.ixrito.wkzjapp.newui.newlive.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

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

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.newlive.ISelectInterface;
import net.ixrito.wkzjapp.bean.newlive.UserBean;
import net.ixrito.wkzjapp.newui.newlive.activity.NewSelectStudentActivity;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class LiveSoonSelectFragment extends BaseLazyFragment<BasePresenter, BaseModel>
        implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    /**
     * The rows loaded so far, in adapter order. It stays null until setListData first runs, and
     * both selection sync paths return early while it is null.
     */
    private List<UserBean> data;

    private CommonRecycleViewAdapter adapter;
    /**
     * Offset sent as "start" in the next request. It counts the rows already loaded and goes back
     * to 0 on refresh.
     */
    private int start = 0;
    /**
     * The grid's own load-more footer, fetched in initLoadMoreFooter. Its status gates onLoadMore
     * and shows when the end of the list is reached.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;

    public static Fragment newInstance() {
        return new LiveSoonSelectFragment();
    }

    /**
     * 下拉
     */
    @Override
    public void onRefresh() {
        // Resetting start and raising the refresh flag before the request makes setListData
        // replace the grid rather than append to it.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        // The offset changes per page, and type is always sent as 10.
        map.put("type", 10);
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), json);
        mRxManager.add(Api.getDefault(1000).getSelectSoonList(requestBody)
                .compose(RxSchedulers.<BaseRespose<List<UserBean>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<UserBean>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<UserBean>> listBaseRespose) {
                        // Stops the spinner on every reply, whether it came from a refresh or a
                        // load-more. setListData chooses between replacing and appending from the
                        // page bean's flag, not from xr.
                        xr.setRefreshing(false);
                        setListData(listBaseRespose);

                    }
                }));
    }

    private void autoRfresh() {
        // Only sets xr's refreshing state and does not call getData. The first page therefore
        // depends on xr calling the onRefresh listener set just before.
        xr.setRefreshing(true);
    }

    @Override
    protected void lazyLoad() {
        // Order matters: the footer must be fetched before initRecyclerView starts loading,
        // because setListData, removeEmptyFooter and onLoadMore all use classicLoadMoreFooter.
        onMsg();
        initLoadMoreFooter();
        initRecyclerView();

    }

    private void onMsg() {
        // The event's list replaces the current ticks. A row is ticked only if its id matches an
        // entry in the list, and a null or empty list clears every tick.
        mRxManager.on("DEFAULT_STU_LIVE", new Action1<ArrayList<ISelectInterface>>() {//默认已选学生
            @Override
            public void call(ArrayList<ISelectInterface> list) {
                // data is only set once the adapter exists, so this return also keeps the adapter
                // from being used too early.
                if (data == null) {
                    return;
                }
                for (int i = 0; i < data.size(); i++) {
                    UserBean userBean = data.get(i);
                    String id = userBean.getId();
                    if (list != null && list.size() > 0) {
                        // The else branch clears the tick on each mismatch, and the break on the
                        // first match leaves it set. For example, with ids [a, b] and row b, j=0
                        // sets it false, then j=1 sets it true and stops.
                        for (int j = 0; j < list.size(); j++) {
                            ISelectInterface iSelectInterface = list.get(j);
                            if (id.equals(iSelectInterface.getId())) {
                                userBean.setSelect(true);
                                break;
                            } else {
                                userBean.setSelect(false);
                            }
                        }
                    } else {
                        userBean.setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    //直播-学生
    @Override
    protected int getLayoutResource() {
        return R.layout.live_select_student_frag;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-syncs the ticks each time the visibility hint changes, so choices made elsewhere
        // through the shared selectList show up here.
        setCheckData();
    }

    private void setCheckData() {
        // The host must be NewSelectStudentActivity or this cast throws. While the fragment is not
        // attached, activity is null and nothing happens.
        NewSelectStudentActivity activity = (NewSelectStudentActivity) getActivity();
        if (activity != null) {
            ArrayList<ISelectInterface> selectList = activity.selectList;
            // Uses the same matching rule as the DEFAULT_STU_LIVE listener, but against the
            // activity's live selectList. The adapter null check covers calls that arrive before
            // initRecyclerView.
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    UserBean userBean = data.get(i);
                    String id = userBean.getId();
                    if (selectList.size() > 0) {
                        for (int j = 0; j < selectList.size(); j++) {
                            ISelectInterface iSelectInterface = selectList.get(j);
                            if (id.equals(iSelectInterface.getId())) {
                                userBean.setSelect(true);
                                break;
                            } else {
                                userBean.setSelect(false);
                            }
                        }
                    } else {
                        userBean.setSelect(false);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void initRecyclerView() {
        // Each cell hides tv_desc and shows the name, the avatar and a checkbox that mirrors
        // UserBean.isSelect.
        adapter = new CommonRecycleViewAdapter<UserBean>(getActivity(), R.layout.classmember_item_edit_group_member) {
            @Override
            public void convert(final ViewHolderHelper helper, final UserBean userBean) {
                helper.setVisible(R.id.tv_desc, false);
                helper.setText(R.id.tv_name, userBean.getName());
                final CheckBox cb = helper.getView(R.id.cb);
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                cb.setChecked(userBean.isSelect());
                ImageLoaderUtils.display(getActivity(), iv_logo, userBean.getAvatar());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox cb = helper.getView(R.id.cb);
                        NewSelectStudentActivity activity = (NewSelectStudentActivity) getActivity();
                        // Flips the bean's flag first and then copies it to the checkbox, so a
                        // later rebind in convert shows the same state.
                        userBean.setSelect(!userBean.isSelect());
                        cb.setChecked(userBean.isSelect());
                        if (!userBean.isSelect()) {
                            String id = userBean.getId();
                            // Unticking removes the first selectList entry whose id matches. It
                            // matches by id because that entry may be a different object with the
                            // same id.
                            for (int i = 0; i < activity.selectList.size(); i++) {
                                ISelectInterface iSelectInterface = activity.selectList.get(i);
                                String selectId = iSelectInterface.getId();
                                if (id.equals(selectId)) {
                                    activity.selectList.remove(iSelectInterface);
                                    break;
                                }
                            }
                        } else {
                            // Ticking appends the bean itself, so UserBean is stored as an
                            // ISelectInterface. There is no duplicate check here: a bean that is
                            // already ticked gets unticked instead.
                            activity.selectList.add(userBean);
                        }
                        // The activity's right-hand text is updated with the new count after every
                        // toggle.
                        activity.setRightText(activity.selectList.size());
                    }
                });
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        xr.setLayoutManager(gridLayoutManager);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setIAdapter(adapter);

        autoRfresh();
    }

    private void setListData(BaseRespose<List<UserBean>> listBaseRespose) {
        // data holds every loaded page, so the selection sync and DEFAULT_STU_LIVE touch all
        // loaded rows.
        List<UserBean> page = listBaseRespose.getData();
        if (null != page && page.size() > 0) {

            removeEmptyFooter();

            // Example with an itemCount of 45 and pages of 20: start goes 0, 20, 40, 45. The first
            // two pages leave the footer GONE so more can load. The third reaches 45 ≥ 45 and
            // shows THE_END.
            start = start + page.size();
            if (adapter.getPageBean().isRefresh()) {
                xr.setRefreshing(false);
                adapter.getPageBean().setRefresh(false);
                // On refresh, data and the adapter both start over, so a pull-down drops the
                // earlier pages.
                data = new ArrayList<>();
                adapter.replaceAll(page);
            } else {
                adapter.addAll(page);
            }
            // Added after the branch, so on both paths data ends up with the same rows as the
            // adapter.
            data.addAll(page);

            if (start >= listBaseRespose.getItemCount()) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            }

            // Marks the newly loaded rows from the activity's selectList.
            setCheckData();

        } else {
            // A null or empty page from a refresh clears the grid and shows the empty-state
            // footer; from a load-more it keeps the loaded rows and marks the end.
            if (adapter.getPageBean().isRefresh()) {
                data = new ArrayList<>();
                adapter.clear();
                addEmptyFooter();
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            }
            xr.setRefreshing(false);
            // Clearing the flag here as well means the next load-more appends.
            adapter.getPageBean().setRefresh(false);
        }
    }

    protected void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        // Removes every view in the footer container, not only the empty-state footer, then shows
        // the load-more footer again.
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    protected void addEmptyFooter() {
        // Removing first means there is never more than one empty-state footer. Its height is the
        // screen height minus the px600 dimension, for example 1920 − 600 = 1320 pixels.
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(footerView);
        footerView.setTips("暂无数据");
        footerView.setImageView(R.drawable.common_empty);
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }


    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Skips the request when the footer says it cannot load more. The LOADING status set here
        // is later replaced by GONE or THE_END in setListData.
        if (!classicLoadMoreFooter.canLoadMore()) {
            return;
        }
        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls xr and pl. The page request is held by mRxManager, so it ends with the
        // fragment instead of reaching them.
        ButterKnife.unbind(this);
    }
}
