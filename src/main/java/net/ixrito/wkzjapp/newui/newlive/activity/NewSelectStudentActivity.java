/*
 * Lets the user pick students across four pages while the activity keeps the shared selection in
 * selectList. The pages are a LiveSoonSelectFragment, a LiveClassSelectFragment and two
 * LiveSelelctStudentFragment instances given 3 and 2. selectList is seeded from the selectUserList
 * extra, replaced on a DEFAULT_STU_LIVE event and extended with users returned from
 * SearchStudentActivity, and changes made in this class are followed by a count update in the
 * title bar. The right title opens NewHaveSelectActivity with the list, and final_live_success
 * closes the screen. getIntentData must run before initHeader so the first count includes
 * passed-in users, and initFragment must run before initVp.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.newlive.ISelectInterface;
import net.ixrito.wkzjapp.bean.newlive.UserBean;
import net.ixrito.wkzjapp.newui.newlive.fragment.LiveClassSelectFragment;
import net.ixrito.wkzjapp.newui.newlive.fragment.LiveSelelctStudentFragment;
import net.ixrito.wkzjapp.newui.newlive.fragment.LiveSoonSelectFragment;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

import rx.functions.Action1;

public class NewSelectStudentActivity extends BaseActivity {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.search_view)
    WkzjSearchView searchView;
    @Bind(R.id.tbar_title)
    CommonTabLayout tbarTitle;
    @Bind(R.id.vp)
    ViewPager mViewPager;

    private List<Fragment> fragments;
    /**
     * Public, so code outside this class can change it. A change made elsewhere shows in the title
     * count only when setRightText is called.
     */
    public ArrayList<ISelectInterface> selectList = new ArrayList<>();

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, NewSelectStudentActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_select_student_act;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        onMsg();
        getIntentData();
        initSearchView();
        initHeader();
        initFragment();
        initVp();
    }

    private void getIntentData() {
        // The cast assumes the extra, when present, is an ArrayList. An absent extra leaves
        // selectList empty, so the header first shows 0.
        ArrayList<ISelectInterface> selectUserList = (ArrayList<ISelectInterface>) getIntent().getSerializableExtra("selectUserList");
        if (selectUserList != null) {
            selectList.addAll(selectUserList);
        }
    }

    private void onMsg() {
        // Any final_live_success event closes this screen, whatever list it carries.
        mRxManager.on("final_live_success", new Action1<ArrayList<ISelectInterface>>() {
            @Override
            public void call(ArrayList<ISelectInterface> msg) {
                finish();
            }
        });

        // The list is replaced, not merged: with 5 selected, a message of 2 users leaves 2, and
        // the header shows 2.
        mRxManager.on("DEFAULT_STU_LIVE", new Action1<ArrayList<ISelectInterface>>() {
            @Override
            public void call(ArrayList<ISelectInterface> msg) {
                selectList.clear();
                selectList.addAll(msg);
                setRightText(selectList.size());
            }
        });

    }


    private void initSearchView() {
        searchView.setHint(getString(R.string.please_input_phone_find_student));
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewSelectStudentActivity.this, SearchStudentActivity.class);
                // The current selection goes to SearchStudentActivity, and request code 10005 is
                // what onActivityResult matches on return.
                intent.putExtra("selectStu",selectList);
                startActivityForResult(intent, 10005);
            }
        });
    }

    private void initHeader() {
        tb.setTitleText(getString(R.string.select_student));
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Because getIntentData has already run, three passed-in users show a count of 3 here.
        setRightText(selectList.size());
        tb.setRightTitleVisibility(true);
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                // With nothing selected, a toast is shown and the screen stays. Otherwise
                // NewHaveSelectActivity receives the whole list as the selectList extra.
                if (selectList.size() == 0) {
                    ToastUitl.showShort(getString(R.string.please_select_student));
                    return;
                }
                Intent intent = new Intent(NewSelectStudentActivity.this, NewHaveSelectActivity.class);
                intent.putExtra("selectList", selectList);
                startActivity(intent);
            }
        });
    }


    public void setRightText(int num) {
        // Html.fromHtml renders the number in the font tag's colour between the fixed words. For
        // example, num 4 shows the 4 highlighted.
        tb.setRightTitle(Html.fromHtml("已选<font color='#EB523C'>" + num + "</font>人"));

    }


    @OnClick({R.id.search_view})
    public void onViewClicked() {

    }


    @Override
    public void onBackPressed() {
        // Back closes the screen directly, the same way the title bar's back button does.
        finish();
    }

    private void initVp() {
        // There are four titles, in the same order as the fragments added in initFragment.
        String[] mListTitle = new String[]{"最近选择", "班级成员", "我的粉丝", "我的关注"};
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        for (int i = 0; i < mListTitle.length; i++) {
            list.add(new TabEntity(mListTitle[i], 0, 0));
        }

        tbarTitle.setTabData(list);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The limit of 4 keeps every page alive, so their state survives switching tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        tbarTitle.setOnTabSelectListener(mOnTabSelectListener);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    private OnTabSelectListener mOnTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            mViewPager.setCurrentItem(position);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            tbarTitle.setCurrentTab(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void initFragment() {
        fragments = new ArrayList<>();
        // This order fixes adapter indices 0 to 3 and must match the titles in initVp. The ints 3
        // and 2 are passed through unchanged.
        fragments.add(LiveSoonSelectFragment.newInstance());
        fragments.add(LiveClassSelectFragment.newInstance());
        fragments.add(LiveSelelctStudentFragment.newInstance(3));
        fragments.add(LiveSelelctStudentFragment.newInstance(2));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the search screen is left without a result
        ArrayList<UserBean> userList = data == null ? null : (ArrayList<UserBean>) data.getSerializableExtra("userList");
        // Only the request code and a non-empty list are checked, not the result code. Returned
        // users are appended, so 2 selected plus 3 returned shows a count of 5.
        if (requestCode == 10005 && userList != null && userList.size() > 0) {
            selectList.addAll(userList);
            setRightText(selectList.size());
        }
    }
}
