/*
 * Follows products and news from their lists to the detail screens and the favourite (star)
 * button. Lists are opened through ARouterUtil or NewsFragment, and each detail screen receives
 * the intent that a list tap started. Favourites are checked by the toast text and the star's
 * selected state, which star returns together. Favourites and footprints are read back through
 * DBDataManager under the signed-in user's id, so tests that save them call signIn first. While
 * signed out, the news star routes to LoginActivity.
 */
package com.syrifen.template.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import com.syrifen.template.R
import com.syrifen.template.idleUntil
import com.syrifen.template.signIn
import com.syrifen.template.ui.like.LikeNewsActivity
import com.syrifen.template.ui.news.NewsChildFragment
import com.syrifen.template.ui.news.NewsDetailActivity
import com.syrifen.template.ui.news.NewsFragment
import com.syrifen.template.ui.product.ProductActivity
import com.syrifen.template.ui.product.ProductChildFragment
import com.syrifen.template.ui.product.ProductDetailActivity
import com.template.common.data.net.FuturesNews
import com.template.common.data.net.Product
import com.template.common.manager.DBDataManager
import com.template.user.activity.LoginActivity
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ProductNewsTest : ScreenTest() {

    /** Taps the favourite: its toast and whether it ends selected. */
    private fun star(screen: android.app.Activity) = screen.findViewById<TextView>(R.id.tvStar).let {
        // toastOf resets the toast throttle, so back-to-back taps each produce their own toast.
        toastOf { it.performClick() } to it.isSelected
    }

    @Test
    fun keywordPageOpensTheDetailWhoseFavouriteToggles() {
        // The routed intent carries the keyword and the tab list, and with tabs present the tab
        // layout is visible.
        ARouterUtil.toProductActivity("手套", arrayListOf("家务手套", "尼龙手套"))
        val products = open(ProductActivity::class.java, nextStarted())
        assertEquals(View.VISIBLE, products.findViewById<View>(R.id.tabLayout).visibility)
        val page = products.supportFragmentManager.fragments.filterIsInstance<ProductChildFragment>()
            .first { it.requireArguments().getString("keyword") == "家务手套" }
        idleUntil { page.adapter.itemCount == 4 }
        val items = page.adapter.datas.map { it as Product }
        // Each result contains the keyword in its title or its shop title.
        assertTrue(items.all { (it.title + it.shop_title).contains("家务手套") })
        page.recyclerView!!.tap(0)

        // Signing in after the tap but before the detail opens lets the detail record its
        // footprint under that user's id.
        signIn()
        val detail = open(ProductDetailActivity::class.java, nextStarted())
        assertEquals(items[0].title, detail.text(R.id.tvTitle))
        // Opening the detail saved exactly one footprint for this user.
        assertEquals(1, DBDataManager.loadLikeByType(UserManager.getMUser()!!.id, "footprint").size)
        assertEquals("收藏成功" to true, star(detail))
        assertEquals("取消收藏成功" to false, star(detail))
    }

    @Test
    fun unconvertedProductOpensInTheInstalledTaobaoApp() {
        // Only item_url is read back below, as the data of the intent the tap starts.
        val product = Product("", "手套", "", "", "", "", "", "", "", "", "", "", "0", "https://item.taobao.com/item.htm?id=0", "", "", "", "", "", "")
        val taobao = ComponentName("com.taobao.taobao", "com.taobao.Welcome")
        // Registering a launchable activity under that package makes the package manager report
        // the app as installed, so the tap opens its detail activity with the item URL as data.
        shadowOf(app.packageManager).addActivityIfNotPresent(taobao)
        shadowOf(app.packageManager).addIntentFilterForActivity(taobao, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val detail = open(ProductDetailActivity::class.java, Intent().putExtra("product", product))
        detail.findViewById<View>(R.id.tvOpenTaoBao).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals("com.taobao.tao.detail.activity.DetailActivity", intent.component!!.className)
        assertEquals(product.item_url, intent.dataString)
    }

    /**
     * The detail reached by tapping row 1 of the news list is expected to show exactly these
     * fields.
     */
    private val news = FuturesNews(null, "黄金期货创阶段新高", "期货资讯", "2021-06-19 09:04", "黄金期货创阶段新高。")

    /**
     * Opens a new detail screen for the given news; ScreenTest closes every one of them after the
     * test.
     */
    private fun detail(n: FuturesNews = news) = open(NewsDetailActivity::class.java, Intent().putExtra("news", n))

    @Test
    fun newsListOpensTheDetailOfTheTappedItem() {
        val pages = host(NewsFragment.getInstance(arrayListOf())).fragment<NewsFragment>().childFragmentManager
        // The child page is added by NewsFragment after hosting, so the test waits until that page
        // has a view.
        idleUntil { pages.fragments.firstOrNull()?.view != null }
        val list = pages.fragments[0] as NewsChildFragment
        // A first page holds 10 news items.
        idleUntil { list.adapter.itemCount == 10 }
        list.recyclerView!!.tap(1)

        val screen = open(NewsDetailActivity::class.java, nextStarted())
        assertEquals(listOf(news.title, news.typeZ, news.sendtime), listOf(R.id.tvTitle, R.id.tvSource, R.id.tvTime).map { screen.text(it) })
        assertTrue(screen.text(R.id.tvContent).startsWith(news.title))
        // This test never signs in, so the star routes to LoginActivity instead of saving.
        screen.findViewById<TextView>(R.id.tvStar).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun newsTabsShowAndEachLoadsItsType() {
        val screen = host(NewsFragment.getInstance(arrayListOf("期货资讯", "行业动态")))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tabLayout).visibility)
        val pages = screen.fragment<NewsFragment>().childFragmentManager
        idleUntil { pages.fragments.firstOrNull()?.view != null }
        val list = pages.fragments[0] as NewsChildFragment
        idleUntil { list.adapter.itemCount > 0 }
        // With two tabs, the first page loads only its own type: 8 items, all typed 期货资讯.
        assertEquals(List(8) { "期货资讯" }, list.adapter.datas.map { (it as FuturesNews).typeZ })
    }

    @Test
    fun favouriteNewsIsListedUntilRemoved() {
        signIn()
        val screen = detail()
        assertEquals("收藏成功" to true, star(screen))
        // A new detail for the same news starts selected, while one that differs only in title
        // does not.
        assertTrue(detail().findViewById<TextView>(R.id.tvStar).isSelected)
        assertFalse(detail(news.copy(title = "其他")).findViewById<TextView>(R.id.tvStar).isSelected)

        ARouterUtil.toLikeNewsActivity("news")
        // The favourites list holds exactly the saved news, compared by value as a data class.
        assertEquals(listOf(news), open(LikeNewsActivity::class.java, nextStarted()).adapter.datas)
        // Unstarring on the first screen removes the favourite again.
        assertEquals("取消收藏成功" to false, star(screen))
    }
}
