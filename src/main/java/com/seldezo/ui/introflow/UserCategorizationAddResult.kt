/*
 * Holds a timestamp and an id, with a Moshi-generated JSON adapter.
 */
package com.seldezo.ui.introflow

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 1)
data class UserCategorizationAddResult(
	val ts: Long,
	val id: String,
)
