/*
 * Hosts a three-tab form for creating a course: summary, contents and resources fragments shown in
 * a ViewPager that stays in step with a tab strip. initView's order matters, because the shared
 * IFill and the fragment list must exist before the pager adapter and its offscreen limit read
 * them. Saving asks each fragment in turn to write its input into the IFill, stops at the first
 * one that refuses, and then lets IFill.create finish its upload step. Only after that is the JSON
 * posted to the server. On success a "create_course_success" event is posted through mRxManager
 * and the screen closes, while both back actions ask for confirmation first.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.socks.library.KLog;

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
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.event.CreateCourseEven;
import net.ixrito.wkzjapp.ui.course.fragment.CourseContentsFragment;
import net.ixrito.wkzjapp.ui.course.fragment.CourseResFragment;
import net.ixrito.wkzjapp.ui.course.fragment.CourseSummaryFragment;
import net.ixrito.wkzjapp.ui.course.interf.IChild;
import net.ixrito.wkzjapp.ui.course.interf.IFill;
import net.ixrito.wkzjapp.ui.course.interf.impl.IFillImpl;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CreateCourseActivity extends BaseActivity {
    private static final String TAG = "CreateCourseActivity";

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, CreateCourseActivity.class);
    }

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.stl)
    CommonTabLayout stl;
    @Bind(R.id.vp)
    ViewPager vp;

    /**
     * Fragments in tab order, each also an IChild. instantiateItem replaces entries with the
     * instances that are actually attached, so fill() reaches the fragment holding the user's
     * input.
     */
    private List<IChild>  fragments;
    /**
     * Shared collector that every fragment fills during save; it also produces the request JSON.
     */
    private IFill iFill;


    @Override
    public int getLayoutId() {
        return R.layout.act_create_course;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        initFill();
        initFrg();
        initTab();
        initVp();
    }

    private void initFill() {
        iFill = new IFillImpl(this);
    }

    private void initVp() {
        // FragmentPagerAdapter looks up an existing fragment by tag and calls getItem only when
        // none is found, so after recreation the attached fragment can differ from the one created
        // in initFrg.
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
                Object item = super.instantiateItem(container, position);
                // Stores the attached instance at its position, so later fill() calls go to the
                // fragment on screen and not to an unattached copy.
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
                // Moves the tab strip when the user swipes, mirroring onTabSelect below.
                stl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The limit equals the fragment count (3 pages, limit 3), so every page stays alive while
        // the user switches tabs and fill() can read all their inputs.
        vp.setOffscreenPageLimit(fragments.size());
    }

    private void initFrg() {
        fragments = new ArrayList<>();
        fragments.add(CourseSummaryFragment.newInstance());
        fragments.add(CourseContentsFragment.newInstance());
        fragments.add(CourseResFragment.newInstance());
    }

    private void initTab() {
        // Tab i selects pager page i, so the order of this string array follows the order of
        // fragments in initFrg.
        String[] creatTabTitles = getResources().getStringArray(R.array.tab_create_course);
        ArrayList<CustomTabEntity> tablist  = new ArrayList<>();
        for (int  i=0; i<creatTabTitles.length; i++) {
            tablist.add(new TabEntity(creatTabTitles[i], 0, 0));
        }
        stl.setTabData(tablist);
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
        ntb.setTitleText(getString(R.string.create_course));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title-bar back uses the same confirmation dialog as the system back button.
                exitCreate();
            }
        });
        ntb.setRightTitle(getString(R.string.save));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                save();

            }
        });

    }


    private void save() {
        // Fragments fill in order. If, for example, the summary fragment returns false, the
        // contents and resources fragments are never asked and no request is sent.
        for(int i = 0;i<fragments.size();i++){
            boolean fill = fragments.get(i).fill(iFill);
            if(!fill){
                return;
            }
        }
        // create reports back through onUploadSuccess, and the course request is sent only from
        // that callback.
        iFill.create(new IFillImpl.OnCourseChangeListener() {
            @Override
            public void onUploadSuccess() {
                createCourse();
            }
        });
    }

    private void createCourse() {
        // The body is IFill's JSON sent as UTF-8 application/json; getRequestJson is called again
        // for the log line below.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), iFill.getRequestJson());
        KLog.i("eee", iFill.getRequestJson());
        Api.getDefault(1000)
                .createCourse(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose o) {
                        ToastUitl.showShort(getString(R.string.create_course_success));
                        // Subscribers receive this event only if they listen on the exact tag
                        // "create_course_success".
                        mRxManager.post("create_course_success", new CreateCourseEven());
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Routes the system back button through the confirmation dialog instead of finishing at
        // once.
        exitCreate();
    }

    private void exitCreate() {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.ensure_to_exit))
                .setConfirmText(getString(R.string.ensure))
                .setCancelText(getString(R.string.cancel))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Cancel only closes the dialog and keeps the form.
                        sweetAlertDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Confirm closes the dialog and then the activity, discarding the unsaved
                        // form.
                        sweetAlertDialog.dismiss();
                        finish();
                    }
                })
                .show();
    }
}
