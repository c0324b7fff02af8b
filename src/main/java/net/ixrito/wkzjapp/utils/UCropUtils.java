/*
 * Launches uCrop on a local image file with a fixed aspect ratio.
 */
package net.ixrito.wkzjapp.utils;

import android.app.Activity;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Starts uCrop on a local image; the result (UCrop.getOutput) comes to onActivityResult with the
 * request code.
 */
public class UCropUtils {

    public static void startUCrop(Activity activity, String sourcePath, int requestCode, float aspectRatioX, float aspectRatioY) {
        Uri sourceUri = Uri.fromFile(new File(sourcePath));
        // Each crop gets a new time-named file in the app's cache dir, so it does not overwrite an
        // earlier result.
        File outFile = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        Uri destinationUri = Uri.fromFile(outFile);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(90);
        // With free-style cropping off, the frame stays at aspectRatioX:aspectRatioY; the output
        // is saved at quality 90.
        options.setFreeStyleCropEnabled(false);
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .withOptions(options)
                .start(activity, requestCode);
    }
}
