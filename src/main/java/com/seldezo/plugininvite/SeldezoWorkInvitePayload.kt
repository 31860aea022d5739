/*
 * Invite body that Moshi serializes; as TextFields it maps title to email, subtitle to phone and
 * text to fullName, so reads and writes through either name touch the same field.
 */
package com.seldezo.plugininvite

import com.squareup.moshi.JsonClass
import app.ui2.TextFields

@JsonClass(generateAdapter = true)
data class SeldezoWorkInvitePayload(
    val username: String,
    val network: String,
    var fullName: String,
    var phone: String?,
    var email: String?,
) : TextFields {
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
