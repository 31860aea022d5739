package com.seldezo.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.ui.AppServices
import com.seldezo.ui.settings.support.AboutActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * About in both themes. Its pictures are drawn with native graphics, a sandbox of its own, so it
 * runs in a class (and a JVM) of its own: the app's threads of another sandbox would share it.
 */
@RunWith(AppTestRunner::class)
class AboutThemesTest {
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":[],"channels":[],"requests":[]}},"channels":{}}""")
    }
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    /**
     * About draws its words in the theme's text colour: in the light theme and in the
     * dark one, its words stand out from the window behind them (at least 4.5 to 1).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aboutReadsInBothThemes() {
        // The theme's picker names its choices from the string table, loaded at the app's start.
        AppTestSupport.awaitAppStart()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { AppServices.languageManager.getString("appearance_theme_black") == "Dark" })
        /** The pixels of About's picture that stand out from its most common colour, the window's, by 4.5 to 1 or more. */
        fun legible(): Int {
            val root = Robolectric.buildActivity(AboutActivity::class.java).setup().get().window.decorView
            AppTestSupport.idle()
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 720, 1280)
            val picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            val pixels = IntArray(720 * 1280).also { picture.getPixels(it, 0, 720, 0, 0, 720, 1280) }
            val window = luminance(pixels.toList().groupingBy { it }.eachCount().maxBy { it.value }.key)
            return pixels.count { val (light, dark) = listOf(luminance(it), window).sortedDescending(); (light + 0.05) / (dark + 0.05) >= 4.5 }
        }
        val light = legible()
        chooseDark()
        val dark = legible()
        // Its rule alone stands out by about 720 pixels; its words by some 2,000 more.
        assertTrue("light theme: $light pixels stand out", light > 1200)
        assertTrue("dark theme: $dark pixels stand out", dark > 1200)
    }
}
