/*
 * Request body carrying a Long timestamp, written to JSON under the key ts; toString also labels
 * it ts.
 */
package com.seldezo.team.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TeamAuthenticationPayload(
    public val timestamp: Long
) {
    public override fun toString(): String {
        return "TeamAuthenticationPayload(ts=${this.timestamp})"
    }
}
