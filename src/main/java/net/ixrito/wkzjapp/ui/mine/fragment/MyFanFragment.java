/*
 * Shows a paged list of users who follow the current user, each row with a button that follows or
 * unfollows that user back. The list is built once, on the first lazy load that finds the view
 * ready and visible. Refresh and load-more ask the presenter for the page at offset start, and the
 * presenter answers through showMyFan or showErrorTip, which replace or append rows and set the
 * footer. A follow change is sent to the server, then posted as an event that the onMsg listeners
 * catch to update the matching row, and the rebind swaps the button state. Tapping a row looks up
 * the user type and opens a teacher or student space.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyFan;
import net.ixrito.wkzjapp.bean.MyFollow;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyFanContract;
import net.ixrito.wkzjapp.ui.mine.model.MyFanModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyFanPresenter;
import net.ixrito.wkzjapp.widegt.follow.FollowView;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyFanFragment extends LazyFragment<MyFanPresenter, MyFanModel> implements MyFanContract.View, OnLoadMoreListener, OnRefreshListener {


    /**
     * Built in loadData, so it is null until the first lazy load. showErrorTip, showMyFan,
     * onRefresh and the event listeners all use it and need that load to have run first. Its page
     * bean's refresh flag tells a reply to replace the rows instead of appending to them.
     */
    private CommonRecycleViewAdapter<MyFan> adapter;
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Offset of the next page to request, equal to the number of rows received since the last
     * refresh. onRefresh resets it to 0 and each reply with non-null data adds its size.
     */
    private int start = 0;

    @Override
    protected void lazyLoad() {
        // finishInflate sets isPrepared and this line clears it, so the list is built only once.
        // That happens on whichever call comes last: the view being inflated or the fragment
        // becoming visible.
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
        return R.layout.frg_my_fan;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed refresh must also stop the spinner and clear the flag; otherwise the next reply
        // would still count as a refresh and replace the list.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showMyFan(BaseRespose<List<MyFan>> baseRespose) {
        if (baseRespose.getData() != null) {
            // start counts the rows received. After replies of 10, 10 and 5 rows it reads 25.
            start += baseRespose.getData().size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(baseRespose.getData());
            } else {
                adapter.addAll(baseRespose.getData());
            }

            // If the item count is 25, the footer is hidden after start reaches 10 and 20, then
            // set to THE_END at 25. Any page that brings start to or past the count ends the list.
            if (start < baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }

        } else if (!adapter.getPageBean().isRefresh()) {
            // Null data during load-more ends the list.
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            // Null data answering a refresh only ends the refresh; the rows already shown are
            // kept.
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
    }

    /**
     * Keeps row follow state in sync with follow results posted under these event names, including
     * the ones setFollow posts. takeFirst updates only the first row with a matching userid. The
     * search runs on a new thread and the row update runs on the main thread, where the adapter
     * may be touched.
     */
    private void onMsg() {
        // These listeners are registered each time loadData runs, which lazyLoad allows only once.
        mRxManager.on("unfollow_success", new Action1<MyFollow>() {
            @Override
            public void call(final MyFollow myFollow) {
                // The rows are copied into a new list, so the search on another thread walks a
                // snapshot rather than the adapter's own list.
                Observable.from(new ArrayList<MyFan>(adapter.getAll())).takeFirst(new Func1<MyFan, Boolean>() {
                    @Override
                    public Boolean call(MyFan myFan) {
                        // User ids are compared with ==. If no row matches, takeFirst emits
                        // nothing and no row changes.
                        return (myFan.getUserid() == myFollow.getUserid());
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyFan>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MyFan myFan) {
                        // Setting "0" makes the next bind show the unfollowed look, with a click
                        // that follows. The check avoids a redraw when the row already holds that
                        // state.
                        if (!myFan.getConcernstate().equals("0")) {
                            myFan.setConcernstate("0");
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        });

        mRxManager.on("follow_success", new Action1<MyFollow>() {
            @Override
            public void call(final MyFollow myFollow) {
                Observable.from(new ArrayList<MyFan>(adapter.getAll())).takeFirst(new Func1<MyFan, Boolean>() {
                    @Override
                    public Boolean call(MyFan myFan) {
                        return (myFan.getUserid() == myFollow.getUserid());
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyFan>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MyFan myFan) {
                        // Setting "1" rebinds the row into the followed look, with a click that
                        // unfollows.
                        if (!myFan.getConcernstate().equals("1")) {
                            myFan.setConcernstate("1");
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        });

    }

    private void loadData() {
        onMsg();
        // Each bind fills in the name, the school and address line, the avatar and the follow
        // button. It also makes the whole row open the user's space.
        adapter = new CommonRecycleViewAdapter<MyFan>(getActivity(), R.layout.item_my_follow_fan) {
            @Override
            public void convert(ViewHolderHelper helper, final MyFan myFan) {
                helper.setText(R.id.tv_name, myFan.getUsername());
                ImageView iv_logo = helper.getView(R.id.iv_logo);


                // A school "No. 2 Middle" with address "Haidian" shows "No. 2 Middle(Haidian)". A
                // null or empty address shows only the school name.
                helper.setText(R.id.tv_desc, myFan.getSchname() + (TextUtils.isEmpty(myFan.getAddress()) ? "" : ("(" + myFan.getAddress() + ")")));
                ImageLoaderUtils.display(getActivity(), iv_logo, myFan.getThumbsmall());

                // "0" shows the unfollowed look with a click that follows, and "1" shows the
                // reverse. Any other value skips both, leaving the button as it was last bound.
                switch (myFan.getConcernstate()) {
                    case "0":
                        showUnFollow(myFan, (FollowView) helper.getView(R.id.follow_view));
                        break;
                    case "1":
                        showFollow(myFan, (FollowView) helper.getView(R.id.follow_view));
                        break;
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getUserInfo(myFan.getUserid());
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        ir.setAdapter(adapter);
        ir.setLayoutManager(linearLayoutManager);
        LinearItemDecoration itemDecoration = new LinearItemDecoration(getActivity());
        ir.addItemDecoration(itemDecoration);

        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);

        // At startup no page is requested except through onRefresh, so the first load depends on
        // this refresh state reaching the listener set above.
        ir.setRefreshing(true);
    }

    /**
     * 跳转到个人空间
     *
     * @param userId
     */
    private void getUserInfo(final int userId) {
        // The request body is JSON such as {"userid":42}.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getSimpleUserInfo(body).compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        return simpleUserInfoBaseRespose.getData();
                    }
                }).subscribe(new RxSubscriber<SimpleUserInfo>(getActivity()) {
            @Override
            protected void _onNext(SimpleUserInfo simpleUserInfo) {
                // Only usertypes "60" and "50" open a space, and both pass the fetched info and
                // the id under the same extra keys. Any other value does nothing.
                switch (simpleUserInfo.getUsertype()) {
                    case "60":
                        //如果是老师显示老师空间
                        Intent intent = new Intent(getActivity(), TeaSpaceActivity.class);
                        intent.putExtra("simple_user_info", simpleUserInfo);
                        intent.putExtra("user_id", userId);
                        startActivity(intent);
                        break;
                    case "50":
                        //如果是学生显示学生空间
                        Intent intent1 = new Intent(getActivity(), StuSpaceActivity.class);
                        intent1.putExtra("simple_user_info", simpleUserInfo);
                        intent1.putExtra("user_id", userId);
                        startActivity(intent1);
                        break;
                    default:


                }
            }
        });
    }


    private void showFollow(final MyFan myFan, final FollowView follow_view) {
        // The button shows the followed state, so a tap sends an unfollow.
        follow_view.showFollow();
        follow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFollow(false, myFan, follow_view);
            }
        });
    }

    private void showUnFollow(final MyFan myFan, final FollowView follow_view) {
        // The button shows the unfollowed state, so a tap sends a follow.
        follow_view.showUnFollow();
        follow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFollow(true, myFan, follow_view);
            }
        });
    }

    /**
     * 关注或者取关
     */
    private void setFollow(final boolean toFollow, final MyFan myFan, final FollowView follow_view) {
        // Following user 42 sends {"userid":42,"optype":"1"}.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", myFan.getUserid());
        map.put("optype", toFollow ? "1" : "2");//1表示添加关注 2为取消关注

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).toFollowOrNot(body).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity(), false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // While the request runs the button shows the in-progress look. On error
                        // it returns to its current state, and the row's concernstate stays as it
                        // was.
                        if (follow_view != null) {
                            follow_view.showFollowing();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (follow_view != null) {
                            follow_view.showCurrentState();
                        }
                    }

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The row is not changed here. The posted event is what the onMsg listener
                        // uses to flip the row's concernstate and rebind it.
                        showShortToast(toFollow ? getString(R.string.follow_success) : getString(R.string.cancel_follow_success));

                        // The event carries a MyFollow copied from the row's fields. Its userid is
                        // what the listeners match rows on.
                        MyFollow follow = new MyFollow();
                        follow.setUserid(myFan.getUserid());
                        follow.setAddress(myFan.getAddress());
                        follow.setSchname(myFan.getSchname());
                        follow.setThumbsmall(myFan.getThumbsmall());
                        follow.setUsername(myFan.getUsername());

                        if (toFollow) {
                            mRxManager.post("follow_success", follow);
                        } else {
                            mRxManager.post("unfollow_success", follow);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting to offset 0 and setting the refresh flag makes the reply replace the rows
        // instead of appending.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        mPresenter.connectVM(start);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The request is skipped when the view reports it cannot load more. The LOADING status set
        // here then marks a page as in flight.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.connectVM(start);
        }
    }

}
