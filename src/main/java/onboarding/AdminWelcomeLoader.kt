/*
 * Fills the admin welcome screen's text flows from localized strings, the active account's display
 * name and the current tip. It then publishes all four together as one SuccessState in
 * welcomeResult. AdminWelcomeLoader wraps the suspend extension as a coroutine block that the view
 * model's scope can launch.
 */
package onboarding

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun AdminWelcomeViewModel.loadAdminWelcome() {
    val string = this.languageManager.getString("permission_priming_admin_welcome_greeting")
    val account = activeAccount.invoke()
    val username = account?.username
    // Stays empty when there is no account or no username, so %name% is replaced by an empty
    // string.
    var displayName = ""

    if (account != null && username != null) {
        // A null display name also falls back to the empty string.
        displayName = displayNames.getUserDisplayName(username, null, false) ?: ""
    }

    greeting.value = string.replace("%name%", displayName, false)

    welcomeText.value = languageManager.getString("permission_priming_admin_welcome_text_1")

    buttonText.value = languageManager.getString("permission_priming_admin_welcome_button")

    val tip = welcomeFlow.invoke()

    subtitleText.value = tip

    // The flows that were just set are read back, so the result matches what each flow now holds.
    val greetingText = greeting.value as String
    val welcomeText = this.welcomeText.value as String
    val tipText = subtitleText.value as String
    val buttonText = this.buttonText.value as String

    welcomeResult.value = SuccessState(greetingText, welcomeText, tipText, buttonText)
}

/** [loadAdminWelcome] as a coroutine block that the view model's scope launches. */
class AdminWelcomeLoader(
    private val viewModel: AdminWelcomeViewModel,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadAdminWelcome()
}
