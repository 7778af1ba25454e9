/*
 * Drives SplashJavaActivity with configs set on StubServer and checks which screen the splash
 * starts. It starts MainActivity by default or when the config can't be read, H5Activity for web,
 * the system browser for browser (or H5Activity when nothing resolves the link) and
 * ForceUpdateActivity for update. Each test goes through splashWith, which sets the config,
 * records privacy consent, creates the splash and waits for the first activity start. The @After
 * reset is needed because setConfig keeps the config in a system property, which outlives the
 * test.
 */
package com.template.common.net

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import com.syrifen.template.AppTest
import com.syrifen.template.idleUntil
import com.syrifen.template.ui.MainActivity
import com.template.common.utils.SPUtils
import com.template.user.activity.SplashJavaActivity
import com.template.user.utils.SPKeys
import com.zm.skip.ForceUpdateActivity
import com.zm.skip.H5Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.time.Duration

/** The app config from the stand-in decides where the splash goes (SplashJavaActivity's own flow). */
class AppConfigSkipTest : AppTest() {

    @After
    fun defaultConfig() = StubServer.setConfig(null)

    /** Opens the splash as a user who agreed to the privacy terms and returns the screen it starts. */
    private fun splashWith(config: String?): Intent {
        StubServer.setConfig(config)
        // The consent flag is written before buildActivity, so it is already stored when the
        // splash is created.
        SPUtils.put(app, SPKeys.getPrivacyKey(app), true)
        Robolectric.buildActivity(SplashJavaActivity::class.java).setup()
        // Runs main-looper tasks posted with up to 1.5 s of delay. idleUntil then keeps idling
        // until an activity start is recorded, because the config answer arrives from the server
        // thread at an unknown time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        var started: Intent? = null
        idleUntil { started = shadowOf(app).nextStartedActivity; started != null }
        return started!!
    }

    @Test
    fun defaultConfigOpensMain() {
        assertEquals(MainActivity::class.java.name, splashWith(null).component?.className)
    }

    @Test
    fun webConfigOpensH5() {
        val intent = splashWith("""{"type":"web","url":"https://example.com/h5"}""")
        assertEquals(H5Activity::class.java.name, intent.component?.className)
        assertEquals("https://example.com/h5", intent.getStringExtra("url"))
    }

    @Test
    fun browserConfigOpensTheBrowser() {
        val url = "https://example.com/b"
        // Registers an activity that resolves ACTION_VIEW for this URL. Without it the splash
        // takes the H5 route, as the next test shows.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        val intent = splashWith("""{"type":"browser","url":"$url"}""")
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(url, intent.dataString)
    }

    @Test
    fun browserConfigWithoutBrowserFallsBackToH5() {
        val intent = splashWith("""{"type":"browser","url":"https://example.com/b"}""")
        // The full ComponentName is compared, so the H5 intent must also name this app's package.
        assertEquals(ComponentName(app, H5Activity::class.java), intent.component)
    }

    @Test
    fun updateConfigOpensForceUpdate() {
        val intent = splashWith("""{"type":"update","url":"https://example.com/app.apk"}""")
        assertEquals(ForceUpdateActivity::class.java.name, intent.component?.className)
        assertEquals("https://example.com/app.apk", intent.getStringExtra("url"))
    }

    @Test
    fun unreadableConfigOpensMain() {
        // Text that is not JSON is served unchanged, and the splash must fall back to main instead
        // of failing.
        assertEquals(MainActivity::class.java.name, splashWith("not a config").component?.className)
    }
}
