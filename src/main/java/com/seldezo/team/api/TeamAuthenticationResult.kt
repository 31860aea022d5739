/*
 * Holds the sid string of a team authentication result, with a Moshi-generated adapter.
 */
package com.seldezo.team.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TeamAuthenticationResult(
    public val sid: String
)
