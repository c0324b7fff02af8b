/*
 * Links a CommonTabLayout and a ViewPager. It builds one tab per title, selects the page when a
 * tab is tapped and the tab when a page is swiped to, and serves the pages through a
 * FragmentPagerAdapter.
 */
package net.ixrito.wkzjapp.ui.course.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.TabEntity;

/**
 * The tabs over pages of the course and live detail screens: one title a page, the tab and the
 * page follow each other, and every page stays alive.
 */
public final class DetailPager {

    private DetailPager() {
    }

    /**
     * titles and pages should match in length and order, since the tab count comes from titles and
     * the page count from pages. Each element of pages must be a Fragment, or getItem throws
     * ClassCastException.
     */
    public static void bind(final CommonTabLayout stl, final ViewPager vp, FragmentManager fm,
                            final List<?> pages, String[] titles) {
        ArrayList<CustomTabEntity> tablist = new ArrayList<>();
        for (String t : titles) {
            tablist.add(new TabEntity(t, 0, 0));
        }
        stl.setTabData(tablist);
        stl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            // Tapping the current tab again does nothing.
            @Override
            public void onTabReselect(int position) {
            }
        });
        vp.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Fragment getItem(int position) {
                return (Fragment) pages.get(position);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                stl.setCurrentTab(position);
            }
        });
        // Once a page's view is created it stays, so a host can redraw every created page
        // directly.
        vp.setOffscreenPageLimit(pages.size());
    }
}
