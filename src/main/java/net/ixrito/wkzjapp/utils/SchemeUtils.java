/*
 * Inspects scheme strings by parsing them with android.net.Uri and reading their scheme or path.
 * Callers can test a string with isRightSchema, then check whether its scheme marks an in-app jump
 * or the teacher protocol, then read the path to choose a page. All methods are stateless statics.
 */
package net.ixrito.wkzjapp.utils;

import android.net.Uri;
import android.text.TextUtils;

public class SchemeUtils {
    public static String getSchema(String wholeSchema) {
        return stringToUri(wholeSchema).getScheme();
    }

    //String转换成Uri
    public static Uri stringToUri(String wholeSchema) {
        return Uri.parse(wholeSchema);
    }

    //是否是合法的schame
    public static boolean isRightSchema(String wholeSchema) {
        // The emptiness test runs first, so Uri parsing is only reached for a non-empty string.
        if (!TextUtils.isEmpty(wholeSchema) && stringToUri(wholeSchema) != null) {
            return true;
        } else {
            return false;
        }
    }

    //app内部主动跳转
    private static final String INTERNAL_SCHEMA = "wkzjhttp";
    public static boolean isAppInternalJump(String wholeSchema){
        String scheme = getSchema(wholeSchema);
        if(INTERNAL_SCHEMA.equals(scheme)){
            return true;
        }
        return false;
    }
    /*
    * 得到shcema中的path，用来判具体的跳转页面
    * */
    public static String getSchemaPath(String wholeSchema){
        return stringToUri(wholeSchema).getPath();
    }


    /**
     * 是不是教师端协议
     * @param wholeSchema
     */
    public static boolean isTeaSchema(String wholeSchema) {
        if ("wkzj-teacher".equals(stringToUri(wholeSchema).getScheme())) {
            return true;
        } else {
            return false;
        }
    }

}
