package com.syrifen.template

import android.os.Looper
import cn.leancloud.AVOSCloud
import cn.leancloud.AVUser
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.time.Duration

/** Base of the app's tests: the App starts from the manifest, the stand-in server runs on loopback. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // Started before AVOSCloud.initialize, so the server is already listening on port 18080
        // when any SDK call goes out.
        StubServer.start(18080)
        AVOSCloud.initialize(app, "YOUR_LEANCLOUD_APP_ID", "YOUR_LEANCLOUD_APP_KEY")
    }

    @After
    fun reset() {
        // Without this the next test would begin signed in, and signIn's wait on currentUser()
        // would pass at once.
        AVUser.logOut()
        // ARouter's destroy only acts in debug mode, so debug is switched on first; otherwise
        // routes would carry over into the next test.
        ARouter.openDebug()
        ARouter.getInstance().destroy()
    }
}

/** Runs the main looper (advancing its clock) until [cond] holds: network answers arrive on other threads. */
fun idleUntil(timeoutMs: Long = 10000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Advancing the clock by 100 ms also fires posts that were delayed, not only those already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (cond()) return
        // The condition is checked before the deadline, so a condition met on the last pass still
        // counts as success.
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        // Gives the network threads real time to answer before the next pass.
        Thread.sleep(20)
    }
}

/** Signs the user up at the stand-in cloud (once) and signs in by phone number. */
fun signIn(phone: String = "13800000000", password: String = "123456") {
    val user = AVUser()
    user.username = phone
    user.password = password
    user.mobilePhoneNumber = phone
    var answered = false
    // An error also counts as answered, so signing up a phone number that is already registered
    // does not stall.
    user.signUpInBackground().subscribe({ answered = true }, { answered = true })
    idleUntil { answered }
    // Errors are ignored here; a failed login then shows up as the timeout below, after 10 s.
    AVUser.loginByMobilePhoneNumber(phone, password).subscribe({}, {})
    idleUntil { AVUser.currentUser() != null }
}
