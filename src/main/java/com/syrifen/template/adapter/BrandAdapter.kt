/*
 * Binds Brand items from mDatas into the item_brand layout. It loads the icon into an image view
 * and copies name, company and introduction into three text views, with no URL rewriting or
 * formatting.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.json.Brand
import com.template.common.utils.image.GlideImageLoader

class BrandAdapter(context: Context): BaseRecyclerAdapter<Brand>(context){

    override fun getItemLayoutId(): Int {
        return R.layout.item_brand
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]
        val tvName : TextView = holder.getView(R.id.tvName)
        val tvCompany : TextView = holder.getView(R.id.tvCompany)
        val tvIntroduction : TextView = holder.getView(R.id.tvIntroduction)
        val ivIcon : ImageView = holder.getView(R.id.ivIcon)

        // The icon is handed to the loader as stored, with ic_pic_empty as the second argument.
        GlideImageLoader.create(ivIcon).loadImage(item.icon,R.drawable.ic_pic_empty)
        tvName.text = item.name
        tvCompany.text = item.company
        tvIntroduction.text = item.introduction
    }

}
