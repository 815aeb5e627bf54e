/*
 * Loads images into ImageViews through Glide from one shared instance. display picks the Glide
 * request scope from the runtime type of the context it is given, and it skips destroyed
 * activities and detached fragments. URL loads use the shared option with a cross-fade, while
 * drawable and file loads use Glide's defaults.
 */
package com.veldavio.power.mode.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ImageLoaderUtil {
    private static RequestOptions option = new RequestOptions();
    private static RequestOptions requestOptions = new RequestOptions();

    private ImageLoaderUtil() {
    }

    /**
     * Each call requests the DATA disk cache strategy on both shared option objects before handing
     * out the holder's instance.
     */
    public static ImageLoaderUtil getInstance() {
        option.diskCacheStrategy(DiskCacheStrategy.DATA);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
        return ImageLoaderUtil.ImageLoaderHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on first access, so JVM class initialization creates
     * INSTANCE lazily and exactly once.
     */
    private static class ImageLoaderHolder {
        private static final ImageLoaderUtil INSTANCE = new ImageLoaderUtil();
    }

    public void display(Object context, String url, ImageView imageView) {
        // FragmentActivity is tested before the Context fallback because it is itself a Context;
        // Glide.with(FragmentActivity) ties the request to that activity's lifecycle.
        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            if (!fragmentActivity.isDestroyed()) {
                displayImage(fragmentActivity, url, imageView, option);
            }
        } else if (context instanceof Fragment) {
            Fragment fragment = (Fragment) context;
            if (!fragment.isDetached()) {
                displayImage(fragment, url, imageView, option);
            }
        } else {
            // Any other object is cast to Context. A non-Context throws ClassCastException, and
            // null passes the cast and is then skipped by the null check.
            Context contexts = (Context) context;
            if (contexts != null) {
                displayImage(contexts, url, imageView, option);
            }
        }
    }

    private void displayImage(FragmentActivity context, String url, ImageView imageView, RequestOptions options) {
        if (context != null) {
            Glide.with(context).load(url).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        }
    }

    private void displayImage(Fragment context, String url, ImageView imageView, RequestOptions options) {
        if (context != null) {
            Glide.with(context).load(url).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        }
    }

    private void displayImage(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(url).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    public void displayImageGif(Context context, String url, ImageView imageView) {
        if (context != null) {
            Glide.with(context).asBitmap().load(url).apply(option).into(imageView);
        }
    }

    /**
     * resId is an Object, so any model Glide accepts can be passed; no options are applied here,
     * so the shared DATA strategy does not apply.
     */
    public void displayDrawableImage(Context context, Object resId, ImageView imageView) {
        if (context != null) {
            Glide.with(context).load(resId).into(imageView);
        }
    }

    public void displayFileImage(Context context, File file, ImageView imageView) {
        if (context != null) {
            Glide.with(context).load(file).into(imageView);
        }
    }


    private static Uri resourceIdToUri(Context context, int resourceId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + context.getPackageName() + "/" + resourceId);
    }
}
