/*
 * Home tab screen for the user's current class: a collapsing header with the class name, number
 * and logo sits above six child pages that a tab strip switches between. lazyLoad builds the tabs,
 * child fragments, pager and app-bar listener in that order, then either asks the presenter for
 * class data or shows the login guide layer. Results come back through the contract callbacks,
 * which fill the header, remember the class in curSimpleClassInfo and push a ClassesExtra to the
 * children. RxManager events from other screens trigger reloads or partial updates, and header
 * taps route through click to dialogs, popups and other screens.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.mobileim.YWIMKit;
import com.binaryfork.spanny.Spanny;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.socks.library.KLog;
import com.vlonjatg.progressactivity.ProgressRelativeLayout;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.StatusBarCompat;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.UpdateClassNameEven;
import net.ixrito.wkzjapp.bean.event.ChangeVerifyEven;
import net.ixrito.wkzjapp.bean.event.ClassFolderEven;
import net.ixrito.wkzjapp.bean.event.HomeTabClickEven;
import net.ixrito.wkzjapp.bean.event.JoinClassEven;
import net.ixrito.wkzjapp.bean.event.ModifySubjectEven;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.event.UpdateClassThumbEven;
import net.ixrito.wkzjapp.manager.LoginManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.ClassesExtra;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesFrgChild;
import net.ixrito.wkzjapp.newui.classes.activity.CreateClassActivity;
import net.ixrito.wkzjapp.newui.classes.activity.EditClassActivity;
import net.ixrito.wkzjapp.newui.classes.activity.ReJoinClassActivity;
import net.ixrito.wkzjapp.newui.classes.frgment.ClassExpressionFragment;
import net.ixrito.wkzjapp.newui.classes.frgment.ClassLiveFragment;
import net.ixrito.wkzjapp.newui.classes.frgment.ClassMicroLessonFragment;
import net.ixrito.wkzjapp.newui.classes.frgment.ClassNewHomeWorkFragment;
import net.ixrito.wkzjapp.newui.classes.frgment.ClassQuestionAnswerFragment;
import net.ixrito.wkzjapp.newui.classes.frgment.ClassToDayMissionFragment;
import net.ixrito.wkzjapp.newui.main.component.MutiComponent;
import net.ixrito.wkzjapp.newui.main.component.SimpleComponent;
import net.ixrito.wkzjapp.newui.main.contract.HomeClassContract;
import net.ixrito.wkzjapp.newui.main.model.HomeClassModel;
import net.ixrito.wkzjapp.newui.main.presenter.HomeClassPresenter;
import net.ixrito.wkzjapp.newui.newwork.activity.NewAssignHomeWorkActivity;
import net.ixrito.wkzjapp.newui.userspace.activity.PointConvertActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.ViewUtils;
import net.ixrito.wkzjapp.widegt.dialog.AddActionDialog;
import net.ixrito.wkzjapp.widegt.popwindow.ChooseClassPopWindow;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

import rx.functions.Action1;

public class HomeClassFragment extends BaseLazyFragment<HomeClassPresenter, HomeClassModel> implements HomeClassContract.View {
    private static final String TAG = "HomeClassFragment";

    @Bind(R.id.vp)
    NoScrollViewPager vp;

    @Bind(R.id.ctl)
    CommonTabLayout ctl;

    @Bind(R.id.fake_status_bar)
    View fake_status_bar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.tv_top_class_name)
    AppCompatTextView tv_top_class_name;

    @Bind(R.id.tv_class_name)
    AppCompatTextView tv_class_name;
    @Bind(R.id.tv_class_num)
    AppCompatTextView tv_class_num;
    @Bind(R.id.iv_class_logo)
    ImageView iv_class_logo;
    @Bind(R.id.tv_tiny_class)
    AppCompatTextView tv_tiny_class;
    @Bind(R.id.tv_res)
    AppCompatTextView tv_res;
    @Bind(R.id.tv_member)
    AppCompatTextView tv_member;

    private boolean popShow = false;//选择班级弹框是否正在显示
    @Bind(R.id.rl_guide_one)
    RelativeLayout rl_guide_one;//首界面引导层
    @Bind(R.id.tv_login_class)
    TextView tv_login_class;
    @Bind(R.id.tv_guide_content)
    TextView tv_guide_content;
    @Bind(R.id.fl_sys_msg)
    View fl_sys_msg;
    /**
     * First onboarding overlay around the member entry. It is kept in a field so the overlay's own
     * button can dismiss it.
     */
    private Guide guide;
    @Bind(R.id.rl_member)
    RelativeLayout rl_member;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    private Bitmap blurBitmap;//高斯背景
    /**
     * Header label limit. A longer name keeps six characters plus an ellipsis.
     */
    private final static int MAX_NAME_LENGTH = 8;
    /**
     * Limit for the collapsed-bar title. A longer name keeps ten characters plus an ellipsis.
     */
    private final static int MAX_TOP_NAME_LENGTH = 12;
    /**
     * The six child pages in tab order. An index here equals the pager position and the tab
     * position, and the offset, refresh and notify loops all walk this list.
     */
    private List<IClassesFrgChild> fragments;
    @Bind(R.id.view_dot)
    View view_dot;
    @Bind(R.id.ll_class_id)
    View ll_class_id;
    @Bind(R.id.pl)
    ProgressRelativeLayout pl;
    @Bind(R.id.root)
    View root;
    /**
     * Second onboarding overlay, around the add button, shown after the first one closes.
     */
    public Guide guide1;

    public static Fragment newInstance() {
        return new HomeClassFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        KLog.i(TAG, "mRxManager" + mRxManager);
        // Restores the presenter's default index saved in onSaveInstanceState, so a recreated
        // fragment continues from the same value.
        if (savedInstanceState != null) {
            int index = savedInstanceState.getInt("index");
            mPresenter.setDefIndex(index);
        }
        return view;
    }

    /**
     * Tab titles read from resources. initCTL makes one tab per entry, so their order must match
     * the fragments list.
     */
    private String[] tabNameArr;

    /**
     * Runs once the fragment is ready for content, and the order matters. Tab names must be loaded
     * before initCTL reads them. Fragments must exist before initVp builds the adapter and page
     * limit, before the initAppBar listener iterates them, and before getData calls stopAllFresh.
     * A logged-in user gets the guide layer hidden and data requested; anyone else sees the login
     * prompt.
     */
    @Override
    protected void lazyLoad() {
        onMsg();
        setStatusBar();
        initTabName();
        initCTL();
        initFragment();
        initVp();
        initAppBar();
        if (AppApplication.getLoginUserBean() != null && AppApplication.getLoginUserBean().isLogin()) {
            rl_guide_one.setVisibility(View.GONE);
            getData();
        } else {
            setEmptyView(false);
        }

    }

    /**
     * Highlights the member entry with a dimmed overlay. Padding is half the px25 dimension, and
     * the top padding subtracts the status bar height while the bottom padding adds it, shifting
     * the highlight box. With a 50 px dimension and a 60 px status bar, padding is 25, top is -35
     * and bottom is 85.
     */
    public void showGuideView() {
        int width = getResources().getDimensionPixelSize(R.dimen.px25);
        int padding = width / 2;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(rl_member)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPaddingTop(padding - DisplayUtil.getStatusBarHeight(getActivity()))
                .setHighTargetPaddingBottom(DisplayUtil.getStatusBarHeight(getActivity()) + padding)
                .setHighTargetPaddingLeft(padding)
                .setHighTargetPaddingRight(padding)
                .setOverlayTarget(false)
                .setOutsideTouchable(true);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // Records that the first guide was shown. showAllInfo schedules it only while this
                // key is still 0.
                AppApplication.set("guide_view_one", 1);
            }

            @Override
            public void onDismiss() {
                // Moves on to the add-button guide only when the current class has at least one
                // student.
                if (mPresenter.getCurrentClassInfo().getStudentnum() != 0)
                    showGuideView2();
            }
        });

        builder.addComponent(new SimpleComponent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the overlay through the guide field, which is assigned below before show
                // is called.
                guide.dismiss();
            }
        }));
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }


    /**
     * Second guide step. It highlights the add button with 10 px padding and fades out on exit,
     * and its component's button dismisses it through guide1.
     */
    public void showGuideView2() {
        GuideBuilder fabGuideBuilder = new GuideBuilder();
        fabGuideBuilder.setTargetView(fab)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setExitAnimationId(android.R.anim.fade_out)
                .setOutsideTouchable(true);

        fabGuideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Runs when the second overlay closes, ending the two-step guide chain.
                MyUtils.getGuideNum();
            }
        });

        fabGuideBuilder.addComponent(new MutiComponent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide1.dismiss();
            }
        }));
        guide1 = fabGuideBuilder.createGuide();
        guide1.setShouldCheckLocInWindow(false);
        guide1.show(getActivity());
    }

    /**
     * Shows the full-cover guide layer in one of two modes. With isLogin true, the button and
     * texts invite creating a class and the collapsed title shows a hint. With false, the button
     * leads to account input and the title is cleared. In both modes the title's compound
     * drawables are removed.
     */
    private void setEmptyView(final boolean isLogin) {
        rl_guide_one.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the layer, so nothing reaches the content
                // underneath.
                return true;
            }
        });
        if (isLogin) {
            rl_guide_one.setVisibility(View.VISIBLE);
            tv_login_class.setText(getString(R.string.create_class));
            tv_login_class.setBackgroundResource(R.drawable.shape_group_click);
            tv_login_class.setTextColor(getResources().getColor(R.color.white));
            tv_guide_content.setText(getString(R.string.create_class_str1));
            tv_top_class_name.setVisibility(View.VISIBLE);
            tv_top_class_name.setText(getString(R.string.create_class_str2));
            tv_top_class_name.setCompoundDrawables(null, null, null, null);
        } else {
            rl_guide_one.setVisibility(View.VISIBLE);
            tv_login_class.setText(getString(R.string.go_login));
            tv_login_class.setBackgroundResource(R.drawable.shape_guilde_one);
            tv_login_class.setTextColor(getResources().getColor(R.color.app_base_color));
            tv_guide_content.setText(getString(R.string.create_class_str3));
            tv_top_class_name.setText("");
            tv_top_class_name.setCompoundDrawables(null, null, null, null);
        }
        tv_login_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLogin is captured when the listener is set, so the button keeps the mode of
                // the latest setEmptyView call.
                if (isLogin) {
                    startActivity(CreateClassActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
            }
        });

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the presenter's default index for the restore in onCreateView.
        outState.putInt("index", mPresenter.getDefIndex());
    }

    /**
     * Subscribes to app-wide RxManager events. Most handlers just call getData again.
     * Class-setting changes instead patch the presenter's cached list and only touch the header or
     * the children where needed.
     */
    private void onMsg() {
        mRxManager.on("home_tab_double_click", new Action1<HomeTabClickEven>() {
            @Override
            public void call(HomeTabClickEven homeTabClickEven) {
                // A double tap on the first home tab reloads only while isPrepared is false.
                if (homeTabClickEven.getPosition() == 0 && !isPrepared)
                    reload();
            }
        });
        mRxManager.on("join_class_success", new Action1<JoinClassEven>() {
            @Override
            public void call(JoinClassEven joinClassEven) {
                // Only join events whose type is "10" reload, and only under the same isPrepared
                // condition.
                if (!isPrepared && "10".equals(joinClassEven.getType())) {
                    reload();
                }
            }
        });
        mRxManager.on("add_class_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                rl_guide_one.setVisibility(View.GONE);
                getData();
            }
        });
        //登录成功
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                rl_guide_one.setVisibility(View.GONE);
                // Login clears the presenter's default index before the new load.
                if (mPresenter != null)
                    mPresenter.resetDefIndex();
                getData();
            }
        });
        //发布资源
        mRxManager.on("release_resource_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven releaseEven) {
                getData();
            }
        });
        //发布微课
        mRxManager.on("release_tiny_class_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven releaseEven) {
                getData();
            }
        });
        //删除资源或微课成功
        mRxManager.on("delete_class_file_name_success", new Action1<ClassFolderEven>() {
            @Override
            public void call(ClassFolderEven classFolderEven) {
                getData();
            }
        });
        //账号退出成功
        mRxManager.on("logout", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Logout switches to the signed-out guide layer and hides the message dot.
                setEmptyView(false);
                showDot(false);
            }
        });
        //删除班级成功
        mRxManager.on("delete_class_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                getData();
            }
        });
        //修改班级科目成功
        mRxManager.on("modify_subject_success", new Action1<ModifySubjectEven>() {
            @Override
            public void call(ModifySubjectEven modifySubjectEven) {
                if (mPresenter != null) {
                    // After patching the cached subject, sends the current class to every child
                    // through update (type -1), without rebuilding the header.
                    mPresenter.updateClassSubject(modifySubjectEven.getClsid(), modifySubjectEven.getSubjectname());
                    updateFrg(mPresenter.getCurrentClassInfo(), -1);
                }
            }
        });
        //修改审核方式成功
        mRxManager.on("chang_verify_way_success", new Action1<ChangeVerifyEven>() {
            @Override
            public void call(ChangeVerifyEven changeVerifyEven) {
                if (mPresenter != null) {
                    mPresenter.updateClassValidflag(changeVerifyEven.getClsid(), changeVerifyEven.getValidflag());
                }
            }
        });
        //修改班级名称成功
        mRxManager.on("update_class_name_success", new Action1<UpdateClassNameEven>() {
            @Override
            public void call(UpdateClassNameEven updateClassNameEven) {
                if (mPresenter != null) {
                    mPresenter.updateClassName(updateClassNameEven.getClsid(), updateClassNameEven.getName());
                }
            }
        });
        //修改班级logo成功
        mRxManager.on("update_class_thumb_success", new Action1<UpdateClassThumbEven>() {
            @Override
            public void call(UpdateClassThumbEven updateClassThumbEven) {
                if (mPresenter != null) {
                    // clsId arrives as a string and must parse as an integer, otherwise parseInt
                    // throws. The logo is redrawn only when the event's class is the one on
                    // screen.
                    mPresenter.updateThumbnail(Integer.parseInt(updateClassThumbEven.getClsId()), updateClassThumbEven.getThumb());
                    if (mPresenter.getCurrentClassInfo().getClsid() == Integer.parseInt(updateClassThumbEven.getClsId()))
                        ImageLoaderUtils.display(getActivity(), iv_class_logo, updateClassThumbEven.getThumb(), R.drawable.class_default_logo, R.drawable.class_default_logo);
                }
            }
        });
    }

    /**
     * Follows the same branches as the end of lazyLoad, but when signed out it calls
     * showGuideTips, which shows the login layer only in certain progress states.
     */
    private void reload() {
        if (AppApplication.getLoginUserBean() != null && AppApplication.getLoginUserBean().isLogin()) {
            rl_guide_one.setVisibility(View.GONE);
            getData();
        } else {
            showGuideTips();
        }
    }

    /**
     * The null check covers events that arrive after the views were unbound. INVISIBLE keeps the
     * dot's layout space.
     */
    private void showDot(boolean isShow) {
        if (view_dot != null)
            view_dot.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The id row and the logo are shown or removed together. showAllInfo removes both for a class
     * whose clsid is 0.
     */
    private void showPicOrId(boolean isPic) {
        ll_class_id.setVisibility(isPic ? View.VISIBLE : View.GONE);
        iv_class_logo.setVisibility(isPic ? View.VISIBLE : View.GONE);
    }

    /**
     * Watches the collapsing offset. The collapsed title appears once the bar has scrolled past a
     * third of its range: with a 300 px range, an offset of -150 shows it and -90 hides it.
     * Children may refresh only while the bar is within 2 px of fully expanded.
     */
    private void initAppBar() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Before any class has been shown, the title keeps whatever visibility
                // setEmptyView or showLoading gave it.
                if (curSimpleClassInfo != null)
                    if (!chekViewNull(tv_top_class_name)) {
                        if (Math.abs(verticalOffset) > appBarLayout.getTotalScrollRange() / 3) {
                            tv_top_class_name.setVisibility(View.VISIBLE);
                        } else {
                            tv_top_class_name.setVisibility(View.GONE);
                        }
                    }

                for (int i = 0; i < fragments.size(); i++) {
                    IClassesFrgChild iClassesFrgChild = fragments.get(i);

                    if (Math.abs(verticalOffset) <= 2) {
                        iClassesFrgChild.setRefresh(true);
                    } else {
                        iClassesFrgChild.setRefresh(false);
                    }

                }
            }
        });
    }

    private boolean chekViewNull(View view) {
        return view == null;
    }

    private void setStatusBar() {
        // Gives the placeholder view full width and the status bar's height, so the header content
        // starts below the system bar.
        AppBarLayout.LayoutParams rlp = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity()));
        fake_status_bar.setBackgroundResource(R.color.white);
        fake_status_bar.setLayoutParams(rlp);
    }

    /**
     * Pages are chosen from the tab strip through initCTL, and the pager reports each selection
     * back to ctl so both stay in step.
     */
    private void initVp() {
        vp.setNoScroll(true);
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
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
                ctl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The offscreen limit equals the page count, 6, so every child stays attached while off
        // screen.
        vp.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Reuses children that the child FragmentManager restored after recreation, found by the tag
     * the pager gives positions 0 to 5, and creates only the missing ones; otherwise restored and
     * new instances would both exist. The list order, from ClassToDayMissionFragment to
     * ClassExpressionFragment, is the tab order.
     */
    private void initFragment() {
        ClassToDayMissionFragment frag0 = (ClassToDayMissionFragment) getChildFragmentManager().findFragmentByTag(
                ViewUtils.makeFragmentName(vp, 0L));
        ClassNewHomeWorkFragment frag1 = (ClassNewHomeWorkFragment) getChildFragmentManager().findFragmentByTag(
                ViewUtils.makeFragmentName(vp, 1L));
        ClassLiveFragment frag2 = (ClassLiveFragment) getChildFragmentManager().findFragmentByTag(
                ViewUtils.makeFragmentName(vp, 2L));
        ClassMicroLessonFragment frag3 = (ClassMicroLessonFragment) getChildFragmentManager().findFragmentByTag(
                ViewUtils.makeFragmentName(vp, 3L));
        ClassQuestionAnswerFragment frag4 = (ClassQuestionAnswerFragment) getChildFragmentManager().findFragmentByTag(
                ViewUtils.makeFragmentName(vp, 4L));
        ClassExpressionFragment frag5 = (ClassExpressionFragment) getChildFragmentManager().findFragmentByTag(
                ViewUtils.makeFragmentName(vp, 5L));


        fragments = new ArrayList<>();

        fragments.add(frag0 == null ? ClassToDayMissionFragment.newInstance() : frag0);
        fragments.add(frag1 == null ? ClassNewHomeWorkFragment.newInstance() : frag1);
        fragments.add(frag2 == null ? ClassLiveFragment.newInstance() : frag2);
        fragments.add(frag3 == null ? ClassMicroLessonFragment.newInstance() : frag3);
        fragments.add(frag4 == null ? ClassQuestionAnswerFragment.newInstance() : frag4);
        fragments.add(frag5 == null ? ClassExpressionFragment.newInstance() : frag5);


    }

    /**
     * Builds one TabEntity per title and forwards each tab selection to the pager. Reselecting a
     * tab does nothing.
     */
    private void initCTL() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabNameArr.length; i++) {
            TabEntity tabEntity = new TabEntity(tabNameArr[i], 0, 0);
            tabEntities.add(tabEntity);
        }
        ctl.setTabData(tabEntities);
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

    private void initTabName() {
        tabNameArr = getResources().getStringArray(R.array.main_class_tab);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.main_frg_home_class;
    }

    /**
     * Wires the presenter to this fragment as its view and to the model, so the contract callbacks
     * land here.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showLoading(String title) {
        // The collapsed title is hidden while loading. showAllInfo or the offset listener makes it
        // visible again.
        tv_top_class_name.setVisibility(View.INVISIBLE);
        pl.showLoading();
    }

    @Override
    public void stopLoading() {
        List<Integer> params = new ArrayList<>();
        // The guide layer's id is passed in the id list, so showContent treats that view apart
        // from the other children.
        params.add(R.id.rl_guide_one);
        pl.showContent(params);
    }

    @Override
    public void showErrorTip(String msg) {
        // msg becomes the error title, with no drawable and an empty description. The retry button
        // runs getData again.
        pl.showError(null, msg, "", getString(R.string.re_try), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    /**
     * Stops any refresh running in the children, then asks the presenter for class info. Results
     * come back through this fragment's contract methods.
     */
    private void getData() {
        KLog.i(TAG, "getData");
        stopAllFresh();
        mPresenter.getClassInfo();
    }

    private void stopAllFresh() {
        for (int i = 0; i < fragments.size(); i++) {
            IClassesFrgChild iClassesFrgChild = fragments.get(i);
            iClassesFrgChild.stopRefresh();
        }
    }

    @Override
    public void showEmpty() {
        // Shows the guide layer in its create-class mode.
        setEmptyView(true);
    }

    @Override
    public void showSimpleClass(SimpleClassInfo infos) {
        KLog.d(TAG, "showSimpleClass");
        // isAdded skips results that arrive after the fragment has left its activity, since
        // showAllInfo needs resources and the activity.
        if (isAdded()) {
            showAllInfo(infos);
            notifyReresh(infos, -1);
        }
    }

    /**
     * 通知刷新
     *
     * @param simpleClassInfo 班级信息
     * @param type            子页
     */
    private void notifyReresh(SimpleClassInfo simpleClassInfo, int type) {
        // Publishes the class and the presenter's class list to the application's holder, then
        // sends a ClassesExtra with id, subject, create flag and name. Type -1 notifies all six
        // children; any other value reaches only the children whose getType equals it.
        if (simpleClassInfo != null) {
            ((AppApplication) getActivity().getApplication()).getSimpleClassHolder().setSimpleClassInfo(simpleClassInfo);
            ((AppApplication) getActivity().getApplication()).getSimpleClassHolder().setSimpleClassList(mPresenter.getSimpleClassInfoList());
            KLog.i(TAG, "notifyReresh" + simpleClassInfo.getClassname() + "type=" + type);
            ClassesExtra classesExtra = new ClassesExtra();
            classesExtra.setClsId(simpleClassInfo.getClsid());
            classesExtra.setSubjectDesc(simpleClassInfo.getSubjectdesc());
            classesExtra.setCreateFlag(simpleClassInfo.getCreateflag());
            classesExtra.setClassName(simpleClassInfo.getClassname());
            if (type == -1) {
                for (int i = 0; i < fragments.size(); i++) {
                    IClassesFrgChild iClassesFrgChild = fragments.get(i);
                    iClassesFrgChild.notify(classesExtra);
                }
            } else {
                for (int i = 0; i < fragments.size(); i++) {
                    IClassesFrgChild iClassesFrgChild = fragments.get(i);
                    if (iClassesFrgChild.getType() == type) {
                        iClassesFrgChild.notify(classesExtra);
                    }
                }
            }
        }

    }

    /**
     * Routes like notifyReresh but calls update instead of notify. It leaves the shared holder
     * untouched and sends no class name.
     */
    private void updateFrg(SimpleClassInfo simpleClassInfo, int type) {
        if (simpleClassInfo != null) {
            KLog.i(TAG, "notifyReresh" + simpleClassInfo.getClassname() + "type=" + type);
            ClassesExtra classesExtra = new ClassesExtra();
            classesExtra.setClsId(simpleClassInfo.getClsid());
            classesExtra.setSubjectDesc(simpleClassInfo.getSubjectdesc());
            classesExtra.setCreateFlag(simpleClassInfo.getCreateflag());
            if (type == -1) {
                for (int i = 0; i < fragments.size(); i++) {
                    IClassesFrgChild iClassesFrgChild = fragments.get(i);
                    iClassesFrgChild.update(classesExtra);
                }
            } else {
                for (int i = 0; i < fragments.size(); i++) {
                    IClassesFrgChild iClassesFrgChild = fragments.get(i);
                    if (iClassesFrgChild.getType() == type) {
                        iClassesFrgChild.update(classesExtra);
                    }
                }
            }
        }

    }

    /**
     * Class currently on screen, set by showAllInfo. It stays null until the first class arrives,
     * and isInit checks it before edit, chat and the title toggling use it.
     */
    private SimpleClassInfo curSimpleClassInfo;

    /**
     * Fills the header from one class. A clsid of 0 removes the logo and the id row.
     */
    private void showAllInfo(SimpleClassInfo simpleClassInfo) {
        curSimpleClassInfo = simpleClassInfo;
        tv_class_name.setText(getClassname(simpleClassInfo));
        tv_top_class_name.setVisibility(View.VISIBLE);
        tv_top_class_name.setText(getTopClassname(simpleClassInfo));
        if (simpleClassInfo.getClsid() == 0) {
            showPicOrId(false);
        } else {
            showPicOrId(true);
        }
        tv_class_num.setText(getString(R.string.class_group_num) + simpleClassInfo.getClassid());
        Spanny tinyClassSpanny = new Spanny(getString(R.string.tiny_class));
        tv_tiny_class.setText(tinyClassSpanny);

        Spanny spanny_res = new Spanny(getString(R.string.resource));
        tv_res.setText(spanny_res);

        Spanny spanny_member = new Spanny(getString(R.string.member));
        tv_member.setText(spanny_member);

        ImageLoaderUtils.display(getActivity(), iv_class_logo, simpleClassInfo.getThumbsmall(), R.drawable.class_default_logo, R.drawable.class_default_logo);

        int showNum = AppApplication.get("guide_view_one", 0);
        // The first guide is posted to the decor view so it runs after the current pass, once the
        // new header is laid out, and only while guide_view_one is still 0.
        if (showNum == 0)
            getActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        // Uses the same tint for every state, so the button keeps one color when pressed or
        // disabled.
        fab.setBackgroundTintList(getColorStateList(R.color.app_base_color));
    }

    private String getTopClassname(SimpleClassInfo simpleClassInfo) {
        String classname = simpleClassInfo.getClassname();
        // For a 15-character name, the first 10 characters plus "..." give 13; a name of exactly
        // 12 characters is kept whole.
        if (classname.length() > MAX_TOP_NAME_LENGTH)
            classname = simpleClassInfo.getClassname().substring(0, MAX_TOP_NAME_LENGTH - 2) + "...";
        return classname;
    }

    private String getClassname(SimpleClassInfo simpleClassInfo) {
        String classname = simpleClassInfo.getClassname();
        // For a 10-character name, the first 6 characters plus "..." give 9; a name of exactly 8
        // characters is kept whole.
        if (classname.length() > MAX_NAME_LENGTH)
            classname = simpleClassInfo.getClassname().substring(0, MAX_NAME_LENGTH - 2) + "...";
        return classname;
    }

    /**
     * 所有状态使用同一颜色
     *
     * @param color 颜色资源
     * @return
     */
    private ColorStateList getColorStateList(int color) {
        // Every state spec maps to the same resolved color, so whichever spec matches, the result
        // is that color.
        int[][] states = new int[][]{
                {android.R.attr.state_enabled},
                {-android.R.attr.state_enabled},
                {-android.R.attr.state_checked},
                {android.R.attr.state_pressed}
        };
        int themeColorPrimary = ContextCompat.getColor(getActivity(), color);
        int[] colors = new int[]{themeColorPrimary, themeColorPrimary, themeColorPrimary, themeColorPrimary};
        return new ColorStateList(states, colors);
    }

    /**
     * Handles a class chosen in the popup. Null means the class no longer exists: a toast is
     * shown, then a reload runs while isPrepared is false. Otherwise the class becomes the shared
     * current class, the header is rebuilt and every child is notified.
     */
    @Override
    public void checkClassExistFinish(SimpleClassInfo simpleClassInfo) {
        if (simpleClassInfo == null) {
            ToastUitl.showShort(getString(R.string.toast_class_not_exist));
            if (!isPrepared) {
                getData();
            }
        } else {
            ((AppApplication) getActivity().getApplication()).getSimpleClassHolder().setSimpleClassInfo(simpleClassInfo);
            showAllInfo(simpleClassInfo);
            notifyReresh(simpleClassInfo, -1);
        }

    }

    @Override
    public void addClassToSchoolSuccess() {
        ToastUitl.showShort(getString(R.string.add_success));
        // Sets cltype to "20", the value isClassInSchool checks, so the edit menu stops offering
        // the join-school entry.
        curSimpleClassInfo.setCltype("20");
    }

    @Override
    public void updateClassName(int clsid, String className) {
        // Ignored unless clsid is the class on screen. The new name goes on both labels without
        // the length cut that showAllInfo applies.
        if (mPresenter.getCurrentClassInfo().getClsid() == clsid) {
            tv_top_class_name.setText(className);
            tv_class_name.setText(className);
        }

    }

    /**
     * One handler for all header taps, chosen by view id. The sign-in and message entries need a
     * logged-in user and otherwise open account input.
     */
    @OnClick({R.id.fab, R.id.tv_class_name, R.id.iv_class_logo, R.id.iv_my_sign_in, R.id.tv_top_class_name, R.id.iv_option, R.id.fl_sys_msg, R.id.rl_tiny_class, R.id.rl_res, R.id.rl_member, R.id.tv_group_chat})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.fab:
                showAddAction();
                break;
            case R.id.tv_class_name:
                showClassNamePop(view);
                break;
            case R.id.iv_class_logo:
                edit();
                break;
            case R.id.iv_my_sign_in:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(PointConvertActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.tv_top_class_name://头部显示班级名字
                expand();
                break;
            case R.id.tv_group_chat:
                groupChat();
                break;
            case R.id.iv_option:
                classOption();
                break;
            case R.id.fl_sys_msg:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toMessage(getActivity());
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.rl_tiny_class:
                // For the tiny-class, resource and member entries, a clsid of 0 opens the class
                // list with "0", "1" or "2"; otherwise the matching class screen opens. Nothing
                // happens when the presenter has no current class.
                SimpleClassInfo simpleClassInfo = mPresenter.getCurrentClassInfo();
                if (simpleClassInfo != null) {
                    if (simpleClassInfo.getClsid() == 0) {
                        JumpManager.getInstance().toClassList(getActivity(), "0");
                    } else {
                        JumpManager.getInstance().toClassTinyClass(getActivity(), simpleClassInfo.getClsid(), 0, 0,
                                getString(R.string.class_tiny_class), simpleClassInfo.getCreateflag(), false);
                    }
                }

                break;
            case R.id.rl_res:
                simpleClassInfo = mPresenter.getCurrentClassInfo();
                if (simpleClassInfo != null) {
                    if (simpleClassInfo.getClsid() == 0) {
                        JumpManager.getInstance().toClassList(getActivity(), "1");
                    } else {
                        JumpManager.getInstance().toClassRescource(getActivity(), simpleClassInfo.getClsid(), 0, 0,
                                getString(R.string.class_res), simpleClassInfo.getCreateflag());
                    }
                }
                break;
            case R.id.rl_member:
                simpleClassInfo = mPresenter.getCurrentClassInfo();
                if (simpleClassInfo != null) {
                    if (simpleClassInfo.getClsid() == 0) {
                        JumpManager.getInstance().toClassList(getActivity(), "2");
                    } else {
                        JumpManager.getInstance().toClassMember(getActivity(), simpleClassInfo);
                    }
                }


                break;
        }
    }

    /**
     * Needs a shown class. If the IM kit is not available yet, it logs in to the IM service first
     * and opens the chat on success; a failed login does nothing.
     */
    private void groupChat() {
        if (isInit()) {
            YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
            if (imKit == null) {
                LoginManager.getInstance().AliLogin(AppApplication.getLoginUserBean(), new LoginManager.LoginListener() {
                    @Override
                    public void onSuccess(Object... arg0) {
                        tribeChat();
                    }

                    @Override
                    public void onError(int errCode, String description) {
                    }
                });
            } else {
                tribeChat();
            }

        }
    }

    private void tribeChat() {
        // tribeid is a string and must parse as a long before the tribe chat screen can be opened.
        Intent intent = LoginSampleHelper.getInstance().getIMKit().getTribeChattingActivityIntent(Long.parseLong(mPresenter.getCurrentClassInfo().getTribeid()));
        startActivity(intent);
    }

    /**
     * 编辑班级
     */
    private void edit() {
        // The menu always has the edit entry at position 0. The join-school entry at position 1 is
        // added only when MyUtils.isUserInSchool() holds, a class is shown, its create flag is "1"
        // and its cltype is not "20".
        final ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.edit));
        if (MyUtils.isUserInSchool() && isInit() && isCreater() && !isClassInSchool()) {
            menuItems.add(getString(R.string.class_join_school));
        }

        new NormalSelectionDialog.Builder(getActivity())
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                if (isInit())
                                    EditClassActivity.startAction(getActivity(), curSimpleClassInfo);
                                break;
                            case 1:
                                addClassToSchool();
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .build()
                .setDatas(menuItems)
                .show();
    }

    private void addClassToSchool() {
        // Asks for confirmation. Confirm sends the shown class's clsid to the presenter, and both
        // buttons close the dialog.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.add_class_to_school_warning))
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        mPresenter.addClassToSchool(curSimpleClassInfo.getClsid());
                        sweetAlertDialog.cancel();
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
            }
        }).show();
    }

    private boolean isInit() {
        return curSimpleClassInfo != null;
    }

    /**
     * Call this only after isInit. edit relies on && short-circuiting for that.
     */
    private boolean isCreater() {
        return "1".equals(curSimpleClassInfo.getCreateflag());
    }

    private boolean isClassInSchool() {
        return "20".equals(curSimpleClassInfo.getCltype());
    }

    /**
     * 班级操作
     */
    private void classOption() {
        // Signed-out users go to account input. Both menu entries start their activity with
        // request code 1001.
        if (!AppApplication.getLoginUserBean().isLogin()) {
            JumpManager.getInstance().toAccountInput(getActivity(), "");
            return;
        }
        final ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.create_class));
        menuItems.add(getString(R.string.class_join));

        new NormalSelectionDialog.Builder(getActivity())
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                Intent createIntent = new Intent(getActivity(), CreateClassActivity.class);
                                startActivityForResult(createIntent, 1001);
                                break;
                            case 1:
                                Intent reJoinIntent = new Intent(getActivity(), ReJoinClassActivity.class);
                                startActivityForResult(reJoinIntent, 1001);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .build()
                .setDatas(menuItems)
                .show();
    }

    private void showAddAction() {
        //背景
        Bitmap mBitmap = Bitmap.createBitmap(DisplayUtil.getScreenWidth(getActivity()),
                DisplayUtil.getScreenHeight(getActivity()), Bitmap.Config.ARGB_4444);
        mBitmap.setDensity(new DisplayMetrics().densityDpi / 3);
        Canvas canvas = new Canvas(mBitmap);
        root.draw(canvas);
        // Detaches the canvas from the bitmap before it is scaled and recycled.
        canvas.setBitmap(null);
        // Each side shrinks to an eighth with integer arithmetic, without filtering. For example,
        // 1080 by 1920 becomes 135 by 240, and the full-size copy is recycled at once.
        int scaledWidth = Math.round(mBitmap.getWidth() * 1 / 8);
        int scaledHeight = Math.round(mBitmap.getHeight() * 1 / 8);
        blurBitmap = Bitmap.createScaledBitmap(mBitmap, scaledWidth, scaledHeight, false);
        mBitmap.recycle();
        final AddActionDialog addActionDialog = new AddActionDialog(getActivity(), blurBitmap);
        addActionDialog.setOnElementClickListener(new AddActionDialog.OnElementClickListener() {
            @Override
            public void onElementClick(View view) {
                // Each handled entry opens its screen and then closes the dialog. Other ids leave
                // the dialog open.
                switch (view.getId()) {
                    case R.id.ll_publish_tiny_live:
                        createLive();
                        addActionDialog.dismiss();
                        break;
                    case R.id.ll_publish_tiny_lesson:
                        publishMicroLesson();
                        addActionDialog.dismiss();
                        break;
                    case R.id.ll_assign_homework:
                        createHomework();
                        addActionDialog.dismiss();
                        break;
                    case R.id.ll_assign_ai_homework:
                        createAiHomework();
                        addActionDialog.dismiss();
                        break;
                    case R.id.ll_interact_question:
                        createAnsToQues();//问答
                        addActionDialog.dismiss();
                        break;
                }
            }
        });
        addActionDialog.show();
        addActionDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                // The small bitmap is recycled when the dialog closes. onDestroy repeats this in
                // case the dialog is still open.
                recycleBitmap();
            }
        });
    }

    private void createLive() {
        JumpManager.getInstance().toNewlyCreateLive(getActivity(), "");

    }

    /**
     * 智慧作业
     */
    private void createAiHomework() {
        JumpManager.getInstance().toPositAiWork(getActivity());
    }

    /**
     * 提问与回答
     */
    private void createAnsToQues() {
        JumpManager.getInstance().toCreateAnsToQues(getActivity(), mPresenter.getCurrentClassInfo().getClsid());
    }

    /**
     * 布置作业
     */
    public void createHomework() {
        // Needs login and at least one class. Real classes (clsid not 0) with no subject are
        // joined as "A,B," and the trailing comma is removed. If any are found, a toast names them
        // and nothing opens; for example, A without a subject and B with one gives "A". Otherwise
        // the assignment screen opens with the current class's id and subject.
        if (!AppApplication.getLoginUserBean().isLogin()) {
            JumpManager.getInstance().toAccountInput(getActivity(), "");
        } else {
            List<SimpleClassInfo> simpleClassInfoList = mPresenter.getAllClassInfo();
            if (simpleClassInfoList.size() > 0) {
                StringBuffer classname = new StringBuffer();
                SimpleClassInfo simpleClassInfo1 = null;
                for (int i = 0; i < simpleClassInfoList.size(); i++) {
                    simpleClassInfo1 = simpleClassInfoList.get(i);
                    if(simpleClassInfo1.getClsid() != 0 && TextUtils.isEmpty(simpleClassInfo1.getSubjectdesc())) {
                        classname.append(simpleClassInfo1.getClassname() + ",");
                    }
                }
                if (classname.length() > 0) {
                    classname.deleteCharAt(classname.length() - 1);
                    showShortToast("班级“" + classname.toString() + "”未设置科目，请设置科目后再布置作业。操作路径“查看详情->编辑->我的科目”");
                } else {
                    Intent intent = new Intent(getActivity(), NewAssignHomeWorkActivity.class);
                    intent.putExtra("tag_clsid", mPresenter.getCurrentClassInfo().getClsid());
                    intent.putExtra("tag_subject_basic", mPresenter.getCurrentClassInfo().getSubjectdesc());
                    startActivity(intent);
                }
            } else {
                showShortToast("您还没有班级，请创建班级后再布置作业！");
            }
        }
    }

    /**
     * 发布微课
     */
    private void publishMicroLesson() {
            JumpManager.getInstance().toCreateMicroLesson(getActivity(), mPresenter.getCurrentClassInfo().getClsid());
    }

    private void expand() {
        // Tapping the collapsed title fully expands the bar, which also hides the title again
        // through the offset listener.
        appbar.setExpanded(true);
    }

    /**
     * 选择班级
     *
     * @param view
     */
    private void showClassNamePop(View view) {
        // popShow blocks a second popup while one is open, and the dismiss listener clears it.
        // Choosing a class expands the bar, stores its clsid under "simpleClass" and asks the
        // presenter to check that the class exists.
        if (!popShow) {
            EasyPopup easyPopup = new ChooseClassPopWindow(getActivity(), mPresenter.getSimpleClassInfoList(), new ChooseClassPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(View view, SimpleClassInfo simpleClassInfo) {
                    appbar.setExpanded(true);
                    AppApplication.set("simpleClass", simpleClassInfo.getClsid());
                    mPresenter.checkClassExist(simpleClassInfo.getClsid());
                }
            }).createPopup();
            // The x offset is width minus (half the screen width minus px150 plus px20). With a
            // 200 px view, a 1080 px screen, px150 of 150 and px20 of 20, this is 200 - 410 =
            // -210, so the popup shifts 210 px left and sits 10 px lower.
            easyPopup.showAsDropDown(view,
                    view.getWidth() - (DisplayUtil.getScreenWidth(getContext()) / 2 - getContext().getResources().getDimensionPixelSize(R.dimen.px150)
                            + getContext().getResources().getDimensionPixelSize(R.dimen.px20)), 10);
            easyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popShow = false;
                }
            });
            popShow = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the blurred background if the dialog was still open.
        recycleBitmap();
    }

    private void recycleBitmap() {
        if (null != blurBitmap) {
            blurBitmap.recycle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFinishInflate keeps view access out until the layout exists. After that, each resume
        // checks the login state again for the guide layer.
        if (isFinishInflate) {
            showGuideTips();
        }
    }

    private void showGuideTips() {
        // Acts only when signed out, and returns early when pl is unbound. The layer is shown only
        // in the empty or content state, so loading and error screens are left alone.
        if (!AppApplication.getLoginUserBean().isLogin()) {
            if (pl == null) {
                return;
            }
            if (pl.getState() == "type_empty" || pl.getState() == "type_content") {
                setEmptyView(false);
            }
        }
    }
}
