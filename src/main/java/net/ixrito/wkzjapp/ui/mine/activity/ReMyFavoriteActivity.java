/*
 * Shows two tabs on one page. Tab 0 shows the list rv of tiny-class favourites, and tab 1 shows
 * fl_content, which holds MyFavoriteCourseFragment. The presenter fills rv through showMyFavorite.
 * A swipe delete calls unFavorite, which asks the server to drop the favourite and then removes
 * that row locally. The course fragment is attached once in initView, so switching tabs only
 * changes visibility and reloads neither list.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyFavorite;
import net.ixrito.wkzjapp.ui.mine.adapter.SwipeMenuAdapter;
import net.ixrito.wkzjapp.ui.mine.contract.MyFavoriteContract;
import net.ixrito.wkzjapp.ui.mine.fragment.MyFavoriteCourseFragment;
import net.ixrito.wkzjapp.ui.mine.model.MyFavoriteModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyFavoritePresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The user's favourites in two tabs: tiny classes (swipe a row to take it out of the favourites)
 * and courses.
 */
public class ReMyFavoriteActivity extends BaseActivity<MyFavoritePresenter, MyFavoriteModel> implements MyFavoriteContract.View {

    private SwipeMenuAdapter adapter;
    private RecyclerView rv;
    /**
     * The container of the course fragment; the tab listener shows it in turn with rv.
     */
    private View fl_course;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, ReMyFavoriteActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_re_my_favorite;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(R.string.my_favorite);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv = (RecyclerView) findViewById(R.id.rv);
        fl_course = findViewById(R.id.fl_content);
        adapter = new SwipeMenuAdapter(this);
        // onDel receives the adapter position of the swiped row; onTop does nothing on this page.
        adapter.setOnDelListener(new SwipeMenuAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                unFavorite(pos);
            }

            @Override
            public void onTop(int pos) {
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new MyFavoriteCourseFragment()).commit();
        TabLayout tab = (TabLayout) findViewById(R.id.tab);
        tab.addTab(tab.newTab().setText(R.string.tiny_class));
        tab.addTab(tab.newTab().setText(R.string.course));
        // The listener is added after both tabs. The first tab's automatic selection during addTab
        // therefore never reaches it, and the visibility before any tap comes from the layout.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows rv and hides fl_course, and position 1 does the reverse. With
                // exactly two tabs, only one of the two is visible after any selection.
                rv.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                fl_course.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The list is delivered later through showMyFavorite.
        mPresenter.connectVM(0, "");
    }

    /**
     * pos must be a valid index into adapter.getDataList() at swipe time. The item is looked up
     * then and captured as final for the callback.
     */
    private void unFavorite(final int pos) {
        final MyFavorite myFavorite = adapter.getDataList().get(pos);
        Map<String, Object> map = new HashMap<>();
        map.put("resid", myFavorite.getResid());
        map.put("optype", "2");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).videofavourite(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Finds the item again rather than reusing pos, because rows may have
                        // moved while the request ran. For example, if an earlier row was removed,
                        // the item at pos 3 moves to 2, and removing at 3 would hit another row.
                        // If the item is already gone, indexOf gives -1 and nothing is removed.
                        int index = adapter.getDataList().indexOf(myFavorite);
                        if (index >= 0) {
                            adapter.remove(index);
                        }
                    }
                });
    }

    @Override
    public void showMyFavorite(BaseRespose<List<MyFavorite>> myFavorites) {
        // Null data keeps the current rows; any non-null list, even an empty one, replaces them.
        if (myFavorites.getData() != null) {
            adapter.setDataList(myFavorites.getData());
        }
    }

    /**
     * The loading and error callbacks are empty, so a failed load leaves the list as it was, with
     * no message.
     */
    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
    }
}
