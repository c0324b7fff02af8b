/*
 * Builds the personal-space screen: avatar, VIP badge, user name, points, level and a daily
 * sign-in button, plus a list of entries that open other screens. initView sizes the status-bar
 * spacer, subscribes to account events through mRxManager and renders the current login state.
 * Login-related events and the page becoming visible lead to checkInSchool, which fetches the user
 * record, stores the school id and hands the data to showUserDesc for points, level and sign-in
 * state. hideRegisteAndDesc is the shared switch between the logged-out layout and the logged-in
 * one. Taps on most entries open a screen when logged in and the account-input screen otherwise.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.socks.library.KLog;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.StatusBarCompat;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.group.activity.GroupActivity;
import net.ixrito.wkzjapp.ui.mine.activity.CommentManagementActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyAccountActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyDownLoadActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyFileLevelOneActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyFollowActivity;
import net.ixrito.wkzjapp.ui.mine.activity.PersonalDataActivity;
import net.ixrito.wkzjapp.ui.mine.activity.PointsActivity;
import net.ixrito.wkzjapp.ui.mine.activity.ReMyFavoriteActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SettingActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.SettingItemView;
import net.ixrito.wkzjapp.widegt.dialog.OpenLiveTipsDialog;
import net.ixrito.wkzjapp.widegt.scrollview.RangScrollView;

import rx.functions.Action1;

/**
 * Description:新版个人空间界面
 */

public class PersonalSpaceFragment extends BaseFragment {
    /**
     * Log tag for the scroll-offset logging in initView.
     */
    private static final String TAG = "PersonalSpaceFragment";

    /**
     * These fields are assigned by the view binder before initView runs and set back to null by
     * its unbind.
     */
    @Bind(R.id.si_my_tiny_class)
    SettingItemView si_my_tiny_class;
    @Bind(R.id.iv_my_photo)
    CircleImageView iv_my_photo;
    @Bind(R.id.header_avatar_vip)
    CircleImageView header_avatar_vip;
    @Bind(R.id.tv_username)
    AppCompatTextView tv_username;
    @Bind(R.id.si_group)
    SettingItemView si_group;
    @Bind(R.id.tv_desc)
    AppCompatTextView tv_desc;
    @Bind(R.id.tv_registe)
    AppCompatTextView tv_registe;
    @Bind(R.id.tv_level)
    AppCompatTextView tv_level;
    @Bind(R.id.tv_bar_name)
    AppCompatTextView tv_bar_name;
    /**
     * Scroll container whose vertical offset decides whether tv_bar_name is shown.
     */
    @Bind(R.id.sl)
    RangScrollView sl;
    /**
     * Spacer that setStatusBar sizes to the system status bar height.
     */
    @Bind(R.id.fake_status_bar)
    View fake_status_bar;
    @Bind(R.id.ll_username)
    LinearLayout ll_username;
    @Bind(R.id.multistage_space)
    SettingItemView multistage_space;
    /**
     * Only updateLogin changes this row, showing it when the login bean's school id equals 1.
     */
    @Bind(R.id.ll_vip_service)
    LinearLayout ll_vip_service;

    /**
     * Takes no arguments; everything shown is read from AppApplication's login state.
     */
    public static Fragment newInstance() {
        return new PersonalSpaceFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.main_frg_personal_space;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Events are subscribed before the initial render, so a login that happens later still
     * refreshes the header. When logged out, the avatar and badge keep their layout defaults.
     */
    @Override
    protected void initView() {

        setStatusBar();
        onMsg();

        if (AppApplication.getLoginUserBean().isLogin()) {

            // The avatar URL comes from the stored "user.useravatar" value, with an empty string
            // as default; class_default_tea_logo is passed for both fallback drawables.
            ImageLoaderUtils.display(getContext(), iv_my_photo,
                    AppApplication.get("user.useravatar", "")
                    , R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo);


            // The badge appears only for the exact string "1"; null, "0" or any other value hides
            // it.
            if ("1".equals(AppApplication.getLoginUserBean().getVip())) {
                header_avatar_vip.setVisibility(View.VISIBLE);
                header_avatar_vip.setImageResource(R.drawable.vip_header_icon);
            } else {
                header_avatar_vip.setVisibility(View.GONE);
            }


        }
        // Covers both states: logged out passes true and shows the not-logged-in text; logged in
        // passes false and fills in the user name.
        hideRegisteAndDesc(!AppApplication.getLoginUserBean().isLogin());//显示默认信息


        // Shows the compact bar title once the page has scrolled far enough.
        sl.setOnScrollChangeListener(new RangScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(ScrollView scrollView, int l, int t, int oldl, int oldt) {
                KLog.i(TAG, "onScrollChange=" + t);
                // The px100 dimension is converted to pixels on every scroll event and compared
                // strictly, so an offset exactly equal to it keeps the title hidden. INVISIBLE
                // rather than GONE keeps the title's space, so the bar does not reflow.
                if (Math.abs(t) > getResources().getDimensionPixelSize(R.dimen.px100)) {
                    tv_bar_name.setVisibility(View.VISIBLE);
                } else {
                    tv_bar_name.setVisibility(View.INVISIBLE);
                }
            }
        });

    }


