/*
 * Walks the app's launch path under Robolectric and saves what it ends on. Each server's URL goes
 * into a system property, then the launcher intent's activity is built and the main looper runs
 * two seconds. Any activity started in that time is built next, until none is. The last activity's
 * window is rendered to a bitmap, with a showing dialog drawn centred over a dimmed layer, and the
 * visible text of both is printed.
 */
package com.tools.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.callaren.phonelogin.server.LoginServer
import com.`fun`.report.server.ReportServer
import com.tools.app.request.server.BaiduServer
import com.tools.pay.server.PayServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * README's start (`mvn -q test -Dtest=StartApp`), not a test: with the stand-in servers up, the app
 * starts as Android starts it (App.onCreate, then the manifest's launcher activity, then each
 * screen it opens by itself); the text of the screen it reaches is printed and its picture written
 * to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        System.setProperty("pay.server.url", PayServer().url)
        System.setProperty("report.server.url", ReportServer().url)
        System.setProperty("phonelogin.baseUrl", LoginServer().baseUrl)
        System.setProperty("baidu.server.url", BaiduServer().url)
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        // The loop ends only when an activity starts nothing within its two seconds of looper
        // time.
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            intent = shadowOf(activity).nextStartedActivity
        }
        val screen = activity!!.window.decorView
        // Only a dialog that is still showing is drawn and printed.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        // Uses the decor view's size from setup, so the picture matches the laid-out screen.
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(picture)
        screen.draw(canvas)
        println(activity.javaClass.simpleName + ":\n" + texts(screen).joinToString("\n"))
        if (dialog != null) {
            // Alpha 178 of 255 is about 70% black over the screen beneath the dialog.
            canvas.drawColor(Color.argb(178, 0, 0, 0))
            canvas.translate((screen.width - dialog.width) / 2f, (screen.height - dialog.height) / 2f)
            dialog.draw(canvas)
            println("dialog:\n" + texts(dialog).joinToString("\n"))
        }
        // The path is relative to the working directory, so the target folder has to exist there.
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Collects non-blank text depth-first in child order; a hidden view drops its whole subtree,
     * and views that are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
