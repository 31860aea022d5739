package com.seldezo.plugininvite

import com.squareup.moshi.JsonClass
import app.ui2.TextFields
import invite.InvitePayload

/**
 * Payload for invite via team.
 */
@JsonClass(generateAdapter = true)
data class TeamInvitePayload(
    val invitedBy: String,
    override var fullName: String,
    override var phone: String?,
    override var email: String?,
    var ts: Long?,
    var enableDeepLinks: Boolean = false
) : InvitePayload, TextFields {
    /**
     * The TextFields view maps subtitle to phone, text to fullName and title to email, as
     * SeldezoWorkInvitePayload does. Writes go through to those properties.
     */
    override var subtitle: String?
        get() = phone
        set(value) {
            phone = value
        }

    override var text: String
        get() = fullName
        set(value) {
            fullName = value
        }

    override var title: String?
        get() = email
        set(value) {
            email = value
        }
}
