/*
 * Shows the current user's profile page: avatar, name, a VIP badge, and a list of entries that
 * open personal sections. initView registers named event handlers through mRxManager, sizes a fake
 * status bar, and fills the avatar and name from AppApplication's login state. Later login,
 * account merge or bind, logout, avatar and name events refresh the same views. Whenever the page
 * becomes visible to a logged-in user, checkInSchool asks the server, stores the school id and
 * shows or hides the group row. All clicks go through onViewClicked, which sends logged-out users
 * to account input for every entry except settings and share.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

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
import net.ixrito.wkzjapp.newui.userspace.activity.PointConvertActivity;
import net.ixrito.wkzjapp.ui.group.activity.GroupActivity;
import net.ixrito.wkzjapp.ui.mine.activity.CommentManagementActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyAccountActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyDownLoadActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyFileLevelOneActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyFollowActivity;
import net.ixrito.wkzjapp.ui.mine.activity.PersonalDataActivity;
import net.ixrito.wkzjapp.ui.mine.activity.ReMyFavoriteActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SettingActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.SettingTopItemView;
import net.ixrito.wkzjapp.widegt.scrollview.RangScrollView;

import rx.functions.Action1;

public class MineFragment extends BaseFragment {

    @Bind(R.id.iv_setting)
    AppCompatImageView ivSetting;
    @Bind(R.id.iv_my_photo)
    CircleImageView ivMyPhoto;
    @Bind(R.id.tv_username)
    AppCompatTextView tvUsername;
    @Bind(R.id.iv_my_sign_in)
    AppCompatTextView ivMySignIn;
    @Bind(R.id.rl_personal)
    RelativeLayout rlPersonal;
    @Bind(R.id.ci_my_favorite)
    SettingTopItemView ciMyFavorite;
    @Bind(R.id.ci_my_download)
    SettingTopItemView ciMyDownload;
    @Bind(R.id.ci_my_follow)
    SettingTopItemView ciMyFollow;
    @Bind(R.id.ci_comment)
    SettingTopItemView ciComment;
    @Bind(R.id.ci_took_course)
    SettingTopItemView ciTookCourse;
    @Bind(R.id.ci_my_account)
    SettingTopItemView ciMyAccount;
    @Bind(R.id.ci_vip_service)
    SettingTopItemView ciVipService;
    @Bind(R.id.ci_storage_space)
    SettingTopItemView ciStorageSpace;
    @Bind(R.id.ci_my_weike)
    SettingTopItemView ciMyWeike;
    @Bind(R.id.ci_my_course)
    SettingTopItemView ciMyCourse;
    @Bind(R.id.ci_my_resource)
    SettingTopItemView ciMyResource;
    @Bind(R.id.ci_my_item_pool)
    SettingTopItemView ciMyItemPool;
    @Bind(R.id.tv_offer_wkzj)
    AppCompatTextView tvOfferWkzj;
    @Bind(R.id.sl)
    RangScrollView sl;
    @Bind(R.id.fake_status_bar)
    View fake_status_bar;
    @Bind(R.id.ll_group)
    LinearLayout ll_group;
    @Bind(R.id.header_avatar_vip)
    CircleImageView header_avatar_vip;

    /**
     * No arguments Bundle is set; everything the page shows is read from AppApplication's stored
     * login state.
     */
    public static Fragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutResource() {
        // This layout must contain every id bound above and listed in @OnClick, because each
        // lookup is required and a missing id fails binding.
        return R.layout.fra_mine_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

        // The event handlers are registered before the login check below, so events posted later
        // are handled by the code in onMsg.
        onMsg();

        setStatusBar();

        // The avatar is loaded only for a logged-in user; otherwise the layout's own image stays.
        // The same drawable is given as the image to show while loading and on failure.
        if (AppApplication.getLoginUserBean().isLogin()) {
            ImageLoaderUtils.display(getContext(), ivMyPhoto, AppApplication.get("user.useravatar", ""), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo);
        }
        // The login flag is negated into uiFlag: a logged-out user gives true, which shows the
        // not-logged-in text in place of a name.
        hideRegisteAndDesc(!AppApplication.getLoginUserBean().isLogin());

    }

    private void setStatusBar() {
        // The height comes from StatusBarCompat at runtime, so the white bar matches this device's
        // status bar. LinearLayout.LayoutParams requires fake_status_bar's parent in the layout to
        // be a LinearLayout.
        LinearLayout.LayoutParams statuBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity()));
        fake_status_bar.setBackgroundResource(R.color.white);
        fake_status_bar.setLayoutParams(statuBarParams);
    }

    private void onMsg() {
        // Login, account merge and account bind all end in the same updateLogin refresh; their
        // payloads are not read.
        mRxManager.on("login", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                updateLogin();
            }
        });
        mRxManager.on("merge_account_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                updateLogin();
            }
        });

        //绑定账号成功
        mRxManager.on("bind_account_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                updateLogin();
            }
        });


        // The view resets only when the payload is true; a false logout event leaves the avatar
        // and name unchanged. Note that the reset uses class_default_logo, not the
        // class_default_tea_logo used when loading.
        mRxManager.on("logout", new Action1<Boolean>() {
            @Override
            public void call(Boolean res) {
                if (res) {
                    ivMyPhoto.setImageResource(R.drawable.class_default_logo);
                    hideRegisteAndDesc(true);
                }
            }
        });
        mRxManager.on("modify_user_avatar_success", new Action1<String>() {
            @Override
            public void call(String res) {
                // The String payload is ignored and the URL is read again from "user.useravatar".
                // displayNoCache skips the image cache so the new picture is fetched even if the
                // stored URL is the same one already on screen.
                ImageLoaderUtils.displayNoCache(getContext(), ivMyPhoto, AppApplication.get("user.useravatar", ""), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo);
            }
        });
        mRxManager.on("modify_name_success", new Action1<String>() {
            @Override
            public void call(String res) {
                // Unlike the other refreshes, the new name comes straight from the event payload,
                // not from AppApplication's login bean.
                tvUsername.setText(res);
            }
        });
        mRxManager.on("vip_open_success", new Action1<String>() {
            @Override
            public void call(String res) {
                AppApplication.getLoginUserBean();
            }
        });
    }


    /**
     * 更新登录信息
     */
    private void updateLogin() {
        // The avatar and name are refreshed right away from local state. The server check then
        // runs and, once its reply arrives, updates the group row and calls hideRegisteAndDesc
        // again.
        ImageLoaderUtils.display(getContext(), ivMyPhoto, AppApplication.get("user.useravatar", ""), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo);
        hideRegisteAndDesc(false);
        checkInSchool();
    }


    /**
     * 更新昵称和VIP标识
     */
    private void hideRegisteAndDesc(boolean uiFlag) {
        // uiFlag controls only the name text. The badge is checked from the real login state and
        // from the vip value alone; only the string "1" shows it, and any other value, including
        // null, sets the badge to GONE.
        tvUsername.setText(uiFlag ? getString(R.string.not_login) : AppApplication.getLoginUserBean().getUsername());
        if (AppApplication.getLoginUserBean().isLogin() && "1".equals(AppApplication.getLoginUserBean().getVip())) {
            header_avatar_vip.setVisibility(View.VISIBLE);
            header_avatar_vip.setImageResource(R.drawable.vip_header_icon);
        } else {
            header_avatar_vip.setVisibility(View.GONE);
        }

    }

    /**
     * 检测是否在学校里
     */
    private void checkInSchool() {
        // The group row and the name wait for this request. The user's own data is changed only in
        // _onNext, when the reply arrives.
        Api.getDefault(1000).check()
                .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<LoginInfo> result) {
                        // The school id is stored before isShowGroup runs, so its in-school check
                        // sees the value from this reply. A reply whose data is null would throw
                        // here.
                        AppApplication.set("user.schid", result.getData().getSchid());
                        isShowGroup();
                        showUserDesc(result.getData());
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });

    }

    /**
     * 是否显示班级群
     */
    private void isShowGroup() {
        // GONE, unlike INVISIBLE, also removes the row's space, so the entries below move up for
        // users outside a school.
        if (MyUtils.isUserInSchool()) {
            ll_group.setVisibility(View.VISIBLE);
        } else {
            ll_group.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新用户昵称等信息
     */
    private void showUserDesc(LoginInfo loginInfo) {
        hideRegisteAndDesc(false);

    }

    /**
     * 已签到时点击提示
     */
    private void showRegiste() {
        ivMySignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUitl.showShort(getString(R.string.today_has_registed));
            }
        });
    }

    /**
     * This runs each time the page's visibility changes; nothing happens when the page is hidden.
     * On becoming visible, a logged-in user gets a fresh server check, while a logged-out user
     * gets the not-logged-in text and the badge check.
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
     * 登录后未签到
     */
    private void showUnRegiste() {
        ivMySignIn.setTextColor(getResources().getColor(R.color.white));
        ivMySignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Api.getDefault(1000).registeEveryDay()
                        .compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                        .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(getActivity()) {
                            @Override
                            protected void _onNext(BaseRespose<LoginInfo> result) {
                                ToastUitl.showShort(getString(R.string.registe_success));
                                checkInSchool();
                            }
                        });

            }
        });
    }

    private void showShare(){
        // The shared content is fixed: a target address, title, body text, image address, comment
        // and site name, passed to commonShare in that order. Only the activity changes between
        // calls.
        String onlinePath = "https://www.app-site.example/mobile/html/appdownload";
        String title = "示例学堂APP下载";
        String txt = "小伙伴们，示例学堂让学习变得轻松，大家快下载APP吧~";
        String imgUrl = "https://www.app-site.example/static/mobile/img/invite-teacher.png";
        String comment = "赞！";
        String sitename = "示例学堂";
        ShareManager.getInstance().commonShare(getActivity(), onlinePath, title, txt, imgUrl, comment, sitename);
    }

    /**
     * Adding an entry needs three things kept in step: its id in this list, the matching lookup
     * and listener in the binder, and a case in the switch below.
     */
    @OnClick({R.id.iv_setting, R.id.iv_my_photo, R.id.tv_username, R.id.iv_my_sign_in, R.id.tv_offer_wkzj,
            R.id.ci_my_favorite,
            R.id.ci_my_download,
            R.id.ci_my_follow,
            R.id.ci_comment,
            R.id.ci_took_course,
            R.id.ci_my_account,
            R.id.ci_vip_service,
            R.id.ci_storage_space,
            R.id.ci_my_weike,
            R.id.ci_my_course,
            R.id.ci_my_resource,
            R.id.ci_my_item_pool,
            R.id.si_group})
    public void onViewClicked(View view) {
        // A switch on R.id values works because the ids are compile-time constants in the app
        // module.
        switch (view.getId()) {
            case R.id.iv_setting:
                startActivity(SettingActivity.class);
                break;
            // The photo and the name share one action: a logged-out user goes to account input
            // with an empty second argument, and a logged-in user goes to the personal data
            // screen.
            case R.id.iv_my_photo:
            case R.id.tv_username:
                if (!AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                } else {
                    startActivity(PersonalDataActivity.class);
                }
                break;
            // Despite the sign-in name, this entry opens PointConvertActivity when logged in; it
            // has the same login gate as the other entries.
            case R.id.iv_my_sign_in:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(PointConvertActivity.class);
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
            case R.id.ci_my_download:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(MyDownLoadActivity.class);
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
            case R.id.ci_comment:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(CommentManagementActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            // This entry, and the VIP, storage and course entries below, open their screens
            // through JumpManager rather than starting an activity class directly.
            case R.id.ci_took_course:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toOrderHistory(getActivity());
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_my_account:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(MyAccountActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_vip_service:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toDredgeVip(getActivity());
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_storage_space:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toStoreSpace(getActivity());
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_my_weike:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    // ci_my_weike, ci_my_resource and ci_my_item_pool all open
                    // MyFileLevelOneActivity. Each one passes its own tag_my_file_type value (201
                    // here, 202 and 203 below) and a title string. ci_my_course sends 204 through
                    // JumpManager. The extra keys must match what the activity reads.
                    Intent myfile = new Intent(getActivity(), MyFileLevelOneActivity.class);
                    myfile.putExtra("tag_my_file_type", 201);
                    myfile.putExtra("tag_title", getString(R.string.my_tiny_class));
                    startActivity(myfile);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_my_course:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toMyFileLevelOne(getActivity(), 204,getString(R.string.my_course));
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_my_resource:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    Intent myfile2 = new Intent(getActivity(), MyFileLevelOneActivity.class);
                    myfile2.putExtra("tag_my_file_type", 202);
                    myfile2.putExtra("tag_title", getString(R.string.my_resource));
                    startActivity(myfile2);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            case R.id.ci_my_item_pool:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    Intent myfile3 = new Intent(getActivity(), MyFileLevelOneActivity.class);
                    myfile3.putExtra("tag_my_file_type", 203);
                    myfile3.putExtra("tag_title", getString(R.string.my_question));
                    startActivity(myfile3);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            // si_group has no bound field, but its click is still gated on login like the others.
            case R.id.si_group:
                if (AppApplication.getLoginUserBean().isLogin()) {
                    startActivity(GroupActivity.class);
                } else {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                }
                break;
            // Sharing is the only entry besides settings that needs no login.
            case R.id.tv_offer_wkzj:
                showShare();
                break;
            // An id that is in @OnClick but has no case here reaches this branch, and the click
            // does nothing.
            default:
                break;
        }
    }
}
