package net.ixrito.common.baseapp;

/**
 * Keys of the outside services. The WeChat app id is a setting: system property wkzj.wx.appid,
 * empty when not set (the WeChat stand-in accepts any id).
 */
public class AppConfig {
    public static final String APP_ID = System.getProperty("wkzj.wx.appid", "");
}
