/*
 * Edits an existing live session. The activity loads the session's details by id, then builds
 * three tab pages that each write their part into a shared IFill. initView shows the loading state
 * and asks the presenter for the details. The showLiveDetail callback then creates the IFill, the
 * pages, the tabs and the pager, in that order, because the pager adapter and save both read the
 * fragments list. Saving asks each page to fill in turn and lets iFill.modify run. Only from its
 * onUploadSuccess callback is the JSON body posted, "modify_live_success" broadcast and the screen
 * closed.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LiveModify;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.event.CreateCourseEven;
import net.ixrito.wkzjapp.ui.live.contract.ModifyLiveContract;
import net.ixrito.wkzjapp.ui.live.fragment.ModifyLiveContentsFragment;
import net.ixrito.wkzjapp.ui.live.fragment.ModifyLiveResFragment;
import net.ixrito.wkzjapp.ui.live.fragment.ModifyLiveSummaryFragment;
import net.ixrito.wkzjapp.ui.live.interf.IChild;
import net.ixrito.wkzjapp.ui.live.interf.IFill;
import net.ixrito.wkzjapp.ui.live.interf.impl.IFillImpl;
import net.ixrito.wkzjapp.ui.live.model.ModifyLiveModel;
import net.ixrito.wkzjapp.ui.live.presenter.ModifyLivePresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ModifyLiveActivity extends BaseActivity<ModifyLivePresenter, ModifyLiveModel> implements ModifyLiveContract.View {

    private static final String TAG = "ModifyLiveActivity";
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.stl)
    CommonTabLayout stl;
    @Bind(R.id.vp)
    ViewPager vp;
    private IFill iFill;
    private List<IChild> fragments;
    private int liveid;
    private LiveModify liveModify;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    /**
     * Callers must start the activity with this intent. Without the "tag_live_id" extra,
     * getIntentData falls back to 0 and the detail request is sent for id 0.
     */
    public static Intent getLaunchIntent(Context context, int liveId) {
        Intent intent = new Intent(context, ModifyLiveActivity.class);
        intent.putExtra("tag_live_id", liveId);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_modify_live;
    }


    @Override
    public void initPresenter() {
        // Wires the presenter to this view and the model; getData relies on mPresenter having been
        // set up this way.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        initHeader();
        // The loading state stays up until showLiveDetail calls pl.showContent. liveid has to be
        // read before getData sends it.
        pl.showLoading();
        getIntentData();
        getData();
    }

    private void getData() {
        mPresenter.getLiveDetail(liveid);
    }

    private void getIntentData() {
        liveid = getIntent().getIntExtra("tag_live_id", 0);
    }

    /**
     * Left empty because the loading state is shown through pl instead.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Any error closes the screen rather than showing msg.
        finish();
    }

    private void initFill() {
        iFill = new IFillImpl(this);
    }

    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // When the FragmentManager already holds a fragment for this position, the
                // superclass returns that one instead of calling getItem. Writing it back into
                // fragments makes save call fill on the instances that are actually attached.
                Object item = super.instantiateItem(container, position);
                fragments.set(position, (IChild) item);
                return item;
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes, while initTab handles the reverse
                // direction. So tab i and page i must refer to the same section.
                stl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With three pages, a limit of 3 keeps every page alive once created, so none of the
        // fragments that save calls fill on is destroyed when the user swipes away.
        vp.setOffscreenPageLimit(fragments.size());
    }

    private void initFrg() {
        fragments = new ArrayList<>();
        fragments.add(ModifyLiveSummaryFragment.newInstance());
        fragments.add(ModifyLiveContentsFragment.newInstance());
        fragments.add(ModifyLiveResFragment.newInstance());
    }

    private void initTab() {
        // Tab titles come from a string array and are matched to pages by position only. The array
        // therefore has to follow initFrg's order: summary, contents, then res fragment.
        String[] createCourseTabs = getResources().getStringArray(R.array.tab_create_live);
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        for (int i = 0; i < createCourseTabs.length; i++) {
            list.add(new TabEntity(createCourseTabs[i], 0, 0));
        }
        stl.setTabData(list);
        stl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.modify_live));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setRightTitle(getString(R.string.save));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Pages fill iFill in list order. The first one that returns false stops the save before
        // modify is called, so nothing is sent.
        for (int i = 0; i < fragments.size(); i++) {
            boolean res = fragments.get(i).fill(iFill);
            if (!res) {
                return;
            }
        }
        iFill.modify(new IFillImpl.OnCourseChangeListener() {
            @Override
            public void onUploadSuccess() {
                modifyLive();
            }
        });
    }

    private void modifyLive() {
        // The body is the JSON collected in iFill, sent as UTF-8 JSON. io_main delivers the
        // response on the main thread, so the toast and finish run there.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), iFill.getRequestJson());
        Api.getDefault(1000)
                .modifyLive(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Posts a CreateCourseEven under the "modify_live_success" key so
                        // subscribers to that key learn of the change before this screen closes.
                        mRxManager.post("modify_live_success", new CreateCourseEven());
                        ToastUitl.showShort(getString(R.string.modify_live_success));
                        finish();
                    }
                });
    }

    @Override
    public void showLiveDetail(BaseRespose<LiveModify> baseRespose) {
        pl.showContent();
        // With null data the content is shown, but no pages, tabs or save action are created.
        if (baseRespose.getData() != null) {
            ntb.setRightTitleVisibility(true);
            liveModify = baseRespose.getData();
            initFill();
            initFrg();
            initTab();
            initVp();
        }
    }

    /**
     * Returns null until showLiveDetail has received non-null data.
     */
    public LiveModify getLiveModify() {
        return liveModify;
    }
}
