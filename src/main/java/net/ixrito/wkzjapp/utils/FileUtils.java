package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reading images from a URL or path and saving bitmaps as image files (shown in the gallery).
 */
public class FileUtils {

    /**
     * The image at an http(s) URL, a file URI or a local path; null when it cannot be read. Blocks
     * the calling thread.
     */
    public static Bitmap getImageBitmap(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            InputStream in = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoInput(true);
                conn.connect();
                in = conn.getInputStream();
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        if (url.startsWith("file://")) {
            url = Uri.parse(url).getPath();
        }
        return BitmapFactory.decodeFile(url);
    }

    /**
     * Saves the bitmap as dir/name.jpg (type 0) or dir/name.png (otherwise) and tells the media
     * scanner; returns the path, or null on failure.
     */
    public static String savePhotoToSDCard(Context context, Bitmap bitmap, String dir, String name, int type) {
        if (bitmap == null || dir == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        boolean jpg = type == 0;
        File photo = new File(folder, name + (jpg ? ".jpg" : ".png"));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(photo);
            bitmap.compress(jpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            photo.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photo)));
        return photo.getPath();
    }

    /**
     * Saves the bitmap as a PNG named by the time into the app's image dir; returns its path.
     */
    public static String savePngBitmap(Context context, Bitmap bitmap) {
        return savePhotoToSDCard(context, bitmap, StoragePathUtils.getImgPath(context),
                String.valueOf(System.currentTimeMillis()), 1);
    }
}
