/*
 * Shows another user's space. initView reads the user id and the user info from the launch intent,
 * fills the title bar and header from the info, and asks the subclass for its pages through
 * addPages. It then puts those pages in a tabbed pager. Subclasses fill the shared fragments and
 * titles lists in addPages and give each page userArgs. launchIntent builds the intent their
 * getLaunchIntent returns.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;

/**
 * Another user's space: a header from the user's info ("simple_user_info" with the id "user_id", fetched before the screen
 * opens) and one tab per page that the kind of user has. Pages get the id under "userId".
 */
public abstract class UserSpaceActivity extends BaseActivity {

    protected int userId;
    /**
     * Pages and their tab titles, kept in step by index. The pager adapter reads both by position,
     * so every fragment needs a title at the same index.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    protected List<String> titles = new ArrayList<>();

    static Intent launchIntent(Context context, Class<?> cls, int userid, Parcelable simpleUserInfo) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("user_id", userid);
        intent.putExtra("simple_user_info", simpleUserInfo);
        return intent;
    }

    /** Adds the pages of this kind of user, with their titles. */
    protected abstract void addPages();

    @Override
    public int getLayoutId() {
        return R.layout.act_user_space;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // An intent without "user_id" leaves userId at 0, which userArgs then passes to every
        // page.
        userId = getIntent().getIntExtra("user_id", 0);
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SimpleUserInfo info = getIntent().getParcelableExtra("simple_user_info");
        // With no info, the title bar and header keep their layout defaults and the pages still
        // load.
        if (info != null) {
            // The address line is the school name alone when the address is empty. Otherwise the
            // address follows in brackets: school "S" with address "A" gives "S(A)".
            ntb.setTitleText(info.getUsername());
            ((AppCompatTextView) findViewById(R.id.tv_name)).setText(info.getUsername());
            ((AppCompatTextView) findViewById(R.id.tv_address)).setText(TextUtils.isEmpty(info.getAddr())
                    ? info.getSchname() : info.getSchname() + "(" + info.getAddr() + ")");
            ImageLoaderUtils.display(this, (ImageView) findViewById(R.id.iv_logo), info.getUseravatar());
        }
        // addPages runs before the adapter is set, so the adapter sees the filled lists when it
        // first counts them.
        addPages();
        final ViewPager vp = (ViewPager) findViewById(R.id.vp);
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
                return titles.get(position);
            }
        });
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(vp);
    }

    /**
     * A new Bundle is made on each call, so no two pages share one arguments object.
     */
    protected Bundle userArgs() {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        return bundle;
    }

    /** Opens or folds the header, as the score page does before its reply box shows. */
    public void setExpanded(boolean expanded) {
        ((AppBarLayout) findViewById(R.id.app_bar)).setExpanded(expanded);
    }
}
