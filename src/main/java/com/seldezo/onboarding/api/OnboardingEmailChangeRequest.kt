/*
 * Carries one email string. Equality and hashing depend only on that string.
 */
package com.seldezo.onboarding.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OnboardingEmailChangeRequest(
    val email: String
) {

    override fun toString(): String {
        return "OnboardingEmailChangeRequest(email=$email)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingEmailChangeRequest) return false

        if (email != other.email) return false

        return true
    }

    /**
     * Equals email.hashCode(), so equal requests hash alike.
     */
    override fun hashCode(): Int {
        var result = email.hashCode()

        return result
    }


}
