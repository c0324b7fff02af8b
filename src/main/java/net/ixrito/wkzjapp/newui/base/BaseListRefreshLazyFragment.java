/*
 * Base for lazily loaded, paged lists shown in an XRecyclerView. When lazyLoad runs, it colours
 * the refresh header and load-more footer, creates the adapter, and registers this fragment for
 * refresh and load-more callbacks. Each row is bound through the subclass's showItem. The
 * adapter's page bean holds the refreshing flag, which autoRefresh, cancelRefresh and
 * stopRefreshing read and flip together with the spinner. An empty-state footer can replace the
 * load-more footer and later be removed again.
 */
package net.ixrito.wkzjapp.newui.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.socks.library.KLog;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicPullToRefreshHeader;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

/**
 * Base通用分页列表
 */
public abstract class BaseListRefreshLazyFragment<T extends BasePresenter, E extends BaseModel,F> extends BaseLazyFragment<T, E> implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "BaseListRefreshLazyFragment";


    @Bind(R.id.xr)
    protected XRecyclerView xr;
    @Bind(R.id.pl)
    protected ProgressLinearLayout pl;

    /**
     * The adapter stays null until lazyLoad runs, so the refresh helpers check for null and return
     * before then.
     */
    protected CommonRecycleViewAdapter<F> adapter;
    protected ClassicLoadMoreFooter classicLoadMoreFooter;
    private ClassicPullToRefreshHeader classicPullToRefreshHeader;


    @Override
    protected void lazyLoad() {
        initRefreshHeaderAndFooter();
        initRv();
    }

    private void initRefreshHeaderAndFooter() {
        // These casts assume the layout's XRecyclerView uses ClassicLoadMoreFooter and
        // ClassicPullToRefreshHeader; any other type throws ClassCastException.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
        classicPullToRefreshHeader = (ClassicPullToRefreshHeader) xr.getRefreshHeaderView();
        classicLoadMoreFooter.setBackgroundColor(getResources().getColor(R.color.app_base_background));
        classicPullToRefreshHeader.setBackgroundColor(getResources().getColor(R.color.app_base_background));
    }

    private void initRv() {
        // The adapter is bound to getItemLayoutId and passes every row to showItem, so subclasses
        // only fill in views.
        adapter = new CommonRecycleViewAdapter<F>(getActivity(), getItemLayoutId()) {
            @Override
            public void convert(ViewHolderHelper holder, F bean) {
                showItem(holder, bean);
            }

        };
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.addItemDecoration(getItemDecoration());
        // Auto refresh happens only after the adapter and listeners are attached, so the refresh
        // reaches this fragment's onRefresh.
        if(needAutoFresh()){
            autoRefresh();
        }
    }

    protected abstract boolean needAutoFresh();

    @Override
    protected int getLayoutResource() {
        return R.layout.base_frg_list_refresh_lazy;
    }

    protected abstract void showItem(ViewHolderHelper holder, F bean);

    protected abstract int getItemLayoutId();

    private boolean checkViewNull(View view) {
        return view == null;
    }

    protected void autoRefresh() {
        KLog.i(TAG,getClass().getSimpleName()+"autoRefresh");
        // Before lazyLoad, or after views are released, the call does nothing.
        if(xr==null || adapter == null){
            return;
        }
        // The page bean flag blocks a second refresh while one is already running.
        if(adapter.getPageBean().isRefresh()){
            return;
        }
        adapter.getPageBean().setRefresh(true);
        xr.setRefreshing(true);
    }

    protected void cancelRefresh(){
        if(xr == null || adapter == null){
            return;
        }
        // Acts only when a refresh is running, clearing both the flag and the spinner.
        if(adapter.getPageBean().isRefresh()){
            adapter.getPageBean().setRefresh(false);
            xr.setRefreshing(false);
        }
    }

    protected void setRefreshEnable(boolean enable) {
        if(checkViewNull(xr)||isPrepared){
            return;
        }else {
            xr.setRefreshEnabled(enable);
        }
    }

    protected void stopRefreshing(){
        if(adapter == null||xr==null){
            return;
        }
        // The page bean flag is cleared together with the spinner, so a later autoRefresh is not
        // blocked.
        if(adapter.getPageBean().isRefresh()){
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    protected void notifyDataSetChanged(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    protected void removeEmptyFooter(){
        // Clears every view in the footer container, not just the empty footer. It assumes xr is
        // already bound, since there is no null check. The load-more footer is shown again
        // afterwards.
        LinearLayout ll = xr.getFooterContainer();
        ll.removeAllViews();
        if(classicLoadMoreFooter.getVisibility()!=View.VISIBLE){
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    protected void addEmptyFooter(){
        // Removing first keeps repeated calls from stacking several empty footers.
        removeEmptyFooter();
        LoadMutilStateFooter lm =  new LoadMutilStateFooter(getActivity());
        xr.addFooterView(lm);
        lm.setTips(getEmptyTip());
        lm.setImageView(getEmptyImage());
        lm.setDescribeOne(getDescribeOne());
        lm.setDescribeTwo(getDescribeTwo());
        int screenHeight = DisplayUtil.getScreenHeight(getActivity());
        int deltaHeight = getResources().getDimensionPixelSize(R.dimen.px600);
        // Footer height is the screen height minus the px600 dimension. For example, a 1920 px
        // screen with a 600 px dimension gives 1320.
        lm.setHeight(screenHeight-deltaHeight);
        // The load-more footer is hidden so it does not show below the empty state.
        if(classicLoadMoreFooter.getVisibility()==View.VISIBLE){
            classicLoadMoreFooter.setVisibility(View.GONE);
        }

    }

    /**
     * Subclasses override these getters to change the empty-state image and the two description
     * lines.
     */
    protected int getEmptyImage() {
        return R.drawable.common_empty;
    }

    protected String getDescribeOne(){
        return "";
    }

    protected String getDescribeTwo(){
        return "";
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return CommonItemDecorationWideLineProvider.create(getActivity(), 0,0);
    }

    protected abstract String getEmptyTip();

}
