/*
 * Fits Glide to the banner library's ImageLoader, so that each slide's path object is loaded into
 * the ImageView the library provides.
 */
package net.ixrito.wkzjapp.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads each banner image (a URL) with Glide.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Center-crop fills the whole slide without stretching the image and trims whatever
        // extends past its edges.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).into(imageView);
    }
}
