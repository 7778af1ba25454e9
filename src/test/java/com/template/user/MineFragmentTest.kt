/*
 * Checks the Mine tab of MainActivity. The about item opens AboutUsActivity with the app name and
 * version, and the update item shows a toast. Clearing the cache deletes files from Glide's disk
 * cache folder, and the size label is then shown again. mine() opens the main screen and switches
 * its pager to the tab before views are looked up.
 */
package com.template.user

import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.cache.DiskCache
import com.syrifen.template.ui.MainActivity
import com.syrifen.template.ui.ScreenTest
import com.syrifen.template.ui.nextStarted
import com.syrifen.template.ui.open
import com.syrifen.template.ui.text
import com.syrifen.template.ui.toastAfter
import com.template.user.activity.AboutUsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The Mine tab of the main screen. */
class MineFragmentTest : ScreenTest() {

    private fun mine() = open(MainActivity::class.java).also {
        // Page 3 of the pager is the one this test treats as Mine. Idling the main looper lets the
        // page be created before its views are searched.
        it.findViewById<ViewPager2>(R.id.mViewPager2).currentItem = 3
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aboutUsOpensFromMineWithAppNameAndVersion() {
        mine().findViewById<View>(R.id.tvAboutUs).performClick()
        val about = open(AboutUsActivity::class.java, nextStarted())
        assertEquals(listOf("古玩指南", "V1.1"), listOf(about.text(R.id.tvAppName), about.text(R.id.tvVersionName)))
    }

    @Test
    fun checkUpdateToastsAndClearCacheEmptiesTheImageCache() {
        // tearDown drops any Glide instance left by earlier tests, so the disk cache is opened
        // again over the file written below.
        Glide.tearDown()
        val folder = File(app.cacheDir, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR).apply { mkdirs() }
        // Writes 2048 bytes, which the label shows as 2.0KB (2048 / 1024).
        File(folder, "image.0").writeBytes(ByteArray(2048))
        val mine = mine()
        assertEquals("2.0KB", mine.text(R.id.tvCache))

        assertEquals("已是最新版本", toastAfter(mine, R.id.tvVersionUpdate))
        assertEquals("清理成功", toastAfter(mine, R.id.flCache))
        assertFalse(File(folder, "image.0").exists())
        // The label is read again: what is left (at most the cache's fresh journal) is under 1 KB.
        assertTrue(mine.text(R.id.tvCache), Regex("\\d+B").matches(mine.text(R.id.tvCache)))
    }
}
