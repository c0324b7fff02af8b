/*
 * Fills the help list held by BaseHelpFragment (adapter and ir) a page at a time from
 * HelpPresenter, passing the offset start and the fixed string "202". onRefresh zeroes start and
 * sets the adapter page bean's refresh flag, and onLoadMore asks for the next page. showHelpList
 * then replaces or appends rows and sets the footer status, while showErrorTip ends any refresh
 * and shows the error footer. start and the refresh flag are the state these callbacks share.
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

public class FrequentlyQuestionsFragment extends BaseHelpFragment<HelpPresenter, HelpModel> implements HelpContract.View {


    /**
     * Count of items received since the last refresh, used as the offset of the next request.
     */
    private int start = 0;

    public static Fragment getInstance() {
        return new FrequentlyQuestionsFragment();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showHelpList(BaseRespose<List<HelpInfo>> baseRespose) {
        List<HelpInfo> data = baseRespose.getData();
        if (data != null && data.size() > 0) {
            // With a reported count of 25 and pages of 10, start goes 10, 20, 25, and the footer
            // ends on the third page.
            start += data.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }

            // The footer ends once the total received reaches the reported item count. When
            // the two are equal, paging ends too.
            if (baseRespose.getItemCount()<=start){
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }else{
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }

        } else {
            // An empty or null page ends paging; only one that answered a refresh clears the
            // list.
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
        // Reset before the request so the refresh starts at offset 0, and the set flag makes
        // showHelpList replace the list instead of appending.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Loads only when the view allows it; the footer stays LOADING until showHelpList or
        // showErrorTip changes it.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }

    private void getData() {
        mPresenter.connectVM(start, "202");
    }
}
