/*
 * Fills item_message rows from Message records in mDatas, copying title, subtitle and time as they
 * are and toggling a read-state view on each row.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.app.zbt.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.db.Message

class MessageAdapter(private val context: Context) : BaseRecyclerAdapter<Message>(context) {
    override fun getItemLayoutId(): Int = com.syrifen.template.R.layout.item_message

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val message = mDatas[position]
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val tvSubTitle = holder.getView<TextView>(com.syrifen.template.R.id.tvSubTitle)
        val tvTime = holder.getView<TextView>(R.id.tvTime)
        val vIsRead = holder.getView<View>(com.syrifen.template.R.id.vIsRead)

        tvTitle.text = message.title
        tvSubTitle.text = message.subTitle
        tvTime.text = message.time

        // Only an isRead of exactly 1 shows the vIsRead view. 0 or any other number hides it, so a
        // record with isRead 2 looks the same as one with 0.
        vIsRead.setVisibility(if (message.isRead == 1) View.VISIBLE else View.GONE)
    }
}
