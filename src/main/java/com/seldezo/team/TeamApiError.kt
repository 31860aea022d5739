/*
 * Holds the single error string that a team API error body carries.
 */
package com.seldezo.team

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TeamApiError(
    public val error: String
)
