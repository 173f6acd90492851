/*
 * Empties the internal and external cache folders and reports the total bytes found there as a
 * short size string.
 */
package cn.evvito.gong.nmgkx.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Empties the app's caches.
 */
public class CacheUtils {
    /** Deletes the contents of the internal and external cache folders; returns the size freed, e.g. "1.5KB". */
    public static String clearCache(Context context) {
        // getExternalCacheDir can return null, and delete counts a null folder as 0 bytes.
        long size = delete(context.getCacheDir()) + delete(context.getExternalCacheDir());
        return formatSize(size);
    }

    private static long delete(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // A directory's contents are deleted first so the folder itself can then be
                // removed. The directory's own length is not counted.
                size += file.isDirectory() ? delete(file) : file.length();
                // The result of delete is ignored, so the total counts what was found, not only
                // what was removed.
                file.delete();
            }
        }
        return size;
    }

    static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes;
        int unit = -1;
        // For example, 1536 bytes becomes 1.5 after one division with unit 0, giving "1.5KB".
        // Sizes past 1024 GB stay in GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}
