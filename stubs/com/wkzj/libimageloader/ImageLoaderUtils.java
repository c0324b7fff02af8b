// Stand-in for the app vendor's image loader module com.wkzj.libimageloader (private, not served): loads
// images into ImageViews through Glide 4.
package com.wkzj.libimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class ImageLoaderUtils {
    private ImageLoaderUtils() {
    }

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Shows the image scaled to fill the view's width and this height, cut from its top-left corner;
     * placeholder and error are drawable ids, -1 for none.
     */
    public static void loadImageLeftCrop(ImageView imageView, String url, Context context, int height, int placeholder, int error) {
        RequestOptions options = new RequestOptions().transform(new LeftTopCrop());
        if (placeholder != -1) {
            options = options.placeholder(placeholder);
        }
        if (error != -1) {
            options = options.error(error);
        }
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        if (height > 0) {
            options = options.override(width, height);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** Scales the bitmap to cover the target size and keeps its top-left part. */
    private static class LeftTopCrop extends BitmapTransformation {
        private static final byte[] ID = "com.wkzj.libimageloader.LeftTopCrop".getBytes(Charset.forName("UTF-8"));

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
                return toTransform;
            }
            float scale = Math.max(outWidth / (float) toTransform.getWidth(), outHeight / (float) toTransform.getHeight());
            Bitmap result = pool.get(outWidth, outHeight, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            new Canvas(result).drawBitmap(toTransform, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof LeftTopCrop;
        }

        @Override
        public int hashCode() {
            return LeftTopCrop.class.hashCode();
        }
    }
}
