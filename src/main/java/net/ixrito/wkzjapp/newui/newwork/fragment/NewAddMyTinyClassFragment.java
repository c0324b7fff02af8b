/*
 * A two-page picker for micro-lessons: one page lists the user's own, the other their favourites,
 * with a tab strip kept in step with a ViewPager. Tapping a tab moves the pager, and swiping the
 * pager moves the tab highlight. The confirm button finishes the activity with RESULT_OK only when
 * the parent activity's shared selection holder is non-empty. notifyCheck from the parent is
 * routed by file type to the matching child page.
 */
package net.ixrito.wkzjapp.newui.newwork.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;

public class NewAddMyTinyClassFragment extends BaseFragment implements IOuterFrg {


    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.tab)
    CommonTabLayout tabLayout;
    @Bind(R.id.vp)
    ViewPager vp;


    private List<String> tabNames;
    private List<IInnerFrg> fragments;
    /**
     * Children are cached in fields so repeated getFragments calls reuse the same instances and
     * notifyCheck reaches the pages actually shown.
     */
    private IInnerFrg myTinyClassFrg;
    private IInnerFrg favoriteTinyClassFrg;

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_new_add_my_tiny;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The order matters: initTab returns early without fragments, and the pager adapter reads
        // the list that initFragments fills.
        initHeader();
        initFragments();
        initTab();
        initVp();



    }

    private void initFragments(){
        fragments = getFragments();
    }

    protected List<IInnerFrg> getFragments() {

        List<IInnerFrg> iInnerFrgs = new ArrayList<>();
        iInnerFrgs.clear();
        if(myTinyClassFrg==null){
            // Type 12 here must match the value notifyCheck uses to route updates to this page.
            myTinyClassFrg = NewMyTinyLevelOneFragment.getInstance(12,getString(R.string.assign_homework));
        }
        if(favoriteTinyClassFrg==null){
            favoriteTinyClassFrg = new NewFavoriteTinyClassFragment();
        }
        // List order fixes page order: index 0 is the own list and index 1 the favourites.
        iInnerFrgs.add(myTinyClassFrg);
        iInnerFrgs.add(favoriteTinyClassFrg);

        return iInnerFrgs;
    }

    private void initTab() {

        if (fragments == null) {
            return;
        }
        tabNames = getTabNames();
        if (tabNames == null) {
            return;
        }
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Tab count comes from the string array, not from the fragment list, so the array needs
        // exactly two entries for each tab to map to a page.
        for (int i = 0; i < tabNames.size(); i++) {
            tabEntities.add(new TabEntity(tabNames.get(i), 0, 0));
        }

        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(getTabSelectListener());
        tabLayout.setCurrentTab(0);
    }

    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The cast requires every IInnerFrg in the list to be a Fragment.
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

        });
        vp.addOnPageChangeListener(getViewPagerChangeListener());
        if(fragments!=null){
            // A limit equal to the page count keeps both pages attached while switching, so
            // neither is rebuilt and loses its checked state.
            vp.setOffscreenPageLimit(fragments.size());
        }
        vp.setCurrentItem(0);
    }

    private void initHeader(){

        tb.setTitleText("我的微课");
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        tb.setRightTitleVisibility(true);
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setRightTitle(getString(R.string.ensure));
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same empty-selection guard as the list screens, using the count across all
                // pages.
                if(getParent().getGlobalVariableHolder().getAllCount()==0){
                    showShortToast("请选择微课");
                    return;
                }
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
        });
    }

    protected List<String> getTabNames() {
        List<String> tabName = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.home_work_tab);
        for (int i = 0; i < names.length; i++) {
            tabName.add(names[i]);
        }
        return tabName;
    }

    protected OnTabSelectListener getTabSelectListener() {
        return new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // setCurrentItem fires onPageSelected, which sets the same tab again, so the two
                // listeners do not loop.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        };
    }

    protected ViewPager.OnPageChangeListener getViewPagerChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    @Override
    public void notifyDataChange(int type,IFileData iFileData) {

    }

    @Override
    public int getType() {
        // Type 2 identifies this container to the parent.
        return 2;
    }

    @Override
    public IParent getParent() {
        // The host activity must implement IParent, or this cast throws.
        return (IParent) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // This routing relies on initView having created both children; types other than 12 and 11
        // are ignored.
        if(type==12){
            myTinyClassFrg.notifyCheck(type, frgType);
        }else if(type==11){
            favoriteTinyClassFrg.notifyCheck(type, frgType);
        }
    }

    @Override
    public int getPreFrgType() {
        return -1;
    }
}
