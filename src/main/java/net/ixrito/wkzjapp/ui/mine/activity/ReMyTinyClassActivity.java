/*
 * Shows the user's tiny classes as two pager pages, an "all" list and a categories list, under a
 * tab bar and a title bar. initView builds the header, then the tab entries and both fragments,
 * then the pager adapter that reads those fragments. The tab bar and pager follow each other, and
 * each page change rebinds the title bar's right button. On page 0 that button toggles edit mode,
 * held by myTFragment; on page 1 it opens CreateSortActivity. The complete button and the
 * select-all box both route through click, which either toggles edit mode or forwards the box
 * state to myTFragment.chooseAll.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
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
import net.ixrito.wkzjapp.ui.mine.fragment.MyTFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MyTSortFragment;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

public class ReMyTinyClassActivity extends BaseActivity {

    @Bind(R.id.tl)
    CommonTabLayout         tl;
    @Bind(R.id.vp)
    NoScrollViewPager       vp;
    @Bind(R.id.ntb)
    NormalTitleBar          ntb;
    @Bind(R.id.rl_edit_top)
    RelativeLayout          rl_edit_top;
    @Bind(R.id.tv_complete)
    AppCompatTextView       tv_complete;
    @Bind(R.id.cb_choose_all)
    CheckBox                cb_choose_all;
    /**
     * Two labels, whose order matches the fragments at pager positions 0 and 1.
     */
    private String[]        titles = {"全部", "我的分类"};
    /**
     * Page-0 fragment that holds edit mode and selection; changeMode, click and the select-all box
     * all call it.
     */
    private MyTFragment         myTFragment;
    private MyTSortFragment     myTSortFragment;


    @Override
    public int getLayoutId() {
        return R.layout.act_re_my_tiny_class;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The order is required: the adapter set in initViewPager reads fragments, which initTabFrag
     * fills.
     */
    @Override
    public void initView() {
        initHeader();
        initTabFrag();
        initViewPager();
    }

    private void initViewPager() {
        // getItem and getCount read fragments directly, so the pager shows exactly the two
        // fragments added by initTabFrag.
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

            // Moves the tab bar to the shown page, then swaps the right button. Page 0 restores
            // the edit toggle; any other page gets an add button that sends empty content and type
            // 503.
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
                            Intent intent = new Intent(ReMyTinyClassActivity.this, CreateSortActivity.class);
                            intent.putExtra("content", "");
                            intent.putExtra("type", 503);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Set once here. changeMode later sets the same flag again.
        vp.setNoScroll(true);
    }

    /**
     * Pager pages in position order, shared by initTabFrag and the adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Fragments the fragment manager restored are reused; otherwise fields start null, so both
     * fragments are created on the first call, in position order 0 then 1.
     */
    private void initTabFrag() {
        final ArrayList<CustomTabEntity> tabList = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            TabEntity tabEntity = new TabEntity(titles[i], 0, 0);
            tabList.add(tabEntity);
        }
        tl.setTabData(tabList);

        // A tab tap moves the pager; onPageSelected then updates the tab and the right button.
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        if (findPagerFragment(0) instanceof MyTFragment) {
            myTFragment = (MyTFragment) findPagerFragment(0);
        } else if(myTFragment == null){
            myTFragment = new MyTFragment();
        }
        if (findPagerFragment(1) instanceof MyTSortFragment) {
            myTSortFragment = (MyTSortFragment) findPagerFragment(1);
        } else if(myTSortFragment == null){
            myTSortFragment = new MyTSortFragment();
        }

        fragments.add(myTFragment);
        fragments.add(myTSortFragment);
    }

    /**
     * Returns the fragment FragmentPagerAdapter tagged "android:switcher:" plus the pager id and
     * position, or null when none exists, as on a first start. After recreation the adapter reuses
     * such fragments rather than calling getItem, so the fields must reference them. vp must be
     * bound, since its id forms the tag.
     */
    private Fragment findPagerFragment(int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + position);
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.my_tiny_class));
        ntb.setRightImagSrc(R.drawable.modify_all);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts as the page-0 button because the pager opens on page 0; onPageSelected swaps it
        // later.
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                changeMode();
            }
        });
    }

    /**
     * For cb_choose_all, isChecked already holds the toggled state, because a CheckBox flips
     * itself before click listeners run. Tapping an unchecked box calls chooseAll(true).
     */
    @OnClick({R.id.tv_complete, R.id.cb_choose_all})
    public void click(View view){
        setConcurrenceView(view);
        switch (view.getId()){
            case R.id.tv_complete:
                changeMode();
                break;
            case R.id.cb_choose_all:
                myTFragment.chooseAll(cb_choose_all.isChecked());
                break;
        }
    }

    /**
     * The mode is read before myTFragment.changeMode() flips it, so NORMAL means entering edit
     * mode. Leaving edit mode keeps setNoScroll(true), so the flag set in initViewPager stays in
     * place.
     */
    private void changeMode() {
        if (myTFragment.getMode() == Mode.NORMAL) {
            ntb.setVisibility(View.INVISIBLE);
            rl_edit_top.setVisibility(View.VISIBLE);
            tl.setVisibility(View.GONE);
            vp.setNoScroll(true);
        } else {
            ntb.setVisibility(View.VISIBLE);
            rl_edit_top.setVisibility(View.INVISIBLE);
            tl.setVisibility(View.VISIBLE);
            vp.setNoScroll(true);
        }
        myTFragment.changeMode();
    }

    /**
     * Lets other code set the select-all box without a click. setChecked fires no OnClickListener,
     * so chooseAll is not called again.
     */
    public void setAllCheck(boolean isCheck) {
        cb_choose_all.setChecked(isCheck);
    }

}
