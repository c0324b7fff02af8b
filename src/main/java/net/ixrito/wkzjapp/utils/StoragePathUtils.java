/*
 * Builds and creates folders under a "junheng/wkzjtea" directory on external storage for the
 * cache, recording, image, video, resource and music files. Each getter joins its subfolder name
 * onto that root, creates missing directories with mkdirs, and returns the path. Most getters
 * return null when external storage is not mounted. getVideoPath does no mount check; it reads the
 * "sp_is_choose_memory" preference to choose between that root and an app-specific directory on
 * other storage.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import net.ixrito.common.commonutils.MemoryUtils;
import net.ixrito.wkzjapp.app.AppApplication;

/**
 * 存储路径
 */
public class StoragePathUtils {

    private static final String JUN_HENG = "junheng";
    private static final String CACHE = "cache";
    private static final String RECORD = "record";
    private static final String IMAGE = "image";
    private static final String VIDEO = "video";
    private static final String RESOURCE = "resource";
    private static final String MUSIC = "music";

    public static String getRootStoragePath(Context context) {
        // The string is built before the mount check. A File is only created when the check
        // passes, so path1 stays null otherwise.
        String path = Environment.getExternalStorageDirectory() + File.separator + JUN_HENG + File.separator + "wkzjtea";
        String path1 = null;
        if (checkSDCardAvailable()) {
            File fileRoot = new File(path);
            if (!fileRoot.exists()) {
                // mkdirs also creates the missing parent folders. Its result is not checked, so
                // the path is returned even if creation failed.
                fileRoot.mkdirs();
            }
            path1 = fileRoot.getPath();
        }
        return path1;
    }

    public static String getCachePath(Context context) {
        // Gives "<external storage>/junheng/wkzjtea/cache"; the other getters differ only in the
        // last folder name.
        String path = Environment.getExternalStorageDirectory() + File.separator + JUN_HENG + File.separator + "wkzjtea" + File.separator + CACHE;
        String path1 = null;
        if (checkSDCardAvailable()) {
            File fileRoot = new File(path);
            if (!fileRoot.exists()) {
                fileRoot.mkdirs();
            }
            path1 = fileRoot.getPath();
        }
        return path1;
    }

    public static String getRecordVideoPath(Context context) {
        String path = Environment.getExternalStorageDirectory() + File.separator + JUN_HENG + File.separator + "wkzjtea" + File.separator + RECORD;
        String path1 = null;
        if (checkSDCardAvailable()) {
            File fileRoot = new File(path);
            if (!fileRoot.exists()) {
                fileRoot.mkdirs();
            }
            path1 = fileRoot.getPath();
        }
        return path1;
    }

    public static String getImgPath(Context context) {
        String path = Environment.getExternalStorageDirectory() + File.separator + JUN_HENG + File.separator + "wkzjtea" + File.separator + IMAGE;
        String path1 = null;
        if (checkSDCardAvailable()) {
            File fileRoot = new File(path);
            if (!fileRoot.exists()) {
                fileRoot.mkdirs();
            }
            path1 = fileRoot.getPath();
        }
        return path1;
    }

    public static String getVideoPath(Context context) {
    /*
    *1、空，存放到默认的内部存储
    *2、use_memory_out，存放到外部存储
    *3、其他，存放到默认的内部存储
    * */
        String s = AppApplication.get("sp_is_choose_memory", "");
        // Unlike the other getters, this path is always set, so the method never returns null and
        // never checks whether storage is mounted.
        String path = "";
        if (TextUtils.isEmpty(s)) {
            path = Environment.getExternalStorageDirectory() + File.separator + JUN_HENG + File.separator + "wkzjtea" + File.separator + VIDEO;
        } else {
            switch (s) {
                case "use_memory_out":
                    // Only the exact value "use_memory_out" selects this branch; it appends
                    // "Android/data/<package name>/files/video" to the storage path from
                    // MemoryUtils.
                    path = MemoryUtils.getStoragePath(context, true)
                            + File.separator + "Android/data" + File.separator + context.getPackageName() + File.separator + "files/video";
                    break;
                default:
                    // Any value other than "use_memory_out" falls back to the same folder as the
                    // empty case.
                    path = Environment.getExternalStorageDirectory() + File.separator + JUN_HENG + File.separator + "wkzjtea" + File.separator + VIDEO;
                    break;
            }
        }

        File videoPath = new File(path);
        if (!videoPath.exists()) {
            videoPath.mkdirs();
        }
        return videoPath.getPath();
    }

    public static String getResourceCachePath(Context context) {
        String path = Environment.getExternalStorageDirectory() + File.separator + JUN_HENG + File.separator + "wkzjtea" + File.separator + RESOURCE;
        String path1 = null;
        if (checkSDCardAvailable()) {
            File fileRoot = new File(path);
            if (!fileRoot.exists()) {
                fileRoot.mkdirs();
            }
            path1 = fileRoot.getPath();
        }
        return path1;
    }

    public static String getMusicCachePath(Context context) {
        String path = Environment.getExternalStorageDirectory() + File.separator + JUN_HENG + File.separator + "wkzjtea" + File.separator + MUSIC;
        String path1 = null;
        if (checkSDCardAvailable()) {
            File fileRoot = new File(path);
            if (!fileRoot.exists()) {
                fileRoot.mkdirs();
            }
            path1 = fileRoot.getPath();
        }
        return path1;
    }


    //判断sdcard是否能用
    public static boolean checkSDCardAvailable() {
        boolean available = false;
        // Only MEDIA_MOUNTED counts. Any other state, including read-only mounting, makes the
        // getters above return null.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            available = true;
        }
        return available;
    }

}
