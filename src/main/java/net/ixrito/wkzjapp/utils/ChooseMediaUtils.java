/*
 * Opens the picture selector from an Activity or a Fragment and starts it for a result. Each
 * method takes a preset builder from PictureConfigUtils and calls forResult, so each pair of
 * overloads differs only in the host that launches it.
 */
package net.ixrito.wkzjapp.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;

/**
 * Every selector here starts with request code PictureConfig.CHOOSE_REQUEST, so a result handler
 * cannot tell these sources apart by request code alone.
 */
public class ChooseMediaUtils {

    /**
     * 打开相册-fragment
     */
    public static void startNormalImgSelector(Fragment fragment) {
        PictureConfigUtils.configNormalPicSelector(fragment)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开相册-activity
     */
    public static void startNormalImgSelector(Activity activity) {
        PictureConfigUtils.configNormalPicSelector(activity)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开拍照
     */
    public static void startCameraImgSelector(Activity activity) {
        // The camera selector reports back under the same request code as the gallery, so the
        // handler must look at the returned media to tell them apart.
        PictureConfigUtils.configPicSelectorCamera(activity)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开拍照
     */
    public static void startCameraImgSelector(Fragment fragment) {
        PictureConfigUtils.configPicSelectorCamera(fragment)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //获取肖像
    public static void startProtraitImgSelector(Activity activity) {
        // This builds the same configuration as MyUtils.startProtraitImgSelector, so either method
        // gives the same result.
        PictureConfigUtils.configProtraitCoverPicSelector(activity)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

}
