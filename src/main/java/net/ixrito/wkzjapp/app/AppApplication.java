package net.ixrito.wkzjapp.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.liulishuo.filedownloader.FileDownloader;

import net.ixrito.common.baseapp.BaseApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.manager.GreenDaoManager;

/**
 * The app's Application: opens the app's database (GreenDaoManager) and the download service, and
 * keeps the settings store (get/set of small values kept in shared
 * preferences) and the signed-in user. The user stored by the last sign-in ("user.*" settings)
 * is the login user at start; without one the login user is a signed-out LoginInfo.
 */
public class AppApplication extends BaseApplication {
    private static final String PREFS = "wkzj_settings";
    private static AppApplication instance;
    private static LoginInfo loginUserBean;
    /** what is being put together while assigning homework */
    private final GlobalVariableHolder globalVariableHolder = new GlobalVariableHolder();
    private final SimpleClassHolder simpleClassHolder = new SimpleClassHolder();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileDownloader.setup(this);
        GreenDaoManager.getInstance().init(this);
        loginUserBean = storedUser();
    }

    public static Context getAppContext() {
        return instance;
    }

    public GlobalVariableHolder getGlobalVariableHolder() {
        return globalVariableHolder;
    }

    public SimpleClassHolder getSimpleClassHolder() {
        return simpleClassHolder;
    }

    private static SharedPreferences prefs() {
        return instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static LoginInfo storedUser() {
        int userid = get("user.userid", 0);
        if (userid == 0) {
            return new LoginInfo("", "", "", false);
        }
        LoginInfo info = new LoginInfo(get("user.username", ""), "", "", true)
                .setUserid(userid)
                .setSchid(get("user.schid", 0))
                .setAccessToken(get("user.accesstoken", ""));
        info.setUseravatar(get("user.useravatar", ""));
        return info;
    }

    /** the signed-in user (a signed-out LoginInfo, isLogin() false, when nobody is) */
    public static LoginInfo getLoginUserBean() {
        if (loginUserBean == null) {
            loginUserBean = storedUser();
        }
        return loginUserBean;
    }

    public static void setLoginUserBean(LoginInfo loginInfo) {
        loginUserBean = loginInfo;
    }

    /**
     * The stored value of key, of the type of defValue (String, Integer, Boolean, Long or Float);
     * defValue when none is stored.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        SharedPreferences sp = prefs();
        if (!sp.contains(key)) {
            return defValue;
        }
        Object v;
        try {
            v = read(sp, key, defValue);
        } catch (ClassCastException e) {
            // stored under another type
            return defValue;
        }
        return (T) v;
    }

    private static Object read(SharedPreferences sp, String key, Object defValue) {
        Object v;
        if (defValue instanceof Integer) {
            v = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            v = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            v = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            v = sp.getFloat(key, (Float) defValue);
        } else {
            v = sp.getString(key, defValue == null ? null : String.valueOf(defValue));
        }
        return v;
    }

    /** stores value under key (String, Integer, Boolean, Long or Float; null removes the key) */
    public static void set(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
