package net.ixrito.common.commonutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Image loading through Glide 4: urls (or local paths) into ImageViews, with placeholder and
 * error images where given. Loads for a screen that is already gone are skipped.
 */
public class ImageLoaderUtils {

    private static boolean gone(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            return a.isFinishing() || a.isDestroyed();
        }
        return false;
    }

    private static RequestBuilder<android.graphics.drawable.Drawable> load(Context context, Object url) {
        return Glide.with(context).load(url);
    }

    public static void display(Context context, ImageView imageView, String url) {
        if (gone(context) || imageView == null) {
            return;
        }
        load(context, url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    /** a drawable resource of the app */
    public static void display(Context context, ImageView imageView, int resId) {
        if (gone(context) || imageView == null) {
            return;
        }
        load(context, resId).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    public static void display(Context context, ImageView imageView, String url, int placeholder, int error) {
        if (gone(context) || imageView == null) {
            return;
        }
        load(context, url).apply(new RequestOptions().centerCrop().placeholder(placeholder).error(error))
                .into(imageView);
    }

    /**
     * Like display, cached under the url and the given signature: a new signature (e.g. after
     * the user changed the avatar behind the same url) loads the image again.
     */
    public static void displayWithSignature(Context context, ImageView imageView, String url, int placeholder,
                                            int error, String signature) {
        if (gone(context) || imageView == null) {
            return;
        }
        load(context, url).apply(new RequestOptions().centerCrop().placeholder(placeholder).error(error)
                .signature(new ObjectKey(signature == null ? "" : signature))).into(imageView);
    }

    /** loads from the network every time, bypassing both caches */
    public static void displayNoCache(Context context, ImageView imageView, String url) {
        if (gone(context) || imageView == null) {
            return;
        }
        load(context, url).apply(new RequestOptions().centerCrop().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    public static void displayNoCache(Context context, ImageView imageView, String url, int placeholder, int error) {
        if (gone(context) || imageView == null) {
            return;
        }
        load(context, url).apply(new RequestOptions().centerCrop().placeholder(placeholder).error(error)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    /** cut to a circle */
    public static void displayRound(Context context, ImageView imageView, String url) {
        if (gone(context) || imageView == null) {
            return;
        }
        load(context, url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** whole image, not scaled up past its size and not cropped: a QR code must stay sharp */
    public static void displayQrCode(Context context, ImageView imageView, String url) {
        if (gone(context) || imageView == null) {
            return;
        }
        load(context, url).apply(new RequestOptions().fitCenter().dontAnimate()).into(imageView);
    }

    /** whole image, no cropping */
    public static void displayNoCropOptions(Context context, ImageView imageView, String url) {
        if (gone(context) || imageView == null) {
            return;
        }
        load(context, url).apply(new RequestOptions().fitCenter()).into(imageView);
    }

    /** full-size image for zooming: not cropped nor scaled down to the view */
    public static void displayBigPhoto(Context context, ImageView imageView, String url) {
        if (gone(context) || imageView == null) {
            return;
        }
        load(context, url).apply(new RequestOptions().dontTransform()
                .override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)).into(imageView);
    }

    /**
     * Scales the image to the given height and keeps its left part as wide as the view (a cover
     * that shows the start of a long picture). A placeholder or error id of -1 means none.
     */
    public static void loadImageLeftCrop(ImageView imageView, String url, Context context, int height,
                                         int placeholder, int error) {
        if (gone(context) || imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions().transform(new LeftCrop(height));
        if (placeholder != -1) {
            options = options.placeholder(placeholder);
        }
        if (error != -1) {
            options = options.error(error);
        }
        load(context, url).apply(options).into(imageView);
    }

    private static final class LeftCrop extends BitmapTransformation {
        private static final String ID = "net.ixrito.common.commonutils.ImageLoaderUtils.LeftCrop";
        private final int height;

        LeftCrop(int height) {
            this.height = height;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int h = height > 0 ? height : outHeight;
            float scale = (float) h / toTransform.getHeight();
            int w = Math.max(1, Math.min(outWidth, Math.round(toTransform.getWidth() * scale)));
            Bitmap result = pool.get(w, h, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            new Canvas(result).drawBitmap(toTransform, m, new Paint(Paint.FILTER_BITMAP_FLAG));
            return result;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof LeftCrop && ((LeftCrop) o).height == height;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() * 31 + height;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update((ID + height).getBytes(Charset.forName("UTF-8")));
        }
    }
}
