/*
 * Drives the email confirmation screen by holding the code field, its error, the localized labels
 * and the busy flags as LiveData, and by sending the code or a resend request through
 * ApiConnection on the injected scope. The Boolean flags isSubmitting, isResending and
 * resendCooldown are merged by combine into mediators, and the enabled states of the buttons are
 * mapped from those mediators. The address comes from storage when the model is created or from
 * setEmail, and each change rebuilds the description with the address in bold. Handlers marked
 * MainThread write LiveData values directly, while work in coroutines posts its values.
 */
package com.seldezo.onboarding.viewmodel

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import api.ApiConnection
import app.Log
import app.R
import aso.AsoLinkHandler
import com.seldezo.onboarding.api.OnboardingCreatedTeam
import di.ScopeQualifier
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import language.LanguageManager
import livedata.CombinedSourceObserver
import setup.EmailValidator
import setup.ViewModelNavigator
import storage.OnboardingStorage
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * ViewModel for the onboarding email confirmation screen.
 */
@HiltViewModel
class EmailConfirmationViewModel @Inject constructor(
    languageManager: LanguageManager,
    navigator: ViewModelNavigator,
    private val emailValidator: EmailValidator,
    private val asoLinkHandler: AsoLinkHandler,
    private val apiConnection: ApiConnection,
    @param:ScopeQualifier private val scope: CoroutineScope,
    private val storage: OnboardingStorage
) : BaseViewModel(languageManager, navigator) {

    /**
     * Stays null until storage or setEmail supplies an address; buildDescription and
     * onEditEmailClick treat null as an empty string, and EmailEditViewModel compares against it
     * to choose between a resend and an email change.
     */
    var currentEmail: String? = null

    /**
     * Cooldown in milliseconds, applied on creation and on each resend click; a value below 1
     * makes delayResend skip the cooldown and return null.
     */
    private val delayTimeout = 10_000L
    private val titleData = MutableLiveData(languageManager.getString("onboarding_confirm_email_title"))
    /**
     * Runs while currentEmail is still null, so the first description is the template with the
     * placeholder replaced by nothing and no bold span.
     */
    private val descriptionData = MutableLiveData<CharSequence>(buildDescription())
    private val codeData = MutableLiveData("")
    private val codeHintData = MutableLiveData(languageManager.getString("onboarding_confirmation_code_hint"))
    private val codeErrorData = MutableLiveData("")
    private val resendLabelData = MutableLiveData(languageManager.getString("button_resend"))
    private val editEmailLabelData = MutableLiveData(languageManager.getString("onboarding_edit_email"))
    private val submitLabelData = MutableLiveData(languageManager.getString("button_submit"))
    private val isSubmitting = MutableLiveData(false)
    private val isResending = MutableLiveData(false)
    private val resendCooldown = MutableLiveData(false)
    private val noticeVisible = MutableLiveData(true)
    /**
     * busyState feeds busy and submitButtonEnabled, while submitEnabled is a separate mediator
     * built over the same two sources.
     */
    private val busyState = combine(listOf(isSubmitting, isResending))
    private val submitEnabled = combine(listOf(isSubmitting, isResending)).map { !it }

    init {
        // The result is not used.
        combine(listOf(isSubmitting))
    }

    /**
     * Unlike busyState, this also includes the resend cooldown, so resendButtonEnabled stays false
     * for the cooldown period even when no request is running.
     */
    private val anyBusy = combine(listOf(isSubmitting, isResending, resendCooldown))

    init {
        // resendCooldown is set with setValue here, so the model has to be constructed on the main
        // thread.
        delayResend()
        // Reads the stored email off the construction path and posts the new description; the
        // description comes from whichever of this block and setEmail writes last.
        scope.launch {
            storage.current()?.email?.let {
                currentEmail = it
                descriptionData.postValue(buildDescription())
            }
        }
    }

    val busy: LiveData<Boolean>
        get() = busyState

    val code: LiveData<String>
        get() = codeData

    val codeError: LiveData<String>
        get() = codeErrorData

    val codeHint: LiveData<String>
        get() = codeHintData

    val description: LiveData<CharSequence>
        get() = descriptionData

    val editEmailLabel: LiveData<String>
        get() = editEmailLabelData

    val noticeVisibleState: LiveData<Boolean>
        get() = noticeVisible

    val resendLabel: LiveData<String>
        get() = resendLabelData

    val submitEnabledState: LiveData<Boolean>
        get() = submitEnabled

    val title: LiveData<String>
        get() = titleData

    val anyBusyState: LiveData<Boolean>
        get() = anyBusy

    val isSubmittingState: LiveData<Boolean>
        get() = isSubmitting

    val submitLabel: LiveData<String>
        get() = submitLabelData

    private fun buildDescription(): CharSequence {
        val email = currentEmail ?: ""
        val text = language().getString("onboarding_confirm_email_desc").replace("%email%", email)
        if (email.isEmpty()) return text
        var range = text.indexOf(email) to email.length
        // indexOf returns -1 when the address is not found in the text, which leaves the text
        // plain; the length is clamped so the span never runs past the end.
        return if (range.first in text.indices && range.second > 0) {
            range = range.first to minOf(range.second, text.length - range.first)
            val s = SpannableStringBuilder(text).apply {
                setSpan(
                    TextAppearanceSpan(Log.context(), R.style.TextView_Bold),
                    range.first,
                    range.first + range.second,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            return s.subSequence(0, s.length)
        } else {
            text
        }
    }

    /**
     * Start the timer to enable the resend button after a delay.
     */
    private fun delayResend(): Job? {
        if (delayTimeout < 1L) return null
        resendCooldown.value = true
        // The false value is posted after the delay, and the Job is returned so that onClickResend
        // can hand it back to its caller.
        return scope.launch {
            delay(delayTimeout)
            resendCooldown.postValue(false)
        }
    }

    /**
     * Combines the sources into one LiveData updated by a shared observer.
     */
    private fun combine(sources: List<LiveData<Boolean>>): LiveData<Boolean> {
        val result = MediatorLiveData<Boolean>()
        // One observer is shared by all sources, so a change in any source goes through the same
        // merge that writes the result; the mediator listens to its sources only while it has
        // active observers.
        val merge = CombinedSourceObserver(result, sources)
        for (source in sources) {
            result.addSource(source, merge)
        }
        return result
    }

    /**
     * Show the result of resending the code.
     */
    private fun handleResendResult(result: ApiConnection.Result) {
        // The resending flag is cleared before the error is shown, which re-enables the resend
        // button unless the cooldown still holds it.
        isResending.postValue(false)
        showError(result.error)
    }

    /**
     * Handle the result of the confirmation code submission.
     */
    private fun handleSubmitResult(result: ApiConnection.Result) {
        if (result.isSuccess) {
            // The success payload is cast to OnboardingCreatedTeam; a missing payload or a null
            // config unlocks the form and shows the generic error.
            val config = (result.value as OnboardingCreatedTeam?)?.toConfig()
            if (config == null) {
                isSubmitting.postValue(false)
                showError(language().getString("onboarding_error_unknown"))
                return
            }
            // On this path isSubmitting stays true, so the form remains disabled while the stored
            // onboarding data is cleared and AsoLinkHandler takes the config.
            storage.clear()
            asoLinkHandler.handle(
                config.network,
                config.aso,
                config.credentials,
                null,
                ConfirmationCallback(this@EmailConfirmationViewModel)
            )
        } else {
            isSubmitting.postValue(false)
            // Only "not_found" and "code_expired" become an error on the code field; any other
            // error, including null, shows the generic message.
            when (result.error) {
                "not_found" -> {
                    codeErrorData.postValue(language().getString("onboarding_error_invalid_code"))
                }
                "code_expired" -> {
                    codeErrorData.postValue(language().getString("onboarding_team_code_expired"))
                }
                else -> {
                    showError(language().getString("onboarding_error_unknown"))
                }
            }
        }
    }

    @MainThread
    fun onClickResend(): List<Job> = if (isResending.value != true && resendCooldown.value != true) {
        isResending.value = true
        val job1 = delayResend()
        val job2 = scope.launch {
            handleResendResult(apiConnection.resendCode())
        }
        if (job1 == null) listOf(job2) else listOf(job1, job2)
    } else listOf()

    @MainThread
    fun onClickSubmit() {
        if (isSubmitting.value == true) return
        // The flag is raised before validation so that a second click in the meantime returns
        // early, and it is lowered again when the code is rejected.
        isSubmitting.value = true
        val code = codeData.value ?: ""
        val state = emailValidator.validateCode(code)
        if (state != null) {
            codeErrorData.value = language().getString(state.messageKey)
        }
        if (state != null) {
            isSubmitting.value = false
        } else {
            scope.launch {
                handleSubmitResult(
                    apiConnection.submitCode(
                        code = code
                    )
                )
            }
        }
    }

    @MainThread
    fun onCodeChanged(value: String) {
        // Unchanged text keeps the current error; a real edit clears the error before the new code
        // is stored.
        if (value == codeData.value) return
        codeErrorData.value = ""
        codeData.value = value
    }

    override fun refreshStrings() {
        titleData.value = language().getString("onboarding_confirm_email_title")
        // The description is rebuilt from the new template so the bold range matches the address
        // in the new language.
        descriptionData.value = buildDescription()
        codeHintData.value = language().getString("onboarding_confirmation_code_hint")
        resendLabelData.value = language().getString("button_resend")
        editEmailLabelData.value = language().getString("onboarding_edit_email")
        submitLabelData.value = language().getString("button_submit")
    }

    @MainThread
    fun onEditEmailClick() {
        (navigator() as ViewModelNavigator).openEditEmail(currentEmail ?: "")
    }

    @MainThread
    fun dismissNotice() {
        noticeVisible.value = false
    }

    /** Holds the screen that listens to this model while it is created. */
    val events = ScreenListenerHolder()

    /** The error that the screen shows; see [BaseViewModel.showError]. */
    val screenState: LiveData<String?>
        get() = error

    /** True until the screen has moved the focus to the code field once. */
    private val focusRequest = MutableLiveData(true)

    // The names that the email confirmation screen binds to.
    val descriptionText: LiveData<CharSequence> get() = descriptionData
    /**
     * Hides the edit button while a submission is running.
     */
    val editButtonVisible: LiveData<Boolean> = isSubmitting.map { !it }
    val confirmationCode: LiveData<String> get() = codeData
    val confirmationCodeHint: LiveData<String> get() = codeHintData
    val confirmationCodeError: LiveData<String> get() = codeErrorData
    /**
     * Both names expose the same focusRequest, so resetFocusRequest clears them together.
     */
    val confirmationCodeFocused: LiveData<Boolean> get() = focusRequest
    val shouldRequestFocus: LiveData<Boolean> get() = focusRequest
    val submitButtonText: LiveData<String> get() = submitLabelData
    /**
     * Mirrors submitEnabled by negating busyState, so submitting is blocked during a submit or a
     * resend but not during the cooldown.
     */
    val submitButtonEnabled: LiveData<Boolean> = busyState.map { !it }
    val submitButtonProgress: LiveData<Boolean> get() = isSubmitting
    val resendButtonText: LiveData<String> get() = resendLabelData
    val resendButtonEnabled: LiveData<Boolean> = anyBusy.map { !it }

    /** Sets the address that the code was sent to, from the screen's arguments. */
    @MainThread
    fun setEmail(email: String?) {
        currentEmail = email
        // Uses setValue, so the new description is visible to observers before this method
        // returns.
        descriptionData.value = buildDescription()
    }

    @MainThread
    fun onConfirmationCodeChanged(value: String) = onCodeChanged(value)

    @MainThread
    fun resetFocusRequest() {
        // Once this is false it stays false, so a screen rebuilt on the same model does not take
        // the focus again.
        focusRequest.value = false
    }
}
