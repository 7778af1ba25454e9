package com.syrifen.template.ui

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.syrifen.template.AppTest
import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueCityAdapter
import com.syrifen.template.idleUntil
import com.syrifen.template.ui.antiquecity.AntiqueCityDetailActivity
import com.syrifen.template.widget.HomeHeaderLayout
import com.template.common.activity.ContainerActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MainActivityTest : AppTest() {

    @Test
    fun tabTapsSwitchPagesAndSwapIconsAndNewIntentPicksTheIndex() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val pager = main.findViewById<ViewPager2>(R.id.mViewPager2)
        val tabs = main.window.decorView.all(CommonPagerTitleView::class.java)
        val icon = { i: Int -> shadowOf(tabs[i].all(ImageView::class.java)[0].drawable).createdFromResId }
        assertEquals(4, tabs.size)
        assertFalse(pager.isUserInputEnabled)
        assertEquals(R.drawable.ic_home_selected, icon(0))

        tabs[2].performClick()
        assertEquals(2, pager.currentItem)
        assertEquals(R.drawable.ic_antique_stall_selected, icon(2))
        assertEquals(R.drawable.ic_home_default, icon(0))

        controller.newIntent(Intent().putExtra("index", 3))
        assertEquals(3, pager.currentItem)
        controller.newIntent(Intent())
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun homeFillsItsSectionsAndOpensDetailsAndShortcuts() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = main.window.decorView
        val count = { id: Int -> root.list(id).adapter!!.itemCount }
        val header = main.findViewById<HomeHeaderLayout>(R.id.hhlHeader)
        idleUntil { count(R.id.rvAntiqueCity) == 4 && count(R.id.rvAntiqueStall) == 4 && count(R.id.rvAntiqueCoin) == 6 }
        assertEquals(4, header.imageUrl.size)

        root.list(R.id.rvAntiqueCity).tap(0)
        val detail = nextStarted()
        assertEquals(AntiqueCityDetailActivity::class.java.name, detail.component!!.className)
        val firstCity = (root.list(R.id.rvAntiqueCity).adapter as AntiqueCityAdapter).datas[0]
        assertEquals(firstCity.id, detail.getStringExtra("id"))

        val shortcut = main.findViewById<TextView>(R.id.tvAntiqueStall)
        shortcut.performClick()
        val intent = nextStarted()
        assertEquals(ContainerActivity::class.java.name, intent.component!!.className)
        assertEquals("/app/AntiqueStallFragment", intent.getStringExtra("path"))
        assertEquals(shortcut.text.toString(), intent.getStringExtra("title"))
    }
}
