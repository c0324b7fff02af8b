/*
 * Runs the settings screen: initView registers event-bus handlers, sets up the title bar and fills
 * the rows from stored login state and preferences, and one click method dispatches every row tap
 * by view id. Rows that need an account send logged-out users to the account input screen instead.
 * Logout and account cancellation both end in LoginManager.logout, whose success resets the stored
 * school id and VIP flag, posts "logout" through mRxManager and closes the screen. onResume
 * subscribes to login, logout, avatar and name events so the header row follows changes made on
 * other screens.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DialogHelper;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.MemoryUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.manager.LoginManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.manager.update.UpdateManager;
import net.ixrito.wkzjapp.newui.account.activity.SecuritySettingActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.CommonItemView;
import net.ixrito.wkzjapp.widegt.InputClickListener;
import net.ixrito.wkzjapp.widegt.dialog.ChooseMemoryDialog;
import net.ixrito.wkzjapp.widegt.dialog.ClearCacheDialog;
import net.ixrito.wkzjapp.widegt.dialog.InputDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class SettingActivity extends BaseActivity {


    /**
     * The view fields are filled by the matching ViewBinder and cleared on unbind, so they are
     * package-visible and only usable between those two calls.
     */
    @Bind(R.id.ntb)
    TitleBar ntb;
    @Bind(R.id.iv_desc)
    ImageView iv_desc;
    @Bind(R.id.tv_desc)
    TextView tv_desc;
    @Bind(R.id.ci_logout)
    CommonItemView ci_logout;
    @Bind(R.id.tv_clear_size)
    TextView tv_clear_size;
    @Bind(R.id.sw)
    Switch sw;
    @Bind(R.id.ci_join_school)
    CommonItemView ci_join_school;
    @Bind(R.id.ci_memory_setting)
    CommonItemView ci_memory_setting;
    @Bind(R.id.ci_reset_guide)
    CommonItemView ci_reset_guide;
    @Bind(R.id.ci_reset_advertising)
    CommonItemView ci_reset_advertising;

    @Bind(R.id.z_logout)
    CommonItemView z_logout;

    /**
     * Builds a plain explicit intent with no extras; the screen reads everything it shows from
     * AppApplication storage, not from the intent.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {

        // Subscribing before the rows are filled means an "exit_school_success" event re-runs
        // showJoinSchool against the already bound row.
        onMsg();

        initHeader();
        showDetail();
    }

    /**
     * Logged out: the logout row is hidden and the not-logged-in label is shown, leaving iv_desc
     * as the layout drew it. Logged in: the avatar is loaded from the stored "user.useravatar"
     * value, with the default teacher logo as both placeholder and error image, and the name comes
     * from the login bean.
     */
    private void showDetail() {
        if (!AppApplication.getLoginUserBean().isLogin()) {
            ci_logout.setVisibility(View.GONE);
            tv_desc.setText("未登陆");
        } else {
            MyUtils.displayWithSignature(mContext, iv_desc, AppApplication.get("user.useravatar", ""), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo, "user_portrait");
            tv_desc.setText(AppApplication.getLoginUserBean().getUsername());
        }
        showJoinSchool();
        //WiFi
        sw.setChecked(MyUtils.isNeedWifi());
        // Each toggle writes its new state straight to "sp_is_can_see_without_wifi", true when
        // checked; the listener is attached after setChecked, so the initial state does not cause
        // a write.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    AppApplication.set("sp_is_can_see_without_wifi", true);
                } else {
                    AppApplication.set("sp_is_can_see_without_wifi", false);
                }
            }
        });

        //内存选择
        String path = MemoryUtils.getStoragePath(this, true);
        // The storage row appears only when MemoryUtils returns a path for the second argument
        // true; with an empty result it stays hidden and its click case cannot be reached.
        if (!TextUtils.isEmpty(path)) {
            ci_memory_setting.setVisibility(View.VISIBLE);
            String small = AppApplication.get("sp_is_choose_memory", "");
            // Any stored value other than "use_memory_out" shows the internal-memory label; for
            // example, a fresh install reads the default "" and falls to the default branch.
            switch (small) {
                case "use_memory_in":
                    ci_memory_setting.setRightText(getString(R.string.in_memory));
                    break;
                case "use_memory_out":
                    ci_memory_setting.setRightText(getString(R.string.sdcard));
                    break;
                default:
                    ci_memory_setting.setRightText(getString(R.string.in_memory));
                    break;
            }
        } else {
            ci_memory_setting.setVisibility(View.GONE);
        }

        // Both reset rows are hidden whatever the login state, so their cases in click run only if
        // something else makes them visible.
        ci_reset_guide.setVisibility(View.GONE);
        ci_reset_advertising.setVisibility(View.GONE);

    }

    /**
     * For a logged-in user in a school the row is hidden, and a logged-in user outside a school
     * gets it shown. Logged-out users are left as the layout set them. This also reruns on
     * "exit_school_success".
     */
    private void showJoinSchool() {
        if (AppApplication.getLoginUserBean().isLogin()) {
            if(MyUtils.isUserInSchool()){
                //用户已经加入学校
                ci_join_school.setVisibility(View.GONE);
            }else{
                ci_join_school.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A "login" event closes this screen; onResume adds a second "login" handler that refreshes
     * the header row.
     */
    private void onMsg() {
        mRxManager.on("exit_school_success", new Action1<String>() {
            @Override
            public void call(String s) {
                showJoinSchool();
            }
        });
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    private void initHeader() {

        ntb.setTitleText(getString(R.string.settings));
        // Back on the title bar just finishes, and no result is set for the caller.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 控件点击统一监听接口
     */
    @OnClick({
            R.id.rl_user_detail,
            R.id.ci_security_setting, R.id.ci_memory_setting,
            R.id.ci_reset_guide, R.id.ci_reset_advertising,
            R.id.ci_join_school
            , R.id.rl_data_clear, R.id.ci_update, R.id.ci_about_us,
            R.id.ci_help, R.id.ci_rate, R.id.ci_logout, R.id.z_logout
    })
    public void click(View view) {
        setConcurrenceView(view);
        // Personal data, security, join school, help and account cancellation need an account, and
        // for a logged-out user they open the account input screen with an empty argument.
        // Storage, the two resets, cache clearing, update check, about, rate and logout run
        // without a login check.
        switch (view.getId()) {
            case R.id.rl_user_detail:
                //个人信息
                if (!AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toAccountInput(this, "");
                } else {
                    startActivity(PersonalDataActivity.class);
                }
                break;
            case R.id.ci_security_setting:
                //安全设置
                if (!AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toAccountInput(this, "");
                } else {
                    startActivity(SecuritySettingActivity.class);
                }
                break;
            case R.id.ci_memory_setting:
                //内存设置
                switchMemory();
                break;
            case R.id.ci_reset_guide:
                //还原引导页
                resetGuide();
                break;
            case R.id.ci_reset_advertising:
                resetAdvertising();
                break;
            case R.id.ci_join_school:
                //加入学校
                if (!AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toAccountInput(this, "");
                } else {
                    joinSchool();
                }
                break;
            case R.id.rl_data_clear:
                //清除缓存
                ClearCacheDialog clearCacheDialog = new ClearCacheDialog(this);
                clearCacheDialog.show();
                break;
            case R.id.ci_update:
                //检测更新
                UpdateManager.getInstance().startUpdate(this, true);
                break;
            case R.id.ci_about_us:
                //关于我们
                startActivity(AboutUsActivity.class);
                break;
            case R.id.ci_help:
                //使用帮助
                if (!AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toAccountInput(this, "");
                } else {
                    goToHelp();
                }
                break;
            case R.id.ci_rate:
                //评分
                gotoRate();
                break;
            case R.id.ci_logout:
                //退出
                logout();
                break;
            case R.id.z_logout:
                if (!AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toAccountInput(this, "");
                } else {
                    cancellation();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Nothing is sent until the user confirms; the listener handed to
     * DialogHelper.getConfirmDialog is what calls cancellationApi.
     */
    private void cancellation() {
        DialogHelper.getConfirmDialog(this, "温馨提醒", "账号被注销以后您将无法使用示例学堂所提供的相关服务，确定要注销吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancellationApi();
            }
        }).show();
    }

    /**
     * Only a successful response goes on to zx_logout; failures are left to RxSubscriber's default
     * error handling, so the local session stays logged in when the server rejects the
     * cancellation.
     */
    private void cancellationApi() {
        Api.getDefault(1000)
                .cancellation()
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        zx_logout();
                    }
                });
    }

    /**
     * Performs the same local sign-out as logout, differing only in the progress text and the
     * toast. On success "user.schid" is reset to 1, the "logout" event lets onResume's handler
     * hide the logout row, the VIP flag drops to "0" and the screen closes. On error only the
     * progress dialog is removed and the user stays on this screen.
     */
    private void zx_logout() {
        startProgressDialog("正在注销...");
        LoginManager.getInstance().logout(mContext, new LoginManager.LogoutListener() {
            @Override
            public void onSuccess(BaseRespose returnInfo) {
                AppApplication.set("user.schid", 1);
                mRxManager.post("logout", true);
                stopProgressDialog();
                AppApplication.getLoginUserBean().setVip("0");
                showShortToast("您的账号注销成功");
                finish();
            }

            @Override
            public void onError(String message) {
                stopProgressDialog();
            }
        });
    }

    private void resetAdvertising() {
        MyUtils.resetAdvertising();
        ToastUitl.showShort(getString(R.string.reset_success));
    }

    private void resetGuide() {
        MyUtils.resetGuide();
        ToastUitl.showShort(getString(R.string.reset_success));
    }

    /**
     * The choice is stored only when one of the two radio buttons is checked; for any other id
     * neither case matches, and both the preference and the row label stay unchanged. Closing the
     * dialog is left to ChooseMemoryDialog.
     */
    public void switchMemory() {
        ChooseMemoryDialog dialog = new ChooseMemoryDialog(this);
        dialog.setOnElementClickListener(new ChooseMemoryDialog.OnElementClickListener() {
            @Override
            public void onEnsure(RadioGroup rg, View v) {
                switch (rg.getCheckedRadioButtonId()) {
                    case R.id.rb_in:
                        AppApplication.set("sp_is_choose_memory", "use_memory_in");
                        ci_memory_setting.setRightText(getString(R.string.in_memory));
                        break;
                    case R.id.rb_sd:
                        AppApplication.set("sp_is_choose_memory", "use_memory_out");
                        ci_memory_setting.setRightText(getString(R.string.sdcard));
                        break;
                }

            }
        });
        dialog.show();
    }

    private void goToHelp() {
        JumpManager.getInstance().toWebDetail(this, "https://www.help-site.example/shared/helplist/index?type=117", getString(R.string.use_help), null);
    }

    /**
     * An empty code shows a toast and keeps the dialog open for another try; cancel closes it
     * without sending a request.
     */
    private void joinSchool() {
        InputDialog inputDialog = new InputDialog(this);
        inputDialog.setInputClickListener(new InputClickListener() {
            @Override
            public void onConfirm(View view, final Dialog dialog, String s) {
                if (TextUtils.isEmpty(s)) {
                    ToastUitl.showShort(SettingActivity.this.getString(R.string.school_code_can_not_be_null));
                } else {
                    requestJoinSchool(s, dialog);
                }

            }

            @Override
            public void onCancel(View view, Dialog dialog) {
                dialog.cancel();
            }
        });
        inputDialog.show();
    }

    private void requestJoinSchool(String s, final Dialog dialog) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("code", s);
        // Sends the code as a JSON body with a UTF-8 JSON content type; for example, the code
        // "A1B2" becomes {"code":"A1B2"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(paramsMap));
        Api.getDefault(1000)
                .joinSchool(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseResponse) {
                        // On success the server's message is shown as it comes back, then the
                        // input dialog closes.
                        ToastUitl.showShort(baseResponse.getMsg());
                        dialog.cancel();
                    }

                    @Override
                    protected void _onError(String message) {
                        // super._onError runs first so that RxSubscriber's own error handling
                        // happens before the dialog is cancelled.
                        super._onError(message);
                        dialog.cancel();
                    }
                });
    }


    /**
     * The progress dialog opened here is removed by both callbacks; the success steps are the same
     * as in zx_logout.
     */
    private void logout() {
        startProgressDialog("正在退出...");
        LoginManager.getInstance().logout(mContext, new LoginManager.LogoutListener() {
            @Override
            public void onSuccess(BaseRespose returnInfo) {
                AppApplication.set("user.schid", 1);
                mRxManager.post("logout", true);
                stopProgressDialog();
                AppApplication.getLoginUserBean().setVip("0");
                showShortToast(getString(R.string.logout_success_tip));
                finish();
            }

            @Override
            public void onError(String message) {
                stopProgressDialog();
            }
        });
    }

    private void gotoRate() {
        // Opens the store page for this app's own package through a market: URI. When no installed
        // app handles that scheme, startActivity throws ActivityNotFoundException, which is caught
        // and shown as a toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            showShortToast("尚未安装应用市场，无法评分");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These handlers are registered in onResume and update the header in place. On login the
        // avatar is drawn rounded from the bean and the logout row is shown again; the logout
        // handler acts only when its payload is true.
        mRxManager.on("login", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                ImageLoaderUtils.displayRound(mContext, iv_desc, AppApplication.getLoginUserBean().getUseravatar());
                ci_logout.setVisibility(View.VISIBLE);
                tv_desc.setText(AppApplication.getLoginUserBean().getUsername());
            }
        });
        mRxManager.on("logout", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    ci_logout.setVisibility(View.GONE);
                    tv_desc.setText("未登陆");
                }
            }
        });
        mRxManager.on("modify_user_avatar_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // The avatar is reloaded from the stored "user.useravatar" value rather than from
                // the event payload, using the same signature key and fallbacks as showDetail.
                MyUtils.displayWithSignature(mContext, iv_desc, AppApplication.get("user.useravatar", ""), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo, "user_portrait");
            }
        });
        mRxManager.on("modify_name_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // The event payload is taken as the new display name and shown directly.
                tv_desc.setText(s);
            }
        });
    }

    /**
     * This override and onActivityResult only delegate to the base class.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
