package com.seldezo.ui

import android.content.Intent
import android.graphics.Color
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.resources.ViewIds
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.tap

/**
 * Alice's photo captioned on its preview with a keyboard's keys (the set-up of
 * LocationsAndPicturesJobTest), reaching Bob.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CaptionOnAKeyboardJobTest {
    private val alice = LocationsAndPicturesJobTest()
    private val bobPage get() = Intent(alice.context, MainActivity::class.java).putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "bob01")

    @Before
    fun signIn() = alice.signIn()

    @After
    fun tearDown() = alice.tearDown()

    /** Keys as a keyboard sends them, through the window's input pipeline, which takes the window out of touch mode. */
    private fun keys(view: View, events: List<KeyEvent>) {
        events.forEach { view.viewRootImpl.dispatchInputEvent(it) }
        AppTestSupport.idle()
    }

    @Test
    fun aCaptionTypedOnAKeyboardGivesTheFocusToThePictureOnEnterAndReachesBobWithoutTheFieldsCursor() {
        val preview = alice.previewOf(bobPage, alice.photo(320, 240))
        // The window manager gives the shown screen's window the focus, which keys need.
        Shadow.extract<ShadowViewRootImpl>(preview.window.decorView.viewRootImpl).callWindowFocusChanged(true)
        tap(preview.findViewById(ViewIds.captionButton)!!)
        val caption = preview.findViewById<TextView>(ViewIds.captionView)!!
        keys(caption, KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("Hello Bob".toCharArray()).toList())
        keys(caption, listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).map { KeyEvent(it, KeyEvent.KEYCODE_ENTER) })
        assertTrue(!caption.isInTouchMode && caption.text.toString() == "Hello Bob")
        assertSame(preview.findViewById(ViewIds.takenImageView), preview.window.decorView.findFocus())
        tap(preview.findViewById(ViewIds.confirmButton)!!)
        // The words' light rows are those of their first letter, H: the cursor, a line from the line's top to its foot, is not drawn.
        val picture = alice.pictureAtBob()
        fun lit(x: Int, y: Int) = Color.luminance(picture.getPixel(x, y)) > 0.1f
        val rows = (0 until picture.height).filter { y -> (0 until picture.width).any { x -> lit(x, y) } }
        val h = (0 until picture.width).first { x -> rows.any { lit(x, it) } }.let { x -> rows.filter { lit(x, it) } }
        assertTrue("rows ${rows.first()}..${rows.last()}, H ${h.first()}..${h.last()}", rows.first() >= h.first() - 2 && rows.last() <= h.last() + 2)
    }
}
