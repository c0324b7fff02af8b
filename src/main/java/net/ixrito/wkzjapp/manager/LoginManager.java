package net.ixrito.wkzjapp.manager;

import android.content.Context;

import com.alibaba.mobileim.YWIMKit;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxManager;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Signs the teacher in and out. A successful sign-in is kept in AppApplication (the login bean
 * and the "user.*" settings), the chat account is signed in, and "login" is posted with true; a
 * sign-out clears them and the caller posts "logout".
 */
public class LoginManager {
    private static LoginManager loginManager;

    public static synchronized LoginManager getInstance() {
        if (loginManager == null) {
            loginManager = new LoginManager();
        }
        return loginManager;
    }

    /**
     * Same shape as the chat SDK's callback: a result on success, a code and text on failure.
     */
    public interface LoginListener {
        void onSuccess(Object... arg0);

        void onError(int errCode, String description);
    }

    public interface LogoutListener {
        void onSuccess(BaseRespose returnInfo);

        void onError(String message);
    }

    /**
     * A JSON body of the given key/value pairs, e.g. ("phone", "138...") gives {"phone":"138..."}.
     */
    public static RequestBody jsonBody(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }

    /**
     * 账号密码登录
     */
    public void login(Context context, String account, String password, LoginListener listener) {
        RequestBody body = jsonBody("username", account, "password", password);
        doLogin(context, Api.getDefault(1000).login(body), listener);
    }

    /**
     * 短信验证码登录
     */
    public void smsLogin(Context context, String phone, String smscode, LoginListener listener) {
        RequestBody body = jsonBody("phone", phone, "smscode", smscode);
        doLogin(context, Api.getDefault(1000).smsLogin(body), listener);
    }

    /**
     * Runs one of the sign-in requests that answer with a LoginInfo and keeps its user.
     */
    public void doLogin(Context context, Observable<BaseRespose<LoginInfo>> request, final LoginListener listener) {
        request.compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(context, false) {
                    @Override
                    protected void _onNext(BaseRespose<LoginInfo> result) {
                        LoginInfo loginInfo = saveLogin(result.getData());
                        listener.onSuccess(loginInfo);
                    }

                    @Override
                    protected void _onError(String message) {
                        listener.onError(-1, message);
                    }
                });
    }

    /**
     * Stores the signed-in user, signs the chat account in and tells every screen through
     * "login".
     */
    public LoginInfo saveLogin(LoginInfo loginInfo) {
        loginInfo.setLogin(true);
        AppApplication.set("user.userid", loginInfo.getUserid());
        AppApplication.set("user.username", loginInfo.getUsername());
        AppApplication.set("user.useravatar", loginInfo.getUseravatar());
        AppApplication.set("user.accesstoken", loginInfo.getAccessToken());
        AppApplication.set("user.schid", loginInfo.getSchid());
        AppApplication.setLoginUserBean(loginInfo);
        AliLogin(loginInfo, new LoginListener() {
            @Override
            public void onSuccess(Object... arg0) {
            }

            @Override
            public void onError(int errCode, String description) {
            }
        });
        new RxManager().post("login", true);
        return loginInfo;
    }

    /**
     * Signs the user into the chat service under the user id; the kit is ready afterwards.
     */
    public void AliLogin(LoginInfo loginInfo, LoginListener listener) {
        if (loginInfo == null || !loginInfo.isLogin()) {
            listener.onError(-1, "not login");
            return;
        }
        LoginSampleHelper.getInstance().initIMKit(String.valueOf(loginInfo.getUserid()));
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        if (imKit != null) {
            listener.onSuccess(imKit);
        } else {
            listener.onError(-1, "im init failed");
        }
    }

    /**
     * 退出登录: the server ends the session, then the stored user is cleared.
     */
    public void logout(Context context, final LogoutListener listener) {
        Api.getDefault(1000).logout()
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(context, false) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        clearLogin();
                        listener.onSuccess(returnInfo);
                    }

                    @Override
                    protected void _onError(String message) {
                        listener.onError(message);
                    }
                });
    }

    private void clearLogin() {
        AppApplication.set("user.userid", 0);
        AppApplication.set("user.username", "");
        AppApplication.set("user.useravatar", "");
        AppApplication.set("user.accesstoken", "");
        LoginInfo loginInfo = new LoginInfo("", "", "", false);
        AppApplication.setLoginUserBean(loginInfo);
    }
}
