/*
 * Supplies youth banner pages from a list of image URL strings. onCreateHolder builds one
 * full-size, center-cropped rounded image view per page, and onBindView loads that page's string
 * into the view with Glide. A listener passes each successful load to the callback with the page
 * position, the string and the image as a bitmap. Failed loads never reach the callback.
 */
package com.syrifen.template.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.template.common.widget.RoundCornerImageView
import com.youth.banner.adapter.BannerAdapter

class HomeBannerImageAdapter(datas: List<String>? = null, private val isCorner: Boolean = true,
                             val callback: (Int, Any, Bitmap?) -> Unit = { _, _, _ -> } // position, data, bitmap
) : BannerAdapter<String, RecyclerView.ViewHolder>(datas) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val context = parent!!.context
        return BannerViewHolder(RoundCornerImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
            // When isCorner is true the radius is 8f, and when it is false the radius is 0f.
            setRadius(if(isCorner) 8f else 0f)
        })
    }

    override fun onBindView(holder: RecyclerView.ViewHolder?, data: String?, position: Int, size: Int) {
        Glide.with(holder!!.itemView.context)
            .load(data)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // toBitmap runs only when resource is non-null, so a null resource reaches the
                    // callback as a null bitmap.
                    callback.invoke(position, data!!, resource?.toBitmap())
                    // Returning false lets Glide go on to put the image into the target view.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves the failure to Glide's normal handling.
                    return false
                }

            })
            .into((holder.itemView as ImageView))
    }

    inner class BannerViewHolder(view: View): RecyclerView.ViewHolder(view)
}
