/*
 * Hosts the homework-assignment screen: a title bar, a two-tab CommonTabLayout and a ViewPager
 * holding the tiny-class page and the question page. initView runs initHeader, initTab,
 * initChildFrg and initViewPager, so the tab data and the page list are both filled before the
 * adapter is set. The title bar's right button depends on the selected page: on page 0 it calls
 * ShareManager.startWkbApp, and on page 1 it opens MakeMutilQuestionActivity. initHeader sets the
 * page-0 action up front, because onPageSelected does not fire for the first page shown.
 * notifyCheck routes type 10 to the tiny-class child and type 11 to the question child.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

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

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.newui.assign.activity.AssignHomeWorkActivity;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.homework.activity.MakeMutilQuestionActivity;

/**
 * 布置作业Fragment
 */

public class OuterAssignFrgment extends BaseFragment implements IOuterFrg {

    /**
     * Tab labels by position. Their order must match iInnerFrgs, because the tab index, the page
     * index and the onPageSelected switch all use the same positions.
     */
    private static final String[] TITLES = {"微课", "试题"};
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tl)
    CommonTabLayout tl;
    @Bind(R.id.vp)
    ViewPager vp;
    /**
     * Kept across initChildFrg calls, so notifyCheck forwards to the same instances that were put
     * into the pager.
     */
    private IInnerFrg tinyClassFrg;
    private IInnerFrg questionFrg;

    /**
     * Pager pages in tab order: the tiny-class child at 0 and the question child at 1.
     */
    private List<IInnerFrg> iInnerFrgs = new ArrayList<>();

    public OuterAssignFrgment() {
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.assign_frg_assign_homework;
    }

    @Override
    protected void initView() {
        initHeader();
        initTab();
        initChildFrg();
        initViewPager();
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
                tl.setCurrentTab(position);
                // Each selection sets a new right-hand title and replaces its click listener, so
                // the button acts on the page now shown. Positions other than 0 and 1 leave the
                // button unchanged.
                switch (position) {
                    case 0:
                        ntb.setRightTitle(getString(R.string.make_tiny_class));
                        ntb.setOnRightTextListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setConcurrenceView(v);
                                ShareManager.getInstance().startWkbApp(getActivity());
                            }
                        });
                        break;
                    case 1:
                        ntb.setRightTitle(getString(R.string.make_questions));
                        ntb.setOnRightTextListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setConcurrenceView(v);
                                startActivity(MakeMutilQuestionActivity.class);
                            }
                        });
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTab() {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            TabEntity tabEntity = new TabEntity(TITLES[i], 0, 0);
            tabList.add(tabEntity);
        }
        // Tapping a tab moves the pager; a swipe is mirrored back to the tabs by onPageSelected.
        tl.setTabData(tabList);
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initChildFrg() {
        // Children are created once and reused, and the list is then cleared and refilled. Calling
        // this twice still leaves exactly two pages, in the order of TITLES.
        if (tinyClassFrg == null) {
            tinyClassFrg = new InnerOuterTinyClassFragment();
        }
        if (questionFrg == null) {
            questionFrg = new InnerOuterQuestionFragment();
        }
        iInnerFrgs.clear();
        iInnerFrgs.add(tinyClassFrg);
        iInnerFrgs.add(questionFrg);
    }


    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.assign_homework_no));
        // Matches page 0, which is shown first; after the user changes pages, onPageSelected sets
        // the title and listener instead.
        ntb.setRightTitle(getString(R.string.make_tiny_class));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                ShareManager.getInstance().startWkbApp(getActivity());
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Destroys the holder reached through getParent before finishing the activity.
                // getParent casts the host to AssignHomeWorkActivity, so any other host fails
                // here.
                getParent().getGlobalVariableHolder().destroy();
                getActivity().finish();
            }
        });
    }

    //==============================================================================================interface

    @Override
    public void notifyDataChange(int type, IFileData iFileData) {

    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public IParent getParent() {
        return (AssignHomeWorkActivity) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // Types other than 10 and 11 are ignored.
        if (type == 10) {
            tinyClassFrg.notifyCheck(type, frgType);
        } else if (type == 11) {
            questionFrg.notifyCheck(type, frgType);
        }
    }

    @Override
    public int getPreFrgType() {
        return -1;
    }

}
