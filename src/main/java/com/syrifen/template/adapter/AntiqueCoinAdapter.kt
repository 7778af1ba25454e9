/*
 * Binds AntiqueCoin items from mDatas into rows whose layout follows the orientation given at
 * construction. Each row gets a name line, a content line, a round picture and a down-arrow image
 * that is hidden only at the final index, so in a 3-item list positions 0 and 1 show the arrow and
 * position 2 hides it.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.json.AntiqueCoin
import com.template.common.utils.image.GlideImageLoader

class AntiqueCoinAdapter(context: Context, private val orientation: Int = LinearLayout.VERTICAL): BaseRecyclerAdapter<AntiqueCoin>(context){

    override fun getItemLayoutId(): Int {
        // Any orientation other than LinearLayout.VERTICAL selects the horizontal layout, not just
        // HORIZONTAL.
        return if (orientation == LinearLayout.VERTICAL) R.layout.item_antique_coin else R.layout.item_antique_coin_horizontal
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]
        val ivCoin : ImageView = holder.getView(R.id.ivCoin)
        val ivDown : ImageView = holder.getView(R.id.ivDown)
        val tvName : TextView = holder.getView(R.id.tvName)
        val tvContent : TextView = holder.getView(R.id.tvContent)

        // Vertical rows add the time in full-width parentheses, so name A and time B show as
        // "A（B）".
        if (orientation == LinearLayout.VERTICAL){
            tvName.text = "${item.name}（${item.time}）"
        }else{
            tvName.text = "${item.name}"
        }

        tvContent.text = item.content

        // No down arrow after the last item
        ivDown.visibility = if (position == mDatas.size - 1) View.GONE else View.VISIBLE

        // ic_pic_empty_news is passed as the second argument to loadCirclePortrait.
        GlideImageLoader.create(ivCoin).loadCirclePortrait(item.pic,R.drawable.ic_pic_empty_news)
    }

}
