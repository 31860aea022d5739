package com.seldezo.ui

import android.content.Intent
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.resources.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.tap

/**
 * Alice's photo on its preview (the set-up of LocationsAndPicturesJobTest): once a caption's Enter has given the
 * picture the focus, the arrow keys reach Send and Crop, and Crop opened by a key shows the crop screen's key pad.
 */
@RunWith(AppTestRunner::class)
class PhotoReviewKeysJobTest {
    private val alice = LocationsAndPicturesJobTest()

    @Before
    fun signIn() = alice.signIn()

    @After
    fun tearDown() = alice.tearDown()

    /** A key's down and up as a keyboard sends them, through the window's input pipeline. */
    private fun key(view: View, code: Int) {
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) view.viewRootImpl.dispatchInputEvent(KeyEvent(action, code))
        AppTestSupport.idle()
    }

    @Test
    fun fromThePictureTheArrowKeysReachSendAndCropWhichOpensTheCropKeyPad() {
        val bobPage = Intent(alice.context, MainActivity::class.java).putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "bob01")
        val preview = alice.previewOf(bobPage, alice.photo(320, 240))
        // The window manager gives the shown screen's window the focus, which keys need.
        Shadow.extract<ShadowViewRootImpl>(preview.window.decorView.viewRootImpl).callWindowFocusChanged(true)
        val caption = preview.findViewById<TextView>(ViewIds.captionView)!!
        tap(preview.findViewById(ViewIds.captionButton)!!)
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("Hi".toCharArray()).forEach { caption.viewRootImpl.dispatchInputEvent(it) }
        // Each time a finger on the caption and its Enter give the picture the focus, from which an arrow leaves it.
        for ((arrow, button) in listOf(KeyEvent.KEYCODE_DPAD_DOWN to ViewIds.confirmButton, KeyEvent.KEYCODE_DPAD_UP to ViewIds.cropButton)) {
            tap(caption)
            key(caption, KeyEvent.KEYCODE_ENTER)
            assertSame(preview.findViewById(ViewIds.takenImageView), preview.window.decorView.findFocus())
            key(caption, arrow)
            assertSame(preview.findViewById(button), preview.window.decorView.findFocus())
        }
        key(caption, KeyEvent.KEYCODE_DPAD_CENTER)
        val crop = Robolectric.buildActivity(com.seldezo.ui.camera.cropping.CameraCropActivity::class.java,
            alice.started(com.seldezo.ui.camera.cropping.CameraCropActivity::class.java)).setup().get()
        assertEquals(View.VISIBLE, crop.findViewById<View>(ViewIds.touchlessLayout)!!.visibility)
    }
}
