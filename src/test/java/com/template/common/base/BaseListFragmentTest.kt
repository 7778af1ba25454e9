/*
 * Checks the paging of a list fragment, using the city list inside ContainerActivity. The tests
 * drive SmartRefreshLayout's autoLoadMore and autoRefresh and wait until the layout is back to
 * RefreshState.None, so each answer is handled before the next step. Page number and item count
 * together show whether a load replaced or appended rows. The second test sends the fragment to
 * the back stack and pops it, so its view is rebuilt and must fill its list again.
 */
package com.template.common.base

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.syrifen.template.AppTest
import com.syrifen.template.R
import com.syrifen.template.idleUntil
import com.syrifen.template.ui.antiquecity.AntiqueCityFragment
import com.template.common.activity.ContainerActivity
import com.template.common.data.net.AntiqueCity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class BaseListFragmentTest : AppTest() {

    private fun cities(): ContainerActivity {
        val intent = Intent(app, ContainerActivity::class.java)
            .putExtra("path", "/app/AntiqueCityFragment").putExtra("title", "古玩城")
        return Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
    }

    @Test
    fun refreshReplacesAndLoadMoreAppendsUntilAShortPage() {
        // The stand-in server holds 14 cities: a full page of 10, then 4.
        val activity = cities()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.flContainer) as AntiqueCityFragment
        val refresh = fragment.refreshLayout!!
        // None means no refresh or load is running.
        val idle = { refresh.state == RefreshState.None }
        idleUntil { fragment.adapter.itemCount == 10 && idle() }
        val firstPage = fragment.adapter.datas.map { (it as AntiqueCity).id }

        // A true result means the layout accepted the load-more request.
        assertTrue(refresh.autoLoadMore())
        idleUntil { fragment.adapter.itemCount == 14 && idle() }
        // Page 2 appended 4 rows after the first 10, which keep their order.
        assertEquals(2, fragment.page)
        assertEquals(firstPage, fragment.adapter.datas.take(10).map { (it as AntiqueCity).id })
        // The short page ended load more.
        assertFalse(refresh.autoLoadMore())

        assertTrue(refresh.autoRefresh())
        // Refresh sets page back to 1 and replaces the 14 rows with the first 10.
        idleUntil { fragment.page == 1 && fragment.adapter.itemCount == 10 && idle() }
        assertEquals(firstPage, fragment.adapter.datas.map { (it as AntiqueCity).id })
        // A full first page opens load more again.
        assertTrue(refresh.autoLoadMore())
    }

    @Test
    fun listViewRestoredFromTheBackStackLoadsAgain() {
        val activity = cities()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.flContainer) as AntiqueCityFragment
        idleUntil { fragment.adapter.itemCount == 10 }
        // Replacing the list with an empty Fragment on the back stack destroys the list's view but
        // keeps the fragment instance.
        activity.supportFragmentManager.beginTransaction().replace(R.id.flContainer, Fragment()).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.popBackStack()
        // After popBackStack the same fragment instance gets a new view and loads its 10 rows
        // again.
        idleUntil { fragment.view != null && fragment.adapter.itemCount == 10 }
    }
}
