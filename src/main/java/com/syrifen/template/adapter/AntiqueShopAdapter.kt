/*
 * Binds AntiqueShop items from mDatas into the single item_antique_shop layout, with a rounded
 * banner picture, the shop name as title and its introduction as subtitle.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.TextView

import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.net.AntiqueShop
import com.template.common.utils.image.GlideImageLoader
import com.template.common.widget.RoundCornerImageView

class AntiqueShopAdapter(context: Context): BaseRecyclerAdapter<AntiqueShop>(context){

    override fun getItemLayoutId(): Int {
        return R.layout.item_antique_shop
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]
        val ivBanner : RoundCornerImageView = holder.getView(R.id.ivBanner)
        val tvCaseTitle : TextView = holder.getView(R.id.tvCaseTitle)
        val tvCaseSubTitle : TextView = holder.getView(R.id.tvCaseSubTitle)

        // Picture URLs may come without a scheme
        if (!item.pic.contains("https:")){
            item.pic = "https:${item.pic}"
        }
        GlideImageLoader.create(ivBanner).loadImage(item.pic,R.drawable.ic_pic_empty)
        tvCaseTitle.text = "${item.name}"
        tvCaseSubTitle.text = "${item.introduction}"
    }

}
