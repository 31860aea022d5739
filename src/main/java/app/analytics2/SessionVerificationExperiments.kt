/*
 * Reports whether the email and the phone are verified, as two masked analytics properties.
 */
package app.analytics2

import app.analytics.MaskedValue
import app.analytics.PropertiesProvider

class SessionVerificationExperiments(
    val network: String,
    val callback: Function1<SessionVerificationExperiments, *>,
) : PropertiesProvider {

    var verifiedEmail = false
    var verifiedPhone = false

    /**
     * Each flag is sent as "1" or "0", so both keys are always present.
     */
    override fun getProperties(): Map<String, MaskedValue?> {
        return mapOf(
            VERIFIED_EMAIL to MaskedValue((if (verifiedEmail) 1 else 0).toString()),
            VERIFIED_PHONE to MaskedValue((if (verifiedPhone) 1 else 0).toString())
        )
    }

    companion object {
        const val VERIFIED_EMAIL = "verified_email"
        const val VERIFIED_PHONE = "verified_phone"
    }
}
