/*
 * Shows the honour board for one RankBean as three swipeable pages: two PersonalRankingFragment
 * lists built with type codes "10" and "20", then a ParticipationRankingFragment, with a tab strip
 * kept in step with the ViewPager. A caller builds the Intent through getLaunchIntent. initView
 * then reads it and builds the tabs, fragments, pager and app bar listener, each step relying on
 * fields the one before fills. The fragments list is shared state: the adapter serves pages from
 * it, and the app bar listener toggles pull-to-refresh on every entry as the header collapses.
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
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.RankBean;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.newui.classrank.fragment.ParticipationRankingFragment;
import net.ixrito.wkzjapp.newui.classrank.fragment.PersonalRankingFragment;
import net.ixrito.wkzjapp.newui.classrank.interf.ITabFrg;
import net.ixrito.wkzjapp.utils.ResArrayUtils;

/**
 * 功能：光荣榜
 */

@Explain(createtime = "18/8/29", creator = "ExampleDev", desc = "光荣榜")
public class RankingActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    AppCompatTextView tv_title;
    @Bind(R.id.ctl)
    CommonTabLayout ctl;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.tv_ranking_subjectDese)
    AppCompatTextView tv_ranking_subjectDese;
    @Bind(R.id.tv_time)
    AppCompatTextView tv_time;
    @Bind(R.id.appbar)
    AppBarLayout appbar;

    /**
     * These four values are copied out of rankBean in getIntentData and keep their defaults when
     * no bean was passed.
     */
    private int rankid;
    private RankBean rankBean;
    /**
     * Index of the tab and page shown first, read from the "app_log" extra; the default 0 selects
     * the first page.
     */
    private int tag;
    private int clsid;
    private String subjectdesc;
    private String starttime;
    private String endtime;

    /**
     * Pages are held as ITabFrg, but every entry must also be a Fragment because the pager adapter
     * casts it.
     */
    private List<ITabFrg> fragments;

    /**
     * These extra keys must match the ones getIntentData reads; tag picks the starting tab and
     * clsid is handed on to each page.
     */
    public static Intent getLaunchIntent(Context context, RankBean rankBean, int tag, int clsid) {
        Intent intent = new Intent(context, RankingActivity.class);
        intent.putExtra("rank_bean", rankBean);
        intent.putExtra("app_log", tag);
        intent.putExtra("tag_clsid", clsid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classrank_ranking;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
        // getIntentData must run before initFragment, which reads rankid, clsid and subjectdesc.
        // initFragment must run before initVp and initAppBar, which both iterate fragments.
        getIntentData();
        initTab();
        initFragment();
        initVp();
        initAppBar();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This runs last so the adapter and tab data exist when the starting position is applied.
        setTab();
    }

    /**
     * 取Intent传递过来的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        tag = intent.getIntExtra("app_log", 0);
        rankBean = intent.getParcelableExtra("rank_bean");
        clsid = intent.getIntExtra("tag_clsid", 0);
        if (rankBean != null) {
            rankid = rankBean.getRankid();
            subjectdesc = rankBean.getSubjectdesc();
            starttime = rankBean.getStarttime();
            endtime = rankBean.getEndtime();
            tv_ranking_subjectDese.setText(subjectdesc + getString(R.string.ranking));
            tv_title.setText(subjectdesc + getString(R.string.ranking));
            String startTime = TimeUtil.formatDate3(starttime);
            String endTime = TimeUtil.formatDate3(endtime);
            // Both dates go through TimeUtil.formatDate3 and are joined with a hyphen.
            tv_time.setText(startTime + "-" + endTime);
        }
    }

    /**
     * 设置当前选中的tab
     * */
    private void setTab() {
        // Both views are set directly because neither listener fires here. tag must be 0 to 2 to
        // match the three pages.
        ctl.setCurrentTab(tag);
        vp.setCurrentItem(tag);
    }

    private void initAppBar() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and goes more negative as
                // it collapses. Refresh is therefore allowed only within one pixel of full
                // expansion, so the pull gesture does not compete with header scrolling.
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).setRefreshEnable(Math.abs(verticalOffset) <= 1);
                }
                // The title shows once the header has scrolled past half the px355 dimension. If
                // that dimension were 400 px, the threshold is 200: an offset of -150 keeps the
                // title INVISIBLE (still taking space), and -250 shows it.
                tv_title.setVisibility(Math.abs(verticalOffset) < getResources().getDimensionPixelSize(R.dimen.px355) / 2 ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only for positions not yet attached, and
                // reuses fragments already held by the FragmentManager.
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // A limit equal to the page count keeps every page alive, so switching tabs never rebuilds
        // a page or drops its list.
        vp.setOffscreenPageLimit(fragments.size());

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ctl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTab() {
        // The count and order of these titles must match the three fragments, since a tab index is
        // used directly as a page index.
        String[] tabTitles = ResArrayUtils.getStringArray(this, R.array.tab_ranking_type);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabs.add(new TabEntity(tabTitles[i], 0, 0));
        }
        ctl.setTabData(tabs);
        ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps to the page without the smooth-scroll animation.
                vp.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // The two personal lists share the same ranking and dates and differ only in type code.
        // rankBean must be non-null here.
        fragments.add(PersonalRankingFragment.newInstance("10", rankid, clsid, subjectdesc, rankBean.getStarttime(), rankBean.getEndtime()));
        fragments.add(PersonalRankingFragment.newInstance("20", rankid, clsid, subjectdesc, rankBean.getStarttime(), rankBean.getEndtime()));
        fragments.add(ParticipationRankingFragment.newInstance(rankBean, clsid));//参与榜
    }
}
