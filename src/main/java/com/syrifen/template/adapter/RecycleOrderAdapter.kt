/*
 * Binds Recycle records into item_recycle rows. Brand, appearance and invoice fields are copied
 * directly, and the numeric status is turned into a fixed label.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.TextView
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.db.Recycle

class RecycleOrderAdapter(private val context: Context) : BaseRecyclerAdapter<Recycle>(context) {
    override fun getItemLayoutId(): Int = R.layout.item_recycle

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]
        val tvName = holder.getView<TextView>(R.id.tvName)
        val tvBrand = holder.getView<TextView>(com.app.zbt.R.id.tvBrand)
        val tvWaiGuan = holder.getView<TextView>(com.app.zbt.R.id.tvWaiGuan)
        val tvFaPiao = holder.getView<TextView>(com.app.zbt.R.id.tvFaPiao)
        val tvStatus = holder.getView<TextView>(R.id.tvStatus)
        val tvTime = holder.getView<TextView>(com.app.zbt.R.id.tvTime)

        // The name joins chunDu and type with no separator, so "A" and "B" show as "AB".
        tvName.text = "${item.chunDu}${item.type}"
        tvBrand.text = item.brand
        tvWaiGuan.text = item.waiGuan
        tvFaPiao.text = item.faPiao

        // Status codes 0 through 4 each map to their own label. Any other code clears the text, so
        // a reused row never keeps the previous record's status.
        when (item.status) {
            0 -> tvStatus.text = "评估中"
            1 -> tvStatus.text = "已驳回"
            2 -> tvStatus.text = "评估通过"
            3 -> tvStatus.text = "待收款"
            4 -> tvStatus.text = "已收款"
            else -> tvStatus.text = ""
        }
        tvTime.text = item.time
    }
}
