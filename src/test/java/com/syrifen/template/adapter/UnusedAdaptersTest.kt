package com.syrifen.template.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.syrifen.template.AppTest
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.data.db.Message
import com.template.common.data.db.Recycle
import com.template.common.data.json.Brand
import com.template.common.data.json.Knowledge
import com.template.common.data.net.CarSource
import com.template.common.data.net.GoodsSource
import com.template.common.data.net.Product
import com.template.common.data.net.SportsNews
import org.junit.Assert.assertEquals
import org.junit.Test

/** The adapters no screen uses yet still bind their rows. */
class UnusedAdaptersTest : AppTest() {

    /** Binds [item] as row 0 and returns the row's text (or visibility) of each id asked for. */
    private fun <T> bind(adapter: BaseRecyclerAdapter<T>, item: T, vararg ids: Int): List<Any> {
        adapter.updateData(listOf(item))
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        return ids.map { id ->
            val v = holder.itemView.findViewById<View>(id)
            if (v is TextView && v.visibility == View.VISIBLE) v.text.toString() else v.visibility
        }
    }

    private inline fun <reified T> json(s: String): T = Gson().fromJson(s, T::class.java)

    @Test
    fun eachAdapterBindsItsRow() {
        assertEquals(listOf("故宫文创", "北京"), bind(BrandAdapter(app),
            json<Brand>("""{"icon":"","name":"故宫文创","company":"北京","introduction":"x"}"""), R.id.tvName, R.id.tvCompany))
        assertEquals(listOf("张三", "未实名认证", "厢式-封闭", "9.6米"), bind(CarSourceAdapter(app), json<CarSource>(
            """{"com":{"realName":"张三","vehicleNo":"京A1"},"route":{"vtype":"厢式","vbox":"封闭","vlength":"9.6米","loadWeight":"10"}}"""),
            R.id.tvName, R.id.tvAuthentication, R.id.tvCarInfo1, R.id.tvCarInfo2))
        assertEquals(listOf("河北-石家庄-长安", "同城"), bind(GoodsSourceAdapter(app), json<GoodsSource>(
            """{"fprovince":"河北","fromCity":"石家庄","area":"长安","itemName":"瓷器","distance":0.0}"""),
            R.id.tvStartAddress, R.id.tvGoodsInfo3))
        assertEquals(listOf(View.GONE, "知识", View.GONE), bind(KnowledgeAdapter(app),
            json<Knowledge>("""{"cover":"","title":"知识","tag":"","time":"t"}"""), R.id.mImageView, R.id.tvTitle, R.id.tvSource))
        assertEquals(listOf("新消息", View.VISIBLE), bind(MessageAdapter(app),
            json<Message>("""{"title":"新消息","subTitle":"s","time":"t","isRead":1}"""), R.id.tvTitle, R.id.vIsRead))
        assertEquals(listOf(View.GONE, "¥5.9", "退货运费险"), bind(ProductAdapter(app), json<Product>(
            """{"pict_url":"","title":"手套","user_type":"0","quanhou_jiage":"5.9","coupon_id":"","yunfeixian":"1"}"""),
            R.id.tvPrice, R.id.tvQuanHouPrice, R.id.tvYunFei))
        assertEquals(listOf("足金手镯", "评估通过"), bind(RecycleOrderAdapter(app), json<Recycle>(
            """{"chunDu":"足金","type":"手镯","brand":"b","waiGuan":"w","faPiao":"f","time":"t","status":2}"""), R.id.tvName, R.id.tvStatus))
        assertEquals(listOf("一行"), bind(SimpleListAdapter(app), "一行", R.id.tvContent))
        assertEquals(listOf(View.GONE, "球赛"), bind(SportsNewsAdapter(app),
            json<SportsNews>("""{"imgpath":"","title":"球赛","createtime":"t"}"""), R.id.mImageView, R.id.tvTitle))

        // The selected row takes the theme colour, the others the text colour.
        val list = RecyclerView(app).apply {
            layoutManager = LinearLayoutManager(app)
            adapter = SimpleListSelectAdapter(app).apply { setData(1, listOf("a", "b")) }
            measure(0, 0)
            layout(0, 0, 500, 500)
        }
        val colour = { row: Int ->
            list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.tvContent).currentTextColor
        }
        assertEquals(ContextCompat.getColor(app, R.color.theme), colour(1))
        assertEquals(ContextCompat.getColor(app, R.color.text_color_333333), colour(0))
    }
}
