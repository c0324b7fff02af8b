/*
 * Shows help entries in a pull-to-refresh list that pages by offset. onRefresh resets the offset
 * and raises the page bean's refresh flag, onLoadMore asks for the next page, and both go through
 * getData, which hands the offset and a fixed kind id to the presenter. The presenter answers with
 * showHelpList, which replaces or appends entries and sets the footer, or with showErrorTip. The
 * offset in start and the refresh flag are the state these callbacks share.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.HelpInfo;
import net.ixrito.wkzjapp.ui.mine.contract.HelpContract;
import net.ixrito.wkzjapp.ui.mine.model.HelpModel;
import net.ixrito.wkzjapp.ui.mine.presenter.HelpPresenter;

public class UseTutorialFragment extends BaseHelpFragment<HelpPresenter, HelpModel> implements HelpContract.View {

    /**
     * Number of entries received since the last refresh, sent as the offset of the next request.
     */
    private int start = 0;

    public static Fragment getInstance() {
        return new UseTutorialFragment();
    }
    @Override
    public void initPresenter() {
        // Links this view and mModel to mPresenter so its replies reach the callbacks below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // start is left as it was, so the next request asks for the same offset again.
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showHelpList(BaseRespose<List<HelpInfo>> listBaseRespose) {
        List<HelpInfo> helpInfos = listBaseRespose.getData();
        if (helpInfos != null && helpInfos.size() > 0) {
            // The offset grows by the page size first: a first page of 10 makes start 10, which
            // the next load-more sends.
            start += helpInfos.size();
            if (adapter.getPageBean().isRefresh()){
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(helpInfos);
            }else {
                adapter.addAll(helpInfos);
            }
            // Paging ends once the server's item count is at or below the running offset. For example,
            // itemCount 18 with start 20 shows THE_END.
            if (listBaseRespose.getItemCount() <= start) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // An empty or null page ends paging; only one that answered a refresh clears the
            // items, so earlier pages stay during a load-more.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void onRefresh() {
        // Reset before the request, so the first page is asked for and the count restarts from
        // zero.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }

    private void getData() {
        mPresenter.connectVM(start,"116");
    }
}
