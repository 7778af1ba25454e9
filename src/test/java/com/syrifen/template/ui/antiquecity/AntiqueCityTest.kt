package com.syrifen.template.ui.antiquecity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrifen.template.AppTest
import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueCityAdapter
import com.syrifen.template.idleUntil
import com.syrifen.template.signIn
import com.syrifen.template.ui.container
import com.syrifen.template.ui.fragment
import com.syrifen.template.ui.nextStarted
import com.syrifen.template.ui.tap
import com.template.common.utils.LiveDataBus
import com.template.user.activity.LoginActivity
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AntiqueCityTest : AppTest() {

    @Test
    fun containerListShowsTheFeaturedHeaderInsteadOfTheTitleBar() {
        val activity = container("/app/AntiqueCityFragment", "古玩城")
        val fragment = activity.fragment<AntiqueCityFragment>()
        val header = fragment.requireView().findViewById<RecyclerView>(R.id.rvHorizontal)
        idleUntil { fragment.adapter.itemCount == 10 && header.adapter!!.itemCount == 3 }
        // The next page's featured ids come first in the merged list.
        assertEquals(listOf("3669", "2538", "2813"), (header.adapter as AntiqueCityAdapter).datas.map { it.id })
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.llHeader).visibility)
        assertEquals(View.GONE, fragment.titleBar.visibility)

        header.tap(1)
        assertEquals("2538", nextStarted().getStringExtra("id"))
    }

    @Test
    fun contactIsShownOnlyAfterSignInAndDials() {
        val intent = Intent().putExtra("id", "3270")
        val detail = Robolectric.buildActivity(AntiqueCityDetailActivity::class.java, intent).setup().get()
        val text = { id: Int -> detail.findViewById<TextView>(id).text.toString() }
        idleUntil { detail.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text == "北京潘家园" }
        idleUntil { detail.findViewById<RecyclerView>(R.id.rvStall).adapter!!.itemCount == 3 }
        assertEquals("        北京潘家园历史悠久，藏品丰富。", text(R.id.tvLabel1))
        assertEquals("交流群：北京潘家园藏友群", text(R.id.tvLabel5))
        assertEquals("联系方式：登录后可见", text(R.id.tvLabel6))

        detail.findViewById<View>(R.id.tvContact).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)

        signIn()
        // What LoginActivity posts on success.
        LiveDataBus.get().with("login_success", Boolean::class.java).postValue(true)
        idleUntil { text(R.id.tvLabel6) == "联系方式：010-67750001" }
        detail.findViewById<View>(R.id.tvContact).performClick()
        val dial = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:010-67750001", dial.dataString)
    }
}
