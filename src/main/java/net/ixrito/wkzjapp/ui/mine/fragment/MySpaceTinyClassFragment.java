/*
 * Pages through the tiny classes published by the user in the userId argument, with
 * pull-to-refresh and load-more. lazyLoad builds the list once the view is inflated and visible,
 * then starts a refresh. onRefresh and onLoadMore both call getData, which posts userid and the
 * running offset start. On answer it replaces or appends rows and sets the footer from the
 * server's total. The adapter's refresh flag tells each answer whether it ends a refresh or a
 * load-more. Tapping a row opens that class's detail page.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Space page of the tiny classes that the user "userId" published, paged; a row opens the class.
 */
public class MySpaceTinyClassFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener {

    private IRecyclerView ir;
    private CommonRecycleViewAdapter<MyTinyClass> adapter;
    /**
     * Offset of the next page: the rows received so far, set back to 0 on refresh.
     */
    private int start = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_space_tiny_class;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // Cleared so the list and its listeners are set up only once per inflation.
        isPrepared = false;
        ir = (IRecyclerView) rootView.findViewById(R.id.ir);
        adapter = new CommonRecycleViewAdapter<MyTinyClass>(getActivity(), R.layout.item_space_tiny_class) {
            @Override
            public void convert(ViewHolderHelper helper, final MyTinyClass myTinyClass) {
                helper.setText(R.id.tv_title, myTinyClass.getTitle());
                helper.setText(R.id.tv_subject, myTinyClass.getSubjectdesc());
                // Grade and booklet share one line, separated by a space.
                helper.setText(R.id.tv_desc, myTinyClass.getGradedesc() + " " + myTinyClass.getBookletdesc());
                ImageLoaderUtils.display(getActivity(), (ImageView) helper.getView(R.id.iv_cover), myTinyClass.getThumbsmall());
                // Set on each bind, so a reused row view opens the class it now shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toTinyClassDetailWithSummary(getActivity(), myTinyClass.getResid());
                    }
                });
            }
        };
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.setAdapter(adapter);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // Shows the refresh header; the first page comes through the refresh callback, onRefresh.
        ir.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        start = 0;
        // The refresh flag makes the next answer replace the rows instead of appending them.
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Asks only when the list reports that more can load; the LOADING footer shows until the
        // answer sets it.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // Read from the arguments on each request; Bundle.getInt gives 0 when the argument is
        // missing.
        map.put("userid", getArguments().getInt("userId"));
        map.put("start", start);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getSomeOneTinyClassList(body)
                .compose(RxSchedulers.<BaseRespose<List<MyTinyClass>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<MyTinyClass>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<MyTinyClass>> response) {
                        List<MyTinyClass> data = response.getData();
                        if (data != null) {
                            // e.g. start 0 becomes 20 after a first page of 20, so the next
                            // request asks from 20.
                            start += data.size();
                            if (adapter.getPageBean().isRefresh()) {
                                adapter.getPageBean().setRefresh(false);
                                // Only a refresh hides the header; after a load-more only the
                                // footer below changes.
                                ir.setRefreshing(false);
                                adapter.replaceAll(data);
                            } else {
                                adapter.addAll(data);
                            }
                        } else if (adapter.getPageBean().isRefresh()) {
                            adapter.getPageBean().setRefresh(false);
                            ir.setRefreshing(false);
                        }
                        // The server's total decides the footer: 20 loaded of 45 hides it for
                        // more, 45 of 45 shows the end. A null page leaves start as it was.
                        ir.setLoadMoreStatus(start < response.getItemCount() ? LoadMoreFooterView.Status.GONE : LoadMoreFooterView.Status.THE_END);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Runs the base error handling first, then ends a pending refresh and
                        // shows the footer's error state.
                        super._onError(message);
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.getPageBean().setRefresh(false);
                            ir.setRefreshing(false);
                        }
                        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                    }
                });
    }
}
