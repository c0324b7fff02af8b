/*
 * Hosts a set of question pages in a ViewPager that is kept in step with a SegmentTabLayout in
 * both directions. When MyUtils.isUserInSchool is true the user gets three pages and the TITLES
 * array; otherwise the user gets two pages and NOT_IN_SCH_TITLES. The page list and both title
 * arrays must stay in the same order. Setup runs once, on the first lazyLoad that finds the view
 * inflated and the fragment visible, and notifyCheck passes certain check events on to the kept
 * child fragments.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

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

public class InnerOuterQuestionFragment extends LazyFragment implements IInnerFrg {
    @Bind(R.id.stl)
    SegmentTabLayout stl;
    @Bind(R.id.vp)
    ViewPager vp;
    private static final String[] TITLES = {"我的试题", "教研组", "在线试题",};
    private static final String[] NOT_IN_SCH_TITLES = {"我的试题", "在线试题",};
    /**
     * Kept across initFrg calls so the same instances receive notifyCheck. The online page is not
     * kept and gets a new instance on each call.
     */
    private IInnerFrg myQuestionFrg;
    private IInnerFrg groupQuestionFrg;
    private List<IInnerFrg> iInnerFrgs = new ArrayList<>();

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.assign_frg_inner_outer_question;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Tabs, then pages, then pager. The pager adapter reads iInnerFrgs, so initFrg must run before
     * initViewPager.
     */
    private void initView() {
        initTab();
        initFrg();
        initViewPager();
    }

    @Override
    public int getType() {
        return 106;
    }

    @Override
    public IParent getParent() {
        return (AssignHomeWorkActivity) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // Only type 11 is forwarded. In school, both kept fragments must exist before either is
        // notified; otherwise only the first kept fragment is notified.
        if (MyUtils.isUserInSchool()) {
            if (type == 11) {
                if (myQuestionFrg != null && groupQuestionFrg != null) {
                    myQuestionFrg.notifyCheck(type,frgType);
                    groupQuestionFrg.notifyCheck(type,frgType);
                }
            }
        } else {
            if (type == 11 && myQuestionFrg!=null) {
                myQuestionFrg.notifyCheck(type,frgType);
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
                // The title array is chosen by the same check used in initFrg, so position 2
                // exists only when three pages were added.
                return MyUtils.isUserInSchool() ? TITLES[position] : NOT_IN_SCH_TITLES[position];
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

        // With a limit equal to the page count, for example 3 for in-school users, every page
        // stays alive instead of being rebuilt when the user swipes away from it.
        vp.setOffscreenPageLimit(iInnerFrgs.size());
    }

    private void initFrg() {
        // Cleared first so a repeated call does not append duplicate pages.
        iInnerFrgs.clear();
        if (myQuestionFrg == null) {
            myQuestionFrg = InnerLevelOneFragment.getInstance(13, getString(R.string.assign_homework));
        }

        iInnerFrgs.add(myQuestionFrg);

        if (MyUtils.isUserInSchool()) {
            if (groupQuestionFrg == null) {
                groupQuestionFrg = new InnerGroupQuestionFragment();
            }
            iInnerFrgs.add(groupQuestionFrg);
        }

        iInnerFrgs.add(InnerOnlineQuestionFragment.newInstance());
    }

    private void initTab() {

        // The two branches differ only in the title array. Tab taps move the pager, and
        // onPageSelected in initViewPager moves the tab back.
        if (MyUtils.isUserInSchool()) {
            stl.setTabData(TITLES);
            stl.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    vp.setCurrentItem(position);
                }
                @Override
                public void onTabReselect(int position) {
                }
            });
            stl.setVisibility(View.VISIBLE);
        } else {
            stl.setTabData(NOT_IN_SCH_TITLES);
            stl.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    vp.setCurrentItem(position);
                }
                @Override
                public void onTabReselect(int position) {
                }
            });
            stl.setVisibility(View.VISIBLE);
        }
    }
}
