/*
 * Builds a vertical tab bar over a ViewPager with one ClassifyChildFragment per label. The same
 * list supplies the tab titles and the type of each page.
 */
package com.syrifen.template.ui.classify

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.syrifen.template.R
import com.syrifen.template.adapter.ClassifyViewPageAdapter
import com.template.common.base.BaseFragment

import q.rorbin.verticaltablayout.VerticalTabLayout

class ClassifyFragment : BaseFragment() {
    companion object{
        fun getInstance(): ClassifyFragment {
            return ClassifyFragment()
        }
    }
    override fun initView(view: View) {
        // These strings must equal the when-branches in ClassifyChildFragment exactly. Their order
        // sets the tab and page order.
        val data = listOf("橡胶指套","尼龙手套","家务手套","电焊手套")
        val fragments:MutableList<ClassifyChildFragment> = ArrayList()
        for(item in data){
            fragments.add(ClassifyChildFragment.getInstance(item))
        }
        // childFragmentManager is used because the pages are nested inside this fragment.
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = ClassifyViewPageAdapter(requireContext(), data, fragments, childFragmentManager)
        // Runs after the adapter is set so the tab layout can read the pages and titles from it.
        requireView().findViewById<VerticalTabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById(R.id.viewPager))

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_classify
    }
}
