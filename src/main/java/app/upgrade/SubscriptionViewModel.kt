/*
 * Backs the subscription management and cancel screens with LiveData texts rebuilt from the
 * current plan, the current account and localized strings. On construction it starts the billing
 * connection, collects bus events and launches SubscriptionWatchJob, which sets currentPlan from
 * the store's subscription flow and then calls updateTexts. Either path rebuilds every text, so
 * the screen follows both plan changes and bus events. Screen switches go through
 * updateScreenState, which also refreshes the title and reports billing analytics. The two
 * coroutine scopes created in init belong to this ViewModel and are cancelled in onCleared.
 */
package app.upgrade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account3.AccountManager2
import app.analytics.GroupBillingListener
import app.analytics.KeyedAnalyticsSink
import app.bus.CodeEventSource
import app.clock.UiHelpers
import app.dialogs.UserState
import app.dispatch2.IapFlags
import app.grpc.SubscriptionMapper
import app.iap2.BillingApi
import app.iap2.IapSubscription
import app.localization.LocalizedStrings
import app.clock.Strings
import app.ui.ChatLog
import app.ui.SignInManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Locale

class SubscriptionViewModel (
    val iap: BillingApi,
    private val preferences: IapFlags?,
    val logger: ChatLog,
    private val pttBus: CodeEventSource,
    val accounts: AccountManager2,
    val localization: LocalizedStrings,
    private val signInManager: SignInManager,
    val analytics: KeyedAnalyticsSink,
    private val subscriptionManagementAnalytics: GroupBillingListener
) : ViewModel() {

    /**
     * The plan whose product id and price updateTexts shows; the subscription watch sets it, and
     * it stays null until the flow emits.
     */
    var currentPlan: IapSubscription? = null
    /**
     * Only updateScreenState reads it, for the id it reports to analytics; this class never
     * assigns it.
     */
    var currentUser: UserState? = null

    /** The store's price of the plan, as the subscription watch reports it; [updateSubscription] shows it. */
    var subscription: subscriptions.SubscriptionInfo? = null

    /**
     * Writes the same price text that updateTexts fills from currentPlan, so whichever runs last
     * decides what is shown; a null subscription or price sets the text to null.
     */
    fun updateSubscription() {
        mutablePriceText.value = subscription?.price?.let {
            localization.getString("iap_manage_price").replace("%value%", it)
        }
    }

    /**
     * The bus collection runs in this scope and the subscription watch in the next one; onCleared
     * cancels both.
     */
    private var busSubscription: CoroutineScope? = null
    private var coroutineScope: CoroutineScope? = null

    private val mutableTitleText = MutableLiveData("")
    private val mutableScreenState = MutableLiveData(InfoType.Info)
    private val mutablePlanNameText = MutableLiveData("")
    private val mutableAmountText = MutableLiveData("")
    private val mutablePriceText = MutableLiveData("")
    private val mutableChangeText = MutableLiveData("")
    private val mutableCancelTitleText = MutableLiveData("")
    private val mutableHasActiveSubscription = MutableLiveData(false)
    private val mutableCancelInfoText = MutableLiveData("")
    private val mutableCancelDescText = MutableLiveData("")
    private val mutableBackButtonText = MutableLiveData("")
    private val mutableProceedButtonText = MutableLiveData("")
    private val mutableDisclaimerText = MutableLiveData("")
    private val mutableLoadErrorText = MutableLiveData("")
    private val mutableSelectedPlan = MutableLiveData<IapSubscription?>(null)

    val titleText: LiveData<String> = mutableTitleText
    val planNameText: LiveData<String> = mutablePlanNameText
    val amountText: LiveData<String> = mutableAmountText
    val priceText: LiveData<String> = mutablePriceText
    val changeText: LiveData<String> = mutableChangeText
    val cancelTitleText: LiveData<String> = mutableCancelTitleText
    val hasActiveSubscription: LiveData<Boolean> = mutableHasActiveSubscription
    val cancelInfoText: LiveData<String> = mutableCancelInfoText
    val cancelDescText: LiveData<String> = mutableCancelDescText
    val backButtonText: LiveData<String> = mutableBackButtonText
    val proceedButtonText: LiveData<String> = mutableProceedButtonText
    val screenState: LiveData<InfoType> = mutableScreenState

    val disclaimerText: LiveData<String> = mutableDisclaimerText
    val loadErrorText: LiveData<String> = mutableLoadErrorText
    val selectedPlan: LiveData<IapSubscription?> = mutableSelectedPlan
    /** The billing analytics, under the name that the cancel screen's buttons use. */
    val subscriptionAnalytics: GroupBillingListener get() = subscriptionManagementAnalytics

    init {
        iap.startConnection()
        val busScope = Strings.createScope()
        busSubscription = busScope
        // Any of these bus event codes rebuilds the texts, for as long as busScope is alive.
        pttBus.collect(busScope, intArrayOf(0, 2, 1, 21, 6, 66, 175, 179, 124)) { updateTexts() }
        val scope = CoroutineScope(Dispatchers.Main)
        // Runs on the main dispatcher because the watch calls updateTexts, which sets LiveData
        // through value, and that must happen on the main thread.
        scope.launch { SubscriptionWatchJob(this@SubscriptionViewModel) }
        coroutineScope = scope
        // The first fill gives observers texts before any plan or bus event arrives; the title
        // comes from the initial Info state.
        updateTitle()
        updateTexts()
    }

    fun updateScreenState(infoType: InfoType) {
        // Set before updateTitle, because updateTitle reads screenState to choose the title.
        mutableScreenState.value = infoType
        updateTitle()
        val source = currentUser
        val iapSubscription = currentPlan
        // Ordinal 0 reports a billing event and ordinal 2 reports a change, each with the user id
        // and the plan's user count, which is null with no plan; every other state reports
        // nothing.
        when (infoType.ordinal) {
            0 -> subscriptionManagementAnalytics.onSourceBilled(
                source?.id,
                iapSubscription?.let { SubscriptionMapper.toPlan(it) }?.userCount
            )
            2 -> subscriptionManagementAnalytics.onSourceChanged(
                source?.id,
                iapSubscription?.let { SubscriptionMapper.toPlan(it) }?.userCount
            )
        }
    }

    fun updateTexts() {
        val user = accounts.getCurrent()
        val iapSubscription = currentPlan
        // Product ids have the form "<plan>_<user count>".
        val aliases = iapSubscription?.productId.orEmpty().split("_")
        // For example, "team_5" gives ("team", 5); a missing plan splits to one empty part, and a
        // three-part id also falls to ("", 0); a non-numeric count becomes 0.
        val nameAndAmount: Pair<String, Int> = when (aliases.size) {
            2 -> Pair(aliases[0], aliases[1].toIntOrNull() ?: 0)
            else -> Pair("", 0)
        }
        // Upper-cases only the first character, with the root locale, so "team" becomes "Team" and
        // an empty name stays empty.
        val formatPlanName = { name:String ->
            name.replaceFirstChar {char -> char.toString().uppercase(Locale.ROOT) }
        }
        var planName: String = nameAndAmount.first
        val amount: Int = nameAndAmount.second
        planName = formatPlanName(planName)
        mutablePlanNameText.value = planName
        // With no plan the amount text still appears, with 0 in place of %value%.
        mutableAmountText.value = localization
            .getString("iap_manage_amount_users")
            .replace("%value%", amount.toString())
        val currency = UiHelpers.nullIfEmpty(currentPlan?.formattedPrice)
        // When nullIfEmpty yields no price, the price text is set to null instead of a filled
        // template.
        mutablePriceText.value = currency
            ?.let {
                localization
                .getString("iap_manage_price")
                .replace("%value%", it)
            }
        mutableChangeText.value = localization.getString("iap_manage_change_text")
        mutableCancelTitleText.value = localization.getString("iap_manage_cancel_title")
        // An active purchase is looked up only when SSO sign-in is required; otherwise it is
        // reported as false. A missing auth token is passed as an empty string.
        val hasActiveSubscription = if (signInManager.isSsoRequired()) {
            val authToken = user.authToken ?: ""
            iap.findPurchase(authToken) != null
        } else {
            false
        }
        mutableHasActiveSubscription.value = hasActiveSubscription
        mutableCancelInfoText.value = localization.getString("iap_cancel_info")
        mutableCancelDescText.value = localization.getString("iap_cancel_desc")
        mutableProceedButtonText.value = localization.getString("iap_cancel_proceed_button")
        mutableBackButtonText.value = localization.getString("button_back")
        mutableDisclaimerText.value = localization.getString("iap_manage_downgrade_disclaimer")
        mutableLoadErrorText.value = localization.getString("iap_manage_load_subscription_options_error")
    }

    /**
     * Only the Info and Cancel states have a title; any other state sets the title text to null.
     */
    fun updateTitle() {
        val localizedTitle: String?
        when (screenState.value) {
            InfoType.Info -> {
                localizedTitle = localization.getString("iap_manage_title")
            }
            InfoType.Cancel -> {
                localizedTitle = localization.getString("iap_cancel_title")
            }
            else -> {
                localizedTitle = null
            }
        }
        mutableTitleText.value = localizedTitle
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the bus collection and the subscription watch so neither calls updateTexts after
        // the ViewModel is cleared; nulling the fields makes a second call do nothing.
        busSubscription?.cancel()
        busSubscription = null
        coroutineScope?.cancel()
        coroutineScope = null
    }
}
