package app.shifts2

import app.analytics.AnalyticsMethod
import app.contacts.Contact
import app.dispatch2.ConfigEntry
import app.functions.Callback1

/**
 * The shift service of a shared device: starts, pauses, ends and reports the shift of the signed-in
 * user, and tells the caller's callback of each new [ShiftState].
 */
interface ShiftService {
    fun startShift(shift: NamedImage, onResult: Callback1)
    fun tryStartShift(onResult: Callback1): ShiftState?
    fun endShift(analyticsMethod: AnalyticsMethod, onResult: Callback1?)
    fun clearShift()
    fun cancelShift()
    fun requestShiftStatus(onResult: Callback1)
    fun pauseShift()
    fun canUseName(name: CharSequence): Boolean
    fun observeActive(): ConfigEntry<Boolean>
    fun observeOnShift(): ConfigEntry<Boolean>
    fun isStarted(): Boolean
    fun isPaused(): Boolean
    fun getElapsedTime(): Long
    fun getShiftDuration(): Long
    fun updateContact(contact: Contact, lastKnownDisplayName: String)
    fun reset()
}
