/*
 * Connects a MagicIndicator to a ViewPager2 by relaying each of the pager's page callbacks to the
 * indicator method of the same name, with the arguments unchanged.
 */
package com.template.common.utils

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

object ViewPager2Helper {

    /**
     * Forwards the pager's page events to the indicator, so its selection follows the pager.
     */
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        // The callback is registered and never removed, so each bind call adds one more relay to
        // the pager; call it once per pager.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Relaying scroll offsets, not only selections, lets the indicator move between
                // tabs during a drag.
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
            }
        })
    }
}
