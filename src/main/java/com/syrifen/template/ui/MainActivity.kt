/*
 * Hosts the main screen: a ViewPager2 of four fragment pages under a bottom tab bar built with a
 * MagicIndicator CommonNavigator. initView builds the pager adapter over a fixed fragment list. It
 * then builds one icon-plus-label tab per entry of the title list, taking icons from the parallel
 * normal and selected lists by the same index. Tabs swap icons on selection and set the pager's
 * page when clicked, while swiping is disabled. A new intent carrying an "index" extra moves the
 * pager to that page.
 */
package com.syrifen.template.ui

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.syrifen.template.R
import com.syrifen.template.ui.antiquecity.AntiqueCityFragment
import com.syrifen.template.ui.antiquestall.AntiqueStallFragment
import com.syrifen.template.ui.home.HomeFragment
import com.template.common.base.BaseActivity
import com.template.common.base.BaseFragment
import com.template.common.utils.ViewPager2Helper
import com.template.user.fragment.MineFragment

import kotlinx.android.synthetic.main.activity_main.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 主页面
 */
class MainActivity : BaseActivity() {
    /**
     * Filled in initView; the adapter reads it on each call, so it must be assigned before the
     * adapter is attached to the pager.
     */
    private lateinit var mFragmentList: ArrayList<BaseFragment>
    private lateinit var mAdapter: FragmentStateAdapter

    /**
     * Must keep the same length and order as mTabNormal, mTabSelect and mFragmentList, since all
     * of them are looked up by the same tab index.
     */
    val mTitleList = listOf(
        R.string.tab_home, R.string.tab_antique_city,
        R.string.tab_antique_stall, R.string.tab_mine
    )

    val mTabNormal = listOf(
        R.drawable.ic_home_default,
        R.drawable.ic_antique_city_default,
        R.drawable.ic_antique_stall_default,
        R.drawable.ic_me_default
    )

    val mTabSelect = listOf(
        R.drawable.ic_home_selected,
        R.drawable.ic_antique_city_selected,
        R.drawable.ic_antique_stall_selected,
        R.drawable.ic_me_selected
    )


    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {

        // The adapter is created before mFragmentList exists. This works because getItemCount and
        // createFragment only read the list when the pager asks, which happens after the
        // assignment below.
        mAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return mFragmentList.size
            }

            override fun createFragment(position: Int): Fragment {
                // Hands out the prebuilt instance at that position rather than creating a new one.
                return mFragmentList[position]
            }


        }
        mFragmentList = arrayListOf(
            HomeFragment(),
            AntiqueCityFragment.getInstance(),
            AntiqueStallFragment.getInstance(),
            MineFragment()
        )

        // Set to the page count, so with four pages every page stays within the offscreen limit
        // and is kept instead of being recreated.
        mViewPager2.offscreenPageLimit = mFragmentList.size

        mViewPager2.adapter = mAdapter
        // With swiping off, the page changes only through tab clicks or onNewIntent.
        mViewPager2.isUserInputEnabled = false
        mMagicIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleList.size
            }

            // Called for each index from 0 up to mTitleList.size minus one; each tab is a vertical
            // icon over label and starts with the unselected icon.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = CommonPagerTitleView(context)
                val container = LinearLayout(context)
                container.orientation = LinearLayout.VERTICAL
                container.gravity = Gravity.CENTER
                val ivTab = ImageView(context)
                ivTab.setImageResource(mTabNormal[index])
                val tvTab = TextView(context)
                tvTab.setText(mTitleList[index])
                container.addView(ivTab)
                container.addView(tvTab)
                titleView.setContentView(container)

                //选中时切换图标
                titleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    // This index is the listener's own parameter, which shadows the outer index;
                    // it picks the icon for the tab being reported.
                    override fun onSelected(index: Int, totalCount: Int) {
                        ivTab.setImageResource(mTabSelect[index])
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        ivTab.setImageResource(mTabNormal[index])
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                    }
                })
                titleView.setOnClickListener {
                    mViewPager2.currentItem = index
                }
                return titleView
            }

            // No indicator line is drawn, so selection shows only through the icon swap.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        mMagicIndicator.navigator = commonNavigator
        ViewPager2Helper.bind(mMagicIndicator, mViewPager2)

    }

    override fun initData() {
    }

    override fun initLiveDataBus() {
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent and a missing extra both fall back to 0, the home page.
        var index: Int = intent?.getIntExtra("index", 0) ?: 0
        mViewPager2.setCurrentItem(index)
    }
}
