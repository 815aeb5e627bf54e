package com.veldavio.power.mode.helper;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** The size of the app's cache folders, and clearing them. */
public final class CacheDataManager {

    private CacheDataManager() {
    }

    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) size += folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContent(context.getCacheDir());
        if (context.getExternalCacheDir() != null) deleteContent(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += folderSize(child);
        return size;
    }

    private static void deleteContent(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) deleteContent(child);
            child.delete();
        }
    }

    /** "0K" below 1 KB, else K, M or G with two decimals. */
    static String formatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) return "0K";
        if (kb < 1024) return String.format(Locale.ROOT, "%.2fK", kb);
        double mb = kb / 1024;
        if (mb < 1024) return String.format(Locale.ROOT, "%.2fM", mb);
        return String.format(Locale.ROOT, "%.2fG", mb / 1024);
    }
}
