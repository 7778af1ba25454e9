/*
 * Binds GoodsSource items from mDatas into item_goods_source rows, showing a start address, an end
 * address, the item name, its weight, a distance and a shipping cost.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.TextView

import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.net.GoodsSource

class GoodsSourceAdapter(context: Context): BaseRecyclerAdapter<GoodsSource>(context){

    override fun getItemLayoutId(): Int {
        return R.layout.item_goods_source
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]
        val tvStartAddress : TextView = holder.getView(R.id.tvStartAddress)
        val tvEndAddress : TextView = holder.getView(R.id.tvEndAddress)
        val tvGoodsInfo1 : TextView = holder.getView(R.id.tvGoodsInfo1)
        val tvGoodsInfo2 : TextView = holder.getView(R.id.tvGoodsInfo2)
        val tvGoodsInfo3 : TextView = holder.getView(R.id.tvGoodsInfo3)
        val tvGoodsInfo4 : TextView = holder.getView(R.id.tvGoodsInfo4)

        // Each address joins province, city and area with hyphens, so A, B and C show as "A-B-C",
        // for both origin and destination.
        tvStartAddress.text = "${item.fprovince}-${item.fromCity}-${item.area}"
        tvEndAddress.text = "${item.tprovince}-${item.toCity}-${item.toarea}"

        tvGoodsInfo1.text = item.itemName
        // The distance below is compared with exactly 0.0, so only a zero distance shows as 同城,
        // while 3.5 shows as "3.5".
        tvGoodsInfo2.text = "${item.itemWeight}"
        // Zero distance means same city
        tvGoodsInfo3.text = if (item.distance == 0.0) "同城" else "${item.distance}"
        tvGoodsInfo4.text = "${item.shippingCost}"

    }

}
