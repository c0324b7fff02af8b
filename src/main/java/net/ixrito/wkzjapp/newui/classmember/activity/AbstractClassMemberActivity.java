/*
 * Builds a member screen for one class. initView asks the subclass for the class, titles the bar
 * with its name, then creates three member pages, a tab strip and a pager over them. The tab strip
 * and pager keep each other in step through their listeners. The title bar's right-hand action
 * opens a search for whichever page is showing. The page list has to exist before the tabs and
 * pager are set up, because the pager adapter, its page limit and the search action all read it.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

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
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.classmember.fragment.ClassMemberGroupFragment;
import net.ixrito.wkzjapp.newui.classmember.fragment.ClassMemberStuFragment;
import net.ixrito.wkzjapp.newui.classmember.fragment.ClassMemberTeaFragment;
import net.ixrito.wkzjapp.newui.classmember.interf.ITabFrg;
import net.ixrito.wkzjapp.utils.ResArrayUtils;

/**
 * A class's members in three tabs: teachers, students and groups. Subclasses say where the class
 * comes from (a class picked in the app, or a push message about it).
 */
public abstract class AbstractClassMemberActivity extends BaseActivity {
    /**
     * The three views are written by the view binder on bind and set back to null on unbind.
     */
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.ctl)
    CommonTabLayout ctl;
    @Bind(R.id.vp)
    ViewPager vp;

    /**
     * Set once in initView, so it is null before that call.
     */
    protected SimpleClassInfo simpleClassInfo;
    /**
     * Each element is also cast to Fragment by the pager adapter, so every page must be both an
     * ITabFrg and a Fragment.
     */
    protected List<ITabFrg> fragments;

    /**
     * The class whose members are shown, read from the intent.
     */
    protected abstract SimpleClassInfo getSimpleClassInfo();

    @Override
    public int getLayoutId() {
        return R.layout.classmember_act_class_member;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Must run first, because initTitle reads the class name and initFragment passes the class
        // to each page. getSimpleClassInfo must not return null.
        simpleClassInfo = getSimpleClassInfo();
        initTitle();
        initFragment();
        initTab();
        initVp();
    }

    /**
     * Returns the class set in initView, or null if initView has not run yet.
     */
    public SimpleClassInfo getClassInfo() {
        return simpleClassInfo;
    }

    private void initTitle() {
        tb.setTitleText(simpleClassInfo.getClassname());
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setRightTitleVisibility(true);
        tb.setRightTitle(getString(R.string.search));
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search reaches the tab that is open now, by its type.
                JumpManager.getInstance().toClassMemberSearch(AbstractClassMemberActivity.this,
                        fragments.get(vp.getCurrentItem()).getType());
            }
        });
    }

    private void initFragment() {
        // Tab order: teachers (type 1), students (type 2), groups (type 3).
        fragments = new ArrayList<>();
        fragments.add(ClassMemberTeaFragment.newInstance(simpleClassInfo));
        fragments.add(ClassMemberStuFragment.newInstance(simpleClassInfo));
        fragments.add(ClassMemberGroupFragment.newInstance(simpleClassInfo));
    }

    private void initTab() {
        // One tab is made per entry of the string array, with 0 for both icons. Tab i is paired
        // with page i by position, so the array's order must follow the page order.
        String[] tabTitles = ResArrayUtils.getStringArray(this, R.array.tab_class_member);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabs.add(new TabEntity(tabTitles[i], 0, 0));
        }
        ctl.setTabData(tabs);
        ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false switches pages without the slide animation.
                vp.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages reach the pager in list order, so position 0 is the teachers page.
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With a limit equal to the page count (3), the pager keeps every page alive, so switching
        // tabs does not destroy a page's view.
        vp.setOffscreenPageLimit(fragments.size());
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Moves the tab strip when the user swipes the pager. The tab listener above
                // handles the other direction.
                ctl.setCurrentTab(position);
            }
        });
    }
}
