/*
 * Shows one user's classes and recent visitors in a single-column list. lazyLoad runs once the
 * view is inflated and visible. It builds the adapter and sends one request for the user in the
 * userId argument, and the answer's classes and visitors go to the adapter. Nothing in this class
 * reloads the page afterwards.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.MySpaceClass;
import net.ixrito.wkzjapp.ui.mine.adapter.MySpaceClassAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Space page of the classes that the user "userId" is in and of the latest visitors, loaded once
 * the page is first shown.
 */
public class MySpaceClassFragment extends LazyFragment {

    private MySpaceClassAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_space_class;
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
        // Cleared so the list is built and the request sent only once per inflation.
        isPrepared = false;
        // Bundle.getInt gives 0 when the argument is missing.
        int userId = getArguments().getInt("userId");
        // The adapter is told whether this space belongs to the logged-in user by comparing the
        // two ids.
        adapter = new MySpaceClassAdapter(getActivity(), AppApplication.getLoginUserBean().getUserid() == userId);
        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.rv);
        // A staggered grid with one vertical column lays rows out as a plain list.
        rv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rv.setAdapter(adapter);
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getSomeOneClassList(body)
                .compose(RxSchedulers.<BaseRespose<MySpaceClass>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<MySpaceClass>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<MySpaceClass> baseRespose) {
                        MySpaceClass data = baseRespose.getData();
                        // A null answer leaves the list empty.
                        if (data != null) {
                            adapter.setClasses(data.getClasses());
                            adapter.setVisitors(data.getVisitors());
                        }
                    }
                });
    }
}
