package com.syrifen.template.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.syrifen.template.AppTest
import com.syrifen.template.R
import com.syrifen.template.idleUntil
import com.syrifen.template.signIn
import com.template.user.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Coin history, WeChat groups and associations: asset lists whose rows open a dialog. */
class ListDialogsTest : AppTest() {

    private fun openRow(path: String, row: Int): android.app.Activity {
        val activity = container(path)
        val list = activity.window.decorView.list()
        idleUntil { list.adapter!!.itemCount > row }
        list.tap(row)
        return activity
    }

    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun coinRowShowsItsNameTimeAndContent() {
        openRow("/app/AntiqueCoinFragment", 0)
        assertEquals("半两钱（秦）", dialogText(R.id.tvTitle))
        assertEquals("        秦始皇统一货币后通行全国的圆形方孔钱。", dialogText(R.id.tvLabel1))
    }

    @Test
    fun weChatDialogCopiesTheNumberWhenSignedIn() {
        signIn()
        openRow("/app/WeChatFragment", 0)
        assertEquals("qianbi_001", dialogText(R.id.tvLabel1))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCopy).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("qianbi_001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun weChatDialogSendsSignedOutUsersToSignIn() {
        openRow("/app/WeChatFragment", 1)
        assertEquals("登录后可见", dialogText(R.id.tvLabel1))
        assertEquals("去登录", dialogText(R.id.tvCopy))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCopy).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun associationWithoutNumberToastsAndWithOneDials() {
        signIn()
        val activity = openRow("/app/AssociationFragment", 2)
        assertEquals("电话号码未知", ShadowToast.getTextOfLatestToast())

        activity.window.decorView.list().tap(0)
        assertEquals("联系协会", dialogText(R.id.tvCopy))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCopy).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:010-12345678", dial.dataString)
    }
}
