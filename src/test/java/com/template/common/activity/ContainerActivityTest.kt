/*
 * Checks ContainerActivity as ARouter reaches it: the path and title extras choose the fragment
 * placed in flContainer and the title bar text, and the back button finishes the screen. A second
 * test hides the loading dialog from a worker thread, destroys the activity, and passes if
 * draining the main looper afterwards raises nothing.
 */
package com.template.common.activity

import android.content.Intent
import android.os.Looper
import com.syrifen.template.AppTest
import com.syrifen.template.R
import com.syrifen.template.idleUntil
import com.syrifen.template.ui.antiquecoin.AntiqueCoinFragment
import com.template.user.utils.ARouterUtil
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

class ContainerActivityTest : AppTest() {

    @Test
    fun showsTheRoutedFragmentUnderItsTitle() {
        // The home screen's coin tap opens the coin history this way.
        ARouterUtil.toContainerActivity("/app/AntiqueCoinFragment", "古币历史")
        // The route is started from the application, so the intent is taken from the application's
        // queue and built by hand into a live activity.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        val titleBar = activity.findViewById<CommonTitleBar>(R.id.titleBar)
        assertEquals("古币历史", titleBar.centerTextView.text.toString())

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.flContainer) as AntiqueCoinFragment
        // The fragment receives the path extra among its arguments.
        assertEquals("/app/AntiqueCoinFragment", fragment.requireArguments().getString("path"))
        // The coin list shows 8 entries.
        idleUntil { fragment.adapter.itemCount == 8 }

        titleBar.leftImageButton.performClick()
        assertTrue(activity.isFinishing)
    }

    /** A loading dialog hidden from another thread while the screen closes: the late hide is dropped. */
    @Test
    fun lateHideFromAnotherThreadAfterCloseIsDropped() {
        val intent = Intent(app, ContainerActivity::class.java).putExtra("path", "/app/AntiqueCoinFragment")
        val controller = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup()
        controller.get().showDialogLoading()
        // join ensures the hide call has returned before the screen is closed.
        thread { controller.get().hideDialogLoading() }.join()
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
