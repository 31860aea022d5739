/*
 * Plugs an invite-coworkers feature into the host: start stores the environment that every other
 * member reads, view decides whether an invite banner is shown, and the tracking and dismiss
 * methods record analytics before opening the invite screen through launchInviteActivity.
 * sendToContact instead hands a username to the InviteSender taken from the Hilt singleton graph.
 * The environment is lateinit, so start must run first.
 */
package app.invite3

import android.content.Intent
import android.os.Bundle
import app.contacts.Contact
import app.newconversations.InviteCoworkersPlugin
import app.plugins2.BackBehavior
import app.plugins2.ContactActionHandler
import app.plugins2.IntentProvider
import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment
import app.plugins2.PlugInView
import com.seldezo.plugininvite.InviteViewBinding
import com.seldezo.plugininvite.InviteViewModel
import com.seldezo.plugins.PlugInActivityRequest
import com.seldezo.ui.ProfileTask
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Manages sending invites.
 */
public class CoworkerInviteFlow : PlugIn, IntentProvider, ContactActionHandler {

    lateinit var environment: PlugInEnvironment

    /**
     * Starts as an empty set, and nothing in this class emits a new value.
     */
    private val invitesFlow: MutableStateFlow<Set<app.ui.Account>> = MutableStateFlow(emptySet())

    /**
     * Completes synchronously: onComplete runs right after the environment is stored.
     */
    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        this.environment = environment

        onComplete.invoke()
    }

    override fun stop() {
    }

    /**
     * getIntents hands out this same empty array on every call.
     */
    private val intents = arrayOf<Intent>()

    override fun getIntents(): Array<Intent> {
        return intents
    }

    override val accountsFlow: kotlinx.coroutines.flow.StateFlow<Set<app.ui.Account>> get() = invitesFlow

    /**
     * Returns null, so no banner, unless the user is logged in, the current account can invite,
     * conversations are enabled and the banner has not been dismissed; the banner's callback runs
     * dismissAll.
     */
    override val view: PlugInView? get() {
        if (!environment.isLoggedIn ||
                !environment.database.getCurrent().getCapabilities().canInvite() ||
                !environment.conversations.isEnabled ||
                environment.cache.getInviteBannerDismissed().value) {
            return null
        }

        return InviteCoworkersPlugin(environment) {
            dismissAll()
            Unit
        }
    }

    /**
     * Records a successful invite result under the given username, then opens the invite screen in
     * the current task.
     */
    override fun trackLogin(analyticsSource: String, username: String) {
        environment.scheduler.trackInviteResult(analyticsSource, true, username)
        launchInviteActivity(analyticsSource, false)
    }

    /**
     * A contact without a name is only logged, and neither onSuccess nor onError is called;
     * otherwise both callbacks travel inside the ProfileTask to the InviteSender.
     */
    override fun sendToContact(contact: Contact, source: String, onSuccess: () -> Unit, onError: () -> Unit) {
        val username = contact.name
        if (username == null) {
            environment.security.error("(INVITE) Tried to send link to a contact with no username")
            return
        }

        (hilt.EntryPoints.get(environment.context, InviteComponentProvider::class.java) as InviteComponentProvider)
            .getInviteComponent()
            .inviteUser(
                username,
                ProfileTask(this, source, username, onError, onSuccess, 7)
            )
    }

    /**
     * Same as trackLogin but records the result with an empty username.
     */
    override fun trackSource(analyticsSource: String) {
        environment.scheduler.trackInviteResult(analyticsSource, true, "")
        launchInviteActivity(analyticsSource, false)
    }

    /**
     * Opens the invite screen in a new task only when conversations are enabled, isMuted is true,
     * the current account is an admin and the network is online; any failed check returns
     * silently.
     */
    override fun dismissAll() {
        if (!environment.conversations.isEnabled) {
            return
        }

        if (!environment.isMuted ||
                !environment.database.getCurrent().isAdmin() ||
                !environment.network.isOnline()) {
            return
        }

        environment.security.info("(INVITE) Admin signed in - show invite coworkers")
        environment.scheduler.trackInviteOpened("onboarding")
        launchInviteActivity("onboarding", true)
    }

    private fun launchInviteActivity(analyticsSource: String, startInNewTask: Boolean) {
        val environment = environment
        environment.scheduler.trackScreen("InviteCoworkers")
        val navigator = environment.navigator

        // With startInNewTask true the flags become NEW_TASK or SINGLE_TOP.
        var flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (startInNewTask) {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or flags
        }

        // No skip button, no prepopulated name and no resend username; only the analytics source
        // varies.
        val extras = Bundle()
        extras.putBoolean("com.seldezo.plugininvite.SHOW_SKIP", false)
        extras.putString("com.seldezo.plugininvite.PREPOPULATE_NAME", null)
        extras.putString("com.seldezo.plugininvite.RESEND_USERNAME", null)
        extras.putString("com.seldezo.plugininvite.ANALYTICS_SOURCE", analyticsSource)

        val request = PlugInActivityRequest(
            InviteViewModel::class.java,
            InviteViewBinding::class.java,
            flags,
            BackBehavior.goBack,
            extras
        )
        navigator.open(request)
    }
}
