/*
 * Template for screens with one list. initView sets the title bar, wraps the subclass's convert in
 * a CommonRecycleViewAdapter on the subclass's row layout, attaches it to a vertical list, and
 * calls load once. load runs the subclass's request with io/main scheduling. The adapter's rows
 * then take the data, or are cleared with the empty tip shown. Subclasses may call load again to
 * refresh, and can build JSON request bodies with body.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.RxSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * A titled screen with one list that a single request fills; an empty answer shows the empty tip.
 * Subclasses give the title, the row layout, the request and how a row is drawn.
 */
public abstract class BaseListActivity<T> extends BaseActivity {

    /**
     * Created in initView just before the first load, whose response handler writes into it.
     */
    protected CommonRecycleViewAdapter<T> adapter;

    protected abstract int getTitleRes();

    protected abstract int getItemLayout();

    protected abstract Observable<BaseRespose<List<T>>> request();

    protected abstract void convert(ViewHolderHelper helper, T t);

    @Override
    public int getLayoutId() {
        return R.layout.act_base_list;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(getTitleRes());
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The anonymous adapter hands each row to the activity's convert; the qualified call keeps
        // it from recursing into the adapter's own convert.
        adapter = new CommonRecycleViewAdapter<T>(this, getItemLayout()) {
            @Override
            public void convert(ViewHolderHelper helper, T t) {
                BaseListActivity.this.convert(helper, t);
            }
        };
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Runs after the adapter is attached, because the response handler uses it.
        load();
    }

    protected void load() {
        request().compose(RxSchedulers.<BaseRespose<List<T>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<T>>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<T>> response) {
                        List<T> list = response.getData();
                        // A null data field and an empty list are handled alike: the tip shows and
                        // the previous rows are cleared.
                        boolean empty = list == null || list.isEmpty();
                        findViewById(R.id.tv_empty_tips).setVisibility(empty ? View.VISIBLE : View.GONE);
                        if (!empty) {
                            adapter.replaceAll(list);
                        } else {
                            adapter.clear();
                        }
                    }
                });
    }

    /**
     * Example: an empty map gives the body {} with a UTF-8 JSON media type.
     */
    protected static RequestBody body(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }
}
