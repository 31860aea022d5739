package signup

import app.analytics.action.ConnectionEvent
import app.analytics.action.TrialData
import app.trial.GalroVanApi
import kotlinx.coroutines.flow.Flow
import java.util.Locale

/**
 * Creates the trial network of a sign-up through the GalroVan API. [variant] is the view model
 * factory's mark of which screen it built the repository for; every variant works the same.
 */
class AuthRepository(
    private val api: GalroVanApi,
    @JvmField val variant: Int,
) {
    /**
     * Starts the trial for [trialData]; [backendAnalyticsSource] tells the server where the
     * sign-up was entered from, and the device's language goes along as the locale. The flow
     * reports how the request goes (a success carries the sign-on link).
     */
    fun load(trialData: TrialData, backendAnalyticsSource: String): Flow<ConnectionEvent> =
        api.startTrial(trialData, backendAnalyticsSource, Locale.getDefault().toLanguageTag())
}
