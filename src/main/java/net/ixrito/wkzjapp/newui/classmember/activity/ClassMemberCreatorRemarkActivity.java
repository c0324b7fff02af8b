/*
 * Hosts two ClassMemberImproveFragment pages, one per remark type, under a tab bar kept in step
 * with a ViewPager. initView sets up the title bar, reads the launch extras, builds tab labels
 * from ResArrayUtils, creates both fragments for the class id, wires the pager, and finally
 * switches to the second page when type is 2. The tab listener moves the pager and the pager
 * listener moves the tab, so either control keeps the other in sync. The title bar's right text
 * posts the same "creator_praise_success" event as the praise-creation screen and then closes.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.bilibili.annotation.annotation.Explain;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.ToRemarkData;
import net.ixrito.wkzjapp.bean.event.ClassCreatorPraiseEven;
import net.ixrito.wkzjapp.newui.classmember.fragment.ClassMemberImproveFragment;
import net.ixrito.wkzjapp.utils.ResArrayUtils;

@Explain(createtime = "18/8/22", creator = "LinWei", desc = "编辑点评")
public class ClassMemberCreatorRemarkActivity extends BaseActivity {


    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.ctl)
    CommonTabLayout ctl;
    @Bind(R.id.vp)
    ViewPager vp;
    private String[] tabArray;
    /**
     * Launch type; 2 opens the second tab, any other value leaves the first.
     */
    private int type;
    private List<Fragment> fragments;
    /**
     * Class id passed to both fragments; 0 when the extra is missing.
     */
    int clsid;

    public static Intent getLaunchIntent(Context context, int clsid, int type) {
        Intent intent = new Intent(context, ClassMemberCreatorRemarkActivity.class);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("type", type);

        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_class_member_creator_remark;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        // Must run before initFragment, which reads clsid; initHeader doesn't use the extras, so
        // it can come first.
        getIntentData();
        initTab();
        initFragment();
        initVp();
        // Runs last because it needs the tabs and the pager adapter already in place.
        setTab();
    }

    private void setTab() {
        if (type == 2) {
            ctl.setCurrentTab(1);
            vp.setCurrentItem(1);

        }
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    private void getIntentData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        clsid = intent.getIntExtra("tag_clsid", 0);
    }


    private void initHeader() {
        // The back control is hidden, but its listener is still set; the right-hand text is the
        // way out of this screen.
        tb.setBackVisibility(false);
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        tb.setRightVisibility(false);
        tb.setTitleText(getString(R.string.edit_remark));
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setRightTitleVisibility(true);
        tb.setRightTitle(getString(R.string.complete));
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                // Posting the event lets listeners reload their rule lists before this screen
                // closes.
                mRxManager.post("creator_praise_success", new ClassCreatorPraiseEven());

                finish();

            }
        });
    }

    private void initFragment() {
        fragments = new ArrayList<>();

        // Builds exactly two fragments: index 0 gets type 1 and index 1 gets type 2, while tag 1,
        // optype "0" and sourcetype "0" are the same for both.
        for (int i = 0; i < 2; i++) {
            ToRemarkData toRemarkData = new ToRemarkData();
            toRemarkData.setClsid(clsid);
            toRemarkData.setTag(1);
            toRemarkData.setOptype("0");
            toRemarkData.setSourcetype("0");
            if (i == 0) {
                toRemarkData.setType(1);

            } else {
                toRemarkData.setType(2);

            }

            fragments.add(ClassMemberImproveFragment.newInstance(toRemarkData));

        }


    }


    private void initTab() {
        tabArray = ResArrayUtils.getRemarkTabArray(this);
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        // The tab count comes from the resource array while the page count is fragments.size();
        // they must agree for tab and page positions to line up.
        for (int i = 0; i < tabArray.length; i++) {
            TabEntity tabEntity = new TabEntity(tabArray[i], 0, 0);
            tabList.add(tabEntity);
        }
        ctl.setTabData(tabList);
        ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //切换
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });


    }

    private void initVp() {

        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances prebuilt in initFragment rather than creating new ones.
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
                //切换
                ctl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A limit equal to the page count keeps both fragments alive, so switching tabs doesn't
        // rebuild them.
        vp.setOffscreenPageLimit(fragments.size());


    }


}
