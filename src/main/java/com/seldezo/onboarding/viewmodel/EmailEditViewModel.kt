package com.seldezo.onboarding.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import api.ApiConnection
import di.ScopeQualifier
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import language.LanguageManager
import setup.EmailValidator
import setup.ViewModelNavigator
import storage.OnboardingStorage
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * ViewModel for the edit email screen.
 */
@HiltViewModel
class EmailEditViewModel @Inject constructor(
    languageManager: LanguageManager,
    navigator: ViewModelNavigator,
    private val emailValidator: EmailValidator,
    private val apiConnection: ApiConnection,
    @param:ScopeQualifier private val scope: CoroutineScope,
    private val storage: OnboardingStorage
) : BaseViewModel(languageManager, navigator) {

    var confirmationModel: EmailConfirmationViewModel? = null

    private val emailTitle = MutableLiveData(languageManager.getString("onboarding_edit_email"))
    private val emailInput = MutableLiveData("")
    private val emailError = MutableLiveData("")
    private val resendLabel = MutableLiveData(languageManager.getString("button_resend"))
    private val cancelLabel = MutableLiveData(languageManager.getString("button_cancel"))
    private val isSubmitting = MutableLiveData(false)
    private val noticeVisible = MutableLiveData(true)
    private val emailUnchanged = MutableLiveData(false)
    /**
     * Submit is enabled exactly when no request is in progress.
     */
    private val isSubmitEnabled = isSubmitting.switchMap { MutableLiveData(!it) }

    val submitEnabled: LiveData<Boolean>
        get() = isSubmitEnabled

    val cancelText: LiveData<String>
        get() = cancelLabel

    val emailUnchangedState: LiveData<Boolean>
        get() = emailUnchanged

    val email: LiveData<String>
        get() = emailInput

    val emailErrorText: LiveData<String>
        get() = emailError

    val noticeVisibleState: LiveData<Boolean>
        get() = noticeVisible

    val title: LiveData<String>
        get() = emailTitle

    val resendText: LiveData<String>
        get() = resendLabel

    /**
     * Store the new email on success or show an error.
     */
    private fun handleChangeResult(result: ApiConnection.Result, newEmail: String) {
        // Cleared on every result, success or failure.
        isSubmitting.postValue(false)
        if (result.isSuccess) {
            // The stored entry is updated and saved only when one exists.
            storage.current()?.let {
                it.setEmail(newEmail)
                storage.save(it)
            }
            // setValue must run on the main thread, while this handler runs in a scope coroutine.
            scope.launch(Dispatchers.Main) {
                // Keeps the confirmation screen's email and description in step, so a later submit
                // of the same address resends instead of changing it.
                confirmationModel?.setEmail(newEmail)
                emailUnchanged.value = true
            }
        } else {
            // Known server errors map to specific messages. Anything else shows the generic one.
            when (result.error) {
                "email_taken" -> {
                    emailError.postValue(language().getString("onboarding_error_email_taken"))
                }
                "invalid_email" -> {
                    emailError.postValue(language().getString("onboarding_error_email_format"))
                }
                else -> {
                    emailError.postValue(language().getString("onboarding_error_unknown"))
                }
            }
        }
    }

    fun onEmailChanged(value: String) {
        // Only fills an empty field. Once the input holds text, later calls are ignored, and edits
        // go through onEmailTextChanged.
        if (emailInput.value.isNullOrEmpty()) {
            emailInput.value = value
            emailUnchanged.value = false
        }
    }

    @MainThread
    fun onClickSubmit() {
        if (isSubmitting.value == true) return
        val email = emailInput.value ?: ""
        val state = emailValidator.validateEmail(email)
        if (state != null) {
            emailError.value = language().getString(state.messageKey)
        }
        if (state != null) return
        // Set only after validation passes. Invalid input shows the error and sends nothing.
        isSubmitting.value = true
        scope.launch {
            // Compared inside the coroutine, so currentEmail is read when the job runs. An
            // unchanged email calls resendCode instead of changeEmail. With no confirmationModel,
            // the change request is always sent.
            if (email == confirmationModel?.currentEmail) {
                // Resend to the same email ...
                handleChangeResult(apiConnection.resendCode(), email)
            } else {
                // Change the email ...
                handleChangeResult(apiConnection.changeEmail(email), email)
            }
        }
    }

    @MainThread
    fun onEmailTextChanged(value: String) {
        if (value == emailInput.value) return
        emailError.value = ""
        emailInput.value = value
        emailError.value = ""
    }

    override fun refreshStrings() {
        emailTitle.value = language().getString("onboarding_edit_email")
        resendLabel.value = language().getString("button_resend")
        cancelLabel.value = language().getString("button_cancel")
    }

    fun dismissNotice() {
        noticeVisible.value = false
    }

    /** True until the dialog has moved the focus to the email field once. */
    private val focusRequest = MutableLiveData(true)

    // The names that the edit email dialog binds to: the title text, the field's error, the two
    // button labels, and whether input and dismissing are allowed (not while a request runs).
    val errorMessage: LiveData<String> get() = emailTitle
    val loading: LiveData<String> get() = emailError
    val positiveButtonText: LiveData<String> get() = resendLabel
    val negativeButtonText: LiveData<String> get() = cancelLabel
    val inputEnabled: LiveData<Boolean> get() = isSubmitEnabled
    val cancelable: LiveData<Boolean> get() = isSubmitEnabled
    val focusRequested: LiveData<Boolean> get() = focusRequest

    /** Takes the address from the dialog's arguments into the empty field. */
    fun setArgs(email: String) = onEmailChanged(email)

    fun setConfirmationViewModel(model: EmailConfirmationViewModel) {
        confirmationModel = model
    }

    @MainThread
    fun updateEmail(value: String) = onEmailTextChanged(value)

    @MainThread
    fun submit() = onClickSubmit()

    /** Called once the dialog has taken the focus, so a recreated dialog does not take it again. */
    @MainThread
    fun start() {
        focusRequest.value = false
    }
}
