/*
 * Shows a pull-to-refresh, load-more list of tiny classes fetched by row offset. initView takes
 * the title from the intent, builds the adapter and listeners, then starts a refresh. onRefresh
 * resets the offset and onLoadMore keeps it; both call getData. Its reply replaces or appends rows
 * depending on the refresh flag in the adapter's page bean. The shared start field grows with each
 * page's size and is compared with the server's item count to hide or end the footer.
 */
package net.ixrito.wkzjapp.ui.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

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

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * All tiny classes of one kind (extra "type"), optionally of one user type and school, paged by
 * offset, under the title the opener gives.
 */
public class TinyClassMoreActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.ir)
    IRecyclerView ir;

    private CommonRecycleViewAdapter<TinyClassDetail> adapter;
    /**
     * Offset of the next row to request: 0 after a refresh, then increased by the size of each
     * page received.
     */
    private int start = 0;

    @Override
    public int getLayoutId() {
        return R.layout.act_tiny_class_more;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        tb.setTitleText(getIntent().getStringExtra("tag_title"));
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each row shows the title, author, visit count with a suffix string and cover image; a
        // tap opens that tiny class's detail by its resid.
        adapter = new CommonRecycleViewAdapter<TinyClassDetail>(this, R.layout.item_tiny_class_more) {
            @Override
            public void convert(ViewHolderHelper helper, final TinyClassDetail tinyClassDetail) {
                helper.setText(R.id.tv_title, tinyClassDetail.getTitle());
                helper.setText(R.id.tv_name, tinyClassDetail.getUsername());
                helper.setText(R.id.tv_see_num, tinyClassDetail.getVisitnum() + getString(R.string.tiny_class_visit_num));
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                ImageLoaderUtils.display(mContext, iv_cover, tinyClassDetail.getThumbsmall());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toTinyClassDetailWithSummary(mContext, tinyClassDetail.getResid());
                    }
                });
            }
        };
        ir.setLayoutManager(new LinearLayoutManager(this));
        ir.setIAdapter(adapter);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // No other code here calls getData at start-up, so the first page comes from the refresh
        // begun here.
        ir.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Resetting the offset and marking the refresh makes the next reply replace the list
        // instead of being appended.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Only when the list reports it can load more is the footer set to LOADING and the next
        // page requested from the current start.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            adapter.getPageBean().setRefresh(false);
            getData();
        }
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        // Both string extras are sent exactly as the intent holds them. A missing extra is null,
        // and Gson's default settings leave a null value's key out of the JSON.
        map.put("usertype", getIntent().getStringExtra("tag_user_type"));
        map.put("schid", getIntent().getStringExtra("tag_schid"));
        // type falls back to 0 when the intent has no such extra.
        map.put("type", getIntent().getIntExtra("type", 0));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        mRxManager.add(Api.getDefault(1000).getTinyClassFrgList(body)
                .compose(RxSchedulers.<BaseRespose<List<TinyClassDetail>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<TinyClassDetail>>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<TinyClassDetail>> listBaseRespose) {
                        List<TinyClassDetail> list = listBaseRespose.getData();
                        // A refresh reply clears the flag, stops the spinner and passes the list
                        // to replaceAll whatever it holds; a later page is appended only when its
                        // list is non-null.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.getPageBean().setRefresh(false);
                            ir.setRefreshing(false);
                            adapter.replaceAll(list);
                        } else if (list != null) {
                            adapter.addAll(list);
                        }
                        // For example, start 20 and a page of 10 give start 30. If the server's
                        // item count is 30, the footer shows THE_END; if it is 45, the footer is
                        // hidden so more can load.
                        start += list == null ? 0 : list.size();
                        ir.setLoadMoreStatus(start < listBaseRespose.getItemCount() ? LoadMoreFooterView.Status.GONE : LoadMoreFooterView.Status.THE_END);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // On failure the refresh flag is cleared, the spinner stopped and the
                        // footer set to ERROR; start is unchanged, so the next load asks for the
                        // same offset.
                        adapter.getPageBean().setRefresh(false);
                        ir.setRefreshing(false);
                        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                    }
                }));
    }
}
