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
import java.text.NumberFormat;

import retrofit2.Call;

public class UpdateTask {

    public static void versionCheck(final Context context, String version){

        Call<BaseNullResult<FrontVersion>> call = RetrofitClient.client().frontVersion(new VersionRequest(version,"ANDROID"));
        call.enqueue(new BaseRetrofitCallback<BaseNullResult<FrontVersion>>() {
            @Override
            public void onSuccess(Call<BaseNullResult<FrontVersion>> call, BaseNullResult<FrontVersion> result) {
                if (result.getResultStatus() && result.getResultData()!=null){
                    FrontVersion frontVersion = result.getResultData();
                    if(frontVersion!=null){
                        toUpdateApk(context,frontVersion.getVersion(),frontVersion.getUrl(),frontVersion.getDesc(),frontVersion.isFlag());
                    }
                }
            }
        });
    }

    static void toUpdateApk(Context context,String version, String url,String desc,Boolean isF) {

        String v = version.replace(".","");
        String version_name = getVersionCode(context).replace(".", "");

        Logger.e(Integer.parseInt(v) + "____" + Integer.parseInt(version_name));

        if (Integer.parseInt(v) > Integer.parseInt(version_name)) {
            UpdateDialog updateDialog = new UpdateDialog(context, desc, version,isF, new UpdateDialog.DownloadCallback() {
                @Override
                public void download(ProgressBar progressBar) {
                    new AppUpdater(context, url)
                            .setUpdateCallback(new UpdateCallback() {
                                @Override public void onDownloading(boolean isDownloading) {}
                                @Override public void onStart(String url) {}
                                @Override public void onFinish(File file) {}
                                @Override public void onError(Exception e) {}
                                @Override public void onCancel() {}
                                @Override public void onProgress(long progress, long total, boolean isChange) {
                                    if(progressBar!=null){
                                        NumberFormat numberFormat=NumberFormat.getPercentInstance();
                                        numberFormat.setMaximumFractionDigits(0);
                                        String result=numberFormat.format((float) progress /(float) total);
                                        progressBar.setProgress(Integer.parseInt(result.replace("%","")));
                                    }

                                }
                            })
                            .start();
                }
            });
            new XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(!isF)
                    .asCustom(updateDialog)
                    .show();
        }
    }

    public static String getVersionCode(Context context) {
        String versionCode = "";
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
