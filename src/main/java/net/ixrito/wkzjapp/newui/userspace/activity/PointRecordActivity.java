/*
 * Shows the point record in two swipeable pages with a tab strip on top. initView builds the
 * fragments before the tabs and the pager, because the pager adapter and the offscreen limit read
 * the filled list. Tab titles come from a string array, and each tab position maps to the page at
 * the same index, so the array and the list need the same length. Tab taps move the pager, and
 * swipes move the selected tab.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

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
import net.ixrito.wkzjapp.newui.userspace.fragment.PointObtainFragment;
import net.ixrito.wkzjapp.utils.ResArrayUtils;

public class PointRecordActivity extends BaseActivity {
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.ctl)
    CommonTabLayout ctl;
    @Bind(R.id.vew_pager)
    ViewPager viewPager;

    /**
     * Pages in display order, filled once by initFrag and read by the pager adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_point_record;
    }

    @Override
    public void initView() {
        initTitle();
        initFrag();
        initTab();
        initVp();
    }

    private void initFrag() {
        // Both pages use the same fragment class and differ only in the argument passed to
        // newInstance.
        PointObtainFragment pointObtainFragment = PointObtainFragment.newInstance("10");
        PointObtainFragment pointWasteFragment = PointObtainFragment.newInstance("20");
        fragments.add(pointObtainFragment);
        fragments.add(pointWasteFragment);
    }

    private void initTitle() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText("积分明细");
    }
    private void initTab() {
        String[] stringArray = ResArrayUtils.getStringArray(this, R.array.tab_point_record);
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            customTabEntities.add(new TabEntity(stringArray[i], 0, 0));
        }
        ctl.setTabData(customTabEntities);
        ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab scrolls the pager smoothly to the matching page.
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    private void initVp() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // rebuild their views.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping updates the tab, which closes the loop with onTabSelect.
                ctl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
