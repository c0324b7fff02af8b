/*
 * Shows the user's resource categories in a pull-to-refresh list with an empty-state placeholder,
 * and lets each one be opened, edited or deleted. Every load goes through the refresh control:
 * turning it on calls onRefresh, which asks the presenter for the list, and the View callbacks
 * showResourceSort and showErrorTip fill the list and stop the spinner. The page bean's refresh
 * flag is raised in onRefresh and cleared when a list arrives, and showErrorTip reads it to decide
 * whether a spinner needs stopping. Bus events and a successful delete trigger the same reload.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.ui.mine.activity.CreateSortActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyResourceActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyResourceSortContract;
import net.ixrito.wkzjapp.ui.mine.model.MyResourceSortModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyResourceSortPresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class MyResourceSortFragment extends LazyFragment<MyResourceSortPresenter,MyResourceSortModel> implements MyResourceSortContract.View,OnRefreshListener{

    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Switched between the list and the empty placeholder in showResourceSort.
     */
    @Bind(R.id.pl)
    ProgressFrameLayout pl;
    private CommonRecycleViewAdapter<Sort> adapter;

    @Override
    protected void lazyLoad() {
        // Only finishInflate sets isPrepared here and it is cleared right after, so bus listeners
        // and the adapter are set up once per inflated view.
        if (isPrepared && isVisible) {
            initView();
            loadData();

            //防止重复加载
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
        return R.layout.frg_my_resource_sort;
    }

    /**
     * Hands this view and the model to the presenter; onRefresh depends on this wiring when it
     * calls getResourceSort.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Both loading hooks do nothing; progress is shown by the refresh spinner instead.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The spinner is stopped only when the refresh flag is set, and the message itself is not
        // shown here.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
    }

    @Override
    public void showResourceSort(BaseRespose<List<Sort>> data) {
        // A null or empty list shows the empty placeholder and clears old rows, so deleting the
        // last category leaves no stale row; otherwise the content view returns and the rows are
        // replaced.
        if (data.getData()==null||data.getData().size()==0){
            pl.showEmpty(R.drawable.none,"暂无资源分类!","");
            adapter.clear();
        }else {
            pl.showContent();
            adapter.replaceAll(data.getData());
        }

        // Both branches end by clearing the flag and stopping the spinner that a pull or
        // setRefreshing(true) started.
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
    }

    @Override
    public void showEditResourceSortSuccess(BaseRespose data) {

    }

    @Override
    public void onRefresh() {
        // The flag is raised before the request so that showErrorTip knows a spinner is running if
        // the request fails.
        adapter.getPageBean().setRefresh(true);
        mPresenter.getResourceSort();
    }

    private void initView() {
        // Bus listeners are registered before the list is built, and lazyLoad's guard makes both
        // happen once.
        onMsg();
        initRecyclerView();

    }

    private void onMsg() {
        // Each of these four events reloads by turning the spinner on; the string payload is not
        // used.
        mRxManager.on("create_resourse_sort_success", new Action1<String>() {
            @Override
            public void call(String s) {
                getSort();
            }
        });

        mRxManager.on("edit_resourse_sort_success", new Action1<String>() {
            @Override
            public void call(String s) {
                getSort();
            }
        });

        mRxManager.on("put_resource_to_sort_success", new Action1<String>() {
            @Override
            public void call(String s) {
                getSort();
            }
        });

        mRxManager.on("delete_resource_success", new Action1<String>() {
            @Override
            public void call(String s) {
                getSort();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<Sort>(getActivity(),R.layout.item_my_tq_sort) {
            @Override
            public void convert(ViewHolderHelper helper, final Sort sort) {
                helper.setText(R.id.tv_sort, sort.getTagtext());
                // Uses the same row layout as the question categories, so a tagnum of 5 shows as
                // 5个.
                helper.setText(R.id.tv_num, sort.getTagnum() + "个");
                helper.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editSort(sort);
                    }
                });
                helper.setImageResource(R.id.iv_tip, R.drawable.sort_tiny_class);
                // Unlike the question list, a row opens MyResourceActivity even when its count is
                // 0, filtered by category text with an empty keyword.
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MyResourceActivity.class);
                        intent.putExtra("reskind",sort.getTagtext());
                        intent.putExtra("keyword","");
                        startActivity(intent);
                    }
                });
            }
        };
        // Pull-to-refresh is on and reports to onRefresh, the one path in this class that fetches
        // the list.
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(false);
        ir.setOnRefreshListener(this);
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new LinearItemDecoration(getActivity()));
        // Turning the spinner on here starts the first fetch through onRefresh.
        ir.setRefreshing(true);

    }

    private void editSort(final Sort sort) {
        ArrayList<String> menuItems = new ArrayList<>();
        // The menu order fixes the positions read below: 0 is edit and 1 is delete.
        menuItems.add(getString(R.string.edit));
        menuItems.add(getString(R.string.delete));
        NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(getContext())
                .setlTitleVisible(false).
                        setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                switch (position) {
                                    case 0:
                                        Intent intent = new Intent(getContext(), CreateSortActivity.class);
                                        intent.putExtra("content", sort.getTagtext());
                                        intent.putExtra("type", 513);
                                        intent.putExtra("tagid",sort.getTagid());
                                        startActivityForResult(intent,10000);
                                        break;
                                    case 1:
                                        // The id goes in a one-element list because the body's
                                        // tagid field holds a list.
                                        List<Integer> list = new ArrayList<Integer>();
                                        list.add(sort.getTagid());
                                        deleteSort(list,sort.getTagtext());
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).build();
        dialog.setDatas(menuItems);
        dialog.show();
    }

    private void deleteSort(List<Integer> list,String tagtext) {
        // For tag id 7 and text Video the JSON holds tagid [7] and tagtext Video, with keys in
        // HashMap order.
        Map<String,Object> params = new HashMap<>();
        params.put("tagid",list);
        params.put("tagtext",tagtext);

        Gson gson = new Gson();
        String strEntity = gson.toJson(params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),strEntity);

        // This calls deleteSort rather than deleteQSort and opens no progress dialog; on success
        // the server message is shown and the list reloads through the spinner.
        Api.getDefault(1000)
                .deleteSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getContext(),false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        getSort();
                    }
                });
    }

    // Reloading goes through the refresh listener
    private void getSort() {
        ir.setRefreshing(true);
    }

    /**
     * Only forwards to super; reloads in this class come from the refresh control, the bus events
     * in onMsg and deletes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Does nothing, so lazyLoad's call adds no request of its own.
     */
    private void loadData() {

    }
}
