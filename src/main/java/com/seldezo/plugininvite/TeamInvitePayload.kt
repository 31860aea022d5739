package com.seldezo.plugininvite

import com.squareup.moshi.JsonClass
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
) : InvitePayload
