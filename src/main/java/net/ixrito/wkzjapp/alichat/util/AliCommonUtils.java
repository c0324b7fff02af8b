package net.ixrito.wkzjapp.alichat.util;

import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;

/**
 * Helpers of the chat module.
 */
public class AliCommonUtils {

    /** whether a user is signed in (the chat needs one) */
    public static boolean isLogin() {
        LoginInfo loginInfo = AppApplication.getLoginUserBean();
        return loginInfo != null && loginInfo.isLogin();
    }
}
