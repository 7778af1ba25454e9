/*
 * Binds each Knowledge entry from mDatas into an item_news row showing cover image, title, tag and
 * time. The cover and tag views are hidden when their strings are empty and shown again otherwise.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.json.Knowledge
import com.template.common.utils.image.GlideImageLoader
import com.template.common.widget.RoundCornerImageView

class KnowledgeAdapter(private val context: Context) : BaseRecyclerAdapter<Knowledge>(context) {
    override fun getItemLayoutId(): Int = R.layout.item_news

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]
        val imageView = holder.getView<RoundCornerImageView>(R.id.mImageView)
        val title = holder.getView<TextView>(com.app.zbt.R.id.tvTitle)
        val source = holder.getView<TextView>(R.id.tvSource)
        val time = holder.getView<TextView>(com.app.zbt.R.id.tvTime)

        // Both branches set visibility because a reused row may still carry the state of the entry
        // bound before it. An empty cover hides the image entirely instead of loading anything.
        if (item.cover.isEmpty()) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            GlideImageLoader.create(imageView).loadImage(item.cover, R.drawable.ic_pic_empty_news)
        }
        title.text = item.title

        // An empty tag hides the source view rather than showing blank text.
        if (item.tag.isEmpty()) {
            source.visibility = View.GONE
        } else {
            source.visibility = View.VISIBLE
            source.text = item.tag
        }

        time.text = item.time
    }
}
