/*
 * Runs the news bot contact for the current account. It keeps a NewsBotContact in the contact
 * repository, restores its last checked name from key-value storage, and starts or stops a news
 * job on direct calls and on PttBus events. startNewsBot checks remote flags and first-message
 * timestamps, then builds a NewsBotParts from the injected providers. It wraps that in a
 * WrappedStorage whose flag marks it running, queues a NewsLoadTask and launches NewsCheckLoop in
 * a main-thread scope. stopNewsBot undoes this, and newsBotInstance and newsScope are the state
 * the two methods share.
 */
package app.settings

import android.content.Context
import android.content.pm.PackageInfo
import app.accounts.AccountsManager
import app.analytics.Analytics
import app.analytics.UsernameHasher
import app.di.BindingProvider
import app.bus.PttBus
import app.channel.NewsBotContact
import app.channel.NewsBotDetails
import app.contacts.ContactManager
import app.contacts.ContactRepository
import app.contacts.UpsellTagManager
import app.dispatch2.ConfigStore
import app.dispatch2.FirebaseFlags
import app.events.PttEvents
import app.history.ImageMessageSource
import app.history.TextMessageSource
import app.http.NewsHttpClient
import app.info.AppInfo
import app.info.TimeFormats
import app.inject.Provider2
import app.localization.LocalizedStrings
import app.network.NetworkEnvironment
import app.news.ImageOptions
import app.news.NewsLoadTask
import app.news.NewsServer
import app.recents.RecentsManager
import recentsapi.RecentsListener
import app.server.MessageImageLoader
import app.timer.Ticker
import app.ui.AppGlobals
import app.ui.CustomizationProvider
import app.ui.KeyValueStore
import app.ui.LogSink
import app.ui.PlaybackBridge
import com.google.android.material.search.NewsBotParts
import com.seldezo.ui.ServiceFactory2
import com.seldezo.ui.WrappedStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

// The fields are typed Any? and cast where they are read.
class NewsBot {
    /**
     * Each val holds a constructor argument as given; for providers, get() is called at each use
     * rather than once here.
     */
    val logger: Any?
    val languageManager: Any?
    val config: Any?
    val storage: Any?
    val powerManager: Any?
    val networkEnvironmentProvider: Any?
    val analyticsProvider: Any?
    val messageImageLoaderProvider: Any?
    val customizationsProvider: Any?
    val upsellTagManagerProvider: Any?
    val contactManagerProvider: Any?
    val httpClientFactory: Any?
    val historyProvider: Any?
    val recentsProvider: Any?
    val accountsProvider: Any?
    val newsChannel: Any?
    val newsEntry: Any?

    var conversation: Any?
    var newsBotInstance: Any? = null
    /**
     * Non-null only after a completed start; both stopNewsBot and startNewsBot cancel it.
     */
    var newsScope: Any? = null

    /**
     * pttBusProvider is used only inside this constructor for the subscription and is never
     * stored.
     */
    constructor(
        logger: LogSink,
        languageManager: LocalizedStrings,
        config: ConfigStore,
        storage: KeyValueStore,
        powerManager: PlaybackBridge,
        networkEnvironmentProvider: Provider2<*>,
        analyticsProvider: Provider2<*>,
        messageImageLoaderProvider: BindingProvider<*>,
        customizationsProvider: Provider2<*>,
        upsellTagManagerProvider: Provider2<*>,
        contactManagerProvider: Provider2<*>,
        httpClientFactory: ServiceFactory2,
        historyProvider: ServiceFactory2,
        recentsProvider: Provider2<*>,
        accountsProvider: Provider2<*>,
        pttBusProvider: Provider2<*>
    ) {
        // All fields are assigned before restoreLastChecked runs below, because it reads storage,
        // languageManager, accountsProvider, customizationsProvider and recentsProvider through
        // accountKey and getContacts.
        this.logger = logger
        this.languageManager = languageManager
        this.config = config
        this.storage = storage
        this.powerManager = powerManager
        this.networkEnvironmentProvider = networkEnvironmentProvider
        this.analyticsProvider = analyticsProvider
        this.messageImageLoaderProvider = messageImageLoaderProvider
        this.customizationsProvider = customizationsProvider
        this.upsellTagManagerProvider = upsellTagManagerProvider
        this.contactManagerProvider = contactManagerProvider
        this.httpClientFactory = httpClientFactory
        this.historyProvider = historyProvider
        this.recentsProvider = recentsProvider
        this.accountsProvider = accountsProvider
        // Both values are computed on first access: the read receipt handler of news items and the
        // listener that reports the bot's removal from recents. newsEntry is read when the bot is
        // disabled, to take that listener off recents.
        newsChannel = lazy(ProviderFactory(this, 0))
        newsEntry = lazy(ProviderFactory(this, 1))

        // The fresh contact supplies the id to look up. A stored NewsBotContact with that id
        // replaces it, so later changes go to the repository's object. A stored contact of another
        // type leaves the fresh one in place.
        conversation = NewsBotContact()
        getContacts().findContactById((conversation as NewsBotContact).getId())?.let { contact ->
            if (contact is NewsBotContact) {
                conversation = contact
            }
        }

        // Needs conversation set, and adds it to the repository when it is missing there.
        restoreLastChecked()

        (pttBusProvider.get() as PttBus).subscribe(PttEvents.newsBotEvents()) {
            // Events before the first start, or after a stop, are ignored. On a running bot an
            // event changes nothing unless enable_newsbot has turned off, since the flag check in
            // startNewsBot comes after that one.
            if (newsBotInstance != null) {
                startNewsBot()
            }
        }
    }

