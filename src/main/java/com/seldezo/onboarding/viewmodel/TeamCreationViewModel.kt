package com.seldezo.onboarding.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.ui.ClickableTextHelper
import common.OnboardingSettings
import common.ViewModelNavigator
import config.OnboardingSettingsImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import di.ScopeQualifier
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import language.LanguageManager
import setup.EmailValidator
import store.OnboardingStore
import storage.OnboardingStorage

/**
 * ViewModel for the onboarding screen that creates a team: the creator's name, the email address
 * that the team is signed up with, and the team's name. Submitting checks the three fields, keeps
 * the email as the sign-up in progress (the confirmation screen reads it) and moves the flow on.
 */
@HiltViewModel
class TeamCreationViewModel @Inject constructor(
    languageManager: LanguageManager,
    navigator: ViewModelNavigator,
    private val emailValidator: EmailValidator,
    @param:ScopeQualifier private val scope: CoroutineScope,
    private val storage: OnboardingStorage,
    private val settings: OnboardingSettings,
    private val store: OnboardingStore
) : BaseViewModel(languageManager, navigator) {

    private val holder = ScreenListenerHolder()

    private val creatorNameHintData = MutableLiveData(languageManager.getString("author_full_name"))
    private val creatorNameData = MutableLiveData("")
    private val creatorNameErrorData = MutableLiveData("")
    private val creatorNameHelperData = MutableLiveData("")
    /** True until the screen has moved the focus to the creator name once. */
    private val focusCreatorNameData = MutableLiveData(true)

    private val emailHintData = MutableLiveData(languageManager.getString("signup_email_label"))
    private val emailData = MutableLiveData(storage.current()?.email ?: "")
    private val emailErrorData = MutableLiveData("")

    private val teamNameHintData = MutableLiveData(languageManager.getString("invite_team_title"))
    private val teamNameData = MutableLiveData("")
    private val teamNameErrorData = MutableLiveData("")
    private val teamNameVisible = MutableLiveData(true)

    private val consentData = MutableLiveData(buildConsent())
    private val submitLabelData = MutableLiveData(languageManager.getString("button_continue"))
    private val isSubmitting = MutableLiveData(false)

    /** Submit is enabled while no submit runs and each shown field holds text. */
    private val submitEnabledData = MediatorLiveData<Boolean>().apply {
        val update = { _: Any? -> value = canSubmit() }
        addSource(isSubmitting, update)
        addSource(creatorNameData, update)
        addSource(emailData, update)
        addSource(teamNameData, update)
        addSource(teamNameVisible, update)
    }

    fun fragmentHolder(): ScreenListenerHolder = holder

    /** The error that the screen shows; see [BaseViewModel.showError]. */
    fun screenState(): LiveData<String?> = error

    /** Each time the screen is created, the texts are taken again from the current strings. */
    fun onFragmentCreated() {
        refreshStrings()
    }

    fun creatorNameHint(): LiveData<String> = creatorNameHintData
    fun creatorName(): LiveData<String> = creatorNameData
    fun creatorNameError(): LiveData<String> = creatorNameErrorData
    fun creatorNameHelperText(): LiveData<String> = creatorNameHelperData
    fun focusCreatorName(): LiveData<Boolean> = focusCreatorNameData

    fun emailHint(): LiveData<String> = emailHintData
    fun email(): LiveData<String> = emailData
    fun emailError(): LiveData<String> = emailErrorData

    fun teamNameHint(): LiveData<String> = teamNameHintData
    fun teamName(): LiveData<String> = teamNameData
    fun teamNameValidation(): LiveData<String> = teamNameErrorData
    fun teamNameVisibility(): LiveData<Boolean> = teamNameVisible

    fun consentText(): LiveData<CharSequence> = consentData

    fun submitText(): LiveData<String> = submitLabelData
    fun submitEnabled(): LiveData<Boolean> = submitEnabledData
    fun submitInProgress(): LiveData<Boolean> = isSubmitting

    /** The team flow ends with this screen, so it shows the flow as complete; the personal one does not. */
    fun hasProgress(): Boolean = (settings as? OnboardingSettingsImpl)?.isPersonalUse() != true

    @MainThread
    fun onCreatorNameFocused() {
        focusCreatorNameData.value = false
    }

    @MainThread
    fun onCreatorNameChanged(value: String) {
        if (value == creatorNameData.value) return
        creatorNameData.value = value
        creatorNameErrorData.value = ""
    }

    @MainThread
    fun onEmailChanged(value: String) {
        if (value == emailData.value) return
        emailData.value = value
        emailErrorData.value = ""
    }

    @MainThread
    fun onTeamNameChanged(value: String) {
        if (value == teamNameData.value) return
        teamNameData.value = value
        teamNameErrorData.value = ""
    }

    /**
     * Shows the error of each field that is not filled in right; when all are, the email is kept as
     * the sign-up in progress and the flow moves to its next page.
     */
    @MainThread
    fun onSubmitClicked() {
        if (isSubmitting.value == true) return
        val name = creatorNameData.value?.trim() ?: ""
        val email = emailData.value?.trim() ?: ""
        val team = teamNameData.value?.trim() ?: ""
        var valid = true
        if (name.isEmpty()) {
            creatorNameErrorData.value = language().getString("error_full_name_not_provided")
            valid = false
        }
        emailValidator.validateEmail(email)?.let {
            emailErrorData.value = language().getString(it.messageKey)
            valid = false
        }
        if (teamNameVisible.value == true && team.isEmpty()) {
            teamNameErrorData.value = language().getString("error_empty_network")
            valid = false
        }
        if (!valid) return
        isSubmitting.value = true
        val entry = storage.current()
        if (entry != null) {
            entry.setEmail(email)
            storage.save(entry)
        } else {
            storage.save(OnboardingStorage.Entry(email))
        }
        scope.launch(Dispatchers.Main) {
            navigator().showPage(store.nextPage())
            isSubmitting.value = false
        }
    }

    override fun refreshStrings() {
        creatorNameHintData.value = language().getString("author_full_name")
        emailHintData.value = language().getString("signup_email_label")
        teamNameHintData.value = language().getString("invite_team_title")
        submitLabelData.value = language().getString("button_continue")
        consentData.value = buildConsent()
    }

    private fun canSubmit(): Boolean {
        if (isSubmitting.value == true) return false
        if (creatorNameData.value.isNullOrBlank() || emailData.value.isNullOrBlank()) return false
        return teamNameVisible.value != true || !teamNameData.value.isNullOrBlank()
    }

    /** The sign-up consent, with the '#' marks of its tags taken out. */
    private fun buildConsent(): CharSequence =
        ClickableTextHelper.clickifyTags(language().getString("signup_consent")) { _, _ -> null } ?: ""
}
