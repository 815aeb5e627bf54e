// Stand-in for the AppUpdate library (com.azhon.appupdate, not served here): only the members the app calls.
package com.azhon.appupdate.manager;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the apk at the given URL on a background thread into the app's external files dir
 * (Downloads), or its cache dir when there is none, under the given apk name, showing progress in
 * a notification with the given small icon. The file is not installed.
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFICATION_ID = 1011;

    @SuppressLint("StaticFieldLeak")
    private static DownloadManager instance;

    private final Context context;
    private String apkVersionName = "";
    private String apkDescription = "";
    private boolean showNewerToast;
    private String apkName = "update.apk";
    private String apkUrl = "";
    private int smallIcon = android.R.drawable.stat_sys_download;
    private volatile boolean downloading;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager(context);
        return instance;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName == null ? "" : apkVersionName;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription == null ? "" : apkDescription;
        return this;
    }

    /** Whether to tell the user when there is no newer version (no version code is compared here). */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /** Starts the download; a second call while one is running does nothing. */
    public void download() {
        // Unlike the library, which can show an update dialog with the version name and
        // description before it downloads and runs the download in its own service, this stub
        // never shows a dialog and starts a plain thread at once, so the version name and
        // description only show up as notification text.
        if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(apkName)) {
            Log.e(TAG, "apkUrl and apkName must be set");
            return;
        }
        if (downloading) return;
        downloading = true;
        final String url = apkUrl;
        final File target = new File(downloadDir(), apkName);
        new Thread(() -> {
            try {
                fetch(url, target);
                notifyProgress("下载完成", 100, false);
            } catch (IOException e) {
                Log.e(TAG, "download failed: " + url, e);
                notifyProgress("下载失败", 0, false);
            } finally {
                downloading = false;
            }
        }, "AppUpdateDownload").start();
    }

    private File downloadDir() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = context.getCacheDir();
        if (!dir.isDirectory()) dir.mkdirs();
        return dir;
    }

    private void fetch(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30_000);
        connection.setReadTimeout(30_000);
        connection.setInstanceFollowRedirects(true);
        File partial = new File(target.getPath() + ".part");
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code);
            long total = connection.getContentLengthLong();
            notifyProgress(apkVersionName, 0, true);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            notifyProgress(apkVersionName, percent, true);
                        }
                    }
                }
            }
            if (target.exists() && !target.delete()) throw new IOException("cannot replace " + target);
            if (!partial.renameTo(target)) throw new IOException("cannot write " + target);
        } finally {
            connection.disconnect();
            if (partial.exists()) partial.delete();
        }
    }

    @SuppressLint("MissingPermission")
    private void notifyProgress(String text, int percent, boolean ongoing) {
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            if (!manager.areNotificationsEnabled()) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager nm = context.getSystemService(NotificationManager.class);
                if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                    nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新",
                            NotificationManager.IMPORTANCE_LOW));
                }
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(smallIcon)
                    .setContentTitle(apkName)
                    .setContentText(TextUtils.isEmpty(text) ? apkDescription : text)
                    .setOngoing(ongoing)
                    .setAutoCancel(!ongoing)
                    .setOnlyAlertOnce(true);
            if (ongoing) builder.setProgress(100, percent, false);
            manager.notify(NOTIFICATION_ID, builder.build());
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot show the download notification", e);
        }
    }
}
