/*
 * Binds each url string held by the adapter into the item_image view through GlideImageLoader,
 * passing ic_pic_empty along with the url.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.ImageView
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.utils.image.GlideImageLoader

/**
 * Product detail images, one full-width image per url.
 */
class ImageAdapter(context: Context) : BaseRecyclerAdapter<String>(context) {
    override fun getItemLayoutId(): Int = R.layout.item_image

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        // Reads mDatas directly. RecyclerView keeps position below getItemCount, which is
        // mDatas.size.
        GlideImageLoader.create(holder.getView<ImageView>(R.id.ivImage)).loadImage(mDatas[position], R.drawable.ic_pic_empty)
    }
}
