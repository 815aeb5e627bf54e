/*
 * Measures and empties the app's internal cache folder and, when there is one, its external cache
 * folder. getTotalCacheSize sums file lengths recursively through getFolderSize and turns the byte
 * count into text with getFormatSize. clearAllCache deletes the contents recursively through
 * deleteContent and leaves the two top folders in place.
 */
package com.veldavio.power.mode.helper;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/** The size of the app's cache folders (internal and external) and their clearing. */
public final class CacheDataManager {

    private CacheDataManager() {
    }

    /** The total cache size as text, e.g. "0K", "12.50KB", "3.20MB". */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContent(context.getCacheDir());
        if (context.getExternalCacheDir() != null) deleteContent(context.getExternalCacheDir());
    }

    private static void deleteContent(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // A directory is emptied before its own delete, because File.delete fails on a
            // directory that still has entries; a failed delete is ignored.
            if (child.isDirectory()) deleteContent(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        File[] children = file == null ? null : file.listFiles();
        // A null or unlistable folder counts as 0 bytes.
        if (children == null) return 0;
        long size = 0;
        for (File child : children) size += child.isDirectory() ? getFolderSize(child) : child.length();
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Anything under 1024 bytes shows as "0K". Each later step divides by 1024 and rounds
        // half-up to two places, e.g. 12800 bytes is 12.5 KB, printed "12.50KB".
        if (kiloByte < 1) return "0K";
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
