package com.seldezo.ui.introflow

import com.squareup.moshi.JsonClass
import com.seldezo.client.core.UserCategory

/**
 * Moshi generates SeldezoItemJsonAdapter from this. id, ts and data are all required in JSON.
 */
@JsonClass(generateAdapter = true)
data class SeldezoItem(
    val id: String,
    val ts: Long,
    val data: UserCategory
)
