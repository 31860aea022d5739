/*
 * Holds a created team's four required strings and an optional networkHost that is set after
 * construction. Equality, hashing and toString cover only the four constructor fields. toConfig
 * passes all five values to TeamConfig.
 */
package com.seldezo.onboarding.api

import com.squareup.moshi.JsonClass

import config.TeamConfig

@JsonClass(generateAdapter = true)
class OnboardingCreatedTeam(
    val network: String,
    val aso: String,
    val credentials: String,
    val config: String
) {
    /**
     * Not a constructor parameter, so equals and hashCode ignore it. Two teams that differ only in
     * networkHost compare equal.
     */
    var networkHost: String? = null

    override fun toString(): String {
        return "OnboardingCreatedTeam(network=$network, aso=$aso, credentials=$credentials, config=$config)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingCreatedTeam) return false

        if (network != other.network) return false
        if (aso != other.aso) return false
        if (credentials != other.credentials) return false
        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        var result = network.hashCode()
        result = 31 * result + aso.hashCode()
        result = 31 * result + credentials.hashCode()
        result = 31 * result + config.hashCode()
        return result
    }


    /**
     * The argument order differs from field order: credentials, config, network, networkHost, then
     * aso.
     */
    fun toConfig(): TeamConfig {
        return TeamConfig(credentials, config, network, networkHost, aso)
    }

}
