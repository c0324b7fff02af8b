// Stand-in for PictureSelector's file helpers (com.luck.picture.lib.tools.PictureFileUtils).
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private static final String CACHE_DIR = "picture_selector";

    private PictureFileUtils() {
    }

    /** The folder where picked, cropped and compressed copies are written. */
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Deletes the copies the picker made. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
    }

    public static void deleteFile(String path) {
        if (path != null) {
            File f = new File(path);
            if (f.isFile()) {
                f.delete();
            }
        }
    }
}
