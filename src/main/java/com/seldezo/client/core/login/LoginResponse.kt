/*
 * Holds two login reply flags. The generated adapter gives each one its default of false when the
 * JSON leaves it out.
 */
package com.seldezo.client.core.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(

    @Json(name = "trial_network")
    val trialNetwork: Boolean = false,

    @Json(name = "invitation_accepted")
    val invitationAccepted: Boolean = false,

)
