/*
 * Shows the user's resources as two pager pages, an "all" list and a categories list, under a tab
 * bar and a title bar. initView builds the header first, then the tabs and the two fragments, then
 * the pager, whose adapter reads the fragments list. Tab selection drives the pager, and page
 * selection updates the tab and rebinds the title bar's right button. On page 0 that button
 * toggles edit mode, held by myResourceFragment; on page 1 it opens CreateSortActivity. The
 * select-all box and the complete button share click with edit-mode switching.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Mode;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.ui.mine.fragment.MyResourceFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MyResourceSortFragment;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

public class ReMyResourceActivity extends BaseActivity {

    @Bind(R.id.tl)
    CommonTabLayout         tl;
    @Bind(R.id.vp)
    NoScrollViewPager       vp;
    @Bind(R.id.ntb)
    NormalTitleBar          ntb;
    @Bind(R.id.rl_edit_top)
    RelativeLayout          rl_edit_top;
    @Bind(R.id.cb_choose_all)
    CheckBox                cb_choose_all;
    /**
     * Labels for the two tabs, positions 0 and 1, matching the order fragments are added.
     */
    private static final String[] TITLES = {"全部", "我的分类"};

    /**
     * Page-0 fragment that owns the edit mode and selection; changeMode and click call it, so it
     * must be set by initTabFrag before any click.
     */
    private MyResourceFragment myResourceFragment;
    private MyResourceSortFragment myResourceSortFragment;

    @Override
    public int getLayoutId() {
        return R.layout.act_re_my_resource;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * initTabFrag must run before initViewPager so the adapter finds both fragments when the pager
     * first asks for pages.
     */
    @Override
    public void initView() {
        initHeader();
        initTabFrag();
        initViewPager();
    }

    private void initViewPager() {
        // Adapter pages come straight from fragments; getCount is its size, two once initTabFrag
        // has run.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the tab bar in step with the pager, then swaps the right button. Page 0
            // restores the edit toggle; any other page gets an add button whose intent carries
            // empty content and type 514.
            @Override
            public void onPageSelected(int position) {
                tl.setCurrentTab(position);
                if (position == 0) {
                    ntb.setRightImagSrc(R.drawable.modify_all);
                    ntb.setOnRightImagListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setConcurrenceView(v);
                            changeMode();
                        }
                    });
                } else {
                    ntb.setRightImagSrc(R.drawable.ic_add);
                    ntb.setOnRightImagListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setConcurrenceView(v);
                            Intent intent = new Intent(ReMyResourceActivity.this, CreateSortActivity.class);
                            intent.putExtra("content", "");
                            intent.putExtra("type", 514);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vp.setNoScroll(true);
    }

    /**
     * Filled by initTabFrag and read by the adapter; its order sets page positions.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Builds a fresh tab list per call and hands it to the tab bar; tab taps move the pager to the
     * same index.
     */
    private void initTabFrag() {
        final ArrayList<CustomTabEntity> tabList = new ArrayList<>();

        for (int i = 0; i < TITLES.length; i++) {
            TabEntity tabEntity = new TabEntity(TITLES[i], 0, 0);
            tabList.add(tabEntity);
        }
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

        // Fragments the fragment manager restored are reused; otherwise both fields start null,
        // so the first call creates both fragments.
        if (findPagerFragment(0) instanceof MyResourceFragment) {
            myResourceFragment = (MyResourceFragment) findPagerFragment(0);
        } else if(myResourceFragment == null){
            myResourceFragment = new MyResourceFragment();
        }
        if (findPagerFragment(1) instanceof MyResourceSortFragment) {
            myResourceSortFragment = (MyResourceSortFragment) findPagerFragment(1);
        } else if(myResourceSortFragment == null){
            myResourceSortFragment = new MyResourceSortFragment();
        }
        
        fragments.add(myResourceFragment);
        fragments.add(myResourceSortFragment);
    }

    /**
     * Returns the fragment FragmentPagerAdapter tagged for this position, or null when none was
     * added yet. After recreation the adapter reuses such fragments instead of calling getItem, so
     * the fields must point at them. The tag uses vp's id, so vp must be bound first.
     */
    private Fragment findPagerFragment(int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + position);
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.my_resource));
        ntb.setRightImagSrc(R.drawable.modify_all);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Matches the page-0 button that onPageSelected installs, since the pager opens on page 0.
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                changeMode();
            }
        });
    }

    /**
     * The checkbox has already toggled when this runs, so chooseAll gets the new state; checking
     * it calls chooseAll(true).
     */
    @OnClick({R.id.tv_complete, R.id.cb_choose_all})
    public void click(View view){
        setConcurrenceView(view);
        switch (view.getId()){
            case R.id.tv_complete:
                changeMode();
                break;
            case R.id.cb_choose_all:
                myResourceFragment.chooseAll(cb_choose_all.isChecked());
                break;
        }
    }

    /**
     * The mode is read before myResourceFragment.changeMode() flips it, so NORMAL means entering
     * edit mode. The title bar goes INVISIBLE, keeping its space, the edit bar shows and the tab
     * bar is GONE; otherwise the reverse.
     */
    private void changeMode() {
        if (myResourceFragment.getMode() == Mode.NORMAL) {
            ntb.setVisibility(View.INVISIBLE);
            rl_edit_top.setVisibility(View.VISIBLE);
            tl.setVisibility(View.GONE);
        } else {
            ntb.setVisibility(View.VISIBLE);
            rl_edit_top.setVisibility(View.INVISIBLE);
            tl.setVisibility(View.VISIBLE);
        }
        myResourceFragment.changeMode();
    }

    /**
     * Lets other code update the select-all box. setChecked fires no click listener, so chooseAll
     * is not called again.
     */
    public void setAllCheck(boolean isCheck) {
        cb_choose_all.setChecked(isCheck);
    }
}