    /**
     * Resolves the account that is current at call time, so the result follows account switches.
     */
    fun getContacts(): ContactRepository {
        return ((accountsProvider as Provider2<*>).get() as AccountsManager).getCurrent().contactRepository
    }

    /**
     * The format is "<username>:<customization tag>", e.g. "user1:[free]". It is
     * appended to "last_checked_name" so each account and customization keeps its own entry.
     */
    val accountKey: String
        get() = "${((accountsProvider as Provider2<*>).get() as AccountsManager).getCurrent().username}:" +
                UsernameHasher.getCustomizationTag(((customizationsProvider as Provider2<*>).get() as CustomizationProvider).getCustomization())

    /**
     * With no instance, this only cancels any leftover scope and resets the fields.
     */
    fun stopNewsBot() {
        (newsBotInstance as WrappedStorage?)?.let { bot ->
            (logger as LogSink).info("(NEWS) Stopping")
            ((bot.owner as NewsBotParts).j as Ticker).stop()
            // The same WrappedStorage was handed to NewsLoadTask, so clearing the flag there marks
            // it stopped too.
            bot.flag = false
        }
        newsBotInstance = null
        newsScope?.let { (it as CoroutineScope).cancel() }
        newsScope = null
    }

    fun startNewsBot() {
        // Any previous check loop is cancelled first, unless the bot is still flagged as running
        // and keeps its loop.
        newsScope?.let {
            // Flag true keeps the scope, and the early return further down keeps the bot. No
            // instance, or flag false, cancels it here, and stopNewsBot then sets the field to
            // null.
            if ((newsBotInstance as WrappedStorage?)?.flag != true) (it as CoroutineScope).cancel()
        }

        val remoteConfig = FirebaseFlags.instance
        // Checked on every call and before the running check, so any call that sees the flag off
        // stops a running bot.
        val featureDisabled = !remoteConfig.isEnabled("enable_newsbot")
        val log = logger as LogSink
        // When the remote flag is off, the bot is stopped, its removal listener is taken off recents
        // and its contact out of them.
        if (featureDisabled) {
            stopNewsBot()
            log.info("(NEWS) Not starting (disabled by the remote config)")
            val recents = (recentsProvider as Provider2<*>).get() as RecentsManager
            // Reading value creates the listener if nothing has read it yet.
            recents.removeListener((newsEntry as Lazy<*>).value as RecentsListener)
            recents.removeContact(conversation as NewsBotContact)
            return
        }

        if ((newsBotInstance as WrappedStorage?)?.flag == true) {
            // Repeated calls while the bot is running return here without changes.
            return
        }

        // Clears an instance whose flag was cleared, so the new one replaces it.
        stopNewsBot()

        if (remoteConfig.isEnabled("delay_newsbot_until_activity")) {
            val settings = config as ConfigStore
            val firstSent = settings.getLong("timeBeforeFirstSentMessage")
            val firstReceived = settings.getLong("timeBeforeFirstReceivedMessage")
            // Only when both timestamps are 0 does the start wait. A sent value of 0 with a
            // received value of 1200 lets it continue. Nothing here retries later.
            if (firstSent == 0L && firstReceived == 0L) {
                log.info("(NEWS) Not starting (user has not sent a message yet)")
                return
            }
        }

        val environments = networkEnvironmentProvider as Provider2<*>
        val contactManagers = contactManagerProvider as Provider2<*>
        // The text and image sources each get their own NewsServer, built from a separate get() on
        // the environment provider.
        val wookieeCounterpart = TextMessageSource(
            NewsServer((environments.get() as NetworkEnvironment).getServer()),
            contactManagers.get() as ContactManager
        )
        val imageServer = (environments.get() as NetworkEnvironment).getServer()
        // The binding may yield null, and then the whole NewsBotParts construction below is
        // skipped.
        val imageConfig =
            ((messageImageLoaderProvider as BindingProvider<*>).get() as MessageImageLoader?)?.let {
                ImageMessageSource(
                    NewsServer(imageServer),
                    it,
                    contactManagers.get() as ContactManager,
                    null,
                    null,
                    ImageOptions.DEFAULT
                )
            }
        // Every argument is read at start time, so the account key, customization and upsell tags
        // match the account that is current when the bot starts.
        val botStorage = imageConfig?.let {
            val contact = conversation as NewsBotContact
            val httpClient = NewsHttpClient(httpClientFactory as ServiceFactory2, log, contact)
            val analytics = (analyticsProvider as Provider2<*>).get() as Analytics
            val contacts = getContacts()
            val ticker = Ticker(0)
            val customizations = customizationsProvider as Provider2<*>
            val installationsTag = (customizations.get() as CustomizationProvider).getCustomization().getId()
            // Reads the installed version name once and keeps it for later calls.
            if (!AppInfo.versionChecked) {
                val context: Context = AppGlobals.appContext
                val info: PackageInfo? = AppInfo.getPackageInfo(context, 6, null)
                if (info != null) {
                    val versionName = info.versionName
                    if (versionName != null) {
                        AppInfo.versionName = versionName
                    }
                }
                AppInfo.versionChecked = true
            }
            // If the package info or its versionName was null, this keeps whatever
            // AppInfo.versionName already held.
            val appVersion = AppInfo.versionName
            val customizationsTag = (customizations.get() as CustomizationProvider).getCustomization()
            val key = accountKey
            val upsellTags =
                ((upsellTagManagerProvider as Provider2<*>).get() as UpsellTagManager).getTags().value as Set<String>
            NewsBotParts(
                contact,
                httpClient,
                storage as KeyValueStore,
                powerManager as PlaybackBridge,
                analytics,
                contacts,
                wookieeCounterpart,
                it,
                languageManager as LocalizedStrings,
                ticker,
                installationsTag,
                appVersion,
                customizationsTag,
                key,
                upsellTags
            )
        }
        // A null here comes only from a missing image loader.
        if (botStorage == null) {
            log.info("(NEWS) Not starting (app is initializing)")
            return
        }

        val instance = WrappedStorage(botStorage, 7)
        log.info("(NEWS) Starting")
        // Flagged before the load task is queued, so the instance NewsLoadTask receives is already
        // marked running.
        instance.flag = true
        (botStorage.j as Ticker).stop()
        (botStorage.d as PlaybackBridge).execute(NewsLoadTask(instance, 0), "load news")
        // Set only after a full start. Every early return leaves the field null, because
        // stopNewsBot has already cleared it or nothing had set it, and bus events are then
        // ignored until another direct call.
        newsBotInstance = instance

        val now = TimeFormats.toLocalTime(System.currentTimeMillis())
        newsScope = CoroutineScope(Dispatchers.Main).apply {
            // The scope uses Dispatchers.Main, so NewsCheckLoop starts on the main thread with the
            // local time taken just above.
            launch(block = NewsCheckLoop(this@NewsBot, now, null))
        }
    }

    fun restoreLastChecked() {
        // The key is the prefix plus accountKey, with no separator, so an account key of
        // "user1:[free]" reads "last_checked_nameuser1:[free]".
        val settings = storage as KeyValueStore
        (conversation as NewsBotContact).setLastCheckedName(settings.getString("last_checked_name$accountKey"))
        ((conversation as NewsBotContact).profile as? NewsBotDetails)?.strings = languageManager as LocalizedStrings
        val contacts = getContacts()
        val existing = contacts.findContactById((conversation as NewsBotContact).getId())
        // A stored NewsBotContact becomes the conversation and gets the same name, so the
        // repository's copy carries it too.
        if (existing is NewsBotContact) {
            conversation = existing
            existing.setLastCheckedName(settings.getString("last_checked_name$accountKey"))
        } else {
            // A contact missing from the repository is added and recents refreshed. updateContact
            // below runs in both branches.
            contacts.addContact(conversation as NewsBotContact)
            ((recentsProvider as Provider2<*>).get() as RecentsManager).refresh()
        }
        contacts.updateContact(conversation as NewsBotContact)
    }
}
