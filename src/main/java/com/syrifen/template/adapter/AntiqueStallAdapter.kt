/*
 * Binds AntiqueStall items from mDatas into a vertical or horizontal row chosen by the constructor
 * orientation. Each row shows a rounded picture, the stall name and labelled lines for address,
 * stall time and stall count.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.net.AntiqueStall
import com.template.common.utils.image.GlideImageLoader
import com.template.common.widget.RoundCornerImageView

class AntiqueStallAdapter(context: Context, private val orientation: Int = LinearLayout.VERTICAL): BaseRecyclerAdapter<AntiqueStall>(context){

    override fun getItemLayoutId(): Int {
        return if (orientation == LinearLayout.VERTICAL) R.layout.item_antique_stall else R.layout.item_antique_stall_horizontal
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]
        val mImageView : RoundCornerImageView = holder.getView(R.id.mImageView)
        val tvTitle : TextView = holder.getView(R.id.tvTitle)
        val tvLabel1 : TextView = holder.getView(R.id.tvLabel1)
        val tvLabel2 : TextView = holder.getView(R.id.tvLabel2)
        val tvLabel3 : TextView = holder.getView(R.id.tvLabel3)
        val tvLabel4 : TextView = holder.getView(R.id.tvLabel4)

        // Picture URLs may come without a scheme
        if (!item.pic.contains("https:")){
            // The item's pic field itself is changed, so the prefix is applied at most once per
            // item, however often the item is rebound.
            item.pic = "https:${item.pic}"
        }
        GlideImageLoader.create(mImageView).loadImage(item.pic,R.drawable.ic_pic_empty)
        tvTitle.text = item.name
        tvLabel1.text = "地址：${item.address}"
        tvLabel2.text = "摆摊时间：${item.time}"
        // The 个 unit is added unless stall_num equals 不详, so "12" shows as 可摆摊数：12个 while 不详 shows
        // with no unit.
        tvLabel3.text = "可摆摊数：${item.stall_num}${if(item.stall_num == "不详") "" else "个"}"
        // Every bind sets tvLabel4 to an empty string, so a recycled view never keeps text from an
        // earlier row.
        tvLabel4.text = ""
    }

}
