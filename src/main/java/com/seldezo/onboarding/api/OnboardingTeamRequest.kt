/*
 * Three-string team payload read and written by OnboardingTeamRequestJsonAdapter.
 */
package com.seldezo.onboarding.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingTeamRequest(val ownerName: String, val ownerEmail: String, val name: String)
