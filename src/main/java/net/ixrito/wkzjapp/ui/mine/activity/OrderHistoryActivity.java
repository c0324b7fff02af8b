/*
 * Shows two order-history pages in a swipeable pager under a tab strip, keeping tab, page and a
 * type label in step. initView builds the title bar, the tabs, the fragment list and then the
 * pager adapter. Selecting a tab moves the pager, and a page change moves the tab and refreshes
 * the label from that page's fragment. Tapping the ll_all row toggles a drop-down of order types;
 * the chosen type refreshes the visible fragment and replaces the label. The adapter, the page
 * listener and the popup callback all index the shared fragments list by pager position.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.OrderType;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.interf.IBroughtChild;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.fragment.BroughtHistoryWithSearchFragment;
import net.ixrito.wkzjapp.ui.mine.fragment.SoldHistoryFragment;
import net.ixrito.wkzjapp.widegt.popwindow.OrderTypePopWindow;

public class OrderHistoryActivity extends BaseActivity{
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tab)
    CommonTabLayout tabLayout;
    @Bind(R.id.tv_all)
    AppCompatTextView tv_all;
    /**
     * Each element must also be a Fragment, because the adapter casts it, and the list order must
     * match the tab titles' order, since one position indexes both.
     */
    List<IBroughtChild> fragments;

    /**
     * Created on the first tap and reused afterwards, so its height stays fixed from the row's
     * position at that first tap.
     */
    private OrderTypePopWindow orderTypePopWindow;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, OrderHistoryActivity.class);
    }
    @Override
    public int getLayoutId() {
        return R.layout.act_order_hoistory;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // initFrg has to run before initVp because the adapter's getCount and getItem read
        // fragments.
        initHeader();
        initTab();
        initFrg();
        initVp();
    }

    private void initFrg(){
        fragments = new ArrayList<>();
        fragments.clear();
        fragments.add(BroughtHistoryWithSearchFragment.newInstance());
        fragments.add(SoldHistoryFragment.newInstance());
    }

    private void initVp() {
        // The page count comes from the list, giving two pages here, while the tab count comes
        // separately from the order_history_tab string array; both must have the same length for
        // the index syncing to line up.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                // The label shows the type name held by the newly selected fragment, so switching
                // pages does not leave the other page's filter text on screen.
                tv_all.setText(fragments.get(position).getCurrentTypeName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initTab() {
        String[] tabsTitle = getResources().getStringArray(R.array.order_history_tab);
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < tabsTitle.length; i++) {
            TabEntity tabEntity = new TabEntity(tabsTitle[i], 0, 0);
            customTabEntities.add(tabEntity);
        }
        tabLayout.setTabData(customTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The pager's onPageSelected then calls setCurrentTab with this same position, so
                // both stay on one index.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setTitleText(getString(R.string.order_record));
        ntb.setRightTitle(getString(R.string.course_calendar));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toCalender(OrderHistoryActivity.this);
            }
        });
    }




    @OnClick({R.id.ll_all})
    public void click(View view) {
        setConcurrenceView(view);
        // Only ll_all is bound to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.ll_all:
                showOrderType(view);
                break;
        }
    }

    private void showOrderType(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (orderTypePopWindow == null) {
            // The popup height is the space from the row's bottom edge to the screen bottom: with
            // a 1920-pixel screen, a row top at 300 and a row height of 100, it gets 1920 - 300 -
            // 100 = 1520.
            orderTypePopWindow = (OrderTypePopWindow) new OrderTypePopWindow(this, DisplayUtil.getScreenHeight(this) - location[1] - view.getHeight()).createPopup();
            orderTypePopWindow.setOnItemClickListener(new OrderTypePopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(View view, OrderType orderType) {
                    // The chosen type goes to whichever fragment is on screen when the item is
                    // clicked, not the one that was showing when the popup was created.
                    fragments.get(vp.getCurrentItem()).refresh(orderType.getType());
                    tv_all.setText(orderType.getName());
                    orderTypePopWindow.dismiss();
                }

            });
        }
        // A tap while the popup is showing closes it, so the row acts as a toggle.
        if (orderTypePopWindow.getPopupWindow().isShowing()) {
            orderTypePopWindow.dismiss();
        } else {
            orderTypePopWindow.showAsDropDown(view);
        }
    }
}
