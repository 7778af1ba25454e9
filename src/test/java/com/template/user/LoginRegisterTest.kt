/*
 * Runs the register and sign-in screens against the LeanCloud REST API served by StubServer. It
 * checks the toasts, whether each screen finishes, the LOGIN_SUCCESS bus value and AVUser's
 * current user. Forms are filled through fill, and buttons are clicked through toastAfter, which
 * returns the toast that was shown. The third test takes the privacy link from the sign-in text's
 * clickable spans. It checks that the page follows the CHANNEL_NAME meta-data and that WebActivity
 * loads it.
 */
package com.template.user

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import cn.leancloud.AVUser
import com.syrifen.template.AppTest
import com.syrifen.template.idleUntil
import com.syrifen.template.signIn
import com.syrifen.template.ui.toastAfter
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.user.activity.LoginActivity
import com.template.user.activity.RegisterActivity
import com.template.user.activity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Sign in and register, against the LeanCloud stand-in. */
class LoginRegisterTest : AppTest() {

    /**
     * Builds an 11-digit number from 139 and the last 8 digits of nanoTime, padded with zeros: a
     * remainder of 12345 gives 13900012345. This makes a clash with phones registered earlier in
     * the same server process unlikely.
     */
    private fun newPhone() = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    private fun fill(activity: Activity, phone: String, password: String, agree: Boolean = true) {
        activity.findViewById<EditText>(R.id.edtPhone).setText(phone)
        activity.findViewById<EditText>(R.id.edtPassword).setText(password)
        // The ?. lets fill work on a screen without ivChoose, where the agree flag is then
        // ignored.
        activity.findViewById<CheckBox>(R.id.ivChoose)?.isChecked = agree
    }

    @Test
    fun registerThenSignInPostsLoginSuccessAndCloses() {
        val phone = newPhone()
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        fill(register, phone, "secret1")
        assertEquals("注册成功，请登录", toastAfter(register, R.id.btnRegister))
        assertTrue(register.isFinishing)
        assertNull("sign-up does not sign in", AVUser.currentUser())
        // the same phone again is refused
        val again = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        fill(again, phone, "secret1")
        assertEquals("该手机号已注册", toastAfter(again, R.id.btnRegister))

        val bus = LiveDataBus.get().with(LiveDataBusKeys.LOGIN_SUCCESS, Boolean::class.java)
        // The flag is reset to false first, so the idleUntil below waits for a true posted by this
        // sign-in rather than one left on the shared bus.
        bus.value = false
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        fill(login, phone, "secret1")
        assertEquals("登录成功", toastAfter(login, R.id.btnLogin))
        // Polls the bus because the value may be posted after the toast was shown.
        idleUntil { bus.value == true }
        assertTrue(login.isFinishing)
        assertEquals(phone, AVUser.currentUser().mobilePhoneNumber)
    }

    @Test
    fun signInRefusals() {
        // Signs in with these credentials so a known account with the password 123456 exists for
        // the refusals below. logOut then clears the current user before the screen opens.
        signIn("13800000000", "123456")
        AVUser.logOut()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Each fill changes one input, so each click meets a single refusal, in this order: a
        // 7-digit phone, an empty password, then an unticked agreement.
        fill(login, "1380000", "123456")
        assertEquals("请输入正确的手机号", toastAfter(login, R.id.btnLogin))
        fill(login, "13800000000", "")
        assertEquals("密码不可以为空", toastAfter(login, R.id.btnLogin))
        fill(login, "13800000000", "123456", agree = false)
        assertEquals("请同意《用户协议》和《隐私政策》", toastAfter(login, R.id.btnLogin))
        // Once the form passes every check, the last two refusals come from the server: a password
        // mismatch, then a phone that was never registered.
        fill(login, "13800000000", "wrong")
        assertEquals("登录密码错误", toastAfter(login, R.id.btnLogin))
        fill(login, newPhone(), "123456")
        assertEquals("用户不存在", toastAfter(login, R.id.btnLogin))
        assertTrue(!login.isFinishing)
        assertNull(AVUser.currentUser())
    }

    /** The privacy link of the sign-in screen opens the page of the manifest's channel. */
    @Test
    fun privacyPageChosenByChannel() {
        fun privacyUrl(): String? {
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            val policy = login.findViewById<TextView>(R.id.tvPolicy)
            val spans = (policy.text as Spanned).getSpans(0, policy.text.length, ClickableSpan::class.java)
            // Clicks the second ClickableSpan of tvPolicy, the one this test takes as the privacy
            // link.
            spans[1].onClick(policy)
            val intent = shadowOf(login).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component!!.className)
            return intent.getStringExtra("url")
        }
        assertEquals("file:///android_asset/privacy_policy.html", privacyUrl())
        // Changes the installed package's meta-data in place. privacyUrl then creates a new
        // LoginActivity, which reads the channel "oppo" and picks privacy_policy_op.html instead
        // of privacy_policy.html.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("CHANNEL_NAME", "oppo")
        val url = privacyUrl()
        assertEquals("file:///android_asset/privacy_policy_op.html", url)

        val intent = android.content.Intent(app, WebActivity::class.java).putExtra("url", url)
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // Checks that WebActivity loads its url extra into webView.
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
