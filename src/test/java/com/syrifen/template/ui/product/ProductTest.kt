package com.syrifen.template.ui.product

import android.widget.TextView
import com.syrifen.template.AppTest
import com.syrifen.template.R
import com.syrifen.template.idleUntil
import com.syrifen.template.signIn
import com.syrifen.template.ui.nextStarted
import com.syrifen.template.ui.tap
import com.template.common.data.net.Product
import com.template.common.manager.DBDataManager
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class ProductTest : AppTest() {

    @Test
    fun keywordPageOpensTheDetailWhoseFavouriteToggles() {
        ARouterUtil.toProductActivity("手套", arrayListOf("家务手套", "尼龙手套"))
        val products = Robolectric.buildActivity(ProductActivity::class.java, nextStarted()).setup().get()
        assertEquals("手套", products.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text.toString())
        val page = products.supportFragmentManager.fragments.filterIsInstance<ProductChildFragment>()
            .first { it.requireArguments().getString("keyword") == "家务手套" }
        idleUntil { page.adapter.itemCount == 4 }
        val items = page.adapter.datas.map { it as Product }
        assertTrue(items.all { (it.title + it.shop_title).contains("家务手套") })

        page.recyclerView!!.tap(0)
        val intent = nextStarted()
        assertEquals(ProductDetailActivity::class.java.name, intent.component!!.className)
        signIn()
        val detail = Robolectric.buildActivity(ProductDetailActivity::class.java, intent).setup().get()
        assertEquals(items[0].title, detail.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Opening the detail while signed in leaves a footprint.
        assertEquals(1, DBDataManager.loadLikeByType(UserManager.getMUser()!!.id, "footprint").size)

        val star = detail.findViewById<TextView>(R.id.tvStar)
        star.performClick()
        assertTrue(star.isSelected)
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        star.performClick()
        assertFalse(star.isSelected)
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast())
    }
}
