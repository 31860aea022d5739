/*
 * Loads the upgrade tab's data and publishes it through the view model's flows, with mapFlow going
 * from LOADING to LOADED or ERROR. It builds the consent message from config and localized text,
 * then fetches the yearly, monthly and core subscriptions from iapClient. The current subscription
 * and the network's user count decide which plan sizes are offered and which plan type is
 * preselected. It then builds the tier texts, notifies the view model and launches a collect job.
 * Any exception is logged and sets the state to ERROR.
 */
package app.iap

import androidx.lifecycle.viewModelScope
import app.grpc.SubscriptionMapper
import app.network.NetworkUsersAmountLoader
import app.plans.ClickifyData
import app.plans.PlanType
import app.plans.SubscriptionTiersTextData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class UpgradeTabLoadJob(private val viewModel: IapManageViewModel) {
  suspend fun run() {
    try {
      // Set first so the UI shows loading while the suspending calls below run; the success and
      // failure paths each replace it.
      this.viewModel.mapFlow.value = IntroFlowState.LOADING

      val subscriptionManagementOptions = this.viewModel.customizationSettings.getConfig()
      val string = viewModel.languageManager.getText("new_upgrade_tab_subscription_management_consent")

      // Missing values become empty strings, so ClickifyData always receives two list entries.
      val altSecret = subscriptionManagementOptions.getAltSecret() ?: ""
      val altHint = subscriptionManagementOptions.getAltHint() ?: ""
      val message = ClickifyData(string, listOf(altSecret, altHint), null)
      viewModel.messageFlow.value = message

      // first() suspends until each flow emits once and takes only that emission; later updates
      // are not observed here.
      val annualSubscriptions = viewModel.iapClient.getYearlySubscriptions().first()
      viewModel.subscriptionsByYear = annualSubscriptions
      val monthlySubscriptions = viewModel.iapClient.getMonthlySubscriptions().first()
      viewModel.subscriptionsByMonth = monthlySubscriptions

      val coreYearly = viewModel.iapClient.getCoreYearlySubscription().first()
      val coreMonthly = viewModel.iapClient.getCoreMonthlySubscription().first()
      // Only non-null core products write their productId; otherwise planTypeFlow and loadingFlow
      // keep their previous values.
      coreYearly?.let { viewModel.planTypeFlow.value = it.productId }
      coreMonthly?.let { viewModel.loadingFlow.value = it.productId }

      // Reads the current value without waiting; null aborts the whole load through the catch
      // below.
      val currentIAPSubscription = viewModel.iapClient.getCurrentSubscription().value
        ?: throw Exception("We couldn't get the current IAP subscription associated with Google Account")
      val subscription = SubscriptionMapper.toSubscriptionInfo(currentIAPSubscription)
      val counter = viewModel.subscriptionsRepository.networkUsersAmountLoader
      // If the loader is another type, the cast throws, and the catch below handles it.
      val currentSubscriptionCounter = (counter as NetworkUsersAmountLoader).getCountFlow()

      val currentCount = currentSubscriptionCounter.first() ?: throw Exception("We couldn't get the number of users in the network")

      // Only plans covering the current number of users (at least 3) are offered
      val minimumCount = if (currentCount < 3) 3 else currentCount
      // With Map plus, a monthly entry replaces an annual one under the same key. The HashSet
      // drops duplicate subscriptions, and the filter keeps plans sized for at least minimumCount
      // users. Example: currentCount 1 gives minimumCount 3, so plans for 1, 3 and 10 users leave
      // 3 and 10.
      val subscriptions = (annualSubscriptions + monthlySubscriptions).values.toHashSet()
        .map { SubscriptionMapper.toSubscriptionInfo(it) }
        .filterTo(HashSet()) { it.usersCount >= minimumCount }
      // Distinct user counts of the offered plans, in HashSet iteration order, so they are not
      // sorted.
      val availableIds = subscriptions
        .map { it.usersCount }
        .toSet()

      viewModel.subscriptionIdFlow.value = availableIds.toList()

      val currentId = subscription.usersCount
      viewModel.durationFlow.value = currentId

      // First offered count, or "50" when no plan passed the filter; it fills the %value%
      // placeholders below.
      val defaultId = viewModel.subscriptionIdFlow.value.firstOrNull()?.toString() ?: "50"
      // Exhaustive over both subscription types, so a new type needs a branch here.
      val planType = when (subscription.type) {
        SubscriptionType.PLUS -> PlanType.PLUS
        SubscriptionType.CORE -> PlanType.CORE
      }
      viewModel.planTypeSelection.value = planType

      val strings = viewModel.languageManager
      // Each text is looked up by key; some placeholders are filled here, needHelpLabel stays null
      // and the trial-days subtitle stays empty.
      val formData = SubscriptionTiersTextData(
        selectPlanTitle = strings.getText("new_upgrade_tab_title"),
        subscriptionPlansTitle = strings.getText("new_upgrade_tab_subscription_plans_title"),
        needHelpLabel = null,
        selectPlanYourTrialTrailingLabel = strings.getText("new_upgrade_tab_your_trial"),
        trialHasExpiredTitle = strings.getText("new_upgrade_tab_title_expired"),
        trialExpiredSubtitle = strings.getText("new_upgrade_tab_select_a_plan_to_continue_using"),
        trialActiveDaysRemainingSubtitle = "",
        usersLabel = strings.getText("new_upgrade_tab_users_label"),
        plusPriceFallback = strings.getText("new_upgrade_tab_plus_price_fallback"),
        corePriceFallback = strings.getText("new_upgrade_tab_core_price_fallback"),
        plusPlanDescription = strings.getText("new_upgrade_tab_plus_plan_description"),
        corePlanDescription = strings.getText("new_upgrade_tab_core_plan_description"),
        priceTrailingLabel = strings.getText("new_upgrade_tab_per_user_monthly"),
        primaryCtaText = strings.getText("button_subscribe"),
        submitChangesCtaText = strings.getText("new_upgrade_tab_submit_subscription_changes"),
        dialogCtaText = strings.getText("button_ok"),
        cannotSubscribeExceedsUserCountToSubscribeText = strings.getText("new_upgrade_tab_cannot_subscribe_more_than_max_users")
          .replace("%value%", defaultId),
        over50UsersOrDecreaseUsersContactSupportText = strings.getText("new_upgrade_tab_more_than_max_users_or_decrease_users_contact_support")
          .replace("%email%", "help@vendor.example")
          .replace("%value%", defaultId),
        cannotSubscribeMoreThanFiftyUsersFooterText = strings.getText("new_upgrade_tab_cannot_subscribe_for_more_than_max_users_footer_text")
          .replace("%value%", "50"),
        contactSupportForAssistanceTrailingFooter = strings.getText("new_upgrade_tab_contact_support_for_assistance_footer_trailing_text")
          .replace("%email%", "#help@vendor.example#"),
        supportEmail = "help@vendor.example",
        cannotSubscribeForFewerUsers = strings.getText("new_upgrade_tab_cannot_subscribe_for_less_users_dialog_text")
          .replace("%email%", "help@vendor.example"),
        nonAdminExpiredFooterText = strings.getText("new_upgrade_tab_non_admin_expired_trial_footer_text"),
        nonAdminActiveFooterText = strings.getText("new_upgrade_tab_non_admin_active_trial_footer_text"),
        monthlyTotal = strings.getText("new_upgrade_tab_monthly_total")
      )
      viewModel.formFlow.value = formData

      // Stored before onSubscriptionsLoaded runs and before the state turns LOADED.
      viewModel.currentSubscription = currentIAPSubscription
      IapManageViewModel.onSubscriptionsLoaded(this.viewModel)
      this.viewModel.mapFlow.value = IntroFlowState.LOADED
      viewModel.viewModelScope.launch { ChangeViewModelCollectJob(viewModel) }

    } catch (e: Exception) {
      // Values written to flows before the failure keep those values.
      viewModel.logger.logError("(IAP) Error getting IAP subscription management options: ${e.message}")
      viewModel.mapFlow.value = IntroFlowState.ERROR
    }
  }
}
