package app.upgrade

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account3.AccountManager2
import app.analytics.GroupBillingListener
import app.analytics.KeyedAnalyticsSink
import app.analytics.action.BannerPersistence
import app.iap2.IapSubscription
import app.iap3.IapEvent
import app.localization.LocalizedStrings
import app.paywall.UserType
import app.plans.ClickifyData
import app.plans.PlanType
import app.plans.SubscriptionTiersTextData
import app.purchases.PurchaseType
import app.ui.LogSink
import app.ui.SignInManager
import billing.BillingService
import config.FeatureFlags
import javax.inject.Provider
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Backs the upgrade tab and the work page of the contacts screen: the store's plus and core
 * plans, the chosen plan and user count, and the purchase state that the buy button shows.
 */
class UpgradeViewModel(
    @JvmField val iapManager: BillingService,
    private val featureFlags: FeatureFlags,
    @JvmField val logger: LogSink,
    @JvmField val accountManager: AccountManager2,
    private val accountRepository: AccountManager2,
    @JvmField val localization: LocalizedStrings,
    private val signInManager: SignInManager,
    analyticsTracker: KeyedAnalyticsSink,
    private val groupBillingListener: GroupBillingListener
) : ViewModel() {

    /** Whether a store purchase started from this model is still running. */
    class BillingState {
        @Volatile
        var isPurchaseInProgress: Boolean = false
    }

    @JvmField val billingState = BillingState()

    @JvmField val analytics: Provider<KeyedAnalyticsSink> = Provider { analyticsTracker }

    /** Plans by product id, split by the plan name before the underscore. */
    var plusSubscriptions: Map<String, IapSubscription> = emptyMap()
    var coreSubscriptions: Map<String, IapSubscription> = emptyMap()

    /** The plan that matches the chosen type and user count, once one does. */
    var selectedSubscription: IapSubscription? = null

    // Upgrade tab state.
    val trialDaysLeft = MutableStateFlow(-1)
    val trialEligible = MutableStateFlow(false)
    val planType = MutableStateFlow(PlanType.PLUS)
    /** The user counts that the store offers, in ascending order. */
    val selectedPlan = MutableStateFlow<List<Int>>(emptyList())
    val formState = MutableStateFlow<SubscriptionTiersTextData?>(null)
    val userCount = MutableStateFlow(0)
    val selectedUserCount = MutableStateFlow(MIN_USERS)
    val purchaseState = MutableStateFlow<UserType?>(null)
    val errorState = MutableStateFlow<ClickifyData?>(null)
    /** The formatted price of the selected plan. */
    val subdomain = MutableStateFlow<String?>(null)
    val pendingState = MutableStateFlow<BannerPersistence?>(null)
    /** Events for the tiers page: the support form and what its ticket got; the page collects eventsFlowOut. */
    val eventsFlow = MutableSharedFlow<IapEvent>()
    val eventsFlowOut: SharedFlow<IapEvent> = eventsFlow.asSharedFlow()

    // Work page texts and switches.
    @JvmField val buyEnabled = MutableLiveData(true)
    @JvmField val purchasing = MutableLiveData(false)
    /** The purchase button's label; it reads "completing purchase" while a purchase finishes. */
    @JvmField val messageLive = MutableLiveData("")
    private val mutableTitle = MutableLiveData("")
    private val mutableSubtitle = MutableLiveData("")
    private val mutableStatusColor = MutableLiveData(false)
    private val mutableFeatures = List(6) { MutableLiveData("") }
    private val mutableButtonLabel = MutableLiveData("")
    private val mutableAdminNoticeHidden = MutableLiveData(true)
    private val mutableAdminNotice = MutableLiveData("")
    private val mutableHeaderActionLabel = MutableLiveData("")
    private val mutableCanBuy = MutableLiveData(false)

    val titleLive: LiveData<String> = mutableTitle
    val subtitleLive: LiveData<String> = mutableSubtitle
    /** True when the subtitle tells of an expired trial. */
    val statusColorLive: LiveData<Boolean> = mutableStatusColor
    val feature1Live: LiveData<String> = mutableFeatures[0]
    val feature2Live: LiveData<String> = mutableFeatures[1]
    val feature3Live: LiveData<String> = mutableFeatures[2]
    val feature4Live: LiveData<String> = mutableFeatures[3]
    val feature5Live: LiveData<String> = mutableFeatures[4]
    val feature6Live: LiveData<String> = mutableFeatures[5]
    val buttonLabelLive: LiveData<String> = mutableButtonLabel
    val isAdminNoticeHidden: LiveData<Boolean> = mutableAdminNoticeHidden
    val adminWorkRequiredNotice: LiveData<String> = mutableAdminNotice
    val headerActionLabel: LiveData<String> = mutableHeaderActionLabel
    val isCanBuy: LiveData<Boolean> = mutableCanBuy
    val actionButtonLabel: LiveData<String> = messageLive
    val isBuyingEnabled: LiveData<Boolean> = buyEnabled
    val isPurchasing: LiveData<Boolean> = purchasing

    init {
        updateUi()
    }

    /** Reads the store's plans and splits them into plus and core plans by product id. */
    suspend fun loadSubscriptions() {
        val plans = iapManager.plansFlow.first()
        plusSubscriptions = plans.filterKeys { planName(it) == "plus" }
        coreSubscriptions = plans.filterKeys { planName(it) == "core" }
    }

    /** The plan type of the account's subscription; plus when it holds none. */
    fun getDefaultPlanType(): PlanType =
        if (iapManager.getCurrentSubscriptionId()?.let { planName(it) } == "core") PlanType.CORE else PlanType.PLUS

    /** Picks the plan of the chosen type and user count and shows its price. */
    fun refreshSelectedSubscription() {
        val plans = if (planType.value == PlanType.CORE) coreSubscriptions else plusSubscriptions
        val subscription = plans.values.firstOrNull { userCountOf(it.productId) == selectedUserCount.value }
        selectedSubscription = subscription
        subdomain.value = subscription?.formattedPrice
        mutableHeaderActionLabel.postValue(subscriptionInfo())
    }

    /** The price of the plan on offer, as the emergency upsell fills the same text; empty before the store names one. */
    private fun subscriptionInfo(): String =
        subdomain.value?.let { localization.getString("work_domain_upsell_subscription_info").replace("%value%", it) } ?: ""

    /** Rebuilds the work page texts from the current account and purchase state. */
    fun updateUi() {
        val trialExpired = accountManager.getCurrent().contactRepository.isTrialExpired()
        mutableTitle.value = localization.getString("work_domain_upsell_title")
        mutableSubtitle.value = localization.getString(
            if (trialExpired) "new_upgrade_tab_title_expired" else "work_domain_upsell_subtitle"
        )
        mutableStatusColor.value = trialExpired
        mutableFeatures.forEachIndexed { index, live ->
            live.value = localization.getString("work_domain_upsell_feature_${index + 1}")
        }
        mutableButtonLabel.value = localization.getString("work_domain_upsell_signup_consent")
        mutableHeaderActionLabel.value = subscriptionInfo()
        mutableAdminNotice.value = localization.getString("work_domain_upsell_admin_required")
        // Only a signed-in account can buy; the notice shows while it cannot.
        val canBuy = signInManager.isAuthenticated()
        mutableCanBuy.value = canBuy
        mutableAdminNoticeHidden.value = canBuy
        if (billingState.isPurchaseInProgress) {
            messageLive.value = localization.getString("iap_completing_purchase")
        } else {
            messageLive.value = localization.getString("work_domain_upsell_start_trial")
            buyEnabled.value = canBuy
        }
    }

    /** Starts the purchase of the selected plan: buying stays disabled until the store answers. */
    fun upgrade() {
        val subscription = selectedSubscription ?: return
        if (billingState.isPurchaseInProgress) return
        billingState.isPurchaseInProgress = true
        groupBillingListener.onPlanConfirmed(selectedUserCount.value)
        buyEnabled.value = false
        purchasing.value = true
        if (!iapManager.purchase(subscription.productId)) {
            logger.error("(IAP) Could not start the purchase of ${subscription.productId}")
            billingState.isPurchaseInProgress = false
            purchasing.value = false
            buyEnabled.value = true
        }
    }

    /** Reports where the purchase that just became active was started from, and ends it. */
    @JvmName("trackSource\$vendor_release")
    fun trackSource(type: PurchaseType) {
        groupBillingListener.onSourceBilled(type.name.lowercase(), selectedUserCount.value)
        billingState.isPurchaseInProgress = false
        purchasing.postValue(false)
    }

    /** The work page's support form: which event a ticket status becomes. */
    val settingsStore = app.iap.IapSupportForm(app.dispatch2.FirebaseFlags, object : app.account3.AccountSupplier {
        override fun invoke(): app.account3.Account2? = accountManager.getCurrent()
    })

    /** Times the support form sessions of the work page and logs them. */
    val clock = app.iap.IapSupportAnalytics(app.ui.SystemTimeProvider(), logger)

    val supportDataSource: app.iap.IapSupportAnalytics get() = clock

    /** When the support form was last opened, in [clock]'s milliseconds. */
    @JvmField var sourceStartTime: Long = 0L

    /** The throttled ticket flow that the support form sends its tickets through. */
    lateinit var supportTickets: app.holder.ThrottleCheckUseCase

    /** The label of the tiers page's need-help link while the support form is on, else null. */
    fun needHelpLabel(): String? =
        if (app.dispatch2.FirebaseFlags.isIapSupportFormEnabled) localization.getString("new_upgrade_tab_need_help") else null

    /** The tiers page's need-help link: the support form opens for it, unless the form is off or there is no account. */
    fun openSupportForm() {
        viewModelScope.launch {
            val event = settingsStore.resolveSource(null, PurchaseType.NEED_HELP)
            if (event is app.iap3.SupportFormBottomSheet) {
                sourceStartTime = clock.now()
                clock.record(event.source)
            }
            eventsFlow.emit(event)
        }
    }

    /** The support form's call to action: the ticket of [category] is sent, and its outcome reaches [eventsFlow]. */
    fun openSupport(category: app.iap3.ProductCategory, source: app.purchase.PurchaseType) {
        viewModelScope.launch {
            supportTickets.throttleCheckCoroutine(category).collect(app.channelflow.ChannelActionCollector(this@UpgradeViewModel, source, 2, category))
        }
    }

    /** The support form was closed, sent or not: the session is logged with its length, under its category when one was picked. */
    fun trackSupportClosed(category: app.iap3.ProductCategory?, source: app.purchase.PurchaseType) {
        val duration = clock.now() - sourceStartTime
        if (category != null) clock.trackSession(category, source, duration, app.purchase.SessionState.CLOSED)
        else logger.info("(IAP) Support form closed for ${source.name.lowercase()} after $duration ms")
    }

    /** Asks the store for the account's purchases again after the subscription lapsed. */
    fun restorePurchases() {
        logger.info("(IAP) Restoring purchases")
        iapManager.refresh()
    }

    private fun planName(productId: String): String = productId.substringBefore('_')

    private fun userCountOf(productId: String): Int? = productId.substringAfter('_', "").toIntOrNull()

    companion object {
        const val MIN_USERS = 3

        /** Runs [loadSubscriptions] on a continuation that the caller resumes. */
        @JvmStatic
        @JvmName("access\$loadSubscriptions")
        fun accessLoadSubscriptions(viewModel: UpgradeViewModel, continuation: Continuation<Unit>): Any? =
            (suspend { viewModel.loadSubscriptions() }).startCoroutineUninterceptedOrReturn(continuation)
    }
}
