package com.syrifen.template.ui.news

import android.content.Intent
import android.widget.TextView
import com.syrifen.template.AppTest
import com.syrifen.template.R
import com.syrifen.template.idleUntil
import com.syrifen.template.signIn
import com.syrifen.template.ui.host
import com.syrifen.template.ui.like.LikeNewsActivity
import com.syrifen.template.ui.nextStarted
import com.syrifen.template.ui.tap
import com.template.common.data.net.FuturesNews
import com.template.user.activity.LoginActivity
import com.template.user.utils.ARouterUtil
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class NewsTest : AppTest() {
    private val news = FuturesNews(null, "黄金期货创阶段新高", "期货资讯", "2021-06-19 09:04", "黄金期货创阶段新高。")

    private fun detail(n: FuturesNews = news) = Robolectric.buildActivity(
        NewsDetailActivity::class.java, Intent().putExtra("news", n)).setup().get()

    @Test
    fun newsListOpensTheDetailOfTheTappedItem() {
        val activity = host(NewsFragment.getInstance(arrayListOf()))
        assertEquals("发现", activity.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text.toString())
        val pages = activity.supportFragmentManager.fragments[0].childFragmentManager
        idleUntil { pages.fragments.firstOrNull()?.view != null }
        val list = pages.fragments[0] as NewsChildFragment
        idleUntil { list.adapter.itemCount == 10 }
        list.recyclerView!!.tap(1)
        val intent = nextStarted()
        assertEquals(NewsDetailActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        val text = { id: Int -> screen.findViewById<TextView>(id).text.toString() }
        assertEquals(listOf(news.title, news.typeZ, news.sendtime), listOf(text(R.id.tvTitle), text(R.id.tvSource), text(R.id.tvTime)))
        assertTrue(text(R.id.tvContent).startsWith(news.title))
        // Signed out, the favourite asks for sign-in.
        screen.findViewById<TextView>(R.id.tvStar).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun favouriteNewsIsListedUntilRemoved() {
        signIn()
        val star = detail().findViewById<TextView>(R.id.tvStar)
        star.performClick()
        assertTrue(star.isSelected)
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        // Another item is not a favourite; the same item reopened is.
        assertFalse(detail(news.copy(title = "其他")).findViewById<TextView>(R.id.tvStar).isSelected)
        assertTrue(detail().findViewById<TextView>(R.id.tvStar).isSelected)

        ARouterUtil.toLikeNewsActivity("news")
        val liked = Robolectric.buildActivity(LikeNewsActivity::class.java, nextStarted()).setup().get()
        assertEquals(listOf(news), liked.adapter.datas)

        star.performClick()
        assertFalse(star.isSelected)
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast())
    }
}
