/*
 * Implements the picture selector's ImageEngine on top of Glide. The private constructor makes
 * INSTANCE the only instance.
 */
package com.daltatia.robot.data.utils.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * Loads pictures with Glide, for the picture selector and the app's own lists.
 */
class GlideEngine private constructor() : ImageEngine {
    /**
     * Glide.with(context) ties the request to that context's lifecycle.
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) {
        // Long images load into imageView the same way as in the plain overload.
        loadImage(context, url, imageView)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // Folder covers and grid cells are center-cropped to fill their cell, while the plain
        // loads keep Glide's default scaling.
        Glide.with(context).load(url).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).centerCrop().into(imageView)
    }

    companion object {
        val INSTANCE = GlideEngine()
    }
}
