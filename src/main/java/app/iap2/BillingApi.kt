/*
 * Declares the billing surface the app uses: observable flows for plans, purchases, subscription
 * state and events, plus commands to connect, start a user session, launch purchase flows and
 * manage stored purchases. startConnection, startUserSession and the add and remove calls return
 * nothing, so their effects can reach callers only through the flows or the lookup methods.
 */
package app.iap2

import android.app.Activity
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.ui.AccountDomains
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface BillingApi {

  /**
   * Typed as MutableStateFlow, so any holder of the interface can replace the whole map by
   * assigning value, and the HashMap it holds is itself mutable.
   */
  val plansFlow: MutableStateFlow<HashMap<String, IapSubscription>>

  val plansSnapshot: MutableStateFlow<HashMap<String, IapSubscription>>

  val eventsFlow: Flow<Any>

  val purchaseUpdates: SharedFlow<PurchaseKey?>

  val statusFlow: Flow<BillingState>

  val accountId: String?

  fun setAccountId(id: String?)

  val isConnected: Boolean

  val isReady: Boolean

  val remainingTimeFlow: StateFlow<Long>

  val subscriptionsFlow: StateFlow<IapSubscription?>

  val renewalsFlow: StateFlow<IapSubscription?>

  val currentSubscriptionFlow: StateFlow<IapSubscription?>

  val purchasesFlow: StateFlow<PurchaseKey?>

  val defaultPlanId: String?

  val obfuscatedAccountId: String?

  fun setObfuscatedAccountId(id: String?)

  /** Re-checks that the current profile may still manage the subscription. */
  fun connectionStatus()

  fun addSubscription(iapSubscription: IapSubscription)

  fun removeSubscription(iapSubscription: IapSubscription)

  /**
   * Takes the token hash rather than the raw token, the same form kept in
   * PurchaseKey.purchaseTokenHash.
   */
  fun removePurchase(purchaseTokenHash: String)

  @MainThread
  fun launchPurchaseFlow(activity: Activity, purchaseTokenHash: String): Boolean

  @MainThread
  fun launchSubscriptionFlow(activity: Activity): Boolean

  @MainThread
  fun findPurchase(purchaseTokenHash: String): PurchaseKey?

  fun restoreSubscription(iapSubscription: IapSubscription)

  @AnyThread
  fun startConnection()

  fun startUserSession(customization: AccountDomains, username: String)

  fun endConnection()

  fun setPurchaseToken(purchaseToken: String?)
}
