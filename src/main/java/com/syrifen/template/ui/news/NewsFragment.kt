/*
 * Builds the discover screen as a ViewPager2 of NewsChildFragment pages, with a TabLayout kept in
 * step. initArguments reads the tab titles. initView then makes one page per title, or a single
 * untyped page with the tab bar hidden when there are none. Two listeners mirror each other: a
 * swipe selects the matching tab, and a tab tap moves the pager. For this reason tabs and
 * fragments must be added in the same order.
 */
package com.syrifen.template.ui.news

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.syrifen.template.R
import com.google.android.material.tabs.TabLayout
import com.template.common.adapter.FragmentViewPagerAdapter
import com.template.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_active.*

class NewsFragment : BaseFragment(){
    var tabs:ArrayList<String>?=null
    override fun initArguments() {
        super.initArguments()
        tabs=arguments?.getStringArrayList("tabs")
    }

    override fun getLayoutId(): Int  = R.layout.fragment_active
    override fun initView(view: View) {
        titleBar.centerTextView.text="发现"
        val fragments=ArrayList<NewsChildFragment>()
        // Clears tabs left from an earlier initView call before rebuilding, so titles are not
        // doubled.
        tabLayout.removeAllTabs()
        if (tabs.isNullOrEmpty()){
            tabLayout.visibility=View.GONE
            fragments.add(NewsChildFragment.getInstance(""))
        }else{
            tabLayout.visibility=View.VISIBLE
            // Tab i and fragment i are created in the same pass, so a tab's position always equals
            // its page index.
            tabs?.forEach {tabStr->
                val tab=tabLayout.newTab()
                tab.text=tabStr
                tabLayout.addTab(tab)
                fragments.add(NewsChildFragment.getInstance(tabStr))
            }
        }
        viewPager.adapter = FragmentViewPagerAdapter(this, fragments)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Selecting the tab that is already selected goes to onTabReselected rather than
                // onTabSelected, so this does not loop back into the pager.
                tabLayout.selectTab(tabLayout.getTabAt(position))
            }
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewPager.currentItem=tab!!.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // With no tabs, getTabAt returns null and nothing is selected.
        tabLayout.getTabAt(0)?.select()
    }


    companion object {
        fun getInstance(tabs:ArrayList<String>): NewsFragment {
            val titleFragment = NewsFragment()
            val bundle = Bundle()
            bundle.putStringArrayList("tabs",tabs)
            titleFragment.arguments = bundle
            return titleFragment
        }
    }
}
