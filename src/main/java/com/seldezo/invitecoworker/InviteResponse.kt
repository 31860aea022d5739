/*
 * Holds an invite reply; all fields are nullable, and the seven after username default to null
 * when the JSON omits them.
 */
package com.seldezo.invitecoworker

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InviteResponse(
    val status: String?,
    val code: Int?,
    val username: String?,
    val link: String? = null,
    val firebaseLink: String? = null,
    val appLink: String? = null,
    val signOnLink: String? = null,
    val subject: String? = null,
    val email: String? = null,
    val text: String? = null
)
