package app.iap

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clock.TimeSource
import app.grpc.SubscriptionMapper
import app.holder.ThrottleCheckUseCase
import app.iap2.IapSubscription
import app.iap3.ConfirmationToast
import app.iap3.IapEvent
import app.iap3.ProductCategory
import app.localization.LocalizedStrings
import app.plans.ClickifyData
import app.plans.PlanType
import app.plans.SubscriptionTiersTextData
import app.purchase.PurchaseType
import app.ui.CustomizationProvider
import iapchange.ConfirmChange
import iapchange.ManageChangeEvent
import iapchange.NoChange
import iapchange.SupportRequestSent
import iapchange.ShowChangeUnavailable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import plans.PlanTier
import plans.SharingTexts
import products.ProductType
import sharing.SharingState
import ui.UiManager

/**
 * Backs the plan change page of the subscription management screens: the store's plans for the
 * network's user count, the chosen plan and user count, the support form, and the purchase of the
 * change. The purchase goes through the store, so it stays in force.
 */
class IapManageViewModel(
    @JvmField val iapClient: IapManageClient,
    @JvmField val consentManager: IapSupportForm,
    @JvmField val clock: IapSupportAnalytics,
    @JvmField val timeProvider: TimeSource,
    @JvmField val supportDataSource: ThrottleCheckUseCase,
    @JvmField val customizationSettings: CustomizationProvider,
    @JvmField val languageManager: LocalizedStrings,
    @JvmField val subscriptionsRepository: IapSubscriptionsRepository
) : ViewModel() {

    /** The store client, as the purchase events read it. */
    val billing: IapManageClient get() = iapClient

    /** Maps support ticket statuses to screen events. */
    val billingConfig: IapSupportForm get() = consentManager

    /** Logs the support form sessions and load failures. */
    val logger: IapSupportAnalytics get() = clock

    /** When the support form was last opened, in [timeProvider]'s milliseconds. */
    @JvmField var lastUpdateTime: Long = 0L

    var subscriptionsByYear: Map<String, IapSubscription> = emptyMap()
    var subscriptionsByMonth: Map<String, IapSubscription> = emptyMap()

    /** The subscription that the account holds, once the tab has loaded. */
    var currentSubscription: IapSubscription? = null

    val mapFlow = MutableStateFlow(IntroFlowState.LOADING)
    val messageFlow = MutableStateFlow<ClickifyData?>(null)
    /** The product ids of the base yearly and monthly plans. */
    val planTypeFlow = MutableStateFlow<String?>(null)
    val loadingFlow = MutableStateFlow<String?>(null)
    /** The user counts that the store offers for this network. */
    val subscriptionIdFlow = MutableStateFlow<List<Int>>(emptyList())
    /** The chosen user count. */
    val durationFlow = MutableStateFlow(0)
    val planTypeSelection = MutableStateFlow(PlanType.PLUS)
    val formFlow = MutableStateFlow<SubscriptionTiersTextData?>(null)
    /** True while the dialog that refuses a change shows. */
    val flagFlow = MutableStateFlow(false)
    /** The formatted price of the chosen plan. */
    val errorFlow = MutableStateFlow<String?>(null)
    /** Events for the page, such as the support form sheet and its results. */
    val eventFlow = MutableSharedFlow<IapEvent>()
    /** What the change page asks its fragment to show: the confirmation of a change, or why none can be made. */
    val changeEvents = MutableSharedFlow<ManageChangeEvent>()
    val events: SharedFlow<ManageChangeEvent> = changeEvents.asSharedFlow()

    val stateFlow: StateFlow<IapManageChangeState> = mapFlow.map {
        when (it) {
            IntroFlowState.LOADING -> IapManageChangeState.Loading
            IntroFlowState.LOADED -> IapManageChangeState.Loaded
            IntroFlowState.ERROR -> IapManageChangeState.Error
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, IapManageChangeState.Loading)

    // The plan screen's state.
    val coreTitle = MutableStateFlow("")
    val plusTitle = MutableStateFlow("")
    val selectedUsersText = MutableStateFlow("")
    val selectedPlanTier = MutableStateFlow(PlanTier.PLUS)
    val infoMessage = MutableStateFlow<String?>(null)
    val texts = MutableStateFlow(SharingTexts())
    val usersOptions = MutableStateFlow<List<String>>(emptyList())
    val selectedUsersOption = MutableStateFlow(0)
    val usersMenuExpanded = MutableStateFlow(false)
    val showDialog: StateFlow<Boolean> get() = flagFlow
    val sharingState = MutableStateFlow(SharingState.Upgrade)

    /** The plan family of the subscription that the account holds; plus without one. */
    val currentPlanTier: PlanTier
        get() = currentSubscription?.let {
            if (SubscriptionMapper.toSubscriptionInfo(it).type == SubscriptionType.CORE) PlanTier.CORE else PlanTier.PLUS
        } ?: PlanTier.PLUS

    init {
        load()
        // A support ticket that was created is reported on the change page with its answer's email.
        viewModelScope.launch {
            eventFlow.collect { if (it is ConfirmationToast) changeEvents.emit(SupportRequestSent(it.email)) }
        }
    }

    /** Loads the store's plans and the network's user count again. */
    fun load() {
        viewModelScope.launch { UpgradeTabLoadJob(this@IapManageViewModel).run() }
    }

    /** Reopens the products of [type] after a purchase: the store is asked again for them. */
    fun open(type: ProductType) {
        if (type == ProductType.SUBSCRIPTION) load()
    }

    /** A failed purchase is logged, and the page shows the store's plans and subscription again. */
    fun onPurchaseFailed() {
        logger.logError("(IAP) The purchase of the plan change failed")
        load()
    }

    /** The plan that the chosen family and user count name, if the store offers it. */
    fun selectedSubscription(): IapSubscription? {
        val family = if (planTypeSelection.value == PlanType.CORE) SubscriptionType.CORE else SubscriptionType.PLUS
        return (subscriptionsByYear + subscriptionsByMonth).values.firstOrNull {
            val info = SubscriptionMapper.toSubscriptionInfo(it)
            info.type == family && info.usersCount == durationFlow.value
        }
    }

    /** Publishes the price of the chosen plan and the plan screen's texts for the selection. */
    suspend fun refreshState() {
        val users = durationFlow.value
        val form = formFlow.value
        val plans = (subscriptionsByYear + subscriptionsByMonth).values
        fun priceOf(type: SubscriptionType, fallback: String?): String = plans.firstOrNull {
            val info = SubscriptionMapper.toSubscriptionInfo(it)
            info.type == type && info.usersCount == users
        }?.formattedPrice ?: fallback.orEmpty()
        plusTitle.value = priceOf(SubscriptionType.PLUS, form?.plusPriceFallback)
        coreTitle.value = priceOf(SubscriptionType.CORE, form?.corePriceFallback)
        selectedUsersText.value = if (form == null) users.toString() else "$users ${form.usersLabel}"
        selectedPlanTier.value = if (planTypeSelection.value == PlanType.CORE) PlanTier.CORE else PlanTier.PLUS
        val options = subscriptionIdFlow.value
        usersOptions.value = options.map { it.toString() }
        selectedUsersOption.value = options.indexOf(users).coerceAtLeast(0)
        selectedSubscription()?.let { PriceStatePublisher(this, it).publish() }
    }

    fun onPlanSelected(tier: PlanTier, state: SharingState) {
        sharingState.value = state
        val type = if (tier == PlanTier.CORE) PlanType.CORE else PlanType.PLUS
        viewModelScope.launch { StateValuePublisher(this@IapManageViewModel, type).publish() }
    }

    fun onSelectedUsersOptionChanged(index: Int) {
        val count = subscriptionIdFlow.value.getOrNull(index) ?: return
        viewModelScope.launch { ValuePublisher(this@IapManageViewModel, count).publish() }
    }

    fun onExpandedChanged(expanded: Boolean) {
        usersMenuExpanded.value = expanded
    }

    /** The footer link opens the support form for the subscription. */
    fun onFooterLinkClicked() {
        viewModelScope.launch { SubscriptionStateCollector(this@IapManageViewModel, PurchaseType.SUBSCRIPTION).collect() }
    }

    fun onDialogDismissed() {
        UpgradeFlagResetJob(this).run()
    }

    /**
     * Submits the change: fewer users than the plan now holds shows the dialog that sends the
     * account to support, the plan already held changes nothing, and any other plan is to be
     * confirmed in a dialog before [confirmChange] buys it.
     */
    fun onShareClicked(uiManager: UiManager) {
        val current = currentSubscription?.let { SubscriptionMapper.toSubscriptionInfo(it).usersCount } ?: 0
        if (durationFlow.value < current) {
            flagFlow.value = true
            return
        }
        val subscription = selectedSubscription()
        val event = when {
            subscription == null || uiManager.getTopActivity() == null -> ShowChangeUnavailable
            subscription.productId == currentSubscription?.productId -> NoChange
            else -> ConfirmChange
        }
        viewModelScope.launch { changeEvents.emit(event) }
    }

    /** The confirmed change: the store's purchase of the chosen plan starts from [activity]. */
    fun confirmChange(activity: Activity) {
        val subscription = selectedSubscription()
        if (subscription == null || !iapClient.purchase(activity, subscription)) {
            logger.logError("(IAP) Could not start the purchase of ${subscription?.productId}")
            viewModelScope.launch { changeEvents.emit(ShowChangeUnavailable) }
        }
    }

    /** Opens the support form for [category]; its ticket results reach [eventFlow]. */
    fun sendSupportCategory(category: ProductCategory, source: PurchaseType) {
        lastUpdateTime = timeProvider.now()
        viewModelScope.launch { CategoryCollector(this@IapManageViewModel, category, source).collect() }
    }

    companion object {
        /** Fills the plan screen's texts from the loaded tab and publishes the current selection. */
        @JvmStatic
        suspend fun onSubscriptionsLoaded(viewModel: IapManageViewModel) {
            val form = viewModel.formFlow.value
            if (form != null) {
                viewModel.texts.value = SharingTexts(
                    title = form.selectPlanTitle,
                    subtitle = form.subscriptionPlansTitle,
                    coreCardDescription = form.corePlanDescription,
                    plusCardDescription = form.plusPlanDescription,
                    cardButtonText = form.primaryCtaText,
                    shareButtonText = form.submitChangesCtaText,
                    formNote = form.cannotSubscribeMoreThanFiftyUsersFooterText,
                    footerLink = form.contactSupportForAssistanceTrailingFooter,
                    dialogText = form.cannotSubscribeForFewerUsers,
                    dialogButtonText = form.dialogCtaText
                )
            }
            viewModel.infoMessage.value = viewModel.messageFlow.value?.text
            viewModel.sharingState.value =
                if (viewModel.currentSubscription != null) SharingState.Active else SharingState.Upgrade
            viewModel.refreshState()
        }
    }
}
