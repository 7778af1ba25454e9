/*
 * Lists strings in the simple text row, coloring one row with the theme color and the rest with
 * the default text color, and tracks the highlighted row by its index.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.app.zbt.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder

class SimpleListSelectAdapter(private val context: Context) : BaseRecyclerAdapter<String>(context) {
    /**
     * Starts at 0, so the first row is highlighted until setData supplies another index. An index
     * outside the list highlights nothing.
     */
    private var mSelectIndex = 0

    override fun getItemLayoutId(): Int = com.syrifen.template.R.layout.item_simple_text

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val view = holder.getView<TextView>(R.id.tvContent)
        view.text = mDatas[position]
        if (mSelectIndex == holder.adapterPosition) {
            view.setTextColor(ContextCompat.getColor(context, com.syrifen.template.R.color.theme))
        } else {
            view.setTextColor(ContextCompat.getColor(context, com.syrifen.template.R.color.text_color_333333))
        }
    }

    fun setData(selectIndex: Int, data: List<String>) {
        this.mSelectIndex = selectIndex
        updateData(data)
    }
}
