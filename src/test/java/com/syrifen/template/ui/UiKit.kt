/*
 * Test helpers for opening screens and reading what they show. controller and open build
 * activities through Robolectric and record each controller in a file-level list, which
 * ScreenTest's After step tears down and clears. container and host are shortcuts: one opens
 * ContainerActivity on a route path, the other puts a fragment into a plain AppCompatActivity. The
 * remaining helpers find views, tap RecyclerView rows once their holders exist, and capture toast
 * text.
 */
package com.syrifen.template.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.tools.ToastUtils
import com.syrifen.template.AppTest
import com.syrifen.template.R
import com.syrifen.template.idleUntil
import com.template.common.activity.ContainerActivity
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The next activity started through ARouter (from the application context). */
fun nextStarted(): Intent {
    // The application's queue is polled: peek waits without consuming, then nextStartedActivity
    // takes the intent off.
    val app = shadowOf(RuntimeEnvironment.getApplication())
    idleUntil { app.peekNextStartedActivity() != null }
    return app.nextStartedActivity
}

/**
 * The list is shared by every test in the process and is cleared only by ScreenTest.
 */
private val opened = ArrayList<ActivityController<*>>()

fun <T : Activity> controller(cls: Class<T>, intent: Intent = Intent()): ActivityController<T> =
    Robolectric.buildActivity(cls, intent).also { opened += it }.setup()

fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T = controller(cls, intent).get()

/** Closes the screens a test opened, so they stop observing the app-wide LiveDataBus. */
abstract class ScreenTest : AppTest() {
    @After
    fun closeScreens() {
        // runCatching lets every remaining screen close even when one teardown throws, for example
        // for a screen the test already destroyed.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }
}

fun container(path: String) = open(ContainerActivity::class.java, Intent().putExtra("path", path))

fun host(fragment: Fragment): AppCompatActivity = open(AppCompatActivity::class.java).also {
    // commitNow plus idling ensures the fragment's view exists, and its queued main-thread work
    // has run, before the caller reads it.
    it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    shadowOf(Looper.getMainLooper()).idle()
}

inline fun <reified T : Fragment> AppCompatActivity.fragment(): T =
    supportFragmentManager.fragments.filterIsInstance<T>().first()

fun Activity.list(id: Int = R.id.recyclerView): RecyclerView = findViewById(id)

fun Activity.text(id: Int) = findViewById<android.widget.TextView>(id).text.toString()

fun RecyclerView.tap(i: Int) {
    // A holder exists only once the row is laid out, which may wait for data that arrives off the
    // main thread.
    idleUntil { findViewHolderForAdapterPosition(i) != null }
    findViewHolderForAdapterPosition(i)!!.itemView.performClick()
}

/**
 * Searches depth first; a matching ViewGroup is returned on its own, without its children.
 */
fun <T : View> View.all(cls: Class<T>): List<T> = when {
    cls.isInstance(this) -> listOf(cls.cast(this)!!)
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(cls) }
    else -> emptyList()
}

/** The text toasted by [action]; ToastUtils drops toasts within 1.5 s (real time) of the last, so that is reset. */
fun toastOf(action: () -> Unit): String? {
    // The static field is zeroed before the action so the action's toast is not dropped.
    ToastUtils::class.java.getDeclaredField("lastToastTime").apply { isAccessible = true }.setLong(null, 0L)
    action()
    return ShadowToast.getTextOfLatestToast()
}

/** Taps [button] and waits for the toast it leads to. */
fun toastAfter(activity: Activity, button: Int) = toastOf {
    // Clearing older toasts first means the wait below ends only on a toast this tap produced.
    ShadowToast.reset()
    activity.findViewById<View>(button).performClick()
    idleUntil { ShadowToast.getTextOfLatestToast() != null }
}
