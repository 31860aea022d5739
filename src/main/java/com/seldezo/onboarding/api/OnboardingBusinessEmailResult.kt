/*
 * Holds a single required flag. Having no default, it must appear in the JSON.
 */
package com.seldezo.onboarding.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingBusinessEmailResult(
    val isBusiness: Boolean
)
