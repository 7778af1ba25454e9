/*
 * Drives the antique city, stall, coin, WeChat and association screens, through ContainerActivity
 * or their detail activities, against the local server started by AppTest. Sign-in state is
 * changed with signIn and by posting login_success or login_out_success on LiveDataBus. The tests
 * check that contact lines, dial intents, toasts and dialog buttons follow that state. Screens
 * routed through ARouter are read from the application's started-activity queue with nextStarted,
 * while intents an activity launches itself are read from shadowOf(activity). ScreenTest closes
 * every opened screen after each test, so its bus observers do not see a later test's posts.
 */
package com.syrifen.template.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrifen.template.R
import com.syrifen.template.adapter.AntiqueCityAdapter
import com.syrifen.template.adapter.AntiqueStallAdapter
import com.syrifen.template.idleUntil
import com.syrifen.template.signIn
import com.syrifen.template.ui.antiquecity.AntiqueCityDetailActivity
import com.syrifen.template.ui.antiquecity.AntiqueCityFragment
import com.syrifen.template.ui.antiquestall.AntiqueStallDetailActivity
import com.syrifen.template.ui.antiquestall.AntiqueStallFragment
import com.template.common.utils.LiveDataBus
import com.template.user.activity.LoginActivity
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class AntiqueScreensTest : ScreenTest() {

    @Test
    fun containerListsShowTheFeaturedHeaderInsteadOfTheTitleBar() {
        val cities = container("/app/AntiqueCityFragment").fragment<AntiqueCityFragment>()
        val cityHeader = cities.requireView().findViewById<RecyclerView>(R.id.rvHorizontal)
        // Waits for both lists: the main list's first page holds 10 cities and the horizontal
        // header holds 3 featured ones, whose ids are fixed by the server data.
        idleUntil { cities.adapter.itemCount == 10 && cityHeader.adapter!!.itemCount == 3 }
        assertEquals(listOf("3669", "2538", "2813"), (cityHeader.adapter as AntiqueCityAdapter).datas.map { it.id })
        // Inside the container the fragment hides its own title bar.
        assertEquals(View.GONE, cities.titleBar.visibility)
        cityHeader.tap(1)
        // Tapping header row 1 sends that row's id, 2538, as the id extra.
        assertEquals("2538", nextStarted().getStringExtra("id"))

        val stalls = container("/app/AntiqueStallFragment").fragment<AntiqueStallFragment>()
        val stallHeader = stalls.requireView().findViewById<RecyclerView>(R.id.rvHorizontal)
        idleUntil { stallHeader.adapter!!.itemCount == 3 }
        assertEquals(listOf("452", "2937", "1384"), (stallHeader.adapter as AntiqueStallAdapter).datas.map { it.id })
    }

    /**
     * Reads the centre text of the activity's CommonTitleBar. The detail screens fill it once
     * their data arrives, so the tests wait on it.
     */
    private fun title(a: android.app.Activity) = a.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text.toString()

    @Test
    fun cityContactIsShownAfterSignInAndDials() {
        val detail = open(AntiqueCityDetailActivity::class.java, Intent().putExtra("id", "3270"))
        // The stall list of city 3270 holds 3 rows.
        idleUntil { title(detail) == "北京潘家园" && detail.list(R.id.rvStall).adapter!!.itemCount == 3 }
        assertEquals("        北京潘家园历史悠久，藏品丰富。", detail.text(R.id.tvLabel1))
        // Before sign-in the contact line shows the signed-out text, and tapping contact routes to
        // LoginActivity.
        assertEquals("联系方式：登录后可见", detail.text(R.id.tvLabel6))
        detail.findViewById<View>(R.id.tvContact).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)

        signIn()
        // signIn alone does not update the open screen, which reacts to the login_success bus
        // event, so the test posts that event by hand.
        LiveDataBus.get().with("login_success", Boolean::class.java).postValue(true)
        idleUntil { detail.text(R.id.tvLabel6) == "联系方式：010-67750001" }
        detail.findViewById<View>(R.id.tvContact).performClick()
        // The dial intent is started by the activity itself, so it is read from the activity's
        // queue rather than through nextStarted.
        val dial = shadowOf(detail).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:010-67750001"), listOf(dial.action, dial.dataString))
    }

    @Test
    fun stallContactShowsForSignedInUsersAndHidesOnSignOut() {
        signIn()
        val detail = open(AntiqueStallDetailActivity::class.java, Intent().putExtra("id", "452"))
        idleUntil { title(detail) == "潘家园周末地摊" }
        assertEquals(listOf("联系人：王经理", "联系方式：13800000452"), listOf(detail.text(R.id.tvLabel5), detail.text(R.id.tvLabel6)))
        detail.findViewById<View>(R.id.tvContact).performClick()
        assertEquals("tel:13800000452", shadowOf(detail).nextStartedActivity.dataString)

        // The sign-out bus event alone is enough to make the screen hide the number again.
        LiveDataBus.get().with("login_out_success", Boolean::class.java).postValue(true)
        idleUntil { detail.text(R.id.tvLabel6) == "联系方式：登录后可见" }

        // Stall 1201 has no phone number, so tapping contact only toasts.
        val noPhone = open(AntiqueStallDetailActivity::class.java, Intent().putExtra("id", "1201"))
        idleUntil { title(noPhone) == "报国寺集市" }
        assertEquals("暂无联系方式", toastOf { noPhone.findViewById<View>(R.id.tvContact).performClick() })
    }

    /**
     * Reads a view of the last dialog shown; the callers rely on a tap having just opened that
     * dialog.
     */
    private fun dialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(id)

    /**
     * Opens the container, waits for a first row, then taps the given row. A negative row only
     * opens the screen and leaves the tap to the caller.
     */
    private fun openRow(path: String, row: Int) = container(path).also { idleUntil { it.list().adapter!!.itemCount > 0 } }
        .also { if (row >= 0) it.list().tap(row) }

    @Test
    fun coinRowShowsItsPrompt() {
        openRow("/app/AntiqueCoinFragment", 0)
        assertEquals(listOf("半两钱（秦）", "        秦始皇统一货币后通行全国的圆形方孔钱。"),
            listOf(dialog(R.id.tvTitle).text.toString(), dialog(R.id.tvLabel1).text.toString()))
    }

    @Test
    fun weChatDialogCopiesWhenSignedInAndAsksForSignInOtherwise() {
        // While signed out, the dialog's copy button reads as a sign-in prompt and routes to
        // LoginActivity.
        openRow("/app/WeChatFragment", 1)
        assertEquals("去登录", dialog(R.id.tvCopy).text.toString())
        dialog(R.id.tvCopy).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)

        signIn()
        openRow("/app/WeChatFragment", 0)
        // After signIn, a freshly opened dialog for row 0 copies its id to the clipboard, shows a
        // toast and closes.
        assertEquals("复制成功", toastOf { dialog(R.id.tvCopy).performClick() })
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("qianbi_001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun associationWithoutNumberToastsAndWithOneDials() {
        signIn()
        val activity = openRow("/app/AssociationFragment", -1)
        // Row 2 has no number, so tapping it only toasts; the dialog opened from row 0 dials that
        // row's number.
        assertEquals("电话号码未知", toastOf { activity.list().tap(2) })
        activity.list().tap(0)
        dialog(R.id.tvCopy).performClick()
        assertEquals("tel:010-12345678", shadowOf(activity).nextStartedActivity.dataString)
    }
}
