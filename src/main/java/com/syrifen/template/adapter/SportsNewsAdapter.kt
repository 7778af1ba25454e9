/*
 * Binds SportsNews entries into the item_news layout using only image, title and creation time.
 * The layout's source view is never looked up or set here.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.net.SportsNews
import com.template.common.utils.image.GlideImageLoader
import com.template.common.widget.RoundCornerImageView

class SportsNewsAdapter(private val context: Context) : BaseRecyclerAdapter<SportsNews>(context) {
    override fun getItemLayoutId(): Int = R.layout.item_news

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]
        val imageView = holder.getView<RoundCornerImageView>(R.id.mImageView)
        val title = holder.getView<TextView>(com.app.zbt.R.id.tvTitle)
        val time = holder.getView<TextView>(com.app.zbt.R.id.tvTime)

        // An empty imgpath hides the image view. Otherwise the view is made visible again, since a
        // reused row may have been hidden, and imgpath is loaded as given.
        if (item.imgpath.isEmpty()) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            GlideImageLoader.create(imageView).loadImage(item.imgpath, R.drawable.ic_pic_empty_news)
        }
        title.text = item.title

        time.text = item.createtime
    }
}
