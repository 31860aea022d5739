/*
 * Declares what a controller of contact-call overlays must offer: binding to an activity, choosing
 * and calling a contact, and muting, with the muted and speaking states readable both once and as
 * flows.
 */
package app.calls3

import android.app.Activity
import app.contacts.Contact
import kotlinx.coroutines.flow.Flow

/**
 * Controls the overlays of contact calls.
 */
interface ContactCallController {
    /**
     * Accepts a null activity, unlike detachActivity.
     */
    fun attachActivity(activity: Activity?)

    fun isConnected(): Boolean

    fun selectContact(contact: Contact)

    fun observeMuted(): Flow<Boolean>

    fun observeSpeaking(): Flow<Boolean>

    fun isMuted(): Boolean

    fun isSelected(contact: Contact?): Boolean

    fun detachActivity(activity: Activity)

    fun canCall(contact: Contact): Boolean

    fun setMuted(value: Boolean)

    fun isRecording(): Boolean

    fun isSpeaking(): Boolean

    fun showCallUi(activity: Activity)

    fun callContact(activity: Activity, contact: Contact)

    fun start()

    fun stop()
}
