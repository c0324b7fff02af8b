/*
 * Shows the user's questions as two pager pages, an "all" list and a categories list, under a tab
 * bar and a title bar. initView builds the header, then the tabs and fragments, then the pager.
 * That order matters because the adapter reads the fragments list filled just before it. Tab taps
 * move the pager, and page changes move the tab and swap the title bar's right button between
 * toggling edit mode and opening CreateSortActivity. Edit mode lives in myQFragment: changeMode
 * swaps header views around its current mode, and the select-all box drives its chooseAll.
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
import net.ixrito.wkzjapp.ui.mine.fragment.MyQFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.MyQSortFragment;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

public class ReMyQuestionActivity extends BaseActivity {
    @Bind(R.id.tl)
    CommonTabLayout                     tl;
    @Bind(R.id.vp)
    NoScrollViewPager                   vp;
    @Bind(R.id.ntb)
    NormalTitleBar                      ntb;
    @Bind(R.id.rl_edit_top)
    RelativeLayout                      rl_edit_top;
    @Bind(R.id.tv_complete)
    AppCompatTextView                   tv_complete;
    @Bind(R.id.cb_choose_all)
    CheckBox                            cb_choose_all;
    /**
     * Tab labels; their count of two must match the fragments added at positions 0 and 1.
     */
    private String[]                    titles = {"全部", "我的分类"};
    private ArrayList<CustomTabEntity>  tabList = new ArrayList<>();
    /**
     * Pager pages in position order; the adapter reads this list directly, so it is filled before
     * setAdapter.
     */
    private List<Fragment>              fragments = new ArrayList<>();
    /**
     * Held so changeMode and the select-all box act on the same page-0 instance the pager shows.
     */
    private MyQFragment myQFragment;
    private MyQSortFragment myQSortFragment;


    @Override
    public int getLayoutId() {
        return R.layout.act_re_my_question;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Order matters: initTabFrag fills fragments before initViewPager hands the list to the
     * adapter.
     */
    @Override
    public void initView() {
        initHeader();
        initTabFrag();
        initViewPager();
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.my_question));
        ntb.setRightImagSrc(R.drawable.modify_all);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starting right button, for page 0, toggles edit mode; onPageSelected replaces it
        // whenever the page changes.
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                changeMode();
            }
        });
    }

    /**
     * cb_choose_all reports its state after the click, because a CheckBox toggles itself before
     * click listeners run; tapping an unchecked box calls chooseAll(true).
     */
    @OnClick({R.id.tv_complete, R.id.cb_choose_all})
    public void click(View view){
        setConcurrenceView(view);
        switch (view.getId()){
            case R.id.tv_complete:
                changeMode();
                break;
            case R.id.cb_choose_all:
                myQFragment.chooseAll(cb_choose_all.isChecked());
                break;
        }
    }


    /**
     * getMode is read before myQFragment.changeMode() flips it, so NORMAL means entering edit
     * mode. The title bar turns INVISIBLE and keeps its space, the edit bar shows and the tab bar
     * becomes GONE; any other mode reverses this.
     */
    private void changeMode() {
        if (myQFragment.getMode() == Mode.NORMAL) {
            ntb.setVisibility(View.INVISIBLE);
            rl_edit_top.setVisibility(View.VISIBLE);
            tl.setVisibility(View.GONE);
        } else {
            ntb.setVisibility(View.VISIBLE);
            rl_edit_top.setVisibility(View.INVISIBLE);
            tl.setVisibility(View.VISIBLE);
        }
        myQFragment.changeMode();
    }

    private void initTabFrag() {


        for (int i = 0; i < titles.length; i++) {
            TabEntity tabEntity = new TabEntity(titles[i], 0, 0);
            tabList.add(tabEntity);
        }
        tl.setTabData(tabList);

        // Tab taps move the pager, and onPageSelected sets the tab back from the pager, keeping
        // the two in step.
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Fragments the fragment manager restored are reused; otherwise the list is empty on the
        // first call, so contains() is false and both fragments are built. Their add order becomes
        // pager positions 0 and 1.
        if (findPagerFragment(0) instanceof MyQFragment) {
            myQFragment = (MyQFragment) findPagerFragment(0);
        } else if (!fragments.contains(myQFragment)) {
            myQFragment = new MyQFragment();
        }
        if (findPagerFragment(1) instanceof MyQSortFragment) {
            myQSortFragment = (MyQSortFragment) findPagerFragment(1);
        } else if (!fragments.contains(myQSortFragment)) {
            myQSortFragment = new MyQSortFragment();
        }

        fragments.add(myQFragment);
        fragments.add(myQSortFragment);
    }

    /**
     * Rebuilds the tag FragmentPagerAdapter gives the fragments it adds, "android:switcher:" plus
     * the pager id and position, and returns null when none exists, as on a fresh start. After
     * recreation the adapter reuses tagged fragments instead of calling getItem, so the fields
     * must point at those instances. The tag uses vp's id, so vp must already be bound.
     */
    private Fragment findPagerFragment(int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + position);
    }

    private void initViewPager() {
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

            @Override
            public void onPageSelected(int position) {
                tl.setCurrentTab(position);
                // Page 0 gets the edit toggle back; any other page gets an add button that opens
                // CreateSortActivity with empty content and type 505.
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
                            Intent intent = new Intent(ReMyQuestionActivity.this, CreateSortActivity.class);
                            intent.putExtra("content", "");
                            intent.putExtra("type", 505);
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
     * Lets other code set the select-all box. setChecked does not fire the click listener, so this
     * never calls chooseAll back.
     */
    public void setAllCheck(boolean isCheck) {
        cb_choose_all.setChecked(isCheck);
    }
}
