/*
 * Runs a paged, pull-to-refresh file list whose rows can be ticked in an edit mode. lazyLoad
 * builds the list once the view is both inflated and visible, then starts a refresh. onRefresh and
 * onLoadMore call the subclass's getData, and the subclass feeds each answer back through
 * showPage, which advances start by the rows received. The ticked rows live in chooseList, which
 * the row boxes, chooseAll, the delete and sort buttons and deleteSuccess all share; deleteSuccess
 * also pulls start back. changeMode, chooseAll and showErrorTip use views and the adapter that
 * only lazyLoad creates, so they need lazyLoad to have run first.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Mode;
import net.ixrito.wkzjapp.bean.Sort;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * First page of the "my tiny classes" and "my resources" screens: the user's files, paged, with an
 * edit mode in which rows are ticked, all at once from the host's box, then deleted or put into a
 * sort. Subclasses give the rows, the requests and the host's select-all box.
 */
public abstract class MyFileListFragment<T, P extends BasePresenter, M extends BaseModel> extends LazyFragment<P, M>
        implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Found in lazyLoad, so it stays null until the page has first been shown.
     */
    protected IRecyclerView ir;
    protected CommonRecycleViewAdapter<T> adapter;
    /**
     * Holds the row objects themselves; contains and remove match rows by the row type's equals.
     */
    protected List<T> chooseList = new ArrayList<>();
    /**
     * Offset of the next page to ask for: the count of rows loaded so far, set back to 0 on
     * refresh.
     */
    protected int start = 0;
    /**
     * Filters that the subclasses send with start in getData; nothing in this class changes them
     * from empty.
     */
    protected String reskind = "";
    protected String keyword = "";
    /**
     * EDIT shows each row's box and the bottom bar with the delete and sort buttons.
     */
    private Mode mode = Mode.NORMAL;
    private View ll_edit_bottom;

    protected abstract int getItemLayout();

    protected abstract void bindRow(ViewHolderHelper helper, T t);

    protected abstract int getId(T t);

    /** Asks for the page from start; the answer comes to showPage. */
    protected abstract void getData();

    /** Deletes the ticked files; a done delete comes to deleteSuccess. */
    protected abstract void delete(List<Integer> ids);

    protected abstract Observable<BaseRespose<List<Sort>>> getSorts();

    protected abstract Observable<BaseRespose> putToSort(List<Integer> ids, String tagtext);

    /** The event that the sort pages reload on after files went into a sort. */
    protected abstract String getPutToSortEvent();

    protected abstract void setHostAllCheck(boolean isCheck);

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_file_list;
    }

    @Override
    protected void finishInflate() {
        // Marks the view ready and tries the load at once; lazyLoad still returns unless the page
        // is visible too.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // Cleared before the set-up, so later calls return at once and the list and listeners are
        // built only once per inflation.
        isPrepared = false;
        ir = (IRecyclerView) rootView.findViewById(R.id.ir);
        ll_edit_bottom = rootView.findViewById(R.id.ll_edit_bottom);
        adapter = new CommonRecycleViewAdapter<T>(getActivity(), getItemLayout()) {
            @Override
            public void convert(ViewHolderHelper helper, final T t) {
                CheckBox cb_choose = helper.getView(R.id.cb_choose);
                // Each bind reads mode and chooseList afresh, so changeMode and chooseAll only
                // need notifyDataSetChanged to redraw every box.
                cb_choose.setVisibility(mode == Mode.EDIT ? View.VISIBLE : View.GONE);
                cb_choose.setChecked(chooseList.contains(t));
                // A new listener is set on each bind because row views are reused and must tick
                // the row now shown, not the one bound before.
                cb_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((CheckBox) v).isChecked()) {
                            chooseList.add(t);
                        } else {
                            chooseList.remove(t);
                        }
                        // Updates the host's select-all box after every tick, e.g. ticking the
                        // last of 3 loaded rows sets it and unticking one clears it.
                        checkChooseAll();
                    }
                });
                bindRow(helper, t);
            }
        };
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.setAdapter(adapter);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        rootView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons refuse with a toast while nothing is ticked, so delete and
                // putToSort never get an empty id list from here.
                if (chooseList.isEmpty()) {
                    ToastUitl.showShort(getString(R.string.please_choose_file));
                    return;
                }
                delete(chosenIds());
            }
        });
        rootView.findViewById(R.id.tv_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseList.isEmpty()) {
                    ToastUitl.showShort(getString(R.string.please_choose_file));
                    return;
                }
                showSorts();
            }
        });
        // Shows the refresh header; the first page is fetched through the list's refresh callback,
        // onRefresh.
        ir.setRefreshing(true);
    }

    /**
     * Maps ticked rows to ids in the order they were ticked, for the delete and sort requests.
     */
    private List<Integer> chosenIds() {
        List<Integer> ids = new ArrayList<>();
        for (T t : chooseList) {
            ids.add(getId(t));
        }
        return ids;
    }

    /** Ticks the host's box exactly when every loaded row is ticked. */
    private void checkChooseAll() {
        // With 10 rows loaded and 10 ticked this gives true; once a further page of 10 arrives, 10
        // of 20 gives false.
        setHostAllCheck(chooseList.size() >= adapter.getAll().size());
    }

    @Override
    public void onRefresh() {
        start = 0;
        // Ticks are dropped because the rows they point to are about to be replaced.
        chooseList.clear();
        // The refresh flag tells showPage to replace the rows instead of appending them.
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Asks only when the list reports that more can load, and shows the LOADING footer
        // meanwhile.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }

    protected void showPage(BaseRespose<List<T>> response) {
        List<T> data = response.getData();
        if (data != null) {
            // e.g. start 0 becomes 20 after a first page of 20 rows, and 40 after the next.
            start += data.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }
        } else {
            // A null page still ends a pending refresh, leaving the rows already shown.
            adapter.getPageBean().setRefresh(false);
        }
        ir.setRefreshing(false);
        // itemCount is the server's total: 20 loaded of 45 hides the footer so more can load,
        // while 45 of 45 shows the end.
        ir.setLoadMoreStatus(start < response.getItemCount() ? LoadMoreFooterView.Status.GONE : LoadMoreFooterView.Status.THE_END);
        if (mode == Mode.EDIT) {
            // A new page brings unticked rows, so the host's box may need clearing.
            checkChooseAll();
        }
    }

    protected void deleteSuccess(String event) {
        // Removes a copy of the ticked rows, since chooseList is cleared right after.
        adapter.removeAll(new ArrayList<>(chooseList));
        // Moves the offset back by the deleted rows, e.g. 40 loaded and 3 deleted gives 37, so the
        // next page starts after the rows still shown.
        start -= chooseList.size();
        chooseList.clear();
        // Posts the subclass's delete event with an empty payload.
        mRxManager.post(event, "");
    }

    private void showSorts() {
        getSorts().compose(RxSchedulers.<BaseRespose<List<Sort>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> response) {
                        // A null list becomes empty, so the dialog opens with no choices instead
                        // of failing.
                        final List<Sort> sorts = response.getData() == null ? new ArrayList<Sort>() : response.getData();
                        ArrayList<String> names = new ArrayList<>();
                        for (Sort sort : sorts) {
                            names.add(sort.getTagtext());
                        }
                        new NormalSelectionDialog.Builder(getActivity())
                                .setlTitleVisible(false)
                                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                                    @Override
                                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                        dialog.dismiss();
                                        // names was built from sorts in the same order, so
                                        // position picks the sort that was tapped.
                                        putChosenToSort(sorts.get(position).getTagtext());
                                    }
                                }).build()
                                .setDatas(names)
                                .show();
                    }
                });
    }

    private void putChosenToSort(String tagtext) {
        putToSort(chosenIds(), tagtext).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        // Only the success path posts the event for the sort pages; this list and
                        // its ticks stay as they are.
                        mRxManager.post(getPutToSortEvent(), "");
                    }
                });
    }

    public void changeMode() {
        // Flips between the two modes; chooseList is kept across a switch, so earlier ticks show
        // again on return to EDIT.
        mode = mode == Mode.NORMAL ? Mode.EDIT : Mode.NORMAL;
        ll_edit_bottom.setVisibility(mode == Mode.EDIT ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    public Mode getMode() {
        return mode;
    }

    /** the JSON body that puts the files ids (under idKey) into the sort named tagtext */
    protected static RequestBody sortBody(String idKey, List<Integer> ids, String tagtext) {
        Map<String, Object> map = new HashMap<>();
        // The ids go as a JSON array, e.g. resid [3, 7] beside tagtext in one object.
        map.put(idKey, ids);
        map.put("tagtext", tagtext);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }

    /**
     * Left empty: the list's own refresh header and footer show progress instead.
     */
    public void showLoading(String title) {
    }

    public void stopLoading() {
    }

    public void showErrorTip(String msg) {
        // Ends any refresh and shows the footer's error state; rows already loaded stay on screen.
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    public void chooseAll(boolean isChooseAll) {
        // Ticks every loaded row or none; rows from pages loaded later arrive unticked.
        chooseList.clear();
        if (isChooseAll) {
            chooseList.addAll(adapter.getAll());
        }
        adapter.notifyDataSetChanged();
    }
}
