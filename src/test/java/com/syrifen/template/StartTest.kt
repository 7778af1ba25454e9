/*
 * Robolectric tests that start the app from its launcher intent on a 360x640dp screen with native
 * graphics. The boot test agrees to the privacy dialog, checks that the splash hands over to
 * MainActivity, and waits for the city list to fill. It writes a PNG and the visible texts for
 * each screen. The second test checks that cancelling finishes the splash, and that once the user
 * agrees, the dialog is gone on the next launch, which needs the agreement to persist between
 * launches.
 */
package com.syrifen.template

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrifen.template.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app boots from its launcher as a phone starts it. bootsFromLauncherToMainScreen is also the README's
 * start command: it writes a PNG of each screen reached and the texts on screen under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartTest : AppTest() {
    /**
     * The folder is created when each test instance is built, relative to the working directory
     * the tests run in.
     */
    private val out = File("target/screens").apply { mkdirs() }
    private val texts = StringBuilder()

    private fun launch(): Activity {
        // Taking the activity from the launcher intent, rather than naming it, keeps the test on
        // the path a phone uses.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs create, start, resume and makes the activity visible, so its views are laid
        // out before any snapshot.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun bootsFromLauncherToMainScreen() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        snap(splash, "1-splash")
        dialog.findViewById<View>(R.id.tvAgree).performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertTrue(splash.isFinishing)
        // shadowOf only records the started intent; the activity itself has to be built from that
        // intent on the next line.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Any child in the list means rows were bound, which shows that data arrived.
        idleUntil { (main.findViewById<View>(R.id.rvAntiqueCity) as ViewGroup).childCount > 0 }
        snap(main, "2-main")
        File(out, "texts.txt").writeText(texts.toString())
        print(texts)
    }

    @Test
    fun cancelledPrivacyClosesAndAgreedPrivacyIsNotAskedAgain() {
        val first = launch()
        assertEquals(app.getString(R.string.app_name), first.findViewById<TextView>(R.id.tvAppName).text)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancel).performClick()
        assertTrue(first.isFinishing)
        launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAgree).performClick()
        // reset clears the recorded dialogs, so a null latest dialog after the third launch proves
        // that launch showed none.
        ShadowDialog.reset()
        launch()
        assertNull(ShadowDialog.getLatestDialog())
    }

    private fun snap(activity: Activity, name: String) {
        val root = activity.window.decorView
        // The decor view has been laid out by setup, so its width and height are not zero here.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        texts.append("== $name\n")
        collect(root)
        // The dialog has its own window, so it is drawn onto the same bitmap, centred by shifting
        // the canvas by half the size difference; for example, a 720x1280 root and a 600x400
        // dialog give a shift of 60 and 440.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let {
            canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f)
            it.draw(canvas)
            collect(it)
        }
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun collect(view: View) {
        // Hidden views and everything under them are skipped, so only texts a user could see are
        // recorded.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.append(view.text).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
}
