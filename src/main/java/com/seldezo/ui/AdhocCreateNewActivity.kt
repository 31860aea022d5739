/*
 * Starts a conversation from the shared two-page user picker. Before the base onCreate runs,
 * onCreate adds the intent's "user" extra as a selected name and logs the "source" extra with an
 * adhoc_creation_view event. The create, send and skip actions all end in createAdhoc; send first
 * alerts the candidate users. createAdhoc runs once at a time under createStarted. With no usable
 * names or no session it finishes the screen. With one name it opens a channel to that user. With
 * two or more it shows progress and asks the adhoc service for the group, finishing in the
 * callback.
 */
package com.seldezo.ui

import app.analytics.WrappedEvent
import analytics.AnalyticsTracker
import app.analytics.KeyedAnalyticsSink
import app.analytics.MutableEvent
import analytics.ViewSource
import android.os.Bundle
import app.photo.ImageUtils
import app.contacts.AdhocService
import contacts.Contact
import app.ui.AppServices
import core.ChannelSource
import app.analytics.ChannelType
import dagger.hilt.android.AndroidEntryPoint
import di.LazyProvider
import session.currentSession
import javax.inject.Inject

@AndroidEntryPoint
open class AdhocCreateNewActivity : AdhocUsersActivity() {
    /**
     * Set when createAdhoc begins so repeated taps are ignored. It is cleared only on the one-user
     * channel path or in the service callback; the paths that just finish the screen leave it set.
     */
    var createStarted = false

    @Inject
    lateinit var adhocServiceProvider: LazyProvider<AdhocService>

    /** Injected as itself, not as the SeldezoActivity base, so the list screen's fields are set too. */
    override fun injectIfNeeded() {
        // Injection must run once; the flag makes later calls return at once.
        if (injected) return
        injected = true
        (generatedComponent() as AdhocCreateNewActivityInjector).injectAdhocCreateNewActivity(this)
    }

    /**
     * Never null once onCreate has run, because a missing extra falls back to TALK_SCREEN;
     * createAdhoc relies on this when it passes source with !!.
     */
    var source: ViewSource? = null

    final override fun getStartButtonText(): String {
        return AppServices.languageManager.getString("button_start")
    }

    final override fun getTitleText(): String {
        return AppServices.languageManager.getString("adhoc_create_title")
    }

    final override fun getLogName(): String {
        return "new adhoc"
    }

    final override fun getScreenPath(): String {
        return "/NewAdhoc"
    }

    /**
     * Returning false means rebuildPrimary never stops before its full reload on this screen.
     */
    final override fun shouldSkipLoad(): Boolean {
        return false
    }

    /**
     * The base class's isExcluded returns this value, so here it is false for every contact.
     */
    final override fun isSelectable(contact: Contact): Boolean {
        return false
    }

    final override fun onCreatePressed() {
        createAdhoc()
    }

    final override fun onSendPressed() {
        // Alerts go out to the candidates that are still checked on page 1 before creation starts.
        reportUnsupportedUsers()
        createAdhoc()
    }

    final override fun onSkipPressed() {
        createAdhoc()
    }

    fun createAdhoc() {
        if (createStarted) {
            return
        }

        createStarted = true
        // Only names whose contacts pass the filters in selectedNamesArray are included, so this
        // can be empty even when names were picked.
        val names: Array<String> = selectedNamesArray
        if (names.isEmpty()) {
            finishWithResult()
            return
        }

        val chatSession = currentSession
        if (chatSession == null) {
            finishWithResult()
            return
        }

        // Exactly one name opens a direct channel to that user instead of creating a group. If the
        // session has no such user, the screen only finishes.
        if (names.size == 1) {
            val existing = chatSession.getContacts().findUserByName(names[0])
            if (existing != null) {
                chatSession.createChannel(
                        existing,
                        null,
                        null,
                        ChannelType.AdhocCreation,
                        ChannelSource.TalkScreen
                )
                // The flag is cleared on the main thread, and only while the screen is active, so
                // a later tap can open the channel again; this path leaves the screen open.
                if (isActive()) {
                    mainHandler.post { createStarted = false }
                }
                return
            }

            finishWithResult()
            return
        }

        // Two or more names: progress stays up until the service callback hides it.
        showProgress(AppServices.languageManager.getString("adhoc_create_progress"), null, null)
        // The callback ignores its argument. It clears the flag, hides progress and finishes,
        // whatever the outcome.
        adhocServiceProvider.get().createAdhoc(
                { _ ->
                    createStarted = false
                    hideProgress()
                    finishWithResult()
                },
                names,
                null,
                source!!
        )
    }

    /**
     * Posts finish to the main handler, and does nothing once the screen is no longer active.
     */
    fun finishWithResult() {
        if (!isActive()) {
            return
        }

        mainHandler.post { finish() }
    }

    /** The adhoc service created no group: the failure is shown at once (see AdhocCreateResultRunnable). */
    fun onAdhocNotCreated() = AdhocCreateResultRunnable(this, 1).run()

    final override fun postRunnable(runnable: Runnable) {
        // Nothing to do here
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // The name is added before super.onCreate, so it is already selected when the base builds
        // its lists. ImageUtils.isEmpty guards the !! below.
        val user = intent.getStringExtra("user")
        if (!ImageUtils.isEmpty(user)) {
            selectedNames.add(user!!)
        }
        source = app.clock.IntentUtils.getSerializableExtra(intent, "source", ViewSource::class.java)
        if (source == null) {
            source = ViewSource.TALK_SCREEN
            AppServices.logger.error("(ADHOC) Unknown source, defaulting to $source")
        }
        val tracker: AnalyticsTracker = AppServices.analyticsProvider.get() as KeyedAnalyticsSink
        val event = MutableEvent("adhoc_creation_view", 0)
        event.addProperty("source", source!!.value)
        tracker.sendEvent(WrappedEvent(event, 1))
        // The base onCreate runs last, after selectedNames and source are in place.
        super.onCreate(savedInstanceState)
    }
}
