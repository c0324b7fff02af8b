/*
 * Edits an existing course. It loads the course's details by id through ModifyCoursePresenter,
 * then builds the same three-tab summary, contents and resources pager as course creation, using
 * the modify fragments. The progress layout shows loading until showCourseDetail runs. Only a
 * response with non-null data creates the IFill, fragments, tabs and pager, and before that save
 * does nothing. Saving has each fragment fill the IFill and runs IFill.modify. Only after its
 * upload callback does it post the JSON, then broadcast a "nodify_course_success" event and close.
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
import net.ixrito.wkzjapp.bean.CourseModify;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.event.CreateCourseEven;
import net.ixrito.wkzjapp.ui.course.contract.ModifyCourseContract;
import net.ixrito.wkzjapp.ui.course.fragment.ModifyCourseContentsFragment;
import net.ixrito.wkzjapp.ui.course.fragment.ModifyCourseResFragment;
import net.ixrito.wkzjapp.ui.course.fragment.ModifyCourseSummaryFragment;
import net.ixrito.wkzjapp.ui.course.interf.IChild;
import net.ixrito.wkzjapp.ui.course.interf.IFill;
import net.ixrito.wkzjapp.ui.course.interf.impl.IFillImpl;
import net.ixrito.wkzjapp.ui.course.model.ModifyCourseModel;
import net.ixrito.wkzjapp.ui.course.presenter.ModifyCoursePresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ModifyCourseActivity extends BaseActivity<ModifyCoursePresenter, ModifyCourseModel> implements ModifyCourseContract.View {
    private static final String TAG = "ModifyCourseActivity";
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.stl)
    CommonTabLayout stl;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    /**
     * Stays null until a course detail with data arrives; the adapter's instantiateItem later
     * swaps in the attached instances.
     */
    private List<IChild>  fragments;
    /**
     * Stays null until showCourseDetail receives data, and save checks for that.
     */
    private IFill iFill;
    /**
     * Read from "tag_course_id" with a default of 0 when missing, and passed unchanged to the
     * presenter.
     */
    private int courseid;
    /**
     * Set only from a non-null response in showCourseDetail; getCourseModify returns null before
     * then.
     */
    private CourseModify courseModify;

    public static Intent getLaunchIntent(Context context, int courseid) {
        Intent intent = new Intent(context, ModifyCourseActivity.class);
        intent.putExtra("tag_course_id", courseid);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_modify_course;
    }

    @Override
    public void initPresenter() {
        // mPresenter and mModel come from BaseActivity's type parameters; this hands the presenter
        // this view and the model, so getCourseDetail results come back through showCourseDetail.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        initHeader();
        // Loading is shown before the request, and showCourseDetail switches the layout to
        // content.
        pl.showLoading();
        // courseid must be read before getData, otherwise the default 0 is requested.
        getIntentData();
        getData();
    }

    private void getData() {
        mPresenter.getCourseDetail(courseid);
    }

    private void getIntentData() {
        courseid = getIntent().getIntExtra("tag_course_id", 0);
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
                Object item = super.instantiateItem(container, position);
                // Keeps the list pointing at the fragments FragmentManager actually attached, so
                // fill() reads their real inputs.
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
                stl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The limit equals the fragment count, so all three pages stay alive and keep their edits
        // while switching tabs.
        vp.setOffscreenPageLimit(fragments.size());
    }

    private void initFrg() {
        fragments = new ArrayList<>();
        fragments.add(ModifyCourseSummaryFragment.newInstance());
        fragments.add(ModifyCourseContentsFragment.newInstance());
        fragments.add(ModifyCourseResFragment.newInstance());
    }

    private void initTab() {
        // Uses the creation screen's tab titles, with index i selecting page i of this pager.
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
        ntb.setTitleText(getString(R.string.modify_course));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the creation screen, back closes immediately with no confirmation.
                finish();
            }
        });
        ntb.setRightTitle(getString(R.string.save));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

    }


    private void save() {
        // Both fields are null until showCourseDetail gets data, so a tap on save before loading
        // completes, or after an empty response, is ignored.
        if (fragments == null || iFill == null) return;
        //1. 检测所有界面中的内容是否合法
        //2. 兼容 修改 和创建
        for(int  i=0; i<fragments.size(); i++) {
            // Stops at the first fragment that returns false, and no request is sent.
            boolean fill = fragments.get(i).fill(iFill);
            if (!fill) return;
        }
        // modify reports back through onUploadSuccess, and the modify request is sent only from
        // there.
        iFill.modify(new IFillImpl.OnCourseChangeListener() {
            @Override
            public void onUploadSuccess() {
                modifyCourse();
            }
        });
    }

    private void modifyCourse() {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), iFill.getRequestJson());
        Api.getDefault(1000)
                .modifyCourse(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose o) {
                        // The event is posted under the tag "nodify_course_success" with a
                        // CreateCourseEven object, so listeners must use that exact tag.
                        mRxManager.post("nodify_course_success", new CreateCourseEven());
                        ToastUitl.showShort(getString(R.string.modify_course_success));
                        finish();
                    }
                });
    }

    /**
     * The presenter's loading and error callbacks have no effect on screen; only initView and
     * showCourseDetail drive the progress layout.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showCourseDetail(BaseRespose<CourseModify> courseModifyBaseRespose) {
        // The layout switches to content even when the data is null. In that case no pager is
        // built and save stays a no-op.
        pl.showContent();
        if (courseModifyBaseRespose.getData() != null) {
            courseModify = courseModifyBaseRespose.getData();
            // iFill and the fragment list must be created before initVp, which reads
            // fragments.size() for the adapter and the offscreen limit.
            initFill();
            initFrg();
            initTab();
            initVp();
        }
    }

    /**
     * Returns null until the course detail has been loaded with data.
     */
    public CourseModify getCourseModify() {
        return courseModify;
    }
}
