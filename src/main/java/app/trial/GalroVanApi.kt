/*
 * Declares the trial backend operations: email and domain checks, company-name lookup, and
 * starting or activating a trial. Each operation returns a Flow of results.
 */
package app.trial

import app.analytics.action.ConnectionEvent
import app.analytics.action.EmailCheckStatus
import app.analytics.action.TrialData
import kotlinx.coroutines.flow.Flow

interface GalroVanApi {
    /**
     * checkDomainTrial defaults to null. This method, lookupCompanyName and checkEmailInUse may
     * return a null Flow, while startTrial and activateTrial may not.
     */
    fun hasNetworkAssociated(email: String, checkDomainTrial: Boolean? = null): Flow<EmailCheckStatus>?

    fun lookupCompanyName(companyName: String): Flow<String>?

    fun startTrial(trialData: TrialData, backendAnalyticsSource: String, locale: String): Flow<ConnectionEvent>

    fun activateTrial(trialData: TrialData, backendAnalyticsSource: String, locale: String): Flow<ConnectionEvent>

    fun checkEmailInUse(email: String): Flow<Boolean>?
}
