package com.syrifen.template.adapter

import android.content.Context
import android.widget.TextView

import com.app.zbt.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.json.Association

/**
 * Binds Association rows. The layout comes from com.syrifen.template.R while the view ids come from
 * com.app.zbt.R, so both resource sets must carry these ids.
 */
class AssociationAdapter(context: Context): BaseRecyclerAdapter<Association>(context){

    override fun getItemLayoutId(): Int {
        return com.syrifen.template.R.layout.item_association
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]
        val tvLabel1 : TextView = holder.getView(R.id.tvLabel1)
        val tvLabel2 : TextView = holder.getView(R.id.tvLabel2)

        tvLabel1.text = item.name
        tvLabel2.text = "地址：${item.address}"
    }

}
