/*
 * Hosts a two-page comments and growth-report screen for a class member. A tab bar and a ViewPager
 * are kept in step, and each page is a ClassMemberImproveFragment built from a copy of the launch
 * data with type 1 or 2. initPresenter reads the intent, builds the fragments, then sets up the
 * pager and the tabs, in that order, because the adapter and the offscreen limit read the fragment
 * list. A header button toggles an edit mode whose state is posted as "remark_edit". Two more
 * buttons open the comment list or the profile of the first user in the data.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.ToRankingData;
import net.ixrito.wkzjapp.bean.ToRemarkData;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.classmember.fragment.ClassMemberImproveFragment;
import net.ixrito.wkzjapp.utils.ResArrayUtils;

/**
 * 点评成长报告
 */
public class ClassMemberRemarkActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.ll_bt)
    LinearLayout ll_bt;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.ctl)
    CommonTabLayout ctl;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.tv_look_expre)
    TextView tvLookExpre;
    @Bind(R.id.tv_student_info)
    TextView tvStudentInfo;

    /**
     * Launch data from the "tag_remark_bean" extra; button clicks do nothing while it or its user
     * ID list is null.
     */
    private ToRemarkData toRemarkData;
    private List<Fragment> fragments;
    private String[] tabArray;
    /**
     * Edit state: 1 while editing, 0 otherwise; posted under "remark_edit" on each toggle.
     */
    public int clickTag = 0;
    /**
     * A non-zero group ID keeps ll_bt hidden in every state; with 0 the bar is shown except while
     * editing.
     */
    private int groupid;

    public static Intent getLaunchIntent(Context context, ToRemarkData toRemarkData) {
        Intent intent = new Intent(context, ClassMemberRemarkActivity.class);
        intent.putExtra("tag_remark_bean", toRemarkData);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_member_remark;
    }

    @Override
    public void initPresenter() {
        // Order matters: initFragment reads toRemarkData, and initVp reads the list that
        // initFragment fills.
        getIntentData();
        initFragment();
        initVp();
        initTab();
    }

    @Override
    public void initView() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    private void getIntentData() {
        toRemarkData = getIntent().getParcelableExtra("tag_remark_bean");
        if (toRemarkData != null) {
            groupid = toRemarkData.getGroupid();
            // Example: groupid 5 hides the bottom bar, groupid 0 shows it; without launch data its
            // visibility is left as laid out.
            if (groupid != 0)
                ll_bt.setVisibility(View.GONE);
            else
                ll_bt.setVisibility(View.VISIBLE);
        }
    }

    private void initVp() {
        // The adapter reads fragments on demand, so the list must already be filled when pages are
        // requested.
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
        //监听vp 联动
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the tab highlight; the tab listener in initTab does the
                // reverse, keeping tab index and page index equal.
                ctl.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The limit equals the page count, here 2, so neither fragment is torn down when it goes
        // off screen.
        vp.setOffscreenPageLimit(fragments.size());

    }

    private void initTab() {
        // Tab titles come from a resource array; tab i is paired with page i only through the two
        // listeners, so its order must match the fragment order.
        tabArray = ResArrayUtils.getRemarkTabArray(mContext);

        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (int i = 0; i < tabArray.length; i++) {
            TabEntity tabEntity = new TabEntity(tabArray[i], 0, 0);
            tabList.add(tabEntity);
        }
        ctl.setTabData(tabList);
        //ctl 监听事件
        ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }

    private void initFragment() {
        fragments = new ArrayList<>();
        ToRemarkData fragmentData;
        // Two pages, each with its own ToRemarkData object: i = 0 gets type 1 and i = 1 gets type
        // 2.
        for (int i = 0; i < 2; i++) {
            fragmentData = new ToRemarkData();
            // Only the fields set below reach the pages; subjectdesc, memberid, createflag,
            // usertype and notename are not copied.
            fragmentData.setClsid(toRemarkData.getClsid());
            fragmentData.setTitle(toRemarkData.getTitle());
            fragmentData.setOptype(toRemarkData.getOptype());
            fragmentData.setUserIdList(toRemarkData.getUserIdList());
            fragmentData.setGroupid(toRemarkData.getGroupid());
            fragmentData.setSourceid(toRemarkData.getSourceid());
            fragmentData.setSourcetype(toRemarkData.getSourcetype());
            fragmentData.setUsername(toRemarkData.getUsername());
            fragmentData.setUseravatar(toRemarkData.getUseravatar());
            fragmentData.setClassName(toRemarkData.getClassName());
            if (i == 0) {
                fragmentData.setType(1);
            } else {
                fragmentData.setType(2);
            }
            fragments.add(ClassMemberImproveFragment.newInstance(fragmentData));
        }
    }


    @OnClick({R.id.tv_remark, R.id.tv_look_expre, R.id.tv_student_info})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        // Both the data and its user ID list must be present before any action, since every branch
        // reads them.
        if (toRemarkData == null || toRemarkData.getUserIdList() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_remark:
                // The toggle is driven by the button's current text: "编辑" enters edit mode and
                // switches the text to "完成", and any other text leaves edit mode.
                if ("编辑".equals(tvRemark.getText().toString().trim())) {
                    tvRemark.setText("完成");
                    ll_bt.setVisibility(View.GONE);
                    clickTag = 1;
                    tvRemark.setTextColor(getResources().getColor(R.color.app_base_color));
                } else {
                    tvRemark.setText("编辑");
                    clickTag = 0;
                    // Leaving edit mode brings ll_bt back only when there is no group, the same
                    // rule getIntentData applies.
                    if (groupid == 0) {
                        ll_bt.setVisibility(View.VISIBLE);
                    }
                    tvRemark.setTextColor(getResources().getColor(R.color.darkgrey));
                }
                // Posts the new clickTag under "remark_edit" for any subscriber to that tag.
                mRxManager.post("remark_edit", clickTag);
                break;
            case R.id.tv_look_expre:
                ToRankingData toRankingData = new ToRankingData();
                // The first user ID is turned into a string by concatenation, for example 42
                // becomes "42".
                toRankingData.setUserid("" + toRemarkData.getUserIdList().get(0));
                toRankingData.setType(1);
                toRankingData.setTitleName(toRemarkData.getUsername());
                toRankingData.setClsid(toRemarkData.getClsid());
                toRankingData.setSubjectdesc(toRemarkData.getSubjectdesc());
                toRankingData.setClassname(toRemarkData.getClassName());//班级名称
                JumpManager.getInstance().toClassMemberCommentActivity(mContext, toRankingData);
                break;
            case R.id.tv_student_info:
                // Opens the profile of the first user in the list, passing the matching fields
                // from the launch data.
                JumpManager.getInstance().toUserDetail(mContext, toRemarkData.getUserIdList().get(0),
                        toRemarkData.getUseravatar(), toRemarkData.getUsername(),
                        toRemarkData.getCreateflag(),
                        toRemarkData.getClsid(), toRemarkData.getMemberid(),
                        2, toRemarkData.getUsertype(), toRemarkData.getSubjectdesc(),toRemarkData.getNotename());
                break;
            default:
                break;
        }
    }

}
