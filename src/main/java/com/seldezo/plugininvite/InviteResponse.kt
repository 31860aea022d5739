/*
 * Moshi-mapped invite reply in which only status, code and username lack defaults, while the seven
 * later fields default to null.
 */
package com.seldezo.plugininvite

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
