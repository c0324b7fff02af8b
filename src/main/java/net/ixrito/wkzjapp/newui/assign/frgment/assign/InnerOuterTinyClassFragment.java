/*
 * Shows a segmented tab bar over a ViewPager of child fragments, with two pages, or three when
 * MyUtils.isUserInSchool() is true. When the layout finishes inflating, isPrepared is set and
 * lazyLoad is called; lazyLoad builds the view only once the fragment is also visible, then clears
 * isPrepared so the build runs once per inflation. initView runs initTab, initFrg and
 * initViewPager in that order, and the tab titles and the page list branch on the same school
 * check so their counts match. Tapping a tab moves the pager, and swiping a page moves the tab.
 * notifyCheck forwards type 10 to the child fragments that exist in the current case.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.newui.assign.activity.AssignHomeWorkActivity;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.utils.MyUtils;

/**
 * des:外部选择微课tab
 */

public class InnerOuterTinyClassFragment extends LazyFragment implements IInnerFrg {

    /**
     * The pager adapter reads page titles from this array for every position, and its three
     * entries cover both the two-page and the three-page case.
     */
    private static final String[] TITLES = {"我的微课", "我的收藏", "教研组"};
    private static final String[] NOT_IN_SCH_TITLES = {"我的微课", "我的收藏"};
    @Bind(R.id.stl)
    SegmentTabLayout stl;
    @Bind(R.id.vp)
    ViewPager vp;

    private IInnerFrg myTinyClassFrg;//我的微课
    private IInnerFrg favoriteTinyClassFrg;//我的收藏
    private IInnerFrg groupTinyClassFrg;//教研组


    /**
     * Pages backing the ViewPager in display order; initFrg refills this list, and the adapter
     * reads its size and items directly.
     */
    private List<IInnerFrg> iInnerFrgs = new ArrayList<>();

    public InnerOuterTinyClassFragment() {
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.assign_frg_inner_outer_tiny_class;
    }

    @Override
    protected void lazyLoad() {
        // Both flags are needed: isPrepared is set once the layout is inflated and isVisible once
        // the fragment is shown. This method is reached on either event, so whichever comes second
        // triggers the build.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        // Reset so that a later visibility change does not build the tabs and pager a second time.
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    private void initView() {
        initTab();
        initFrg();
        initViewPager();
    }

    @Override
    public int getType() {
        return 105;
    }

    @Override
    public IParent getParent() {
        // Casts the host activity, so a host of any other type makes this throw
        // ClassCastException.
        return ((AssignHomeWorkActivity) getActivity());
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // The null checks need every child of the current case to exist, so a call made before
        // initFrg has run does nothing; types other than 10 are ignored.
        if (MyUtils.isUserInSchool()){//按照是否在学校切换逻辑
            if (type == 10) {
                if (myTinyClassFrg != null && favoriteTinyClassFrg != null && groupTinyClassFrg != null) {
                    myTinyClassFrg.notifyCheck(type, frgType);
                    favoriteTinyClassFrg.notifyCheck(type, frgType);
                    groupTinyClassFrg.notifyCheck(type, frgType);
                }
            }
        }else {
            if (type == 10) {
                if (myTinyClassFrg != null && favoriteTinyClassFrg != null) {
                    myTinyClassFrg.notifyCheck(type, frgType);
                    favoriteTinyClassFrg.notifyCheck(type, frgType);
                }
            }
        }


    }


    private void initViewPager() {
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return (Fragment) iInnerFrgs.get(position);
            }

            @Override
            public int getCount() {
                return iInnerFrgs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                stl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With at most three pages and a limit of 2, the pager keeps every page alive instead of
        // destroying those swiped away.
        vp.setOffscreenPageLimit(2);
    }

    private void initFrg() {
        // Cleared first so that a repeated call does not append duplicates. Existing child
        // instances are reused, which keeps them the same objects that notifyCheck forwards to.
        iInnerFrgs.clear();
        if (myTinyClassFrg == null) {
            myTinyClassFrg = InnerLevelOneFragment.getInstance(12, getString(R.string.assign_homework));
        }
        if (favoriteTinyClassFrg == null) {
            favoriteTinyClassFrg = new InnerFavoriteTinyClassFragment();
        }
        iInnerFrgs.add(myTinyClassFrg);
        iInnerFrgs.add(favoriteTinyClassFrg);

        // The third page is added only in school, matching the three titles initTab chose for that
        // case.
        if (MyUtils.isUserInSchool()){//用户在学校
            if (groupTinyClassFrg==null){
                groupTinyClassFrg = new InnerGroupTinyClassFragment();
            }
            iInnerFrgs.add(groupTinyClassFrg);
        }
    }

    private void initTab() {
        if (MyUtils.isUserInSchool()){//用户在学校
            stl.setTabData(TITLES);
        }else {
            stl.setTabData(NOT_IN_SCH_TITLES);
        }
        // Tap selects the page; the onPageSelected listener in initViewPager keeps the tab in step
        // when the user swipes instead.
        stl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
