package app.ui

import android.app.Activity
import android.content.Intent
import app.account2.PttButton
import app.contacts.ChannelUser
import app.contacts.Contact
import app.errors.CallError
import app.bluetooth.ConnectionMode
import app.ptt.PttEventType

interface CallController {
    val isTransmitting: Boolean
    val isReceiving: Boolean
    fun start()
    fun stop()
    /**
     * The contact, subchannel and both users are nullable, so implementations must handle any of
     * them missing.
     */
    fun handleIntent(intent: Intent, contact: Contact?, subchannel: String?, channelUser: ChannelUser?, author: ChannelUser?)
    /** The app's state (sign-in, status, network) changed: it is reported again. */
    fun onCallStarted()
    /** The reporting options go back to their defaults. */
    fun onCallEnded()
    /** The state of the outgoing and incoming messages changed: it is reported again. */
    fun onPttPressed()
    /** The account signed out: this is reported. */
    fun onPttReleased()
    /** The audio route or its options changed: they are reported again. */
    fun onAudioReady()
    /** A message starts or stops going out or coming in: the message state is reported again. */
    fun onTransmissionStarted() = onPttPressed()
    fun onTransmissionStopped() = onPttPressed()
    fun onReceptionStarted() = onPttPressed()
    fun onReceptionStopped() = onPttPressed()
    fun onButtonStateChanged(type: PttEventType, state: ConnectionMode, button: PttButton)
    fun onError(error: CallError)
    fun release()
    /** Everything that the controller reports is reported again: app, message and audio state, and the selected contact. */
    fun refresh() {
        onCallStarted()
        onPttPressed()
        onAudioReady()
        release()
    }
    /** The service asks for the state, or the contacts, to be brought up to date: both refresh. */
    fun refreshState() = refresh()
    fun refreshContacts() = refresh()

    /** A screen of the app came to the front: what the controller reports is brought up to date. */
    fun onActivityResumed(activity: Activity) = refresh()
}
