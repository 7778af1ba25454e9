/*
 * Checks that each adapter binds one row built from a JSON item. The item is decoded with Gson and
 * put in the adapter, and a holder is created and bound without any RecyclerView. Views are read
 * back as text when they are visible TextViews and as visibility codes otherwise, so one list of
 * expected values mixes strings and ints. The last check lays out a real RecyclerView instead,
 * because the selected-row colour needs holders found by adapter position.
 */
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

    /**
     * The reified T lets Gson decode the JSON into the adapter's item type, so a bare JSON string
     * literal works for String items.
     */
    private inline fun <reified T> bind(adapter: BaseRecyclerAdapter<T>, json: String, vararg ids: Int): List<Any> {
        adapter.updateData(listOf(Gson().fromJson(json, T::class.java)))
        // A FrameLayout on the app context serves as the parent, and view type 0 is passed for
        // every adapter.
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        // Returns text only for a visible TextView. Any other view yields its visibility int, as
        // for the image views expected as View.GONE below. A hidden TextView also yields its
        // visibility, as tvPrice does at 103.
        return ids.map { holder.itemView.findViewById<View>(it).run { if (this is TextView && visibility == View.VISIBLE) text.toString() else visibility } }
    }

    @Test
    fun eachAdapterBindsItsRow() {
        assertEquals(listOf("故宫", "北京"), bind(BrandAdapter(app), """{"icon":"","name":"故宫","company":"北京"}""", R.id.tvName, R.id.tvCompany))
        // The expected tvAuthentication text appears nowhere in the JSON, so the adapter supplies
        // it.
        assertEquals(listOf("张三", "未实名认证", "厢式-封闭"), bind(CarSourceAdapter(app),
            """{"com":{"realName":"张三"},"route":{"vtype":"厢式","vbox":"封闭","vlength":"9米"}}""", R.id.tvName, R.id.tvAuthentication, R.id.tvCarInfo1))
        assertEquals(listOf("河北-石家庄-长安", "同城"), bind(GoodsSourceAdapter(app),
            """{"fprovince":"河北","fromCity":"石家庄","area":"长安","itemName":"瓷","distance":0.0}""", R.id.tvStartAddress, R.id.tvGoodsInfo3))
        assertEquals(listOf(View.GONE, "知识", View.GONE), bind(KnowledgeAdapter(app),
            """{"cover":"","title":"知识","tag":""}""", R.id.mImageView, R.id.tvTitle, R.id.tvSource))
        assertEquals(listOf("新消息", View.VISIBLE), bind(MessageAdapter(app), """{"title":"新消息","isRead":1}""", R.id.tvTitle, R.id.vIsRead))
        assertEquals(listOf(View.GONE, "¥5.9", "退货运费险"), bind(ProductAdapter(app),
            """{"pict_url":"","user_type":"0","quanhou_jiage":"5.9","coupon_id":"","yunfeixian":"1"}""", R.id.tvPrice, R.id.tvQuanHouPrice, R.id.tvYunFei))
        assertEquals(listOf("足金手镯", "评估通过"), bind(RecycleOrderAdapter(app),
            """{"chunDu":"足金","type":"手镯","status":2}""", R.id.tvName, R.id.tvStatus))
        assertEquals(listOf("一行"), bind(SimpleListAdapter(app), "\"一行\"", R.id.tvContent))
        assertEquals(listOf(View.GONE, "球赛"), bind(SportsNewsAdapter(app), """{"imgpath":"","title":"球赛"}""", R.id.mImageView, R.id.tvTitle))

        val list = RecyclerView(app).apply {
            layoutManager = LinearLayoutManager(app)
            // setData(1, ...) is expected to mark row 1 as selected: the assertion wants row 0 in
            // the normal text colour and row 1 in the theme colour.
            adapter = SimpleListSelectAdapter(app).apply { setData(1, listOf("a", "b")) }
            // Measuring and laying out at 500x500 makes the RecyclerView create and bind holders
            // for both rows without a window.
            measure(0, 0)
            layout(0, 0, 500, 500)
        }
        val colour = { row: Int -> list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.tvContent).currentTextColor }
        // Colours are compared as resolved ints, because currentTextColor holds a colour and not a
        // resource id.
        assertEquals(listOf(R.color.text_color_333333, R.color.theme).map { ContextCompat.getColor(app, it) }, listOf(colour(0), colour(1)))
    }
}
