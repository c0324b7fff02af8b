/*
 * Shows two comment lists as swipeable pages under a tab bar, one page per entry in TITLES.
 * initView builds the fragment list first, because the tab setup and the pager adapter both read
 * its size. It then links the tab bar to the pager, so the tab titles come from the adapter's
 * getPageTitle.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.fragment.MyCommentFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.StudentCommentFragment;

public class CommentManagementActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tab)
    TabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;

    /**
     * Titles are looked up by page position, so every fragment needs a title at the same index. A
     * third fragment without a third title would make getPageTitle throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] TITLES = {"对我的评论", "我的评论"};
    private List<Fragment> fragments = new ArrayList();
    private StudentCommentFragment studentCommentFragment;
    private MyCommentFragment myCommentFragment;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, CommentManagementActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_comment_management;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        initFragment();
        initTabLayout();
        initViewPager();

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

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });

        tab.setupWithViewPager(vp);
    }

    private void initTabLayout() {
        // With the two fragments this adds tabs 0 and 1, titled TITLES[0] and TITLES[1].
        for (int i = 0; i < fragments.size(); i++) {
            tab.addTab(tab.newTab().setText(TITLES[i]));
        }

        tab.setTabGravity(TabLayout.GRAVITY_FILL);
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Scrolls the pager to the tapped tab's page with animation.
                vp.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initFragment() {
        // On the first call both fields are null and the list is empty, so contains returns false
        // and each fragment is created once. On a later call both fields are already in the list,
        // nothing is added and the list stays at two entries.
        if (!fragments.contains(studentCommentFragment)) {
            studentCommentFragment = new StudentCommentFragment();
            fragments.add(studentCommentFragment);
        }


        if (!fragments.contains(myCommentFragment)) {
            myCommentFragment = new MyCommentFragment();
            fragments.add(myCommentFragment);
        }
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.comment_management));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
