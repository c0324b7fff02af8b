/*
 * Builds the tab bar from the main_tab strings and three icon pairs, adds or reuses one fragment
 * per tab in fl_body, and shows only the selected one. initView runs these in order: tabs, then
 * fragments, then the launch intent. onNewIntent replaces the stored intent before routing it, so
 * a relaunch of the running screen is handled too. The selected index lives in currentTab and is
 * kept across recreation through the saved state.
 */
package net.ixrito.wkzjapp.newui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.event.HomeTabClickEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.main.fragment.HomeClassFragment;
import net.ixrito.wkzjapp.newui.main.fragment.MineFragment;
import net.ixrito.wkzjapp.newui.main.fragment.PersonalSpaceFragment;

/**
 * The main screen: three tabs (classes, personal space, mine) over one frame. What it was
 * started with is routed once the tabs stand: a push message ("jpush") to its screen, an ad or
 * web link ("ad") through JumpManager.handleScheme; the app's own "/public/..." links only open
 * this screen.
 */
public class MainActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    CommonTabLayout tabLayout;

    /**
     * Index i is tab i; initFragment uses the same tags to find restored fragments.
     */
    private static final String[] TAGS = {"tab_class", "tab_space", "tab_mine"};
    private Fragment[] fragments = new Fragment[3];
    /**
     * Index of the shown tab, written by switchTo and saved under "tab".
     */
    private int currentTab = 0;

    /**
     * Extra keys must match those read in handleIntent.
     */
    public static Intent getLaunchIntent(Context context, IMessage extra, String from_where, String data, String url, String adid) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("from_where", from_where);
        intent.putExtra("extra", extra);
        intent.putExtra("tag_data", data);
        intent.putExtra("tag_url", url);
        intent.putExtra("tag_adid", adid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_act;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Order matters: switchTo, reached from initFragment, calls tabLayout.setCurrentTab, so
        // the tab data must already be set, and the intent is routed last, once tabs and fragments
        // exist.
        initTab();
        initFragment();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this intent instead of the first one.
        setIntent(intent);
        handleIntent(intent);
    }

    private void initTab() {
        String[] titles = getResources().getStringArray(R.array.main_tab);
        int[] selected = {R.drawable.main_tab_class_select, R.drawable.main_tab_space_select, R.drawable.main_tab_mine_select};
        int[] unselected = {R.drawable.main_tab_class_normal, R.drawable.main_tab_space_normal, R.drawable.main_tab_mine_normal};
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // The string array must hold at most three titles; a fourth would index past the icon
        // arrays.
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i], selected[i], unselected[i]));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTo(position);
            }

            @Override
            public void onTabReselect(int position) {
                // A second tap on a tab asks its page to reload (the class tab listens).
                HomeTabClickEven even = new HomeTabClickEven();
                even.setPosition(position);
                mRxManager.post("home_tab_double_click", even);
            }
        });
    }

    /**
     * Reuses the tab fragments that the fragment manager restored, so a recreated screen holds
     * no second copy.
     */
    private void initFragment() {
        // A recreated screen already has these fragments in the fragment manager under their tags;
        // null means the tab still needs a new fragment.
        fragments[0] = getSupportFragmentManager().findFragmentByTag(TAGS[0]);
        fragments[1] = getSupportFragmentManager().findFragmentByTag(TAGS[1]);
        fragments[2] = getSupportFragmentManager().findFragmentByTag(TAGS[2]);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[0] == null) {
            fragments[0] = HomeClassFragment.newInstance();
            transaction.add(R.id.fl_body, fragments[0], TAGS[0]);
        }
        if (fragments[1] == null) {
            fragments[1] = PersonalSpaceFragment.newInstance();
            transaction.add(R.id.fl_body, fragments[1], TAGS[1]);
        }
        if (fragments[2] == null) {
            fragments[2] = MineFragment.newInstance();
            transaction.add(R.id.fl_body, fragments[2], TAGS[2]);
        }
        // commitNow adds the fragments at once, so switchTo below can show and hide them in the
        // same pass.
        transaction.commitNow();
        // On a new instance currentTab is 0, so the class tab shows first; a saved tab is applied
        // separately in onRestoreInstanceState.
        switchTo(currentTab);
    }

    private void switchTo(int position) {
        currentTab = position;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == position) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved; if
        // the activity is then recreated, this show and hide may be lost.
        transaction.commitAllowingStateLoss();
        // Keeps the tab bar in step when the switch comes from code rather than a tap.
        tabLayout.setCurrentTab(position);
        // Lazy fragments load when they become visible.
        for (int i = 0; i < fragments.length; i++) {
            // Only the shown fragment is told it is visible; every other fragment gets false.
            fragments[i].setUserVisibleHint(i == position);
        }
    }

    private void handleIntent(Intent intent) {
        String from_where = intent.getStringExtra("from_where");
        // The constant comes first, so a missing from_where (null) falls through and nothing is
        // routed.
        if ("jpush".equals(from_where)) {
            Parcelable extra = intent.getParcelableExtra("extra");
            if (extra instanceof IMessage) {
                JumpManager.getInstance().handleJPush(this, (IMessage) extra, false);
            }
        } else if ("ad".equals(from_where)) {
            String url = intent.getStringExtra("tag_url");
            if (!TextUtils.isEmpty(url) && !isOwnPublicLink(url)) {
                JumpManager.getInstance().handleScheme(this, url, intent.getStringExtra("tag_adid"));
            }
        }
    }

    /**
     * handleScheme sends "wkzj-teacher://.../public/..." links here; they are done once this
     * screen shows.
     */
    private boolean isOwnPublicLink(String url) {
        Uri uri = Uri.parse(url);
        // An opaque URI such as wkzj-teacher:abc has no path, so getPath is null and is checked
        // before startsWith.
        return "wkzj-teacher".equals(uri.getScheme()) && uri.getPath() != null && uri.getPath().startsWith("/public/");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in onRestoreInstanceState.
        outState.putInt("tab", currentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Shows the saved tab; a bundle without "tab" gives the first tab.
        switchTo(savedInstanceState.getInt("tab", 0));
    }
}
