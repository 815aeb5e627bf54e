/*
 * Asks a server whether a newer app release exists and, if so, offers it in a popup that downloads
 * it. versionCheck sends the given version with the platform label ANDROID through RetrofitClient.
 * On a successful result it hands the returned version, url, description and flag to toUpdateApk.
 * toUpdateApk compares that version with the installed version name. Only when the returned one is
 * greater does it show an UpdateDialog, whose download callback starts an AppUpdater and feeds its
 * percentage into the dialog's progress bar.
 */
package com.veldavio.power.mode;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ProgressBar;

import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.veldavio.power.mode.net.BaseNullResult;
import com.veldavio.power.mode.net.BaseRetrofitCallback;
import com.veldavio.power.mode.net.FrontVersion;
import com.veldavio.power.mode.net.RetrofitClient;
import com.veldavio.power.mode.net.VersionRequest;
import com.veldavio.power.ui.dialog.UpdateDialog;

import java.io.File;

import retrofit2.Call;

public class UpdateTask {

    public static void versionCheck(final Context context, String version){

        Call<BaseNullResult<FrontVersion>> call = RetrofitClient.client().frontVersion(new VersionRequest(version,"ANDROID"));
        call.enqueue(new BaseRetrofitCallback<BaseNullResult<FrontVersion>>() {
            @Override
            public void onSuccess(Call<BaseNullResult<FrontVersion>> call, BaseNullResult<FrontVersion> result) {
                // A false status or absent data ends the check quietly, with no dialog.
                if (result.getResultStatus() && result.getResultData()!=null){
                    FrontVersion frontVersion = result.getResultData();
                    if(frontVersion!=null){
                        toUpdateApk(context,frontVersion.getVersion(),frontVersion.getUrl(),frontVersion.getDesc(),frontVersion.isFlag());
                    }
                }
            }
        });
    }

    static void toUpdateApk(Context context,String version, String url,String desc,Boolean forceUpdate) {

        // Versions compare part by part as numbers (1.0.10 is newer than 1.0.9, 1.1 than 1.0.0); a
        // missing part counts as 0.
        String[] latest = version.split("\\.");
        String[] current = getVersionName(context).split("\\.");
        int newer = 0;
        // The loop stops at the first part that differs, so newer ends as -1, 0 or 1; for 2.0
        // against 2.0.0 every part ties, newer stays 0, and no dialog appears. A part that is not
        // a plain integer, including an empty installed name, makes Integer.parseInt throw
        // NumberFormatException.
        for (int i = 0; newer == 0 && i < Math.max(latest.length, current.length); i++) {
            newer = Integer.compare(i < latest.length ? Integer.parseInt(latest[i]) : 0, i < current.length ? Integer.parseInt(current[i]) : 0);
        }

        Logger.e(version + "____" + getVersionName(context));

        if (newer > 0) {
            UpdateDialog updateDialog = new UpdateDialog(context, desc, version,forceUpdate, new UpdateDialog.DownloadCallback() {
                @Override
                public void download(ProgressBar progressBar) {
                    // Only progress is handled; start, finish, error and cancel events are
                    // received and ignored.
                    new AppUpdater(context, url)
                            .setUpdateCallback(new UpdateCallback() {
                                @Override public void onDownloading(boolean isDownloading) {}
                                @Override public void onStart(String url) {}
                                @Override public void onFinish(File file) {}
                                @Override public void onError(Exception e) {}
                                @Override public void onCancel() {}
                                @Override public void onProgress(long progress, long total, boolean isChange) {
                                    // An unknown or zero total shows no progress.
                                    if(progressBar!=null && total > 0){
                                        // For progress 512 of total 2048, 512 * 100 / 2048 gives
                                        // 25, so the bar shows 25.
                                        progressBar.setProgress(Math.round((float) progress * 100 / (float) total));
                                    }

                                }
                            })
                            .start();
                }
            });
            // Touching outside never closes the popup, and the back key closes it only when the
            // update is not forced.
            new XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(!forceUpdate)
                    .asCustom(updateDialog)
                    .show();
        }
    }

    /**
     * Returns the installed package's version name, or an empty string when the package lookup
     * fails.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
