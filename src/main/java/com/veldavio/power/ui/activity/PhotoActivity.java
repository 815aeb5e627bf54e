package com.veldavio.power.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.veldavio.power.mode.common.MyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one picture with the system's image picker and hands its local path (a copy in the cache)
 * to the listener given to start; leaving the picker calls onCancel.
 */
public final class PhotoActivity extends MyActivity {

    private static final int REQUEST_PICK = 1;
    /** The listener of the pick in progress (one at a time). */
    private static OnPhotoSelectListener sListener;

    public static void start(Activity activity, OnPhotoSelectListener listener) {
        sListener = listener;
        activity.startActivity(new Intent(activity, PhotoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        OnPhotoSelectListener listener = sListener;
        sListener = null;
        String path = resultCode == RESULT_OK && data != null && data.getData() != null ? copy(data.getData()) : null;
        if (listener != null) {
            if (path != null) {
                List<String> list = new ArrayList<>();
                list.add(path);
                listener.onSelected(list);
            } else {
                listener.onCancel();
            }
        }
        finish();
    }

    /** The picture copied into the cache, or null when it can't be read. */
    private String copy(Uri uri) {
        File dir = new File(getCacheDir(), "photo");
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public interface OnPhotoSelectListener {
        void onSelected(List<String> data);

        void onCancel();
    }
}
