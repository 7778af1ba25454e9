package com.syrifen.template.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.syrifen.template.R
import com.syrifen.template.idleUntil
import com.template.common.activity.ContainerActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Small helpers shared by the app screens' tests. */

/** The next activity started through ARouter (from the application context). */
fun nextStarted(): Intent {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    idleUntil { app.peekNextStartedActivity() != null }
    return app.nextStartedActivity
}

fun container(path: String, title: String = ""): ContainerActivity = Robolectric.buildActivity(
    ContainerActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), ContainerActivity::class.java).putExtra("path", path).putExtra("title", title)
).setup().get()

/** Hosts a fragment that no route or screen holds yet. */
fun host(fragment: Fragment): AppCompatActivity {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

inline fun <reified T : Fragment> AppCompatActivity.fragment(): T =
    supportFragmentManager.fragments.filterIsInstance<T>().first()

fun View.list(id: Int = R.id.recyclerView): RecyclerView = findViewById(id)

/** Taps row [i] once it is laid out. */
fun RecyclerView.tap(i: Int) {
    idleUntil { findViewHolderForAdapterPosition(i) != null }
    findViewHolderForAdapterPosition(i)!!.itemView.performClick()
}

fun <T : View> View.all(cls: Class<T>): List<T> = when {
    cls.isInstance(this) -> listOf(cls.cast(this)!!)
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(cls) }
    else -> emptyList()
}
