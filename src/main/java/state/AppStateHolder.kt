package state

import android.widget.Toast
import app.emergency.EmergencyHandler
import app.emergency.ShiftEventKind
import app.ui.AppServices

/**
 * The app-wide state that screens bind to without a view model of their own: the emergency button
 * that some plug-in screens show. [state] and [instance] are the same object.
 */
object AppStateHolder {
    @JvmField
    val state: EmergencyButtonState = EmergencyButtonState()

    @JvmField
    val instance: EmergencyButtonState = state
}

/**
 * An on-screen emergency button as the app's emergency handler runs it: holding it starts the
 * emergency countdown, and leaving it before that cancels the emergency.
 */
class EmergencyButtonState {
    private fun handler(): EmergencyHandler? = AppServices.emergencyProvider.get() as? EmergencyHandler

    /** True when the emergency feature is on for the current account. */
    fun isEmergencyEnabled(): Boolean = handler()?.isEmergencyEnabled ?: false

    /** The button shows while the feature is available and on. */
    fun isEmergencyVisible(): Boolean {
        val handler = handler() ?: return false
        return handler.isEnabled && handler.isEmergencyEnabled
    }

    /** Pressing the button starts the emergency (after its countdown). */
    fun onEmergencyDown() {
        handler()?.onEmergencyButtonDown(ShiftEventKind.SCREEN)
    }

    /**
     * Releasing the button keeps a started emergency going; when none is under way, a hint tells
     * that the button has to be held.
     */
    fun onEmergencyUp() {
        val handler = handler() ?: return
        if (!handler.isOnEmergencyCall()) {
            val context = AppServices.appContext ?: return
            Toast.makeText(context, AppServices.languageManager.getString("emergency_button_click_toast"), Toast.LENGTH_SHORT).show()
        }
    }

    /** Leaving the button (the touch slid off it, or was cancelled) cancels the emergency. */
    fun onEmergencyCancel() {
        handler()?.cancelEmergency()
    }
}
