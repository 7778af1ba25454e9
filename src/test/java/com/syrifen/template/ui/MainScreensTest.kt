/*
 * Covers MainActivity's bottom tabs, the home sections and banner, the header tips flipper and the
 * classify screen's vertical tabs. Tabs are found by walking the view tree with all. Tab icons are
 * compared by the drawable resource Robolectric records they were created from. The refresh test
 * calls the refresh listener directly, read by reflection, so that two loads overlap a banner tap,
 * then lets their answers land, including one after the activity is destroyed. The classify test
 * detaches and reattaches the fragment before checking that its pages live in the new ViewPager.
 */
package com.syrifen.template.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueCityAdapter
import com.syrifen.template.idleUntil
import com.syrifen.template.ui.antiquestall.AntiqueStallDetailActivity
import com.syrifen.template.ui.classify.ClassifyChildFragment
import com.syrifen.template.ui.classify.ClassifyFragment
import com.syrifen.template.widget.HomeHeaderLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import q.rorbin.verticaltablayout.VerticalTabLayout

class MainScreensTest : ScreenTest() {

    @Test
    fun tabTapsSwitchPagesAndIconsAndNewIntentPicksTheIndex() {
        val controller = controller(MainActivity::class.java)
        val pager = controller.get().findViewById<ViewPager2>(R.id.mViewPager2)
        val tabs = controller.get().window.decorView.all(CommonPagerTitleView::class.java)
        // createdFromResId tells which drawable an ImageView shows, so a tab's icon can be told
        // apart as its selected or default version.
        val icon = { i: Int -> shadowOf(tabs[i].all(ImageView::class.java)[0].drawable).createdFromResId }
        assertEquals(R.drawable.ic_home_selected, icon(0))

        tabs[2].performClick()
        assertEquals(2, pager.currentItem)
        assertEquals(listOf(R.drawable.ic_home_default, R.drawable.ic_antique_stall_selected), listOf(icon(0), icon(2)))

        // newIntent with an index extra jumps to that page; without the extra the pager goes back
        // to page 0.
        controller.newIntent(Intent().putExtra("index", 3))
        assertEquals(3, pager.currentItem)
        controller.newIntent(Intent())
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun homeFillsItsSectionsAndOpensDetailsAndShortcuts() {
        val main = open(MainActivity::class.java)
        val count = { id: Int -> main.list(id).adapter!!.itemCount }
        // The home sections show 4 cities, 4 stalls and 6 coins, and the banner gets 4 image URLs.
        idleUntil { count(R.id.rvAntiqueCity) == 4 && count(R.id.rvAntiqueStall) == 4 && count(R.id.rvAntiqueCoin) == 6 }
        assertEquals(4, main.findViewById<HomeHeaderLayout>(R.id.hhlHeader).imageUrl.size)

        main.list(R.id.rvAntiqueCity).tap(0)
        val city = (main.list(R.id.rvAntiqueCity).adapter as AntiqueCityAdapter).datas[0]
        // The tapped city's id is passed on as the id extra.
        assertEquals(city.id, nextStarted().getStringExtra("id"))

        main.findViewById<TextView>(R.id.tvAntiqueStall).performClick()
        val intent = nextStarted()
        // The stall heading opens the container with the stall fragment's path as the path extra
        // and the heading's own text as the title.
        assertEquals(listOf("/app/AntiqueStallFragment", main.text(R.id.tvAntiqueStall)),
            listOf(intent.getStringExtra("path"), intent.getStringExtra("title")))
    }

    /**
     * Pulls to refresh twice and taps the banner before the answers come: the tap opens a stall, the banner keeps four.
     * A pull just before the screen closes gets its answer after the view is gone.
     */
    @Test
    fun refreshKeepsTheBannerAndItsTapsInStep() {
        // Sleeps 1 s of real time so server answers from other threads get queued, then runs the
        // main looper's pending tasks.
        fun answers() { Thread.sleep(1000); shadowOf(Looper.getMainLooper()).idle() }
        val controller = controller(MainActivity::class.java)
        val main = controller.get()
        val header = main.findViewById<HomeHeaderLayout>(R.id.hhlHeader)
        idleUntil { header.imageUrl.size == 4 }
        // The Banner wraps a ViewPager2 whose first child is its RecyclerView, and slides are
        // looked up there by the pager's current item.
        val pager = header.all(Banner::class.java)[0].viewPager2
        val slides = pager.getChildAt(0) as RecyclerView
        idleUntil { slides.findViewHolderForAdapterPosition(pager.currentItem) != null }
        val refresh = main.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
        // The private listener is read by reflection so a refresh can start without a drag
        // gesture.
        val onRefresh = SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener")
            .apply { isAccessible = true }.get(refresh) as OnRefreshListener
        // Two refreshes start before either answer arrives, and the banner is tapped while both
        // are pending.
        repeat(2) { onRefresh.onRefresh(refresh) }
        slides.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.performClick()
        assertEquals(AntiqueStallDetailActivity::class.java.name, nextStarted().component!!.className)
        answers()
        // After both answers the banner still holds 4 images.
        assertEquals(4, header.imageUrl.size)

        onRefresh.onRefresh(refresh)
        // The third refresh is still pending when the activity is destroyed; the test passes if
        // its late answer raises nothing.
        controller.pause().stop().destroy()
        answers()
    }

    @Test
    fun headerTipsShowTheGivenTexts() {
        // A bare AppCompatActivity only supplies a context for the header.
        val header = HomeHeaderLayout(open(AppCompatActivity::class.java))
        header.setTipsData(listOf("一", "二"))
        assertEquals(listOf("一", "二"), header.findViewById<ViewFlipper>(R.id.vfTips).all(TextView::class.java).map { it.text.toString() })
    }

    @Test
    fun verticalTabsSwitchTheGloveSections() {
        val activity = host(ClassifyFragment.getInstance())
        // Leaving the screen and coming back rebuilds its view: the pages come back in the new pager.
        val classify = activity.fragment<ClassifyFragment>()
        // commitNow applies each step at once, so the reattached view exists before the tabs are
        // read.
        activity.supportFragmentManager.beginTransaction().detach(classify).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(classify).commitNow()
        val tabs = activity.findViewById<VerticalTabLayout>(R.id.tabLayout).all(TextView::class.java)
        assertEquals(listOf("橡胶指套", "尼龙手套", "家务手套", "电焊手套"), tabs.map { it.text.toString() })

        tabs[2].performClick()
        // Idling lets the page switch and the child page's view settle before the pager is read.
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(2, pager.currentItem)
        // Pages are picked by their type argument rather than by position.
        val page = classify.childFragmentManager.fragments.filterIsInstance<ClassifyChildFragment>()
            .first { it.requireArguments().getString("type") == "家务手套" }.requireView()
        // The page's parent must be the pager built after reattaching, which findViewById returns
        // here.
        assertEquals(pager, page.parent)
        // That page shows llJiaWu and hides llDianHan.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.llJiaWu, R.id.llDianHan).map { page.findViewById<View>(it).visibility })
    }
}
