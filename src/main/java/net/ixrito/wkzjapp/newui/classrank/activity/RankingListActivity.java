/*
 * Shows one detailed ranking list for a RankBean in a single-page ViewPager, with the list type
 * supplied by the caller as a string code. getLaunchIntent packs the bean, the code and the class
 * id. initView reads them, picks the heading text from the code, then builds one
 * PersonalRankingFragment, the pager and an app bar listener, the last two sharing the fragments
 * list.
 */
package net.ixrito.wkzjapp.newui.classrank.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bilibili.annotation.annotation.Explain;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.RankBean;
import net.ixrito.wkzjapp.newui.classrank.fragment.PersonalRankingFragment;
import net.ixrito.wkzjapp.newui.classrank.interf.ITabFrg;

/**
 * 功能：光荣榜参与榜详情列表
 */

@Explain(createtime = "18/8/29", creator = "ExampleDev", desc = "历史榜单")
public class RankingListActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    AppCompatTextView tv_title;
    @Bind(R.id.tv_ranking_subjectDese)
    AppCompatTextView tv_ranking_subjectDese;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.tv_time)
    AppCompatTextView tv_time;
    @Bind(R.id.appbar)
    AppBarLayout appbar;

    /**
     * The code read from the "type" extra. "30", "40" and "50" choose the participation, speak and
     * study headings; any other value, including null, gets the answer heading. The code is also
     * passed unchanged to the fragment.
     */
    private String type;
    private int rankid;
    private RankBean rankBean;
    private int clsid;
    private String starttime;
    private String endtime;
    private String subjectdesc;


    private List<ITabFrg> fragments;

    /**
     * These extra keys must match those read in getIntentData.
     */
    public static Intent getLaunchIntent(Context context, RankBean rankBean, String type, int clsid) {
        Intent intent = new Intent(context, RankingListActivity.class);
        intent.putExtra("rank_bean", rankBean);
        intent.putExtra("type", type);
        intent.putExtra("tag_clsid", clsid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classrank_act_ranking_list;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {
        SetTranslanteBar();
        getIntentData();
        // Order matters here: initFragment reads fields set by getIntentData, and initVp and
        // initAppBar iterate the list that initFragment creates.
        initFragment();
        initVp();
        initAppBar();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 取Intent传递过来的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        clsid = intent.getIntExtra("tag_clsid", 0);
        rankBean = intent.getParcelableExtra("rank_bean");
        if (rankBean != null) {
            rankid = rankBean.getRankid();
            subjectdesc = rankBean.getSubjectdesc();
            starttime = rankBean.getStarttime();
            endtime = rankBean.getEndtime();
            // Calling equals on the literal keeps a null type from throwing; null falls through to
            // the last branch. For example, ParticipationRankingFragment sends "60" for its answer
            // row, which also lands in the else branch.
            if ("30".equals(type)) {
                tv_ranking_subjectDese.setText(subjectdesc + getString(R.string.participation_ranking));
            } else if ("40".equals(type)) {
                tv_ranking_subjectDese.setText(subjectdesc + getString(R.string.speak_ranking));
            } else if ("50".equals(type)) {
                tv_ranking_subjectDese.setText(subjectdesc + getString(R.string.study_ranking));
            } else {
                tv_ranking_subjectDese.setText(subjectdesc + getString(R.string.answer_ranking));
            }

            String startTime = TimeUtil.formatDate3(starttime);
            String endTime = TimeUtil.formatDate3(endtime);
            tv_time.setText(startTime + "-" + endTime);
            // The toolbar title copies the heading after the branch has chosen it, so both show
            // the same text.
            tv_title.setText(tv_ranking_subjectDese.getText().toString());
        }
    }

    private void initAppBar() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                for (int i = 0; i < fragments.size(); i++) {
                    // Refresh is allowed only while the app bar is expanded to within one pixel
                    // (offset 0 or -1), so pulling does not fight the header scroll.
                    fragments.get(i).setRefreshEnable(Math.abs(verticalOffset) <= 1);
                }
                // The title becomes visible once the header has collapsed past half the px355
                // dimension, and it stays INVISIBLE (keeping its space) before that.
                tv_title.setVisibility(Math.abs(verticalOffset) < getResources().getDimensionPixelSize(R.dimen.px355) / 2 ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // rankBean must be non-null here. type passes through unchanged so the fragment loads the
        // list that matches the heading.
        fragments.add(PersonalRankingFragment.newInstance(type, rankid, clsid, rankBean.getSubjectdesc(), starttime, endtime));//参与榜Fragment
    }

    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With a single page this limit is 1, and the page is kept even when the pager is off
        // screen.
        vp.setOffscreenPageLimit(fragments.size());

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Left empty because there is no tab strip to keep in step.
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
