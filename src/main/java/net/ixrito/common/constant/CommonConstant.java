/*
 * Holds a shared string constant that other code reads as the Bugly application id.
 */
package net.ixrito.common.constant;

public interface CommonConstant {

    String BUGLY_APPID = "YOUR_BUGLY_APPID";

}
