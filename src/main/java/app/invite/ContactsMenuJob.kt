/*
 * Requests an invite link for the contacts-menu step and collects the resulting flow. It builds an
 * InviteLinkFetcher from the controller's accounts, crypto and logger plus a provider of the HTTP
 * client, then wraps it in a ButtonActionHandler on the main dispatcher. Each emission goes to a
 * LambdaCollector, which also receives the activity and the controller.
 */
package app.invite

import android.app.Activity
import app.core2.LambdaCollector
import app.history3.ButtonActionHandler
import invite.InviteLinkFetcher
import app.net.HttpClient
import app.onboarding.IntroFlowState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ContactsMenuJob(
    private val controller: InviteCoworkersButton,
    private val httpClient: HttpClient,
    private val activity: Activity
) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val hilt = ValueProvider(httpClient, 0) as app.inject.Provider2<HttpClient>
        val inviteViewModel2 = controller
        val buttonActionHandler = InviteLinkFetcher(
            hilt,
            inviteViewModel2.accounts,
            inviteViewModel2.crypto,
            Dispatchers.Main,
            inviteViewModel2.logger
        )
        val buttonActionHandler2 = ButtonActionHandler(
            buttonActionHandler,
            Dispatchers.Main
        )
        val flow = buttonActionHandler2.requestLink(
            IntroFlowState.ContactsMenu
        )
        flow.collect(LambdaCollector(
            3,
            activity, inviteViewModel2
        ))
    }
}
