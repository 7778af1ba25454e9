/*
 * Fills item_wechat rows from WeChat group entries with the group name, member count and message
 * count. Each of the two counts is followed by a fixed unit character.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.TextView
import com.app.zbt.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.json.WeChat

class WeChatAdapter(private val context: Context) : BaseRecyclerAdapter<WeChat>(context) {
    override fun getItemLayoutId(): Int = com.syrifen.template.R.layout.item_wechat

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]
        val label1 = holder.getView<TextView>(R.id.tvLabel1)
        val label2 = holder.getView<TextView>(R.id.tvLabel2)
        val label3 = holder.getView<TextView>(R.id.tvLabel3)

        label1.text = item.group_name
        // For example, a group_number of 12 shows as "12人"; both counts are inserted as they are,
        // with no number formatting.
        label2.text = "${item.group_number}人"
        label3.text = "${item.number_message_bars}条"
    }
}
