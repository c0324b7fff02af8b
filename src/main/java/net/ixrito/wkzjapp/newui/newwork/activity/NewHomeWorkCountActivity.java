/*
 * Shows a homework's counts as two tabbed pages that share one hwid and title from the launch
 * intent. initView reads the intent, sets up the title bar, and then builds the fragment list
 * before the tabs and the pager, which both depend on it. The tab layout and the view pager are
 * kept in step by a listener on each side: selecting a tab moves the pager, and swiping the pager
 * moves the tab. The title bar's right text opens the homework detail screen for the same hwid.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.newui.newwork.fragment.NewCompleteFragment;
import net.ixrito.wkzjapp.newui.newwork.fragment.NewSubmitThingFragment;

public class NewHomeWorkCountActivity extends BaseActivity {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.tab)
    CommonTabLayout tabLayout;
    @Bind(R.id.vp)
    ViewPager vp;

    private List<Fragment> fragments;

    private List<String> tabNames;
    private String title;
    private int hwid;
    private int taskid;

    /**
     * Only the title and hwid are put here, so a launch through this method leaves taskid at its
     * default of 0.
     */
    public static Intent getLaunchIntent(Context context, String title, int hwid) {
        Intent intent = new Intent(context, NewHomeWorkCountActivity.class);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_hwid", hwid);

        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_new_home_work_count;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        getIntentData();
        initHeader();
        initFragments();
        initTab();
        initVp();
    }

    private void getIntentData() {
        title = getIntent().getStringExtra("tag_title");
        // A missing hwid reads as 0 and is passed on unchanged to both fragments and to the detail
        // screen.
        hwid = getIntent().getIntExtra("tag_hwid", 0);
        taskid = getIntent().getIntExtra("taskid", 0);
    }

    private void initHeader() {
        tb.setTitleText(title);
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tb.setRightTitleVisibility(true);
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setRightTitle("作业详情");
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = NewHomeWorkDetailActivity.getLaunchIntent(NewHomeWorkCountActivity.this, hwid);
                startActivity(intent);
            }
        });
    }

    private void initFragments() {
        fragments = getFragments();
    }

    /**
     * List order is page order: index 0 is the submit fragment and index 1 is the complete
     * fragment.
     */
    private List<Fragment> getFragments() {
        List<Fragment> frgList = new ArrayList<>();
        NewSubmitThingFragment submitThingFragment = NewSubmitThingFragment.getInstance(hwid, title);
        NewCompleteFragment completeFragment = NewCompleteFragment.getInstance(hwid);
        frgList.add(submitThingFragment);
        frgList.add(completeFragment);
        return frgList;
    }

    /**
     * Tab names come from the string array, not from the fragment list; tab i selects page i, so
     * the array needs one name per fragment in the same order.
     */
    private void initTab() {
        if (fragments != null) {
            tabNames = getTabNames();
            if (tabNames != null) {
                ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
                for (int i = 0; i < tabNames.size(); i++) {
                    customTabEntities.add(new TabEntity(tabNames.get(i), 0, 0));
                }
                tabLayout.setTabData(customTabEntities);
                tabLayout.setOnTabSelectListener(getTabSelectListener());
                tabLayout.setCurrentTab(0);
            }
        }
    }

    private void initVp() {
        // getItem indexes the list directly; the pager only asks for positions below getCount,
        // which is 2 here.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }
        });
        vp.addOnPageChangeListener(getViewPagerChangeListener());
        if (fragments != null) {
            // A limit equal to the page count (2) keeps both pages alive, so switching tabs does
            // not rebuild either fragment.
            vp.setOffscreenPageLimit(fragments.size());
        }
        vp.setCurrentItem(0);
    }

    protected List<String> getTabNames() {
        List<String> list = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.home_work_count_tab);
        for (int i = 0; i < names.length; i++) {
            list.add(names[i]);
        }
        return list;
    }

    protected OnTabSelectListener getTabSelectListener() {
        return new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab selection drives the pager; onPageSelected below drives the tab back,
                // keeping both on the same index.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        };
    }

    protected ViewPager.OnPageChangeListener getViewPagerChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }
}
