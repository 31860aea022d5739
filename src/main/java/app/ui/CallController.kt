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
    fun onTransmissionStarted()
    fun onTransmissionStopped()
    fun onReceptionStarted()
    fun onReceptionStopped()
    fun onButtonStateChanged(type: PttEventType, state: ConnectionMode, button: PttButton)
    fun onError(error: CallError)
    fun release()
    fun refresh()
    /** The service asks for the state, or the contacts, to be brought up to date: both refresh. */
    fun refreshState() = refresh()
    fun refreshContacts() = refresh()

    /** A screen of the app came to the front: what the controller reports is brought up to date. */
    fun onActivityResumed(activity: Activity) = refresh()
}
