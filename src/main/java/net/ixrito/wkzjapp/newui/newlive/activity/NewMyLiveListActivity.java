/*
 * Shows the user's live sessions on two pages, each a LiveListFragment created with its own code,
 * with a tab bar and a ViewPager kept in step. initView registers the event subscription and
 * search box, then builds the fragment list. initFragment must run before initVp because the
 * adapter and the offscreen limit both read that list. A search runs in SearchActivity, and
 * onActivityResult stores the returned keyword, posts it as search_live_list_success and shows it
 * in the box. Back finishes the screen, and the floating text opens the create-live flow.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.newlive.fragment.LiveListFragment;
import net.ixrito.wkzjapp.ui.mine.activity.SearchActivity;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

import rx.functions.Action1;

public class NewMyLiveListActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tbar_title)
    CommonTabLayout tbarTitle;
    @Bind(R.id.search_view)
    WkzjSearchView searchView;
    @Bind(R.id.vp)
    ViewPager mViewPager;
    @Bind(R.id.tv_float)
    TextView tvFloat;
    /**
     * Filled once by initFragment. Adapter page i is element i, so the order here must match the
     * tab titles built in initVp.
     */
    private List<Fragment> fragments;
    /**
     * Holds the last keyword returned from search. The search box's clear action resets it to
     * empty.
     */
    public String keyword = "";

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, NewMyLiveListActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_my_live_list_act;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {
        onMsg();
        initSearchView();
        initFragment();
        initVp();
    }

    private void onMsg() {
        // When create_live_success arrives, the pager returns to page 0, the first
        // LiveListFragment. The message string itself is ignored.
        mRxManager.on("create_live_success", new Action1<String>() {
            @Override
            public void call(String msg) {
                mViewPager.setCurrentItem(0);
            }
        });

    }

    protected void initSearchView() {
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field is reset here. No event is posted, so the fragments keep the
                // results of the last search they received.
                keyword = "";
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 10005 is the value onActivityResult checks for. The type extra 512
                // is passed to SearchActivity unchanged.
                Intent intent = new Intent(NewMyLiveListActivity.this, SearchActivity.class);
                intent.putExtra("type", 512);
                startActivityForResult(intent, 10005);
            }
        });

        searchView.setHint(getString(R.string.search));
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(LiveListFragment.newInstance("01"));
        fragments.add(LiveListFragment.newInstance("90"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10001 for this request is handled. Any other result leaves keyword and
        // the search box as they were.
        if (requestCode == 10005 && resultCode == 10001) {
            String keyword = data.getStringExtra("keyword");
            this.keyword = keyword;
            // The keyword is posted before the empty check, so listeners receive an empty or null
            // keyword as well as a real one.
            mRxManager.post("search_live_list_success", keyword);

            // TextUtils.isEmpty treats null and "" alike. For example, a result without a keyword
            // extra stores and posts null, and the box is reset to empty text.
            if (TextUtils.isEmpty(keyword)) {
                defaultSearchStr();
            } else {
                searchView.setKeyWord(keyword);
            }
        }
    }

    protected void defaultSearchStr() {
        searchView.setKeyWord("");

    }


    private void initVp() {
        // There is one title per fragment, in the same order as initFragment adds them.
        String[] mListTitle = new String[]{"待直播", "已结束"};
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        for (int i = 0; i < mListTitle.length; i++) {
            list.add(new TabEntity(mListTitle[i], 0, 0));
        }

        tbarTitle.setTabData(list);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The limit equals the page count (2 here), so both fragments stay alive when swiped away
        // instead of being rebuilt.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // Together the two listeners keep tab and page in sync: tapping a tab moves the pager, and
        // swiping the pager moves the tab highlight.
        tbarTitle.setOnTabSelectListener(mOnTabSelectListener);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * Selecting a tab scrolls the pager to the same index. Reselecting the current tab does
     * nothing.
     */
    private OnTabSelectListener mOnTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            mViewPager.setCurrentItem(position);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            tbarTitle.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @OnClick({R.id.iv_back, R.id.tv_float})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        // The switch handles exactly the two ids bound to this method. Any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_float:

                JumpManager.getInstance().toNewCreateLive(mContext,null);
                break;
        }
    }



}
