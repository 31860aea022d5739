/*
 * Two-string JSON payload (network and session id) read and written by
 * OnboardingPendingTeamInfoJsonAdapter.
 */
package com.seldezo.onboarding.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingPendingTeamInfo(val network: String, val sessionId: String)
