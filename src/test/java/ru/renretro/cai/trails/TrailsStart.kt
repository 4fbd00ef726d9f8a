package ru.renretro.cai.trails

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * README's start (not a test: surefire runs it only when named, `-Dtest=TrailsStart`): App and MainActivity under
 * Robolectric against stubs/server (AppHost), then the chosen tab (-Dtrails.tab=main|other|profile|session) after
 * -Dtrails.wait milliseconds. Prints the texts of the visible views and, where native graphics work here, writes
 * target/trails-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrailsStart {
    @Test
    fun start() {
        val app = AppScreen()
        val tab = System.getProperty("trails.tab", "main")
        val item = app.activity.resources.getIdentifier("menu_$tab", "id", app.activity.packageName)
        require(item != 0) { "no tab \"$tab\": main, other, profile or session" }
        app.activity.findViewById<android.view.View>(item).performClick()
        app.waitFor(System.getProperty("trails.wait", "5000").toLong()) { false }
        println("== Trails, tab $tab: visible texts ==")
        app.texts().forEach { println("  $it") }
        val root = app.activity.window.decorView
        runCatching {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            shadowOf(Looper.getMainLooper()).idle()
            File("target/trails-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.onSuccess { println("== screen: target/trails-start.png") }
            .onFailure { println("== no PNG here (native graphics): $it") }
    }
}
