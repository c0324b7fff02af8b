/*
 * Base for a lazily built, pull-to-refresh list on a class's home page. The list is set up only
 * once the view is inflated and the fragment is visible. Each refresh or load-more asks the
 * subclass's getData for the parent's current class at the current offset. Subclasses report
 * replies through showPage or showError. These replace or append rows, advance start, set the
 * footer and push the server total into the parent's header counts. The parent must be a
 * ClassDetailFragment, which supplies the class data, handler and subjects.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.LazyFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.main.home.interf.IBottom;
import net.ixrito.wkzjapp.ui.main.home.interf.IClassData;
import net.ixrito.wkzjapp.ui.main.home.interf.IMiddle;

/**
 * A paged list of one kind of class file (tiny classes or resources) on a class's home. Paging is
 * by item offset; switching class reloads from the start.
 */
public abstract class ClassFileBottomFragment<P extends BasePresenter, M extends BaseModel, T> extends LazyFragment<P, M> implements IBottom, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.ir)
    IRecyclerView ir;

    /**
     * Offset of the next page: reset to 0 on refresh and increased by each page's size in
     * showPage.
     */
    protected int start = 0;
    protected CommonRecycleViewAdapter<T> adapter;

    /**
     * Loads one page from offset start for the class on show.
     */
    protected abstract void getData(int clsid, int start);

    protected abstract int getItemLayoutId();

    /**
     * Which count of the class header this page updates: 0 tiny classes, 1 resources.
     */
    protected abstract int countIndex();

    protected abstract void convert(ViewHolderHelper helper, T item);

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_class_file_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void lazyLoad() {
        // Setup runs only after finishInflate has set isPrepared and while isVisible is true.
        if (!isPrepared || !isVisible) {
            return;
        }
        initRecyclerView();
        // Clearing isPrepared stops a later lazyLoad from building the adapter again, and it is
        // also what lets notifyDataChanged act.
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<T>(getActivity(), getItemLayoutId()) {
            @Override
            public void convert(ViewHolderHelper helper, T item) {
                ClassFileBottomFragment.this.convert(helper, item);
            }
        };
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.setIAdapter(adapter);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // Nothing else loads the list during setup, so this refresh is what starts the first
        // request.
        ir.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        load();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The footer status is left as it is; the reply in showPage sets it.
        if (ir.canLoadMore()) {
            adapter.getPageBean().setRefresh(false);
            load();
        }
    }

    private void load() {
        // Without a class from the parent there is nothing to request, so the spinner stops and no
        // call is made. A refresh flag set by onRefresh stays set.
        if (getTopIClassData() == null) {
            ir.setRefreshing(false);
            return;
        }
        getData(getTopIClassData().getClsid(), start);
    }

    /**
     * A refresh replaces the rows, a later page is appended; the footer ends once the server
     * total is reached.
     */
    protected void showPage(List<T> list, int itemCount) {
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            adapter.replaceAll(list);
        } else {
            adapter.addAll(list);
        }
        // For example, start 10 and a page of 10 with item count 25 give start 20 and a hidden
        // footer; a following page of 5 reaches 25 and shows THE_END.
        start += list.size();
        ir.setLoadMoreStatus(start < itemCount ? LoadMoreFooterView.Status.GONE : LoadMoreFooterView.Status.THE_END);
        // Only this page's count is passed, first argument for index 0 and second for index 1,
        // with -1 in every other slot. A ClassTinyClassFragment with total 25 sends (25, -1, -1,
        // -1).
        getParent().updateClassDetail(countIndex() == 0 ? itemCount : -1, countIndex() == 1 ? itemCount : -1, -1, -1);
    }

    protected void showError() {
        // Only a failed refresh stops the spinner; a failed later page leaves the footer and start
        // untouched.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
    }

    @Override
    public void notifyDataChanged() {
        // Nothing is done while the list has not been built (isPrepared still true) or the view is
        // not bound (ir null).
        if (isPrepared || ir == null) {
            return;
        }
        // The refresh is posted through the parent's handler rather than started at once; it is
        // how the list reloads for the class now shown.
        getTopHandler().post(new Runnable() {
            @Override
            public void run() {
                ir.setRefreshing(true);
            }
        });
    }

    @Override
    public void canRefresh(boolean b) {
        if (ir != null) {
            ir.setRefreshEnabled(b);
        }
    }

    @Override
    public List<String> getTopSubjects() {
        return getParent().getTopSubjects();
    }

    @Override
    public Handler getTopHandler() {
        return getParent().getTopHandler();
    }

    @Override
    public IClassData getTopIClassData() {
        return getParent().getTopIClassData();
    }

    @Override
    public IMiddle getParent() {
        // The parent fragment is cast to ClassDetailFragment, so this fragment must be nested in
        // one; every getTop method goes through it.
        return (ClassDetailFragment) getParentFragment();
    }
}
