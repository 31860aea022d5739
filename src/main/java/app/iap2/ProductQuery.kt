package app.iap2

import app.subscription.Subscription
import kotlinx.coroutines.flow.Flow

/**
 * Source of subscription products for one network; the flow may emit null.
 */
interface ProductQuery {

    /**
     * Observes and returns all products for a given network.
     *
     * @param networkName Network name.
     */
    fun observeProducts(networkName : String): Flow<Subscription?>
}
