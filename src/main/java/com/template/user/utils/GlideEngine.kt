/*
 * The Glide-backed image engine that PictureSelector uses in the avatar picker. Full images load
 * at their own size. Folder covers and grid cells are decoded at fixed pixel sizes and
 * center-cropped, so thumbnails do not hold full-size bitmaps.
 */
package com.template.user.utils

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * PictureSelector 的图片加载引擎（Glide）
 */
object GlideEngine : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        // The size comes from the ImageView, since no override is given.
        Glide.with(context).load(url).into(imageView)
    }

    //长图也按普通图片显示
    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // override sets the decode size in pixels, and centerCrop fills that square without
        // distorting the image.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // Grid cells use the same scheme as folder covers, only at a different fixed size.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }
}
