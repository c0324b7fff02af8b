/*
 * Hosts the multi-step form for publishing a live stream. Three fragment pages (summary, contents
 * and resources) sit in a view pager that stays in step with a tab strip. On save, each page is
 * asked in turn to write its part into one shared IFillImpl. Only if every page succeeds is create
 * called on it, and its upload-success callback sends the assembled JSON to the createLive API. A
 * successful response broadcasts create_live_success and shows a dialog with the live code for
 * sharing, after which the screen closes. The back key and the title bar's back button both lead
 * to a confirmation dialog.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.CreateLiveSuccess;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.event.CreateCourseEven;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.ui.live.fragment.LiveContentsFragment;
import net.ixrito.wkzjapp.ui.live.fragment.LiveResFragment;
import net.ixrito.wkzjapp.ui.live.fragment.LiveSummaryFragment;
import net.ixrito.wkzjapp.ui.live.interf.IChild;
import net.ixrito.wkzjapp.ui.live.interf.IFill;
import net.ixrito.wkzjapp.ui.live.interf.impl.IFillImpl;
import net.ixrito.wkzjapp.widegt.dialog.CreateLiveSuccessDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发布直播
 */

public class CreateLiveActivity extends BaseActivity {
    private static final String TAG = "CreateCourseActivity";
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.stl)
    CommonTabLayout stl;
    @Bind(R.id.vp)
    ViewPager vp;

    /**
     * Pages are held as IChild so that save can call fill on each one. The adapter casts every
     * entry to Fragment, so each entry must be both types.
     */
    private List<IChild> fragments;
    private IFill iFill;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, CreateLiveActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_create_course;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // initFrg must run before initVp, because the adapter's count and the offscreen limit both
        // read fragments. Tabs and pages are matched by index.
        initHeader();
        initFill();
        initFrg();//目前3个
        initTab();//对应
        initVp();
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
                // When the FragmentManager already holds a page, as after the activity is
                // recreated, instantiateItem returns that instance instead of the one from
                // getItem. Storing it here makes save fill the page the user actually edited.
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
                // Swiping a page moves the tab indicator, and tapping a tab moves the pager, so
                // both stay on the same index.
                stl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps every page in memory, so save can ask fragments that are not on screen to
        // fill the request.
        vp.setOffscreenPageLimit(fragments.size());
    }

    private void initFrg() {
        fragments = new ArrayList<>();
        fragments.add(LiveSummaryFragment.newInstance());
        fragments.add(LiveContentsFragment.newInstance());
        fragments.add(LiveResFragment.newInstance());
    }

    private void initTab() {
        // One tab is added for each entry of tab_create_live, in order, and tab i selects page i.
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
        ntb.setTitleText(getString(R.string.create_live));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitCreate();
            }
        });
        ntb.setRightTitle(getString(R.string.save));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Filling stops at the first page that returns false, so later pages are not asked and no
        // request is sent.
        for (int i = 0; i < fragments.size(); i++) {
            boolean fill = fragments.get(i).fill(iFill);
            if (!fill) {
                return;
            }
        }
        // createLive runs only from this callback. If create never reports upload success, no
        // request is made.
        iFill.create(new IFillImpl.OnCourseChangeListener() {
            @Override
            public void onUploadSuccess() {
                createLive();
            }
        });
    }

    private void createLive() {
        // The body is the JSON assembled from all pages. getRequestJson is called a second time
        // for the log line.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), iFill.getRequestJson());
        KLog.i("eee", iFill.getRequestJson());
        Api.getDefault(1000).createLive(body)
                .compose(RxSchedulers.<BaseRespose<CreateLiveSuccess>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<CreateLiveSuccess>>(this) {
                    @Override
                    protected void _onNext(BaseRespose<CreateLiveSuccess> createLiveSuccessBaseRespose) {
                        // The broadcast goes out as soon as the response arrives, whatever the
                        // user then does in the dialog.
                        mRxManager.post("create_live_success", "创建成功");
                        CreateLiveSuccessDialog createLiveSuccessDialog = new CreateLiveSuccessDialog
                                (CreateLiveActivity.this, createLiveSuccessBaseRespose.getData()
                                        .getLivecode());
                        // The returned URL is held in a final variable so the share callback below
                        // can use it both for copying and for platform sharing.
                        final String url = createLiveSuccessBaseRespose.getData().getUrl();

                        // Complete, close and any dismissal all finish the activity, so the form
                        // never reappears after a successful create.
                        createLiveSuccessDialog.setOnElementClickListener(new CreateLiveSuccessDialog.OnElementClickListener() {
                            @Override
                            public void onComplete(View view) {
                                finish();
                            }

                            @Override
                            public void onClose(View view) {
                                finish();

                            }

                            @Override
                            public void onShare(String platName) {
                                // The copy_link choice only calls copyLink with the URL and skips
                                // building the share text.
                                if ("copy_link".equals(platName)) {
                                    ShareManager.getInstance().copyLink(CreateLiveActivity.this, url);
                                    return;
                                }
                                // The shared card reuses the title and thumbnail stored in the
                                // request, and its message names the logged-in user.
                                String title = iFill.getCreateLiveRequest().getTitle();
                                String txt = "小伙伴们，老师（"
                                        + AppApplication.getLoginUserBean().getUsername()
                                        + "）在学习小站创建了一个新直播直播,学习互动有得玩儿,大家快来加入吧~";
                                String imgUrl = iFill.getCreateLiveRequest().getThumbnail();
                                String comment = "赞！";
                                String sitename = "学习小站";
                                ShareManager.getInstance().shareToPlatForm(CreateLiveActivity.this, url, title, txt, imgUrl, comment, sitename, platName);
                            }
                        });
                        createLiveSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                        createLiveSuccessDialog.show();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        exitCreate();
    }

    private void exitCreate() {
        // Cancel only dismisses the dialog and keeps the form. Confirm dismisses the dialog and
        // then finishes the activity.
        new SweetAlertDialog(CreateLiveActivity.this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.ensure_to_exit))
                .setConfirmText(getString(R.string.ensure))
                .setCancelText(getString(R.string.cancel))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        CreateLiveActivity.this.finish();
                    }
                })
                .show();
    }
}
