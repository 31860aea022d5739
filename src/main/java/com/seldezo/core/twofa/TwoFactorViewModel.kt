/*
 * Holds the two-factor sign-in screen's state as LiveData and starts the sign-in request. The
 * constructor seeds localized title, hint and button strings plus empty input and error text. It
 * then creates an app scope and registers two notifier listeners with it, and onCleared cancels
 * that scope. restoreState fills the email, sign-in context, sign-in mode and account from a saved
 * Bundle, and signIn does nothing until an account has been restored. Prompt body, error
 * visibility and progress state are derived with map from email, inputText and loading.
 */
package com.seldezo.core.twofa

import account.Account
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.auth.SignInContext
import com.seldezo.plugins.PlugInViewModel
import app.clock.IntentUtils
import app.dispatch2.channelState
import dagger.hilt.android.lifecycle.HiltViewModel
import app.emergency2.LambdaDispatcher
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.analytics2.MappingFunction
import app.plugins2.PlugInEnvironment
import scopes.AppScope
import app.ui.SignInMode
import app.twofa.TwoFactorMapper
import app.twofa.TwoFactorResendCoroutine
import app.kotlin_result.AppUtils

@HiltViewModel
class TwoFactorViewModel @Inject constructor(environment: PlugInEnvironment) : PlugInViewModel(environment) {
    /**
     * These three are filled only by restoreState and stay null until it runs with a non-null
     * Bundle.
     */
    internal var signInType: SignInMode? = null
    internal var signInContext: SignInContext? = null
    internal var account: app.account3.Account2? = null
    private val email = MutableLiveData<String?>()
    val inputText = MutableLiveData<String?>()
    @JvmField val errorText = MutableLiveData<String?>()
    val loading = MutableLiveData(false)
    /**
     * Created in init and passed to both addListener calls, then cancelled and cleared in
     * onCleared.
     */
    private var job: AppScope? = null

    internal val hintText = MutableLiveData<String>()

    internal val resendText = MutableLiveData<String>()

    init {
        // Localized strings are read once at construction, so a later language change does not
        // update them here.
        titleState.value = environment.languageManager.getString("2fa_title")
        val body = MutableLiveData<String?>()
        body.value = environment.languageManager.getString("2fa_body")
        inputText.value = ""
        hintText.value = environment.languageManager.getString("2fa_hint")
        resendText.value = environment.languageManager.getString("button_resend")
        errorText.value = ""
        progressVisible.value = false
        loading.value = false
        val channelName = MutableLiveData<String?>()
        channelName.value = environment.client.channelState.value.name
        messageState.value = true
        // The scope must exist before the two addListener calls below, which receive it.
        job = AppUtils.createDefaultAppScope()
        // subscribe to environment events 1 and 2 for the lifetime of the scope
        environment.notifier.addListener(
            job,
            intArrayOf(1),
            TwoFactorMapper(this, 0)
        )
        environment.notifier.addListener(
            job,
            intArrayOf(2),
            LambdaDispatcher(6, this, environment)
        )
    }

    /**
     * A null Bundle leaves every field unchanged, so signIn keeps doing nothing while account is
     * still null.
     */
    override fun restoreState(state: Bundle?) {
        if (state != null) {
            email.value = state.getString("com.seldezo.email")
            signInContext =
                IntentUtils.getSerializable(state, "com.seldezo.signInContext", SignInContext::class.java)
            signInType = IntentUtils.getSerializable(
                state, "com.seldezo.signInType", SignInMode::class.java
            )
            // The account is looked up by the id saved under "account"; if the lookup yields null,
            // later signIn calls are no-ops.
            account = environment.accounts.getAccount(state.getString("account"))
        }
    }

    override fun isBackNavigationEnabled(): Boolean = true

    /**
     * Loading is set to true before the coroutine and the sign-in call start, so the bound
     * controls are disabled while the request runs. Without an account, loading is left untouched.
     */
    internal fun signIn(code: String?) {
        account?.let {
            loading.value = true
            // Launched in viewModelScope, so this coroutine is cancelled when the view model is
            // cleared.
            viewModelScope.launch(block = TwoFactorResendCoroutine(this))
            environment.signInManager.signIn(it, code, signInType, signInContext)
        }
    }

    /**
     * Read-only views over the mutable fields, exposed for the view binding.
     */
    internal val inputTextLive: LiveData<String?>
        get() = inputText

    internal val errorTextLive: LiveData<String?>
        get() = errorText

    internal val loadingLive: LiveData<Boolean>
        get() = loading

    /**
     * Recomputed through TwoFactorMapper whenever email changes, for as long as it has an active
     * observer.
     */
    internal val promptBody = email.map(TwoFactorMapper(this, 1))

    internal val errorVisible = inputText.map(MappingFunction(6))

    internal val progressState2 = loading.map(TwoFactorMapper(this, 2))

    override fun onCleared() {
        super.onCleared()
        // Setting job to null after cancelling makes a repeated onCleared harmless.
        job?.cancel()
        job = null
    }
}
