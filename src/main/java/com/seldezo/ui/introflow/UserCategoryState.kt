/*
 * Pairs an optional user category with a timestamp, defaulting to 0, for Moshi.
 */
package com.seldezo.ui.introflow

import com.seldezo.client.core.UserCategory
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserCategoryState(
    val timeStamp : Long = 0,
    val userCategory: UserCategory?
)
