/*
 * Groups two untyped maps with an optional base subscription for each of core and plus.
 */
package app.upgrade

import app.iap2.IapSubscription

data class SeldezoWorkSubscriptionPlanData(
    val core: HashMap<*, *>,
    val plus: HashMap<*, *>,
    val baseCore: IapSubscription?,
    val basePlus: IapSubscription?
)
