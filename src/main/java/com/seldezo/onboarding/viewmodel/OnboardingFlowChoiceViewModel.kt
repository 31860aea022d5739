/*
 * Drives the screen that asks whether onboarding is for personal or team use, with the configured
 * use type on the left card and the other type on the right. Roles, colours, gradients and badges
 * are fixed at construction from isPersonal and hideJoinChannel, and refreshContent fills in the
 * text from the language manager. A tap reaches the continue methods through onFlowSelected.
 * Picking the configured type or the join channel section finishes onboarding, and picking the
 * other type moves on to the store's next page or survey.
 */
package com.seldezo.onboarding.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import common.OnboardingSettings
import common.R
import common.ViewModelNavigator
import config.OnboardingSettingsImpl
import di.AppScope
import javax.inject.Inject
import storage.OnboardingStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import language.LanguageManager
import store.OnboardingStore
import androidx.annotation.MainThread
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class OnboardingFlowChoiceViewModel @Inject constructor(
    languageManager: LanguageManager,
    navigator: ViewModelNavigator,
    @AppScope private val scope: CoroutineScope,
    private val storage: OnboardingStorage,
    private val settings: OnboardingSettings,
    private val store: OnboardingStore,
) : BaseViewModel(languageManager, navigator) {

    @MainThread
    fun onContinuePersonal() {
        // Personal is the configured type in this branch, so picking it ends onboarding; otherwise
        // the next step is started from the app-wide scope.
        if(isPersonal){
            finishOnboarding()
        } else {
            scope.launch {
                onboardingCoroutine()
            }
        }
    }

    @MainThread
    fun onContinueTeam() {
        if(isPersonal){
            scope.launch {
                onboardingCoroutine()
            }
        } else {
            finishOnboarding()
        }
    }

    /**
     * Each cast throws ClassCastException during construction unless the injected settings is an
     * OnboardingSettingsImpl. These values must stay declared above the properties that read them,
     * because Kotlin runs initializers in declaration order.
     */
    private val isPersonal = (settings as OnboardingSettingsImpl).isPersonalUse()
    val hideJoinChannel = (settings as OnboardingSettingsImpl).shouldHideJoinChannel()
    private val allowSkip = (settings as OnboardingSettingsImpl).allowSkip()

    val title = MutableLiveData(
        languageManager.getString("signup_title")
    )

    val isWorkVisible = MutableLiveData(hideJoinChannel)

    /**
     * Only the title and the join channel strings ignore the use type; the other four swap sides
     * with isPersonal. For example, for a work account with isPersonal false, the left title is
     * onboarding_work_use and the right title is onboarding_personal_use.
     */
    override fun refreshContent() {
        title.value = languageManager().getString("signup_title")
        leftTitle.value = languageManager().getString(
            if(isPersonal) "onboarding_personal_use" else
                if (settings.isWorkAccount()) "onboarding_work_use" else "onboarding_team_use"
        )
        rightTitle.value = languageManager().getString(
            if(isPersonal) {
                if (settings.isWorkAccount()) "onboarding_work_use" else "onboarding_team_use"
            } else "onboarding_personal_use"
        )
        joinChannelText.value = languageManager().getString("onboarding_join_channel")
        leftDescription.value = languageManager().getString(
            if(isPersonal){
                if(hideJoinChannel) "onboarding_personal_use_desc_minus_join_channel" else "onboarding_personal_use_desc"
            } else "onboarding_team_use_desc"
        )
        rightDescription.value = languageManager().getString(
            if(isPersonal){
                "onboarding_team_use_desc"
            } else {
                if(hideJoinChannel) "onboarding_personal_use_desc_minus_join_channel" else "onboarding_personal_use_desc"
            }
        )
        joinChannelDescription.value = languageManager().getString("onboarding_join_channel_desc")
    }

    /**
     * These stay empty until refreshContent runs.
     */
    val leftTitle = MutableLiveData("")
    val rightTitle = MutableLiveData("")
    val joinChannelText = MutableLiveData("")
    val leftDescription = MutableLiveData("")
    val rightDescription = MutableLiveData("")
    val joinChannelDescription = MutableLiveData("")

    /**
     * Both roles are null whenever the join channel is hidden; otherwise the left role names the
     * configured type and the right role names the other.
     */
    val selectedRole = MutableLiveData(
        if (isPersonal) {
            if (hideJoinChannel) null else "personal"
        } else {
            if (hideJoinChannel) null else "team"
        }
    )

    val rightRole = MutableLiveData(if (isPersonal) {
        if (hideJoinChannel) null else "team"
    } else {
        if (hideJoinChannel) null else "personal"
    }
    )

    /**
     * Green marks the personal side and blue the team side, so the two colours swap with
     * isPersonal. The gradients below follow the same rule but are null when the join channel is
     * hidden.
     */
    val primaryColor = MutableLiveData(
        if (isPersonal) R.color.onboarding_green_dark else R.color.onboarding_blue_dark
    )

    val secondaryColor = MutableLiveData(
        if (isPersonal) R.color.onboarding_blue_dark else R.color.onboarding_green_dark
    )

    val tertiaryColor = MutableLiveData(R.color.Y30)

    val primaryGradient = MutableLiveData(
        if (isPersonal) {
            if (hideJoinChannel) null else R.drawable.onboarding_green_gradient
        } else {
            if (hideJoinChannel) null else R.drawable.onboarding_blue_gradient
        }
    )
    val secondaryGradient = MutableLiveData(
        if (isPersonal) {
            if (hideJoinChannel) null else R.drawable.onboarding_blue_gradient
        } else {
            if (hideJoinChannel) null else R.drawable.onboarding_green_gradient
        }
    )
    /**
     * Exposed only through getHideJoinChannel; isWorkVisible holds the same value, and teamVisible
     * holds its negation.
     */
    private val joinChannelHidden = MutableLiveData(hideJoinChannel)
    val teamVisible = MutableLiveData(!hideJoinChannel)
    /**
     * When showBadge is true, exactly one of badgeIcon and badgeIconAlt is set: badgeIcon for a
     * team configuration and badgeIconAlt for a personal one.
     */
    val badgeIcon = MutableLiveData(
        if (!isPersonal && (settings as OnboardingSettingsImpl).showBadge()) R.drawable.badge else null
    )
    val badgeIconAlt = MutableLiveData(
        if (isPersonal && (settings as OnboardingSettingsImpl).showBadge()) R.drawable.badge else null
    )

    /**
     * A card tapped by position: 1 the left card (the configured use type), 2 the right card, 3
     * the join channel section, which ends onboarding so that the channel is joined in the app.
     */
    @MainThread
    fun onFlowSelected(position: Int) {
        when (position) {
            // With isPersonal true, position 1 calls onContinuePersonal and finishes, while
            // position 2 calls onContinueTeam and advances. With it false the calls swap, but the
            // outcome is the same; any other position does nothing.
            1 -> if (isPersonal) onContinuePersonal() else onContinueTeam()
            2 -> if (isPersonal) onContinueTeam() else onContinuePersonal()
            3 -> onSkipClicked()
        }
    }

    @MainThread
    fun onSkipClicked() {
        finishOnboarding()
    }

    private fun finishOnboarding() {
        navigator().finish()
    }

    // Moves on to the next onboarding step once the use type has been chosen.
    private fun onboardingCoroutine() {
        // With allowSkip the store's next page is shown; without it the store's next survey is
        // shown.
        if (allowSkip) {
            navigator().showPage(store.nextPage())
        } else {
            navigator().showSurvey(store.nextSurvey())
        }
    }

    /**
     * The getters return the same objects as read-only LiveData, so observers see every value set
     * here.
     */
    fun getTitle(): LiveData<String> = title

    fun getSelectedRole(): LiveData<String?> = selectedRole

    fun getRightRole(): LiveData<String?> = rightRole

    fun getPrimaryColor(): LiveData<Int> = primaryColor

    fun getSecondaryColor(): LiveData<Int> = secondaryColor

    fun getTertiaryColor(): LiveData<Int> = tertiaryColor

    fun getJoinChannelText(): LiveData<String> = joinChannelText

    fun getLeftTitle(): LiveData<String> = leftTitle

    fun getRightTitle(): LiveData<String> = rightTitle

    fun getLeftDescription(): LiveData<String> = leftDescription

    fun getRightDescription(): LiveData<String> = rightDescription

    fun getJoinChannelDescription(): LiveData<String> = joinChannelDescription

    fun getPrimaryGradient(): LiveData<Int?> = primaryGradient

    fun getSecondaryGradient(): LiveData<Int?> = secondaryGradient

    fun getHideJoinChannel(): LiveData<Boolean> = joinChannelHidden

    fun getTeamVisible(): LiveData<Boolean> = teamVisible

    fun getBadgeIcon(): LiveData<Int?> = badgeIcon

    fun getBadgeIconAlt(): LiveData<Int?> = badgeIconAlt

    fun getIsWorkVisible(): LiveData<Boolean> = isWorkVisible
}
