// Stand-in for Luban (not served here): only the members the app calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image compression: each loaded image is decoded down-sampled (longest side at most
 * {@value #MAX_SIDE} px after a power-of-two inSampleSize), turned upright by its EXIF orientation
 * and re-encoded as JPEG into the cache dir. Files no larger than ignoreBy KB are passed through.
 * Work runs on a background thread; the listener is called on the main thread.
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final String CACHE_DIR = "luban_disk_cache";

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreSizeKb = 100;
        private OnCompressListener listener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            ignoreSizeKb = sizeKb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final List<String> work = new ArrayList<>(paths);
            final OnCompressListener l = listener;
            final int ignoreKb = ignoreSizeKb;
            for (final String path : work) {
                post(() -> {
                    if (l != null) l.onStart();
                });
                // Each path gets a new thread of its own, so several images compress at the same
                // time and the listener's calls can arrive in any order. Luban itself queues these
                // jobs on a single serial executor and runs them one after another.
                new Thread(() -> {
                    try {
                        final File result = compress(context, path, ignoreKb);
                        post(() -> {
                            if (l != null) l.onSuccess(result);
                        });
                    } catch (final Throwable e) {
                        post(() -> {
                            if (l != null) l.onError(e);
                        });
                    }
                }, "Luban").start();
            }
        }

        private void post(Runnable r) {
            if (Looper.myLooper() == Looper.getMainLooper()) r.run();
            else mainHandler.post(r);
        }
    }

    static File compress(Context context, String path, int ignoreKb) throws IOException {
        if (path == null) throw new FileNotFoundException("no image path");
        File source = new File(path);
        if (!source.isFile()) throw new FileNotFoundException(path);
        if (source.length() <= ignoreKb * 1024L) return source;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not an image: " + path);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The loop below doubles inSampleSize only while one more halving still leaves the longest
        // side at 1280 px or more. Luban itself chooses its scale with its own rules based on the
        // long and short sides, so output sizes can differ from the library's.
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        while (longest / (options.inSampleSize * 2) >= MAX_SIDE) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) throw new IOException("cannot decode: " + path);

        int degrees = 0;
        try {
            degrees = new ExifInterface(path).getRotationDegrees();
        } catch (IOException ignored) {
            // Not a format with EXIF data: keep it as it is.
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) bitmap.recycle();
            bitmap = rotated;
        }

        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("cannot encode " + path);
            }
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
