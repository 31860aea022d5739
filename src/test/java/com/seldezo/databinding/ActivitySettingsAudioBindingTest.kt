/*
 * Inflates the generated binding for the audio settings layout and checks the root's type, two
 * controls' types, and that the seek bar sits in the root's view tree. Binding a bare FrameLayout
 * instead makes the binding throw a NullPointerException whose message names the missing id.
 */
package com.seldezo.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.seldezo.ui.SpinnerEx
import com.seldezo.ui.SwitchEx
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import testing.AppTestRunner

/** The audio settings screen's binding, on the app's compiled resources. */
@RunWith(AppTestRunner::class)
class ActivitySettingsAudioBindingTest {
    /** The screen's views need the app's (Material) theme, as the activity gives it. */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.seldezo.R.style.White)

    @Test
    fun inflatesTheLayoutAndBindsEachControl() {
        val binding = ActivitySettingsAudioBinding.inflate(LayoutInflater.from(context))

        assertTrue(binding.root is LinearLayout)
        assertTrue(binding.autoVolumeSwitch is SwitchEx)
        assertTrue(binding.legacyBluetoothSpinner is SpinnerEx)
        // With no parent given to inflate, the binding's root is the top of the tree, so the seek
        // bar's rootView must be it.
        assertEquals(binding.root, binding.playbackGainSeekBar.rootView)
    }

    @Test
    fun aLayoutWithoutTheControlsIsReportedByTheMissingId() {
        val error = assertThrows(NullPointerException::class.java) {
            ActivitySettingsAudioBinding.bind(FrameLayout(context))
        }
        // The real message is used as the assertion text so a failure shows it; only the prefix is
        // checked, not which id is named.
        assertTrue(error.message!!, error.message!!.startsWith("Missing required view with ID: com.seldezo:id/"))
    }
}
