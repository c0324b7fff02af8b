/*
 * Measures and deletes cache folders. Sizes come from getFolderSize, which sums file lengths
 * recursively, and getFormatSize turns the bytes into text. Clearing goes through deleteDir, which
 * removes a tree depth first. The external cache is measured or cleared only while external
 * storage is mounted.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Sizes and clearing of the app's caches (internal, external, video, resource and music caches).
 */
public class CacheCleanUtils {

    /**
     * Size of the internal and external cache dirs, as text (e.g. "1.5MB").
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static String getVideoCacheSize(Context context) {
        return getFormatSize(getFolderSize(new File(StoragePathUtils.getVideoPath(context))));
    }

    public static String getResCacheSize(Context context) {
        return getFormatSize(getFolderSize(new File(StoragePathUtils.getResourceCachePath(context))));
    }

    public static void clearAllCache(Context context) {
        // deleteDir removes the cache dirs themselves along with their contents, unlike
        // cleanCustomCache.
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes the files under the given dir (the dir itself stays).
     */
    public static void cleanCustomCache(String filePath) {
        if (filePath == null) {
            return;
        }
        File dir = new File(filePath);
        File[] children = dir.listFiles();
        // listFiles is null for a missing path or a plain file, so nothing is deleted then. Return
        // values are ignored, so a child that fails does not stop the others.
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty directory. The first failure
     * returns false at once and leaves the remaining siblings and the parent in place; null gives
     * false.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!deleteDir(child)) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    public static long getFolderSize(File file) {
        long size = 0;
        // A null or missing file counts as 0, so an unmounted or absent dir adds nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        File[] fileList = file.listFiles();
        if (fileList != null) {
            for (File child : fileList) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Bytes as B, KB, MB, GB or TB with two decimals.
     */
    public static String getFormatSize(double size) {
        // Each unit is 1024 of the one below, and the first unit whose value is at least 1 is
        // used. For example, 500 gives "500B" and 1024 gives "1.00KB". 1572864 gives 1536 KB, then
        // 1.5 MB, so "1.50MB". Decimals round half up.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return (long) size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
