/*
 * Opens PttButtonConfigureActivity with a button's id in its "buttonId" extra and checks what the
 * screen shows and changes. The first test registers a hold-to-talk hardware button for F5. It
 * checks that the mode spinner shows the PTT label, the stored mode stays hold-to-talk, and the
 * headset type options are hidden. The second test takes the recent-contacts overlay button from
 * the registry. It checks that the switch turns on, together with the overlay manager, only once
 * drawing over other apps is permitted, and that a dialog shows while it is not.
 */
package com.seldezo.ui

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import app.account2.ButtonMode2
import app.account2.ButtonRegistry
import app.account2.ButtonType
import app.buttons.HardwareButtonProfile
import app.crypto.CryptoEngine
import app.resources.ViewIds
import app.ui.AppServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class PttButtonConfigureTest {
    @Test
    fun aHoldToTalkHardwareButtonsConfigurationOpensOnItsModeAndKeepsIt() {
        // The strings must be loaded first, because the expected spinner text comes from the
        // language manager.
        testing.AppTestSupport.awaitStrings()
        AppTestSupport.startService()
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        // The generated id is used three times: to register the button, in the intent, and in the
        // findButtonById lookup.
        val id = (AppServices.cryptoProvider.get() as CryptoEngine).generateId()
        // The key is stored as the key code's decimal string.
        registry.addButtonChecked(HardwareButtonProfile(id, KeyEvent.KEYCODE_F5.toString(), ButtonMode2.HOLD_TO_TALK, true), false)

        // The buttons list's configure item opens the screen with the button's id (MultiModeListAdapter).
        val intent = Intent(RuntimeEnvironment.getApplication(), PttButtonConfigureActivity::class.java).putExtra("buttonId", id)
        val activity = Robolectric.buildActivity(PttButtonConfigureActivity::class.java, intent).setup().get()
        // Lets work the screen posted while opening run before the spinner is read.
        AppTestSupport.idle()
        val mode = activity.findViewById<Spinner>(ViewIds.configureModeSpinner)!!
        assertEquals(AppServices.languageManager.getString("advanced_key_action_type_ptt"), mode.selectedItem)
        // Opening the screen and selecting the spinner must not change the registry's stored mode.
        assertEquals(ButtonMode2.HOLD_TO_TALK, registry.findButtonById(id)!!.getConnectionState())
        // A hardware key is no headset: the headset type choice stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.buttonTypeOptions)!!.visibility)
    }

    @Test
    fun theRecentContactsOverlaysSwitchTurnsTheOverlayOnOnceTheAppMayDrawOverOtherApps() {
        testing.AppTestSupport.awaitStrings()
        AppTestSupport.startService()
        // The buttons list's configure item of the recent contacts overlay button, which every button list holds.
        val button = (AppServices.pttButtonsProvider.get() as ButtonRegistry).getButtons(null).first { it.getType() == ButtonType.RecentOverlay }
        val intent = Intent(RuntimeEnvironment.getApplication(), PttButtonConfigureActivity::class.java).putExtra("buttonId", button.id)
        val activity = Robolectric.buildActivity(PttButtonConfigureActivity::class.java, intent).setup().get()
        // The switch is reached by position: it is the first child of the first child of the
        // buttonSpecific container.
        val switch = (activity.findViewById<ViewGroup>(ViewIds.buttonSpecific)!!.getChildAt(0) as ViewGroup).getChildAt(0) as SwitchCompat
        assertEquals(AppServices.languageManager.getString("options_draw_overlays_enable"), switch.text)
        val overlays = AppTestSupport.component.overlayManagerProvider.get()
        // Without the permission to draw over other apps the switch stays off and the screen asks for it.
        ShadowSettings.setCanDrawOverlays(false)
        switch.performClick()
        // Both the switch and the overlay manager must stay off.
        assertFalse(switch.isChecked || overlays.isConnected())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowSettings.setCanDrawOverlays(true)
        // With the permission granted, the same click turns the switch on and connects the overlay
        // manager.
        switch.performClick()
        assertTrue(switch.isChecked && overlays.isConnected())
    }
}
