/*
 * Wraps one ImageView and loads urls into it with Glide, using the same drawable while loading and
 * after a failure; the portrait variant also crops the loaded image to a circle.
 */
package com.template.common.utils.image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.syrifen.template.R

/**
 * 图片加载：GlideImageLoader.create(imageView).loadImage(url, placeholder)
 */
class GlideImageLoader private constructor(private val imageView: ImageView) {

    /** The placeholder shows while loading and when the load fails. */
    fun loadImage(url: String?, @DrawableRes placeholder: Int) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    /** 圆形头像 */
    fun loadCirclePortrait(url: String?, @DrawableRes placeholder: Int = R.drawable.ic_avatar_default) {
        // circleCrop transforms the loaded image only; the placeholder and error drawables are
        // shown as they are.
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(imageView)
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to get a loader, and each call
         * builds a new one for that view.
         */
        fun create(imageView: ImageView) = GlideImageLoader(imageView)
    }
}
