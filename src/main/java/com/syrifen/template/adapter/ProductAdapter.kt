/*
 * Renders Product items in either a vertical or a horizontal card layout, chosen once from the
 * constructor's orientation. Each bind loads the picture, picks a platform icon from user_type and
 * shows the discounted price. The struck-through price and the coupon text appear only when a
 * coupon id exists. Sales volume, shop name and an optional shipping-insurance label follow.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.net.Product
import com.template.common.utils.image.GlideImageLoader

/**
 * orientation defaults to LinearLayoutManager.VERTICAL. Any other value, not only HORIZONTAL,
 * selects the horizontal layout and the space-padded title.
 */
class ProductAdapter(private val context: Context, private val orientation: Int = LinearLayoutManager.VERTICAL) : BaseRecyclerAdapter<Product>(context) {
    override fun getItemLayoutId(): Int = if (orientation == LinearLayoutManager.VERTICAL) R.layout.item_product else R.layout.item_product_horizontal

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]
        val title = holder.getView<TextView>(com.app.zbt.R.id.tvTitle)
        val quanHouPrice = holder.getView<TextView>(com.app.zbt.R.id.tvQuanHouPrice)
        val price = holder.getView<TextView>(com.app.zbt.R.id.tvPrice)
        val volume = holder.getView<TextView>(com.app.zbt.R.id.tvVolume)
        val shopName = holder.getView<TextView>(com.app.zbt.R.id.tvShopName)
        val yunfei = holder.getView<TextView>(R.id.tvYunFei)
        val huodong = holder.getView<TextView>(R.id.tvHuoDong)
        val img = holder.getView<ImageView>(R.id.ivIcon)
        val shopIcon = holder.getView<ImageView>(R.id.ivPlatform)

        GlideImageLoader.create(img).loadImage(item.pict_url, R.drawable.ic_pic_empty)
        // The horizontal card's title gets four leading spaces; the vertical card shows the title
        // unchanged.
        title.text = if (orientation == LinearLayoutManager.VERTICAL) {
            item.title
        } else {
            "    ${item.title}"
        }

        // user_type is compared as a string. Exactly "0" selects one platform drawable, and every
        // other value selects the other.
        if (item.user_type == "0") {
            shopIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_taobao))
        } else {
            shopIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tianmao))
        }

        quanHouPrice.text = "¥${item.quanhou_jiage}"

        // With no coupon_id, both the original price and the coupon text are hidden. With one, the
        // price view shows item.size after the yuan sign.
        if (item.coupon_id.isEmpty()) {
            price.visibility = View.GONE
            huodong.visibility = View.GONE
        } else {
            price.visibility = View.VISIBLE
            huodong.visibility = View.VISIBLE
            price.text = "¥${item.size}"
            // Strike-through is added to the view's existing paint flags.
            price.paintFlags = price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            huodong.text = item.coupon_info
        }

        volume.text = "月售${item.volume}"
        shopName.text = item.shop_title

        if (item.yunfeixian == "1") {
            yunfei.visibility = View.VISIBLE
            yunfei.text = "退货运费险"
        } else {
            yunfei.visibility = View.GONE
        }
    }
}
