/*
 * initView builds the three pages, binds them to the tab strip and pager, selects the tab given by
 * position, and then loads the lesson. The loaded LiveDetail is kept in one field that the pages
 * read through getLiveDetail. Pages are told to redraw from two places: the load callback redraws
 * every page that already has a view, and a fragment lifecycle callback redraws a page whose view
 * is created later. CheckOneHourAndCanSee lets a page ask whether a chapter may be opened yet.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.ui.course.base.DetailPager;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.bean.LiveDetailNode;
import net.ixrito.wkzjapp.ui.live.fragment.LiveDetailChaptersFragment;
import net.ixrito.wkzjapp.ui.live.fragment.LiveDetailEvaluateFragment;
import net.ixrito.wkzjapp.ui.live.fragment.LiveDetailSummaryFragment;
import net.ixrito.wkzjapp.ui.live.interf.ILiveDetailChild;
import net.ixrito.wkzjapp.ui.live.interf.ILiveDetailParent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Live lesson detail: three tabs (summary, chapters, evaluation) over one loaded live lesson;
 * position picks the tab shown first.
 */
public class LiveDetailActivity extends BaseActivity implements ILiveDetailParent {

    /** a chapter can be entered from one hour before its start */
    private static final long ENTER_BEFORE = 60 * 60 * 1000;

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.stl)
    CommonTabLayout stl;
    @Bind(R.id.vp)
    ViewPager vp;

    /**
     * The lesson id from the intent, 0 when it is absent.
     */
    private int liveid;
    /**
     * The index of the page to open first, matching the fragments order below.
     */
    private int position;
    /**
     * Null until a load returns data. Pages that call getLiveDetail must expect null.
     */
    private LiveDetail liveDetail;
    /**
     * The pages in tab order. The load callback walks this list to redraw them.
     */
    private List<ILiveDetailChild> fragments;

    public static Intent getLaunchIntent(Context context, int liveid, int position) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("tag_live_id", liveid);
        intent.putExtra("tag_position", position);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_live_detail;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        liveid = getIntent().getIntExtra("tag_live_id", 0);
        position = getIntent().getIntExtra("tag_position", 0);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This order must match the tab titles array, and position indexes into it: 0 summary, 1
        // chapters, 2 evaluation.
        fragments = new ArrayList<>();
        fragments.add(LiveDetailSummaryFragment.newInstance());
        fragments.add(LiveDetailChaptersFragment.newInstance());
        fragments.add(LiveDetailEvaluateFragment.newInstance());
        // A page whose view comes after the data draws it as soon as its view is there.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // Only fragments attached directly to this manager are reported, since the
                // callback is registered non-recursively. A page is redrawn only when data has
                // already arrived.
                if (liveDetail != null && f instanceof ILiveDetailChild) {
                    ((ILiveDetailChild) f).updateUI();
                }
            }
        }, false);
        DetailPager.bind(stl, vp, getSupportFragmentManager(), fragments, getResources().getStringArray(R.array.tab_live_detail));
        // Pager and tab strip are both set, so the highlighted tab matches the page shown.
        vp.setCurrentItem(position);
        stl.setCurrentTab(position);
        // The load starts after the pages are bound. The lifecycle callback and the loop in
        // _onNext then cover both orders, whether a view or the data comes first.
        loadLiveDetail();
    }

    private void loadLiveDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("liveid", liveid);
        // The body is the single pair liveid, for example {"liveid":7}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        mRxManager.add(Api.getDefault(1000).getLiveDetail(body)
                .compose(RxSchedulers.<BaseRespose<LiveDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LiveDetail>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<LiveDetail> resp) {
                        // The field is set before the null check. An empty answer therefore leaves
                        // liveDetail null, and the lifecycle callback keeps skipping updates.
                        liveDetail = resp.getData();
                        if (liveDetail == null) {
                            return;
                        }
                        ntb.setTitleText(liveDetail.getTitle());
                        for (ILiveDetailChild child : fragments) {
                            // Pages without a view yet are skipped here. They draw through the
                            // lifecycle callback once their view exists.
                            if (((Fragment) child).getView() != null) {
                                child.updateUI();
                            }
                        }
                    }
                }));
    }

    @Override
    public LiveDetail getLiveDetail() {
        // Returns null until the load has succeeded.
        return liveDetail;
    }

    /**
     * A chapter opens from one hour before its start; earlier taps only say that it has not begun.
     */
    @Override
    public boolean CheckOneHourAndCanSee(LiveDetailNode liveDetailNode) {
        // The start is read from the chapter's time string through TimeUtil.
        long start = TimeUtil.toDate(liveDetailNode.getStarttime()).getTime();
        // For example, a start at 15:00 checked at 13:30 gives 5400000 ms, more than 3600000, so
        // the check is refused. Checked at 14:10 it gives 3000000 and is allowed. A start already
        // past gives a negative value and is always allowed.
        if (start - System.currentTimeMillis() > ENTER_BEFORE) {
            ToastUitl.showShort(getString(R.string.live_not_begin));
            return false;
        }
        return true;
    }
}
