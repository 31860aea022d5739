package app.shifts2

import androidx.annotation.MainThread

import app.analytics.AnalyticsMethod
import app.contacts.Contact
import app.dispatch2.ConfigEntry

interface ShiftManager {
    /**
     * Starts a new shift and reports the resulting state via [onResult].
     */
    @MainThread
    fun startShift(shift: NamedImage, onResult: (ShiftState) -> Unit)

    /**
     * Returns a nullable state and also takes a result callback.
     */
    @MainThread
    fun tryStartShift(onResult: (ShiftState) -> Unit): ShiftState?

    /**
     * Ends the current shift and reports the resulting state via [onResult], if given.
     */
    @MainThread
    fun endShiftForCurrentAccount(
        analyticsMethod: AnalyticsMethod = AnalyticsMethod.OTHER,
        onResult: ((ShiftState) -> Unit)? = null,
    )

    @MainThread
    fun clearShift()

    @MainThread
    fun cancelShift()

    @MainThread
    fun requestShiftStatus(onResult: (ShiftState) -> Unit)

    @MainThread
    fun pauseShift()

    /** Asks for the shift's state and reports it to [onResult] (see [requestShiftStatus]). */
    @MainThread
    fun post(onResult: (ShiftState) -> Unit) = requestShiftStatus(onResult)

    /** Resumes the shift that [pauseShift] paused. */
    @MainThread
    fun play()

    /** [pauseShift], under the name that the start-shift screen's actions call. */
    @MainThread
    fun pause() = pauseShift()

    fun canUseName(name: CharSequence): Boolean

    fun observeActive(): ConfigEntry<Boolean>

    /** The value that observeActive holds now. */
    fun isActive(): Boolean = observeActive().value

    fun observeOnShift(): ConfigEntry<Boolean>
    /** Whether the current account is on shift now (the value that [observeOnShift] holds). */
    fun isOnShift(): Boolean = observeOnShift().value

    fun isStarted(): Boolean

    val isPaused: Boolean

    val elapsedTime: Long

    val shiftDuration: Long

    fun updateContact(contact: Contact, lastKnownDisplayName: String)

    fun reset()
}
