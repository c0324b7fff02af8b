/*
 * Shows the user's categories as a one-column list and lets them open, edit or delete each one.
 * Setup runs once, on the first lazyLoad after the view is inflated and visible: it registers
 * event handlers, builds the adapter, then fetches the list behind a progress dialog. Category
 * creation, moving items into a category and item deletion each trigger a full reload through
 * getSort. An edit round-trips through CreateSortActivity and reloads on its saved result. A
 * delete posts a JSON body and then reloads.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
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
import net.ixrito.wkzjapp.ui.mine.activity.MyTinyClassActivity;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class MyTSortFragment extends LazyFragment {

    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Created in initRecyclerView; getSort's success handler writes into it, so it must exist
     * before any fetch runs.
     */
    private CommonRecycleViewAdapter<Sort> adapter;


    @Override
    protected int getLayoutResource() {
        return R.layout.frg_tq_sort;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void lazyLoad() {
        // Order matters: the adapter must be built before loadData, because getSort's callback
        // calls replaceAll on it.
        if (isPrepared && isVisible) {

            onMsg();
            initRecyclerView();

            loadData();

            // Clearing the flag keeps later lazyLoad calls from registering the event handlers
            // again and rebuilding the adapter.
            isPrepared = false;
        }
    }

    private void onMsg() {
        // Each of these three events reloads the whole list without a progress dialog; the event
        // payload is ignored.
        mRxManager.on("create_sort_success", new Action1<String>() {
            @Override
            public void call(String s) {
                getSort();
            }
        });

        mRxManager.on("put_tiny_class_to_sort_success", new Action1<String>() {
            @Override
            public void call(String s) {
                getSort();
            }
        });

        mRxManager.on("delete_tiny_class_success", new Action1<String>() {
            @Override
            public void call(String s) {
                getSort();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<Sort>(getContext(), R.layout.item_my_tq_sort) {
            @Override
            public void convert(ViewHolderHelper helper, final Sort sort) {
                helper.setText(R.id.tv_sort, sort.getTagtext());
                // The counter suffix is appended to the raw count, so a tagnum of 3 shows as "3个".
                helper.setText(R.id.tv_num, sort.getTagnum() + "个");
                helper.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editSort(sort);
                    }
                });
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only categories with at least one item open the item list, filtered by
                        // the tag text as "reskind" with an empty keyword. A count of 0 shows a
                        // short toast instead.
                        if (sort.getTagnum() > 0) {
                            Intent intent = new Intent(getContext(), MyTinyClassActivity.class);
                            intent.putExtra("reskind", sort.getTagtext());
                            intent.putExtra("keyword", "");
                            startActivity(intent);
                        } else {
                            ToastUitl.showShort("该分类暂没有微课");
                        }
                    }
                });

                helper.setImageResource(R.id.iv_tip, R.drawable.sort_tiny_class);
            }
        };
        // Refresh and paging are off because getSortList returns the whole list in a single
        // response.
        ir.setLoadMoreEnabled(false);
        ir.setRefreshEnabled(false);
        // A grid with one column lays the rows out as a single vertical list.
        ir.setLayoutManager(new GridLayoutManager(getContext(), 1));
        ir.addItemDecoration(new DividerGridItemDecoration(getContext()));
        ir.setAdapter(adapter);
    }


    /**
     * Offers a two-entry menu. Position 0 opens CreateSortActivity in edit mode (type 502) with
     * the category's text and id. Position 1 deletes the category.
     */
    private void editSort(final Sort sort) {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add("编辑");
        menuItems.add("删除");

        NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(getContext())
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog button, View view, int position) {
                        switch (position) {
                            case 0:
                                Intent intent = new Intent(getContext(), CreateSortActivity.class);
                                intent.putExtra("content", sort.getTagtext());
                                intent.putExtra("type", 502);
                                intent.putExtra("tagid", sort.getTagid());

                                // Request code 10000 must match the check in onActivityResult, or
                                // a saved edit will not reload the list.
                                startActivityForResult(intent, 10000);

                                break;
                            case 1:
                                // The progress dialog opened here is closed by getSort's success
                                // handler after the delete succeeds, or by either request's error
                                // handler.
                                startProgressDialog();
                                // The delete request takes a list of ids, so a single category is
                                // sent as a one-element list.
                                List<Integer> list = new ArrayList<Integer>();
                                list.add(Integer.valueOf(sort.getTagid()));
                                deleteSort(list, sort.getTagtext());

                                break;
                        }
                        // Runs after either branch, so the menu closes whichever entry was picked.
                        button.dismiss();
                    }
                })
                .build();
        dialog.setDatas(menuItems);
        dialog.show();
    }

    /**
     * Serialises a map with the keys "tagid" (the id list, for example [7]) and "tagtext" into a
     * UTF-8 JSON request body for deleteSort.
     */
    private void deleteSort(List<Integer> list, String tagtext) {
        Map<String, Object> map = new HashMap<>();
        map.put("tagid", list);
        map.put("tagtext", tagtext);

        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Api.getDefault(1000)
                .deleteSort(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getContext(), false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // On success it shows the server's message, then reloads so the deleted
                        // row disappears.
                        ToastUitl.showShort(baseRespose.getMsg());

                        getSort();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        stopProgressDialog();
                    }
                });
    }

    /**
     * Only the first load shows the progress dialog; event-driven and result-driven reloads call
     * getSort directly.
     */
    private void loadData() {
        startProgressDialog();
        getSort();
    }

    private void getSort() {

        Api.getDefault(1000)
                .getSortList()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(getContext(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> listBaseRespose) {
                        stopProgressDialog();
                        // Null data leaves the current rows as they are. A non-null list replaces
                        // them all, so an empty list clears the view.
                        if (listBaseRespose.getData() != null) {
                            adapter.replaceAll(listBaseRespose.getData());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        stopProgressDialog();
                    }
                });
    }

    @Override
    protected void finishInflate() {
        // Marks the view as ready and tries to load right away. If isVisible is still false,
        // nothing loads here and setup waits for a later lazyLoad call.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or any other result code, does not trigger a reload.
        if (requestCode == 10000 && resultCode == CreateSortActivity.RESULT_SORT_SAVED) {
            getSort();
        }
    }
}