    private void setStatusBar() {
        // Full width and exactly the status bar height; AppBarLayout.LayoutParams extends
        // LinearLayout.LayoutParams, so the spacer's parent must accept that type.
        AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity()));
        fake_status_bar.setBackgroundResource(R.color.white);
        fake_status_bar.setLayoutParams(layoutParams);
    }

    /**
     * 观察者观察
     */

    private void onMsg() {

        //登录成功
        mRxManager.on("login", new Action1<Boolean>() {
            // Login, account merge and account bind all end in the same full refresh through
            // updateLogin; their payloads are ignored.
            @Override
            public void call(Boolean aBoolean) {
                updateLogin();
            }
        });

        //合并账号
        mRxManager.on("merge_account_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                updateLogin();
            }
        });

        //绑定账号
        mRxManager.on("bind_account_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                updateLogin();
            }
        });


        //退出登录
        mRxManager.on("logout", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Acts only when the payload is true; a false logout event leaves the header
                // untouched.
                if (aBoolean) {
                    header_avatar_vip.setVisibility(View.GONE);
                    // Logged out uses class_default_logo, a different drawable from the logged-in
                    // fallback.
                    iv_my_photo.setImageResource(R.drawable.class_default_logo);
                    hideRegisteAndDesc(true);
                }

            }
        });

        //修改头像
        mRxManager.on("modify_user_avatar_success", new Action1<String>() {
            @Override
            public void call(String s) {

                // Reloads the stored avatar through the no-cache loader rather than the display
                // call used elsewhere.
                ImageLoaderUtils.displayNoCache(getContext(), iv_my_photo,
                        AppApplication.get("user.useravatar", "")
                        , R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo);

            }
        });

        //修改姓名
        mRxManager.on("modify_name_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // Only the header name changes; tv_bar_name keeps the old name until
                // hideRegisteAndDesc runs again.
                tv_username.setText(s);
            }
        });


        //开通vip成功
        mRxManager.on("vip_open_success", new Action1<String>() {
            @Override
            public void call(String s) {

                LoginInfo loginUserBean = AppApplication.getLoginUserBean();
                String vip = loginUserBean.getVip();
                // This check differs from the "1" test elsewhere: any non-empty value other than
                // "0", for example "2", shows the badge here.
                if (TextUtils.isEmpty(vip) || "0".equals(vip)) {
                    header_avatar_vip.setVisibility(View.GONE);
                } else {
                    header_avatar_vip.setVisibility(View.VISIBLE);
                    header_avatar_vip.setImageResource(R.drawable.vip_header_icon);
                }

            }
        });


    }

    /**
     * 更新账号信息
     */
    private void updateLogin() {


        // School id 1 shows the VIP service row; any other id, or a missing login bean, hides it.
        if (AppApplication.getLoginUserBean()!=null&&AppApplication.getLoginUserBean().getSchid() == 1) {
            ll_vip_service.setVisibility(View.VISIBLE);
        } else {
            ll_vip_service.setVisibility(View.GONE);
        }


        ImageLoaderUtils.display(getContext(), iv_my_photo,
                AppApplication.get("user.useravatar", "")
                , R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo);
        header_avatar_vip.setVisibility("1".equals(AppApplication.getLoginUserBean().getVip()) ? View.VISIBLE : View.GONE);

        // Fills the name from the login bean at once; checkInSchool then fetches points, level and
        // sign-in state to complete the header.
        hideRegisteAndDesc(false);
        checkInSchool();

    }




    @OnClick({R.id.iv_my_photo, R.id.rl_personal, R.id.ci_my_favorite, R.id.iv_setting, R.id.ci_my_follow, R.id.ci_comment,
            R.id.si_my_resource, R.id.si_my_course, R.id.si_my_question, R.id.si_group, R.id.si_my_tiny_class, R.id.ci_shareapp, R.id.si_order_history,
            R.id.si_my_account, R.id.si_vip_service, R.id.si_my_download, R.id.tv_username, R.id.multistage_space
    })
    public void click(View view) {
        setConcurrenceView(view);
        // Every entry except settings and share requires login; when logged out, it opens account
        // input with an empty argument instead.
        switch (view.getId()) {
            case R.id.ci_comment:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(CommentManagementActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.iv_my_photo:
            case R.id.tv_username:
                if (!AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                } else {
                    startActivity(PersonalDataActivity.class);
                }

                break;
            case R.id.iv_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.rl_personal:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toPersonalSpace(getActivity(), AppApplication.getLoginUserBean().getUserid());
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_my_favorite:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(ReMyFavoriteActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_my_follow:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(MyFollowActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.si_group:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(GroupActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.si_my_tiny_class:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    // Micro-class, resource and question entries open the same activity and differ
                    // only in the file-type code (201, 202 or 203) and the localized title passed
                    // as extras.
                    Intent intent = new Intent(getActivity(), MyFileLevelOneActivity.class);
                    intent.putExtra("tag_my_file_type", 201);
                    intent.putExtra("tag_title", getString(R.string.my_tiny_class));
                    startActivity(intent);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.si_my_resource:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    Intent intent = new Intent(getActivity(), MyFileLevelOneActivity.class);
                    intent.putExtra("tag_my_file_type", 202);
                    intent.putExtra("tag_title", getString(R.string.my_resource));
                    startActivity(intent);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.si_my_course:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    // Courses go through JumpManager.toMyFileLevelOne with code 204 and a title
                    // instead of building the intent here.
                    JumpManager.getInstance().toMyFileLevelOne(getActivity(), 204, getString(R.string.my_course));
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.si_my_question:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    Intent intent = new Intent(getActivity(), MyFileLevelOneActivity.class);
                    intent.putExtra("tag_my_file_type", 203);
                    intent.putExtra("tag_title", getString(R.string.my_question));
                    startActivity(intent);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.si_order_history:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toOrderHistory(getActivity());
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.si_my_account:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(MyAccountActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.si_vip_service:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toDredgeVip(getActivity());
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.si_my_download:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(MyDownLoadActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.multistage_space:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toStoreSpace(getActivity());
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_shareapp:
                // Sharing is the one action besides settings that works without login.
                showShare();
                break;
            default:
                break;
        }
    }

    /**
     * On success it opens the file list with code 205 and the live title. On failure it runs the
     * base error handling first and then shows the open-live tips dialog.
     */
    private void checkLiveAuthority() {
        Api.getDefault(1000).checkLiveAuthority()
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        JumpManager.getInstance().toMyFileLevelOne(getActivity(), 205, getString(R.string.my_live));
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        OpenLiveTipsDialog openLiveTipsDialog = new OpenLiveTipsDialog(getActivity());
                        openLiveTipsDialog.show();
                    }
                });
    }


    /**
     * Runs each time the page's visibility hint changes. When it becomes visible, a logged-in
     * user's data is re-fetched and a logged-out user gets the not-logged-in header.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (AppApplication.getLoginUserBean().isLogin()) {
                checkInSchool();
            } else {
                hideRegisteAndDesc(true);
            }
        }
    }

    /**
     * 是否显示注册和描述 未登录时 隐藏描述和注册文字
     *
     * @param isHide 是否隐藏
     */
    private void hideRegisteAndDesc(boolean isHide) {
        // Header name and bar title share one source, so the compact bar mirrors the header.
        tv_username.setText(isHide ? getString(R.string.not_login) : AppApplication.getLoginUserBean().getUsername());
        tv_bar_name.setText(isHide ? getString(R.string.not_login) : AppApplication.getLoginUserBean().getUsername());

        // The cast requires ll_username to sit in a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_username.getLayoutParams();
        if (isHide) {
            // When the description, sign-in and level views are hidden, the extra top margin moves
            // the name down to fill their space; the logged-in layout resets it to zero.
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.px54);
        } else {
            layoutParams.topMargin = 0;
        }
        ll_username.setLayoutParams(layoutParams);

        tv_desc.setVisibility(isHide ? View.GONE : View.VISIBLE);
        tv_registe.setVisibility(isHide ? View.GONE : View.VISIBLE);
        tv_level.setVisibility(isHide ? View.GONE : View.VISIBLE);
        // The name is forced visible in both states, so even the logged-out layout always shows
        // it.
        tv_username.setVisibility(View.VISIBLE);
    }

    /**
     * 检测学校
     */
    private void checkInSchool() {
        // Refreshes the user record; errors are swallowed by the empty _onError, which leaves the
        // header as it was.
        Api.getDefault(1000).check()
                .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<LoginInfo> baseRespose) {
                        // Stores the returned school id under "user.schid" before the group entry
                        // is refreshed.
                        AppApplication.set("user.schid", baseRespose.getData().getSchid());
                        isShowGroup();//刷新小组入口
                        showUserDesc(baseRespose.getData());
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        //根据是否在学校显示小组入口
        isShowGroup();
    }

    /**
     * data is captured by the points listener and sent to PointsActivity as the "tag_log_info"
     * extra; putExtra accepts it only because LoginInfo is Serializable or Parcelable.
     */
    private void showUserDesc(final LoginInfo data) {
        tv_desc.setText("积分  " + data.getPoints());
        tv_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PointsActivity.class);
                intent.putExtra("tag_log_info", data);
                startActivity(intent);
            }
        });
        // The level gets a "T" prefix, so level 3 shows as "T3".
        tv_level.setText("T" + data.getLevel());
        // Only the exact string "0" means not yet signed in today; any other value, including
        // null, shows the signed-in style.
        if ("0".equals(data.getSigninstate())) {
            showUnRegiste();
        } else {
            showRegiste();
        }
        // Called last so the description, sign-in and level views become visible only after their
        // text and listeners are set.
        hideRegisteAndDesc(false);//显示描述和注册信息
    }

    private void showRegiste() {
        // Signed-in style: base-color text on the not-registe shape, and a click only shows a
        // toast.
        tv_registe.setTextColor(getResources().getColor(R.color.app_base_color));
        tv_registe.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_not_registe));
        tv_registe.setText(getString(R.string.has_registe));
        tv_registe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUitl.showShort(getString(R.string.today_has_registed));
            }
        });
    }

    private void showUnRegiste() {
        // Unsigned style: white text on the registe shape, and a click sends the sign-in request.
        tv_registe.setTextColor(getResources().getColor(R.color.white));
        tv_registe.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_registe_acc));
        tv_registe.setText(getString(R.string.registe));
        tv_registe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no _onError override, so failures get RxSubscriber's default handling.
                // On success it toasts and calls checkInSchool, whose fresh sign-in state restyles
                // this button.
                Api.getDefault(1000).registeEveryDay()
                        .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                        .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(getActivity()) {
                            @Override
                            protected void _onNext(BaseRespose<LoginInfo> loginInfoBaseRespose) {
                                ToastUitl.showShort(getString(R.string.registe_success));
                                checkInSchool();
                            }
                        });
            }
        });
    }

    /**
     * Group entry visibility follows MyUtils.isUserInSchool at the moment of the call.
     */
    private void isShowGroup() {
        if (MyUtils.isUserInSchool()) {
            si_group.setVisibility(View.VISIBLE);
        } else {
            si_group.setVisibility(View.GONE);
        }
    }

    /**
     * 分享
     */
    private void showShare() {
        // Title, text, image, comment and site name are fixed, and they are passed with the
        // download page address to ShareManager.commonShare; no user data is included.
        final String title = "学习乐园APP下载";
        final String txt = "小伙伴们，学习乐园让学习变得轻松，大家快下载APP吧~";
        final String imgUrl = "https://www.learning.example/static/mobile/img/invite-teacher.png";
        final String comment = "赞！";
        final String sitename = "学习乐园";

        ShareManager.getInstance().commonShare(getActivity()
                , "https://www.learning.example/mobile/html/appdownload"
                , title, txt, imgUrl, comment, sitename);
    }

}
