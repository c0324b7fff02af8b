/*
 * Shows the user's favorited MyFavorite items as a paged, single-column list, each with its title
 * and create time, and lets the user tick items into a selection holder owned by the host
 * activity. finishInflate and lazyLoad run loadData once, and loadData sets up search and the
 * list. Its setRefreshing(true) reaches onRefresh, which calls getData, which calls
 * presenter.connectVM(start, keyword). The presenter answers through showMyFavorite, which
 * replaces or appends rows and advances start. The start offset, the keyword and the page bean's
 * refresh flag are shared by these steps, and the refresh flag decides replace versus append.
 */
package net.ixrito.wkzjapp.newui.newwork.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.MyFavorite;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.homework.contract.AssignMyFavoriteContract;
import net.ixrito.wkzjapp.ui.homework.model.AssignFavoriteModel;
import net.ixrito.wkzjapp.ui.homework.presenter.AssignFavoritePresenter;
import net.ixrito.wkzjapp.ui.mine.activity.SearchActivity;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

/**
 * 小班收藏夹
 */
public class NewFavoriteTinyClassFragment extends LazyFragment<AssignFavoritePresenter,AssignFavoriteModel>
        implements IInnerFrg,AssignMyFavoriteContract.View, OnLoadMoreListener, OnRefreshListener {
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    @Bind(R.id.search)
    WkzjSearchView search;
    /**
     * Built in initRecyclerView, so it stays null until the first lazy load; notifyCheck checks
     * for that.
     */
    private CommonRecycleViewAdapter<MyFavorite> adapter;
    /**
     * Offset of the next page: reset to 0 on refresh or new search, and increased by the size of
     * each non-empty page received.
     */
    private int start = 0;
    /**
     * Sent with every request; it is set to empty when the search box is cleared.
     */
    private String keyword = "";

    @Override
    protected void lazyLoad() {
        // Loads only once both the layout is ready and the fragment is visible; clearing
        // isPrepared keeps later visibility changes from rebuilding the list.
        if (isPrepared && isVisible) {
            loadData();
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
        return R.layout.assign_frg_inner_favorite_tiny_class;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getType() {
        // Fixed type id for this fragment, used as the key in the shared holder and compared in
        // notifyCheck.
        return 101;
    }

    @Override
    public IParent getParent() {
        // The host activity must implement IParent, or this cast throws ClassCastException.
        return (IParent) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // Redraws rows when another fragment changed the shared selection, so convert re-reads
        // each checkbox from the holder; calls carrying this fragment's own type 101 are skipped.
        if (adapter != null && frgType != getType()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the offset and flagging the page bean makes the next showMyFavorite replace
        // the rows instead of appending.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showMyFavorite(BaseRespose<List<MyFavorite>> baseRespose) {
        List<MyFavorite> data = baseRespose.getData();
        if (data != null && data.size() > 0) {
            showContent();
            // start counts items received so far, e.g. two pages of 10 give start 20.
            start += data.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }
            // With an item count of 25, start 20 keeps the footer hidden for more loading, while
            // start 25 shows the end marker.
            if (start >= baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }

        }else{
            // A null or empty page, whether refreshing or not, goes to showEmpty, which also
            // clears rows already listed.
            showEmpty();
        }
    }

    private void showEmpty() {
        adapter.clear();
        // The refresh flag and spinner are reset here too; otherwise the next page would still be
        // treated as a refresh and the spinner would keep running.
        if(adapter.getPageBean().isRefresh()){
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        pl.showError(R.drawable.none_stu, getString(R.string.list_is_empty), "", getString(R.string.click_to_refresh), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry requests again with the current start, which the empty page left
                // unchanged.
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                getData();
            }
        });
    }

    private void showContent() {
        pl.showContent();
    }

    private void getData() {
        mPresenter.connectVM(start, keyword);
    }

    private void loadData() {
        initSearch();//搜索
        defaultSearchFavoriteStr();
        initRecyclerView();
    }



    private void initSearch() {
        search.setHint(getString(R.string.search_tiny_class));
        search.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is fetched directly here: setRefreshing(true) leads to onRefresh, which
                // resets start and reloads with the cleared keyword.
                keyword = "";
                ir.setRefreshing(true);
            }
        });
        search.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search text is typed in a separate activity, and its answer comes back in
                // onActivityResult under request code 10005.
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("type", 510);
                startActivityForResult(intent, 10005);
            }
        });
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<MyFavorite>(getContext(), R.layout.new_item_my_tiny_class) {
            @Override
            public void convert(ViewHolderHelper helper, final MyFavorite myFavorite) {
                helper.setText(R.id.tv_title, myFavorite.getTitle());
                helper.setText(R.id.tv_desc, myFavorite.getCreatetime());
                ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
                iv_logo.setImageResource(R.drawable.tinyclass_tinyclass);
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a delete flag equal to "0" opens the item through the host; any
                        // other value, null included, shows a toast.
                        if("0".equals(myFavorite.getDeleteflag())){
                            getParent().toSeeTinyClass(myFavorite);
                        }else{
                            showShortToast(getString(R.string.this_tiny_class_is_deleted));
                        }

                    }
                });
                final CheckBox cb_choose = (CheckBox) helper.getView(R.id.cb);

                // The checked state is recomputed from the host's holder every time a row is
                // bound, because rows are recycled and other fragments change the holder; the
                // item's own flag only mirrors it.
                if(getParent().getGlobalVariableHolder().containsThis(myFavorite)){
                    myFavorite.setChoose(true);
                }else{
                    myFavorite.setChoose(false);
                }
                cb_choose.setChecked(myFavorite.isChoose());
                helper.getView(R.id.cb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click fires after the CheckBox has toggled itself, so isChecked is
                        // already the new state. The holder is updated with -1 and this fragment's
                        // type, and then the host recounts and notifies its fragments.
                        myFavorite.setChoose(cb_choose.isChecked());
                        if(cb_choose.isChecked()){
                            getParent().getGlobalVariableHolder().add(-1,getType(),myFavorite);
                        }else{
                            getParent().getGlobalVariableHolder().remove(-1,getType(),myFavorite);
                        }
                        getParent().updateNum();
                        getParent().notifyCheck(10,getType());
                    }
                });
            }
        };

        ir.setAdapter(adapter);
        // A span count of 1 makes the grid a single column.
        ir.setLayoutManager(new GridLayoutManager(getContext(), 1));
        ir.addItemDecoration(CommonItemDecorationThinLineProvider.create(getActivity(),0,0));
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // The first request goes through onRefresh from here, after the adapter and both listeners
        // are in place.
        ir.setRefreshing(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10001 for the search request is handled. The returned keyword, possibly
        // empty, replaces the field, and the list reloads from offset 0 in replace mode.
        if (requestCode == 10005
                && resultCode == 10001) {
            // This local variable shadows the field; the field is only updated by the this.keyword
            // assignment below.
            String keyword = data.getStringExtra("keyword");
            if (TextUtils.isEmpty(keyword)) {
                // An empty result resets the search box text to empty.
                defaultSearchFavoriteStr();
            } else {
                search.setKeyWord(keyword);
            }
            this.keyword = keyword;
            start = 0;
            adapter.getPageBean().setRefresh(true);
            getData();
        }
    }

    private void defaultSearchFavoriteStr() {
        search.setKeyWord("");
    }


}
