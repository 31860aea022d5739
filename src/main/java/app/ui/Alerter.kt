package app.ui

import app.contacts.Contact

/** Plays the alert tone for each kind of incoming history item, and shows or clears an on-screen alert. */
interface Alerter : ChatEventListener {
    fun alertVoiceMessage(contact: Contact?)
    fun alertText(contact: Contact?)
    fun alertNewText(contact: Contact?)
    fun alertUrgentText(contact: Contact?)
    fun alertNotice(contact: Contact?)
    fun alertNewNotice(contact: Contact?)
    fun alertImage(contact: Contact?)
    fun alertLocation(contact: Contact?)

    /** Plays the tone of a dispatch call that was accepted (the fileDispatchCallAcceptedAlert sound). */
    fun playCallAccepted()

    /** Plays the tone of a new dispatch call (fileDispatchCallReceivedAlert). */
    fun playCallReceived()

    /** Plays the tone of a dispatch call back in the queue (fileDispatchCallPendingAlert). */
    fun playCallPending()

    /** Plays the tone of a dispatch call that ended (fileDispatchCallEndedAlert). */
    fun playCallEnded()

    /** Plays the emergency countdown's tone once, for the countdown that [request] stands for. */
    fun alertOnce(request: app.clock.LoadRequest)

    /** Plays the countdown's tone again and again, until [request] is done or reset. */
    fun alertRepeat(request: app.clock.LoadRequest)

    /** Shows [alert], or clears the current one when null. */
    fun setAlert(alert: Alert?)
}

/** The alerter as the emergency manager uses it. */
typealias AlerterHelper = Alerter
