/*
 * Finds storage root paths and gives the total and free bytes of the external storage and the data
 * partition. getStoragePath walks the app's external files folders, one per volume, and trims the
 * first whose removability matches to its volume root. The size methods all go through total and
 * available, which read StatFs block counts.
 */
package net.ixrito.common.commonutils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Storage sizes and paths.
 */
public class MemoryUtils {

    /**
     * Path of the removable (isRemovable true) or built-in storage; the app's external files
     * folder when the platform names no such volume, else the external storage root.
     */
    public static String getStoragePath(Context context, boolean isRemovable) {
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                // Null entries are skipped; the first volume whose removability matches wins.
                if (dir != null && Environment.isExternalStorageRemovable(dir) == isRemovable) {
                    return rootOf(dir);
                }
            }
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    private static String rootOf(File appDir) {
        String path = appDir.getAbsolutePath();
        // /storage/emulated/0/Android/data/x/files becomes /storage/emulated/0; i > 0 keeps a path
        // with no such part, or one starting with it, whole.
        int i = path.indexOf("/Android/data/");
        return i > 0 ? path.substring(0, i) : path;
    }

    private static long total(File f) {
        StatFs stat = new StatFs(f.getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    private static long available(File f) {
        StatFs stat = new StatFs(f.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static long getSDTotalSizeLong() {
        return total(Environment.getExternalStorageDirectory());
    }

    public static long getSDAvailableSizeLong() {
        return available(Environment.getExternalStorageDirectory());
    }

    public static long getRomTotalSizeLong() {
        return total(Environment.getDataDirectory());
    }

    public static long getRomAvailableSizeLong() {
        return available(Environment.getDataDirectory());
    }
}
