/*
 * Binds CarSource items from mDatas into item_car_source rows, reading driver details from the
 * item's com part and vehicle details from its route part. The verification label shows 未实名认证 when
 * positiveCard is null or empty and 实名认证 for any other value.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.net.CarSource
import com.template.common.utils.image.GlideImageLoader

class CarSourceAdapter(context: Context): BaseRecyclerAdapter<CarSource>(context){

    override fun getItemLayoutId(): Int {
        return R.layout.item_car_source
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]
        val ivAvatar : ImageView = holder.getView(R.id.ivAvatar)
        val tvName : TextView = holder.getView(R.id.tvName)
        val tvCode : TextView = holder.getView(R.id.tvCode)
        val tvAuthentication : TextView = holder.getView(R.id.tvAuthentication)
        val tvCarInfo1 : TextView = holder.getView(R.id.tvCarInfo1)
        val tvCarInfo2 : TextView = holder.getView(R.id.tvCarInfo2)
        val tvCarInfo3 : TextView = holder.getView(R.id.tvCarInfo3)

        // Every row passes an empty string to the avatar loader, so no per-item picture is
        // requested.
        GlideImageLoader.create(ivAvatar).loadCirclePortrait("")
        tvName.text = item.com.realName
        tvCode.text = item.com.vehicleNo

        // Verified when an ID card picture is present
        tvAuthentication.text = if (item.com.positiveCard.isNullOrEmpty()) "未实名认证" else "实名认证"
        // Type and box are joined by a hyphen, so vtype X and vbox Y show as "X-Y".
        tvCarInfo1.text = "${item.route.vtype}-${item.route.vbox}"
        tvCarInfo2.text = item.route.vlength
        tvCarInfo3.text = "${item.route.loadWeight}"
    }

}
