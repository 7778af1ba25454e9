/*
 * Shows each string in mDatas unchanged in the tvContent view of an item_simple_text row; binding
 * keeps no per-row state.
 */
package com.syrifen.template.adapter

import android.content.Context
import com.app.zbt.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder

class SimpleListAdapter(private val context: Context) : BaseRecyclerAdapter<String>(context) {
    override fun getItemLayoutId(): Int = com.syrifen.template.R.layout.item_simple_text

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        holder.setText(R.id.tvContent, mDatas[position])
    }
}
