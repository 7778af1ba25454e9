/*
 * Shows a fixed list of fragments as pages, taking each page's title from titles at the same
 * index. The manager is null-asserted, so it must be passed. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
 */
package com.syrifen.template.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of fragments with their titles; VerticalTabLayout takes its tab texts from getPageTitle.
 */
class ClassifyViewPageAdapter(
    context: Context,
    private val titles: List<String>,
    private val fragments: List<Fragment>,
    fm: FragmentManager?
) : FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
