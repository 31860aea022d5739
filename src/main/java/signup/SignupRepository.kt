package signup

import app.analytics.action.EmailCheckStatus
import app.trial.GalroVanApi
import kotlinx.coroutines.flow.Flow

/**
 * The sign-up requests about the network to create, made through the GalroVan API. [variant] is
 * the view model factory's mark of which screen it built the repository for; every variant
 * works the same.
 */
class SignupRepository(
    private val api: GalroVanApi,
    @JvmField val variant: Int,
) {
    /**
     * The network name that the server suggests for [companyName], or null when there is no name
     * to look up or the API gives no answer.
     */
    fun validateEmail(companyName: String?): Flow<String>? {
        if (companyName.isNullOrBlank()) return null
        return api.lookupCompanyName(companyName.trim())
    }

    /** How the server rates [email] for a trial; [checkDomainTrial] also checks for an active trial of its domain. */
    fun checkEmail(email: String, checkDomainTrial: Boolean?): Flow<EmailCheckStatus>? =
        api.hasNetworkAssociated(email, checkDomainTrial)

    /** Whether an account already uses [email]. */
    fun checkEmailInUse(email: String): Flow<Boolean>? = api.checkEmailInUse(email)
}
