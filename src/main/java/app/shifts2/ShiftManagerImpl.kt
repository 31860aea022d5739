package app.shifts2

import app.analytics.AnalyticsMethod
import app.contacts.Contact
import app.dispatch2.ConfigEntry
import app.functions.Callback1

/**
 * The shift manager that the screens and the overlay hold, over the app's shift service
 * (app.chat.filter.ShiftManager): each call goes to the service, and the screens' result lambdas
 * are handed to it as its callbacks.
 */
class ShiftManagerImpl(private val service: ShiftService) : ShiftManager {

    private fun callback(onResult: (ShiftState) -> Unit): Callback1 = object : Callback1 {
        override fun invoke(state: Any?): Any? = (state as ShiftState?)?.let { onResult(it) }
    }

    override fun startShift(shift: NamedImage, onResult: (ShiftState) -> Unit) = service.startShift(shift, callback(onResult))

    override fun tryStartShift(onResult: (ShiftState) -> Unit): ShiftState? = service.tryStartShift(callback(onResult))

    override fun endShiftForCurrentAccount(analyticsMethod: AnalyticsMethod, onResult: ((ShiftState) -> Unit)?) =
        service.endShift(analyticsMethod, onResult?.let { callback(it) })

    override fun clearShift() = service.clearShift()

    override fun cancelShift() = service.cancelShift()

    override fun requestShiftStatus(onResult: (ShiftState) -> Unit) = service.requestShiftStatus(callback(onResult))

    override fun pauseShift() = service.pauseShift()

    /** A shift is paused while its stored end is earlier than its start; resuming moves the end past the start. */
    override fun play() = service.reset()

    override fun canUseName(name: CharSequence): Boolean = service.canUseName(name)

    override fun observeActive(): ConfigEntry<Boolean> = service.observeActive()

    override fun observeOnShift(): ConfigEntry<Boolean> = service.observeOnShift()

    override fun isStarted(): Boolean = service.isStarted()

    override val isPaused: Boolean get() = service.isPaused()

    override val elapsedTime: Long get() = service.getElapsedTime()

    override val shiftDuration: Long get() = service.getShiftDuration()

    override fun updateContact(contact: Contact, lastKnownDisplayName: String) = service.updateContact(contact, lastKnownDisplayName)

    override fun reset() = service.reset()
}
