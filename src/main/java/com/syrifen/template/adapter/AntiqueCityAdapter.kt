package com.syrifen.template.adapter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.net.AntiqueCity
import com.template.common.utils.image.GlideImageLoader
import com.template.common.widget.RoundCornerImageView

/**
 * Binds AntiqueCity rows; orientation picks between the vertical and horizontal item layouts, and
 * any value other than LinearLayout.VERTICAL gets the horizontal one.
 */
class AntiqueCityAdapter(context: Context, private val orientation: Int = LinearLayout.VERTICAL): BaseRecyclerAdapter<AntiqueCity>(context){

    override fun getItemLayoutId(): Int {
        return if (orientation == LinearLayout.VERTICAL) R.layout.item_antique_city else R.layout.item_antique_city_horizontal
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]
        val mImageView : RoundCornerImageView = holder.getView(R.id.mImageView)
        val tvTitle : TextView = holder.getView(R.id.tvTitle)
        val tvLabel2 : TextView = holder.getView(R.id.tvLabel2)
        val tvLabel3 : TextView = holder.getView(R.id.tvLabel3)

        // Picture URLs may come without a scheme
        if (!item.pic.startsWith("http")){
            // This rewrites the item itself, so later binds see the prefixed URL and skip the
            // check. A pic that already starts with http: or https: is left as is.
            item.pic = "https:${item.pic}"
        }
        GlideImageLoader.create(mImageView).loadImage(item.pic,R.drawable.ic_pic_empty)
        tvTitle.text = item.name
        tvLabel2.text = "地址：${item.location}"
        // Shop count is shown as given, followed by the unit.
        tvLabel3.text = "商铺：${item.shop_nums}家"
    }

}
