/*
 * Shows a titled product screen as a ViewPager2 of ProductChildFragment pages linked to a
 * TabLayout. title and tabs are public fields that need to hold their values before initView runs.
 * Each tab title becomes one page. With no tabs, a single page is keyed by the screen title and
 * the tab bar is hidden. The left title-bar button closes the activity.
 */
package com.syrifen.template.ui.product

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.syrifen.template.R
import com.google.android.material.tabs.TabLayout
import com.template.common.adapter.FragmentActivityViewPagerAdapter
import com.template.common.base.BaseActivity
import kotlinx.android.synthetic.main.activity_product.*

class ProductActivity: BaseActivity() {
    @JvmField
    var title:String?=null
    @JvmField
    var tabs:ArrayList<String>?=null
    override fun initView() {
        // A null title shows an empty header.
        titleBar.centerTextView.text=title?:""
        val fragments=ArrayList<ProductChildFragment>()
        tabLayout.removeAllTabs()
        if (tabs.isNullOrEmpty()) {
            tabLayout.visibility = View.GONE
            // The lone page takes the screen title as its key, where NewsFragment passes an empty
            // string. For example, title "Gold" with no tabs builds one page for "Gold".
            fragments.add(ProductChildFragment.getInstance(title?:""))
        }else{
            tabLayout.visibility = View.VISIBLE
            // Each fragment and its tab are added in the same iteration, which keeps tab positions
            // and page indexes aligned for the two listeners below.
            tabs?.forEach {tabStr ->
                fragments.add(ProductChildFragment.getInstance(tabStr))
                val tab = tabLayout.newTab()
                tab.text=tabStr
                tabLayout.addTab(tab)
            }
        }
        // The activity-hosted adapter is used here, where NewsFragment uses the fragment-hosted
        // FragmentViewPagerAdapter.
        viewPager.adapter = FragmentActivityViewPagerAdapter(this, fragments)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tabLayout.selectTab(tabLayout.getTabAt(position))
            }
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewPager.currentItem = tab!!.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // Selecting the first tab here also moves the pager to page 0 through onTabSelected.
        tabLayout.getTabAt(0)?.select()

    }

    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
    }
    override fun getLayoutId() = R.layout.activity_product
}
