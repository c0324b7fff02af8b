/*
 * Provides an abstract list fragment that inflates live_select_student_frag and receives its
 * recycler view and progress layout through annotation binding. When lazyLoad runs it keeps the
 * recycler's load-more footer, cast to ClassicLoadMoreFooter, and every footer method below
 * depends on that having happened. The recycler's load-more callback arrives in onLoadMore, which
 * marks the footer LOADING and asks the subclass for data through getData, but only while the
 * footer reports that more can load. addEmptyFooter and removeEmptyFooter switch between an
 * empty-state footer and the load-more footer. The bound views are released again in
 * onDestroyView.
 */
package net.ixrito.wkzjapp.newui.newlive.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

public abstract class BaseSelectFragment extends BaseLazyFragment<BasePresenter, BaseModel> implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    private ClassicLoadMoreFooter classicLoadMoreFooter;


    @Override
    protected int getLayoutResource() {
        return R.layout.live_select_student_frag;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void lazyLoad() {
        initLoadMoreFooter();
    }

    private void autoRfresh() {
        xr.setRefreshing(true);
    }

    /**
     * Clears every view in the footer container, not just an empty-state footer, and then shows
     * the load-more footer again; classicLoadMoreFooter is still null if lazyLoad has not run yet.
     */
    protected void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    protected void addEmptyFooter() {
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(footerView);
        footerView.setTips("暂无数据");
        footerView.setImageView(R.drawable.common_empty);
        // The footer height is the screen height minus the px600 dimension: for example, a 1920 px
        // screen with that dimension resolving to 560 px gives a 1360 px footer.
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(View loadMoreView) {
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    protected abstract void getData();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

}
