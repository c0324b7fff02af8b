/*
 * Shows a paged history of sold items with pull-to-refresh and load-more. Each request passes the
 * running offset start and the type filter to the presenter, and results come back through
 * showSoldTinyClass. That method either replaces or appends rows, depending on the page bean's
 * refresh flag. Item type codes "10", "20" and "30" drive the row's view type, its label, its
 * badge background and which id is used for the detail jump. As an IBroughtChild, the fragment
 * lets its container switch the filter through refresh and read back a display name for the
 * current filter.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Sold;
import net.ixrito.wkzjapp.bean.interf.IBroughtChild;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.SoldContract;
import net.ixrito.wkzjapp.ui.mine.model.SoldModel;
import net.ixrito.wkzjapp.ui.mine.presenter.SoldPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

public class SoldHistoryFragment extends LazyFragment<SoldPresenter, SoldModel>
        implements SoldContract.View, OnLoadMoreListener, OnRefreshListener, IBroughtChild {

    @Bind(R.id.ir)
    IRecyclerView ir;
    private MultiItemRecycleViewAdapter<Sold> adapter;
    /**
     * The offset for the next request: 0 after a refresh, then advanced by the size of each
     * non-empty page received.
     */
    private int start = 0;
    /**
     * The filter sent with each request. "0" is shown as the "all" filter, and "10", "20" and "30"
     * select a single item type.
     */
    private String type = "0";

    public static IBroughtChild newInstance() {
        return new SoldHistoryFragment();
    }

    @Override
    protected void lazyLoad() {
        // Setup runs once; clearing isPrepared afterwards also tells refresh that the list is
        // ready to reload.
        if (isPrepared && isVisible) {
            initView();
            isPrepared = false;
        }
    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_sold_history;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        MultiItemTypeSupport<Sold> multiItemTypeSupport = new MultiItemTypeSupport<Sold>() {
            @Override
            public int getLayoutId(int itemType) {
                int layout;

                // View types 0 to 2 share the sold-item layout. Type -1, produced for an unknown
                // type code, gets item_default.
                switch (itemType) {
                    case 0:
                    case 1:
                    case 2:
                        layout = R.layout.item_sold_tiny_class;
                        break;
                    default:
                        layout = R.layout.item_default;
                        break;
                }
                return layout;
            }

            @Override
            public int getItemViewType(int position, Sold sold) {
                int type;
                // Maps "10", "20" and "30" to view types 0, 1 and 2. Any other code, such as "40",
                // maps to -1.
                switch (sold.getType()) {
                    case "10":
                        type = 0;
                        break;
                    case "20":
                        type = 1;
                        break;
                    case "30":
                        type = 2;
                        break;
                    default:
                        type = -1;
                        break;
                }
                return type;
            }
        };

        adapter = new MultiItemRecycleViewAdapter<Sold>(getActivity(), multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final Sold sold) {

                // Only view types 0 to 2 are bound; rows with the default layout are left as
                // inflated.
                switch (helper.getItemViewType()) {
                    case 0:
                    case 1:
                    case 2:

                        helper.setText(R.id.tv_title, sold.getTitle());

                        AppCompatTextView tv_desc = helper.getView(R.id.tv_desc);
                        tv_desc.setText(sold.getSellnum() + "人购买");

                        AppCompatTextView tv_price = helper.getView(R.id.tv_price);
                        tv_price.setText(TextViewFormatUtils.getFormatNormalPrice(getActivity(), sold.getTotalincome()));

                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each type jumps with a different id: resid for "10", liveid for
                                // "30" and courseid for "20".
                                if (sold.getType().equals("10")) {
                                    JumpManager.getInstance().toSoldDetail(getActivity(), sold.getResid()
                                    );
                                } else if (sold.getType().equals("30")) {
                                    JumpManager.getInstance().toSoldDetail(getActivity(), sold.getLiveid());
                                } else if (sold.getType().equals("20")) {
                                    JumpManager.getInstance().toSoldDetail(getActivity(), sold.getCourseid());
                                }
                            }
                        });


                        switch (sold.getType()) {
                            case "10":
                                helper.setText(R.id.tv_type, getString(R.string.tiny_class));
                                helper.setBackgroundRes(R.id.tv_type, R.drawable.shape_frg_tiny_class_subject_yuwen);

                                break;

                            case "20":
                                helper.setText(R.id.tv_type, getString(R.string.course));
                                helper.setBackgroundRes(R.id.tv_type, R.drawable.shape_frg_tiny_class_subject_shengwu);

                                break;

                            case "30":
                                // An unrecognised livetype leaves the label empty, while the badge
                                // background still comes from MyUtils for that code.
                                String livetype = "";
                                switch (sold.getLivetype()) {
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

                                AppCompatTextView tv_type = helper.getView(R.id.tv_type);
                                tv_type.setText(livetype);
                                tv_type.setBackgroundResource(MyUtils.getLiveTypeBackgroundRes(sold.getLivetype()));

                                break;
                        }

                        break;
                }
            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new LinearItemDecoration(getActivity()));
        // Listeners are attached before setRefreshing(true), so the refresh started below can
        // reach onRefresh, which resets start and requests the first page.
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.setRefreshing(true);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Clears the refresh flag and spinner and shows the error footer.
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void onRefresh() {
        // Resetting the offset and setting the refresh flag make the next response replace the
        // list instead of appending to it.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer's canLoadMore check keeps a second page request from starting while one is in
        // progress or after the end has been reached.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }

    @Override
    public void refresh(String type) {
        this.type = type;
        // A reload runs only once the view is bound and setup has run. Before that, the new type
        // is simply stored and used by the first load.
        if (ir != null && !isPrepared) {
            ir.setRefreshing(true);
        }
    }

    @Override
    public String getCurrentTypeName() {
        // Unknown filter codes give an empty name.
        String typeName = "";
        switch (type) {
            case "0":
                typeName = getString(R.string.all);
                break;
            case "10":
                typeName = getString(R.string.tiny_class);
                break;
            case "20":
                typeName = getString(R.string.course);
                break;
            case "30":
                typeName = getString(R.string.live);
                break;
        }

        return typeName;
    }

    private void getData() {
        mPresenter.getSoldTinyClass(start, type);
    }

    @Override
    public void showSoldTinyClass(BaseRespose<List<Sold>> listBaseRespose) {

        List<Sold> list = listBaseRespose.getData();
        if (list != null && list.size() > 0) {

            // For example, with pages of 10 and an itemCount of 25, start becomes 10 and then 20
            // with the footer hidden. On the third page it reaches 25, and the footer shows the
            // end.
            start += list.size();

            // The flag set by onRefresh decides between replacing the rows and appending the page;
            // it is cleared here so later pages append.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(list);
            } else {
                adapter.addAll(list);
            }

            if (start < listBaseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            // A null or empty page ends paging; on refresh it also clears whatever was shown.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }
}
