/*
 * Checks user info and feedback against the LeanCloud REST API on StubServer. A cropped avatar is
 * uploaded, and its URL is saved as the user's icon. Signing out clears the current user and
 * updates a hosted MineFragment. Feedback is refused when empty and stored as a Feedback object
 * otherwise. The tests wait on LiveDataBus values or on the activity finishing, because uploads
 * and saves complete off the main thread.
 */
package com.template.user

import android.graphics.Bitmap
import android.widget.EditText
import android.widget.TextView
import cn.leancloud.AVUser
import com.luck.picture.lib.entity.LocalMedia
import com.syrifen.template.idleUntil
import com.syrifen.template.signIn
import com.syrifen.template.ui.ScreenTest
import com.syrifen.template.ui.host
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.user.activity.ChooseAvatarResultListener
import com.template.user.activity.FeedbackActivity
import com.template.user.activity.UserInfoActivity
import com.template.user.fragment.MineFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** User info (avatar, sign-out seen by Mine) and feedback, against the LeanCloud stand-in. */
class UserInfoFeedbackTest : ScreenTest() {

    @Test
    fun avatarChangeUploadsAndSavesTheIcon() {
        signIn()
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        val image = File.createTempFile("crop", ".png")
        // Writes a real 8x8 PNG so the upload carries bytes that can be compared after download.
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val changed = LiveDataBus.get().with(LiveDataBusKeys.USER_INFO_CHANGED, Boolean::class.java)
        // The flag is reset to false so idleUntil waits for this change, not for one from an
        // earlier test.
        changed.value = false

        // Calls the avatar picker's result listener directly with a LocalMedia whose cutPath is
        // the file, as if that image had been cropped.
        ChooseAvatarResultListener(activity).onResult(listOf(LocalMedia().apply { cutPath = image.path }))
        idleUntil { changed.value == true }

        val icon = AVUser.currentUser().getString("icon")
        // Downloads the saved icon URL and compares the bytes, which shows the upload stored
        // exactly the file's content.
        assertArrayEquals(image.readBytes(), URL(icon).readBytes())
        // saved at the stand-in: a new sign-in brings the icon back
        AVUser.logOut()
        signIn()
        assertEquals(icon, AVUser.currentUser().getString("icon"))
    }

    @Test
    fun signOutPostsLoginOutAndMineShowsTheSignInPrompt() {
        signIn()
        // host attaches the fragment so its views exist. tvName must first show the signed-in
        // username.
        val host = host(MineFragment())
        val tvName = host.findViewById<TextView>(R.id.tvName)
        assertEquals(AVUser.currentUser().username, tvName.text.toString())
        val out = LiveDataBus.get().with(LiveDataBusKeys.LOGIN_OUT_SUCCESS, Boolean::class.java)
        out.value = false

        val info = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        info.findViewById<TextView>(R.id.tvLogout).performClick()
        idleUntil { out.value == true }
        assertTrue(info.isFinishing)
        assertNull(AVUser.currentUser())
        // The same tvName changes without the fragment being recreated, so the fragment reacts to
        // the sign-out itself.
        assertEquals("登录/注册", tvName.text.toString())
    }

    @Test
    fun feedbackSavedAndEmptyRefused() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.btnSubmit).performClick()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())

        // nanoTime makes the text unique, so finding it in the saved list shows that this submit
        // stored it.
        val text = "地摊信息很有用 " + System.nanoTime()
        activity.findViewById<EditText>(R.id.edtFeedback).setText(text)
        activity.findViewById<TextView>(R.id.btnSubmit).performClick()
        idleUntil { activity.isFinishing }
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        // Reads the Feedback class directly from the REST endpoint at leancloud_server_url,
        // without the SDK.
        val saved = URL(app.getString(R.string.leancloud_server_url) + "/1.1/classes/Feedback").readText()
        assertTrue(saved, saved.contains(text))
    }
}
