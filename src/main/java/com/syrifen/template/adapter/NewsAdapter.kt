/*
 * Binds FuturesNews entries into the shared item_news row layout, showing a photo, title, type
 * label and send time. The photo or label is hidden when its source field is missing.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.net.FuturesNews
import com.template.common.utils.image.GlideImageLoader
import com.template.common.widget.RoundCornerImageView

class NewsAdapter(private val context: Context) : BaseRecyclerAdapter<FuturesNews>(context) {
    override fun getItemLayoutId(): Int = R.layout.item_news

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]
        val imageView = holder.getView<RoundCornerImageView>(R.id.mImageView)
        val title = holder.getView<TextView>(com.app.zbt.R.id.tvTitle)
        val source = holder.getView<TextView>(R.id.tvSource)
        val time = holder.getView<TextView>(com.app.zbt.R.id.tvTime)

        // photo1 may be null, so both null and empty hide the image. Otherwise the relative photo1
        // path is appended to a fixed host prefix before loading.
        if (item.photo1.isNullOrEmpty()) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            GlideImageLoader.create(imageView).loadImage("http://www.wl890.com/" + item.photo1, R.drawable.ic_pic_empty_news)
        }
        title.text = item.title

        // An empty typeZ hides the source view; a non-empty one is shown and becomes its text.
        if (item.typeZ.isEmpty()) {
            source.visibility = View.GONE
        } else {
            source.visibility = View.VISIBLE
            source.text = item.typeZ
        }

        time.text = item.sendtime
    }
}
