package com.syrifen.template.ui.classify

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.syrifen.template.AppTest
import com.syrifen.template.R
import com.syrifen.template.ui.all
import com.syrifen.template.ui.host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import q.rorbin.verticaltablayout.VerticalTabLayout

class ClassifyTest : AppTest() {

    @Test
    fun verticalTabsSwitchTheGloveSections() {
        val activity = host(ClassifyFragment.getInstance())
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        val tabs = activity.findViewById<VerticalTabLayout>(R.id.tabLayout).all(TextView::class.java)
        assertEquals(listOf("橡胶指套", "尼龙手套", "家务手套", "电焊手套"), tabs.map { it.text.toString() })

        tabs[2].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        assertTrue(tabs[2].isSelected)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<ClassifyChildFragment>()
            .first { it.requireArguments().getString("type") == "家务手套" }
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.llJiaWu).visibility)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.llDianHan).visibility)
    }
}
