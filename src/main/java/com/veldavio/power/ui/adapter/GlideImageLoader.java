/*
 * Loads banner images with Glide into the banner's image views.
 */
package com.veldavio.power.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.veldavio.power.mode.GlideRoundTransform;
import com.yyydjk.library.BannerLayout;

public class GlideImageLoader implements BannerLayout.ImageLoader {

    @Override
    public void displayImage(Context context, String url, ImageView imageView) {
        // The transforms run in order: the image is first cropped to fill the view, then
        // GlideRoundTransform with 5 is applied to the cropped result.
        Glide.with(context).load(url).transform(new CenterCrop(), new GlideRoundTransform(context, 5)).into(imageView);
    }
}
