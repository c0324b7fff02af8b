/*
 * Sizes a view inside a FrameLayout to hold live video at a 4:3 width to height ratio and centres
 * it. Both methods start from the full screen height and take the 4:3 width from it. If that width
 * is over a cap, the height shrinks by the same factor and the width is set to the cap. The only
 * difference between the methods is the cap: four fifths of the screen width, or the full width in
 * full screen mode.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.socks.library.KLog;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;

public class LiveVideoSizeUtils {

    private static final String TAG = "LiveVideoSizeUtils";

    /**
     * 动态设置直播视频大小
     */
    public static void suitLiveVideoSize(Context context, View frameLayout) {
        // The cast needs the view's parent to be a FrameLayout. Any other parent's layout params
        // throw a ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        int screenHeight = DisplayUtil.getScreenHeight(context);
        int screenWidth = DisplayUtil.getScreenWidth(context);
        // This is integer arithmetic, so the value is already whole before Math.floor runs. For
        // example, a height of 1080 gives a width of 1440.
        int surfaceWidth = (int) Math.floor(screenHeight * 4 / 3);
        int maxWidth = (int) Math.floor(screenWidth * 4 / 5);
        // Example on a 1080 by 1440 screen: the cap is 1440 * 4 / 5 = 1152, which is less than
        // 1440. The height becomes 1080 * 1152 / 1440 = 864 and the width becomes 1152, so the
        // ratio stays 4:3.
        if (surfaceWidth > maxWidth) {
            screenHeight = screenHeight * maxWidth / surfaceWidth;
            surfaceWidth = maxWidth;
        }
        KLog.i(TAG, "surfaceWidth" + screenHeight + "--" + screenWidth);
        layoutParams.height = screenHeight;// 保持4:3的宽高比例
        // The px1 dimension is taken off the width, so the view ends up a little narrower than an
        // exact 4:3 box.
        layoutParams.width = (int) (surfaceWidth - context.getResources().getDimension(R.dimen.px1));// 这里慎重
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(layoutParams);//使设置好的布局参数应用到控件
    }

    /**
     * 动态设置直播视频大小
     * 全屏模式下
     */
    public static void suitFullScreenLiveVideoSize(Context context, View frameLayout) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        int screenHeight = DisplayUtil.getScreenHeight(context);
        int screenWidth = DisplayUtil.getScreenWidth(context);
        int surfaceWidth = (int) Math.floor(screenHeight * 4 / 3);
        int maxWidth = (int) Math.floor(screenWidth);
        if (surfaceWidth > maxWidth) {
            // With the full width as the cap, the shrink happens only when the screen is narrower
            // than four thirds of its height.
            screenHeight = screenHeight * maxWidth / surfaceWidth;
            surfaceWidth = maxWidth;
        }
        KLog.i(TAG, "surfaceWidth" + screenHeight + "--" + screenWidth);
        layoutParams.height = screenHeight;// 保持4:3的宽高比例
        layoutParams.width = (int) (surfaceWidth - context.getResources().getDimension(R.dimen.px1));// 这里慎重
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(layoutParams);//使设置好的布局参数应用到控件
    }
}
