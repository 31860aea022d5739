/*
 * Moshi-mapped pair of a nullable integer code and a nullable error string.
 */
package com.seldezo.plugininvite

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InviteError(
    val errorCode: Int?,
    val error: String?
)
