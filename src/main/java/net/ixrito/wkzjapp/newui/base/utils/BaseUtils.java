/*
 * Static checks. A user may remark only with optype "1", usertype "50" and the same subject. A
 * media item counts as a picture when its type code is "01", "04" or "10".
 */
package net.ixrito.wkzjapp.newui.base.utils;

import net.ixrito.wkzjapp.bean.base.IMedia;

/**
 * 工具类
 */

public class BaseUtils {

    public static boolean canRemark(String optype, String usertype, boolean isTheSameSubject) {

        return "1".equals(optype)
                && "50".equals(usertype)
                && isTheSameSubject;
    }


    public static boolean isPic(IMedia iMedia) {
        return iMedia.getType().equals("01") || iMedia.getType().equals("04") || iMedia.getType().equals("10");
    }
}
