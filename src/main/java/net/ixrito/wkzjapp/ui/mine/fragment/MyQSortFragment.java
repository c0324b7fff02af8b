/*
 * Shows the user's question categories as a single-column list and lets each one be opened, edited
 * or deleted. The list is built and first fetched once, when the fragment is both inflated and
 * visible. After that, getSort reloads it on three bus events, after a successful delete and after
 * a saved edit, and every load replaces the adapter's whole content with the server's list.
 * Requests go straight to Api with no presenter, and the progress dialog opened before the first
 * load or a delete is closed by the next getSort reply or by a failed request.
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
import net.ixrito.wkzjapp.ui.mine.activity.MyQuestionActivity;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class MyQSortFragment extends LazyFragment {
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Created in initRecyclerView; getSort's reply writes into it, so it must exist before the
     * first request is made.
     */
    private CommonRecycleViewAdapter<Sort> adapter;

    @Override
    protected void lazyLoad() {
        // Only finishInflate sets isPrepared here and it is cleared right after, so this runs once
        // per inflated view; initRecyclerView must come before loadData because getSort's reply
        // calls replaceAll on the adapter.
        if (isPrepared && isVisible) {

            onMsg();
            initRecyclerView();
            loadData();

            //防止重复加载
            isPrepared = false;
        }
    }

    @Override
    protected void finishInflate() {
        // Marks the view as ready and tries the load at once, which goes ahead only if the
        // fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_q_sort;
    }

    /**
     * Left empty because this fragment calls Api directly and has no presenter to wire.
     */
    @Override
    public void initPresenter() {

    }

    private void loadData() {
        // The dialog opened here is closed by stopProgressDialog in getSort's success or error
        // callback.
        startProgressDialog();
        getSort();
    }

    /**
     * Fetches all question categories for both the first load and every reload, so it does not
     * open the progress dialog itself.
     */
    private void getSort() {
        Api.getDefault(1000)
                .getQSort()
                .compose(RxSchedulers.<BaseRespose<List<Sort>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(getContext(),false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> listBaseRespose) {
                        stopProgressDialog();
                        // A null payload keeps the current rows, while an empty list clears them
                        // through replaceAll.
                        if (listBaseRespose.getData() != null) {
                            adapter.replaceAll(listBaseRespose.getData());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        // The dialog is closed first, then the message goes on to RxSubscriber's
                        // own error handling.
                        super._onError(message);
                    }
                });
    }

    private void onMsg() {
        // Each of these three events triggers the same full reload; the string payload is not
        // used.
        mRxManager.on("create_q_sort_success", new Action1<String>() {
            @Override
            public void call(String s) {
                getSort();
            }
        });

        mRxManager.on("put_tiny_question_to_sort_success", new Action1<String>() {
            @Override
            public void call(String s) {
                getSort();
            }
        });

        mRxManager.on("delete_question_success", new Action1<String>() {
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
                // The count gets the suffix 个, so a tagnum of 3 shows as 3个.
                helper.setText(R.id.tv_num, sort.getTagnum() + "个");
                // Listeners are set on every bind so that a recycled row acts on the Sort it now
                // shows, not the one it showed before.
                helper.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editSort(sort);
                    }
                });

                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only categories with at least one question open MyQuestionActivity,
                        // filtered by the category text with an empty keyword; a count of 0 shows
                        // a toast instead.
                        if (sort.getTagnum()>0){
                            Intent intent = new Intent(getContext(), MyQuestionActivity.class);
                            intent.putExtra("questkind",sort.getTagtext());
                            intent.putExtra("keyword","");
                            startActivity(intent);
                        }else {
                            ToastUitl.showShort("该分类没有试题");
                        }

                    }
                });

                helper.setImageResource(R.id.iv_tip, R.drawable.my_q_sort);
            }
        };
        // Pull-to-refresh and load-more are both off, so reloads come only from the bus events,
        // deletes and saved edits.
        ir.setLoadMoreEnabled(false);
        ir.setRefreshEnabled(false);
        // A span count of 1 lays the grid out as a single column, with DividerGridItemDecoration
        // drawing the dividers.
        ir.setLayoutManager(new GridLayoutManager(getContext(),1));
        ir.addItemDecoration(new DividerGridItemDecoration(getContext()));
        ir.setAdapter(adapter);
    }

    private void editSort(final Sort sort) {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add("编辑");
        menuItems.add("删除");
        NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(getContext())
                .setlTitleVisible(false).
                        setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                // Positions follow the order of menuItems: 0 is edit and 1 is
                                // delete.
                                switch (position) {
                                    case 0:
                                        Intent intent = new Intent(getContext(), CreateSortActivity.class);
                                        intent.putExtra("content", sort.getTagtext());
                                        intent.putExtra("type", 504);
                                        intent.putExtra("tagid", sort.getTagid());
                                        // The text, type and tag id are handed to
                                        // CreateSortActivity; request code 10000 is the one
                                        // onActivityResult checks before reloading.
                                        startActivityForResult(intent, 10000);
                                        break;
                                    case 1:
                                        // This dialog is closed by stopProgressDialog in the
                                        // getSort reply that follows the delete, or when either
                                        // request fails.
                                        startProgressDialog();
                                        // The request body carries ids as a list, so the single id
                                        // is wrapped in a one-element list.
                                        List<Integer> list = new ArrayList<Integer>();
                                        list.add(sort.getTagid());
                                        deleteSort(list,sort.getTagtext());
                                        break;
                                }
                                // The menu is dismissed after either choice, and after any other
                                // position, which does nothing else.
                                dialog.dismiss();
                            }
                        }).build();
        dialog.setDatas(menuItems);
        dialog.show();
    }

    private void deleteSort(List<Integer> list,String tagtext) {
        // For tag id 7 and text Math the body is a JSON object holding tagid [7] and tagtext Math;
        // key order follows the HashMap and is not fixed.
        Map<String,Object> params = new HashMap<>();
        params.put("tagid",list);
        params.put("tagtext",tagtext);

        Gson gson = new Gson();
        String strEntity = gson.toJson(params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),strEntity);

        Api.getDefault(1000)
                .deleteQSort(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getContext(),false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The server's message is shown, then the list is fetched again so the
                        // deleted row disappears.
                        ToastUitl.showShort(baseRespose.getMsg());
                        getSort();
                    }

                    @Override
                    protected void _onError(String message) {
                        // No reload follows a failed delete, so the dialog opened for it has to be
                        // closed here.
                        stopProgressDialog();
                        super._onError(message);
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a save from the edit launched in editSort reloads; a cancel or any other result
        // leaves the list as it is.
        if (requestCode==10000&&resultCode==CreateSortActivity.RESULT_SORT_SAVED) {
            getSort();
        }

    }
}
