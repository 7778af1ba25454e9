package com.syrifen.template.ui.antiquestall

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrifen.template.AppTest
import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueStallAdapter
import com.syrifen.template.idleUntil
import com.syrifen.template.signIn
import com.syrifen.template.ui.container
import com.syrifen.template.ui.fragment
import com.template.common.utils.LiveDataBus
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class AntiqueStallTest : AppTest() {

    @Test
    fun listHeaderHoldsTheThreeFeaturedStalls() {
        val fragment = container("/app/AntiqueStallFragment", "古玩集市").fragment<AntiqueStallFragment>()
        val header = fragment.requireView().findViewById<RecyclerView>(R.id.rvHorizontal)
        idleUntil { fragment.adapter.itemCount == 10 && header.adapter!!.itemCount == 3 }
        assertEquals(listOf("452", "2937", "1384"), (header.adapter as AntiqueStallAdapter).datas.map { it.id })
    }

    private fun open(id: String) =
        Robolectric.buildActivity(AntiqueStallDetailActivity::class.java, Intent().putExtra("id", id)).setup().get()

    @Test
    fun signedInUserSeesTheContactAndDialsAndSignOutHidesIt() {
        signIn()
        val detail = open("452")
        val text = { id: Int -> detail.findViewById<TextView>(id).text.toString() }
        idleUntil { detail.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text == "潘家园周末地摊" }
        assertEquals("联系人：王经理", text(R.id.tvLabel5))
        assertEquals("联系方式：13800000452", text(R.id.tvLabel6))

        detail.findViewById<View>(R.id.tvContact).performClick()
        assertEquals("tel:13800000452", shadowOf(detail).nextStartedActivity.dataString)

        LiveDataBus.get().with("login_out_success", Boolean::class.java).postValue(true)
        idleUntil { text(R.id.tvLabel6) == "联系方式：登录后可见" }
        assertEquals("联系人：登录后可见", text(R.id.tvLabel5))
    }

    @Test
    fun stallWithoutPhoneToasts() {
        signIn()
        val detail = open("1201")
        idleUntil { detail.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text == "报国寺集市" }
        detail.findViewById<View>(R.id.tvContact).performClick()
        assertEquals("暂无联系方式", ShadowToast.getTextOfLatestToast())
    }
}
