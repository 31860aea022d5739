package com.seldezo.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ViewFlipper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import actions.AppAction
import app.contacts.ChannelNavigator
import app.contacts.ChannelUser
import app.contacts.Group2
import app.resources.ViewIds
import app.ui.ButtonHandler
import app.ui.PermissionsListener
import app.contacts.Contact
import app.ui.TalkStartReason
import app.ui.TalkStartSource
import contacts.ContactMessage
import com.seldezo.ui.history.HistoryActivity
import com.seldezo.sdk.BaseActivity
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference

/**
 * The main screen: the contact, channel and recents pages and the talk screen of the selected
 * contact. The running instance is kept in [instance] from its creation until it is destroyed.
 */
@AndroidEntryPoint
open class MainActivity : BaseActivity(4) {

    companion object {
        /** The key of the channels tab's contact list model in the screen's view model store. */
        const val CHANNELS_MODEL = "channels"

        /**
         * The main screen that was created last and is not destroyed yet.
         */
        @JvmField
        var instance: WeakReference<MainActivity>? = null

        @JvmStatic
        fun getInstance(): MainActivity? = instance?.get()

        /** The main screen while it is resumed, or started, as [SeldezoActivity.getActiveInstance] counts it. */
        @JvmStatic
        fun getActiveInstance(): MainActivity? = getInstance()?.takeIf { it.resumed || it.started && it.resumeCount > 0 }

        /**
         * The main screen when it exists and is not finishing.
         */
        @JvmStatic
        fun getRunningActivity(): MainActivity? {
            val activity = instance?.get() ?: return null
            return if (activity.isFinishing) null else activity
        }

        /**
         * Opens the list of the channel's users of one kind: 1 blocked, 2 trusted, 3 moderators,
         * 4 administrators, 5 gagged and 6 all users.
         */
        @JvmStatic
        fun openChannelAdminUsers(activity: Activity, channelName: String?, listType: Int) {
            val intent = Intent(activity, ChannelAdminUserListActivity::class.java)
            intent.putExtra("channel_name", channelName)
            intent.putExtra("type", listType)
            activity.startActivity(intent)
        }

        /**
         * Opens the profile of a user as a member of a channel.
         */
        @JvmStatic
        fun openChannelProfile(activity: Activity, username: String?, channelName: String?) {
            val intent = profileIntent(activity, "CHANNEL_USER", username, 0)
            intent.putExtra("channel_name", channelName)
            activity.startActivity(intent)
        }

        /**
         * Opens the profile of a contact; a channel opens as a channel profile.
         */
        @JvmStatic
        fun openProfile(activity: Activity, contact: Contact?) {
            if (contact == null) {
                return
            }
            activity.startActivity(profileIntent(activity, "CONTACT", contact.name, contact.type))
        }

        /**
         * Opens the profile of the named contact. The context and source, when given, are passed
         * on for analytics.
         */
        @JvmStatic
        fun openContactProfile(activity: Activity, name: String?, type: Int, context: String?, source: String?) {
            val intent = profileIntent(activity, "CONTACT", name, type)
            if (context != null) {
                intent.putExtra("context", context)
            }
            if (source != null) {
                intent.putExtra("source", source)
            }
            activity.startActivity(intent)
        }

        private fun profileIntent(context: Context, kind: String, name: String?, type: Int): Intent {
            val intent = Intent(context, ProfileActivity::class.java)
            intent.putExtra("type", kind)
            intent.putExtra("contact_name", name)
            intent.putExtra("contact_type", type)
            return intent
        }
    }

    // Dependencies set by ActivityInjector.injectMainActivity.
    lateinit var appLauncher: Any
    lateinit var appWelcome: Any
    lateinit var mainFlag: Any
    lateinit var mainNavigation: Any
    lateinit var audioSessionProvider: Lazy<*>
    lateinit var presenceProvider: Lazy<*>
    lateinit var accountStateProvider: Lazy<*>
    lateinit var mainStateProvider: Lazy<*>
    lateinit var plugInRegistryProvider: Lazy<*>
    lateinit var contactManagerProvider: Lazy<*>
    lateinit var shiftManagerProvider: Lazy<*>
    lateinit var errorReporterProvider2: Lazy<*>

    /** The account registry ([accountManagerProvider]), as the home tabs read the current account from it. */
    val accountManager: inject.Provider2<app.account3.AccountManager2> get() = accountManagerProvider
    lateinit var sessionHolder: Any
    lateinit var contactSourceProvider: Lazy<*>
    lateinit var configStoreProvider: Lazy<*>
    lateinit var playServicesProvider: Lazy<*>
    lateinit var locationRequesterProvider: Lazy<*>
    lateinit var mediaCacheProvider: Lazy<*>
    lateinit var screenTracker: Any
    lateinit var eventTracker: Any
    lateinit var deepLinkParser: Any
    lateinit var contacts: Any
    lateinit var statusIndicator: Any
    lateinit var errorReporter: Any
    lateinit var launchTracker: Any
    lateinit var statusController: Any
    lateinit var audioSessionRef: Lazy<*>
    lateinit var pushNotificationsProvider: Lazy<*>
    lateinit var dispatcher: Any
    lateinit var logs: Any
    lateinit var pttButtons: app.emergency.EmergencyHandler
    lateinit var updateCheckerProvider: Lazy<*>
    lateinit var serviceControllerProvider: Any
    lateinit var appStateMonitorProvider: Lazy<*>
    lateinit var loginStateProvider: Lazy<*>
    lateinit var historyRetentionProvider: Lazy<*>
    lateinit var tabController: Any
    lateinit var apiClientProvider: Lazy<*>
    lateinit var stableFlagProvider: Lazy<*>
    lateinit var connectionStateProvider: Lazy<*>
    lateinit var workManagerProvider: Lazy<*>

    /**
     * True while the options or profile screen started from the menu is open.
     */
    @JvmField
    var optionsMenuOpened: Boolean = false

    /**
     * The screens of the flipper, in the order of its children.
     */
    @JvmField
    var pages: Array<FeatureBase>? = null

    @JvmField
    var flipper: ViewFlipper? = null

    /**
     * The entries of the menu that is open, if any.
     */
    @JvmField
    var menuItems: ArrayList<Any> = ArrayList()

    /**
     * elapsedRealtime until which the history screen stays open; 0 or less for no limit.
     */
    @JvmField
    var historyDeadline: Long = 0L

    /**
     * Set when a snackbar is to be shown once the screen is back in front.
     */
    @JvmField
    var showSnackbar: Boolean = false

    /** The permission requests of the screen: pending until they have been asked. */
    class UiState {
        @JvmField
        var pending: Boolean = false
    }

    @JvmField
    val uiState = UiState()

    /** Whether the screen was started and resumed since the flags were last cleared (MainActivityRunnable 2). */
    class StartState {
        @JvmField
        var wasStarted: Boolean = false

        @JvmField
        var wasResumed: Boolean = false
    }

    @JvmField
    val viewModel = StartState()

    /**
     * The splash screen stays up until the main screen has been created.
     */
    @JvmField
    var keepSplashScreen: Boolean = true

    @JvmField
    var loading: Boolean = false

    /** The contact screen that the main screen shows: whose it is, and whether talk or history. */
    class ScreenController(@JvmField val contact: Contact, private val screen: ButtonHandler) {
        fun getScreen(): ButtonHandler = screen
    }

    /** The contact screen opened last; null while the main screen shows its tabs. */
    @JvmField
    var screenController: ScreenController? = null

    /** The tab pages of the main screen, once they are built. */
    @JvmField
    var tabsController: HomeTabsPage? = null

    /** The talk screen page of the selected contact, once the pages are built. */
    @JvmField
    var talkScreen: TalkScreen? = null

    /**
     * The open contact's page follows the changes that cover it (addContact, as the other screens ask; a change of all
     * contacts covers it too): its Join or Leave as the channel goes on or off, and its users once the session received them
     * (a ChannelUsersEvent), or asked for again once a group that was just made is there; and the connection's quality.
     */
    override fun handleEvent(event: app.chat.ChatItem) {
        super.handleEvent(event)
        if (event is app.chat.ContactsSelection) runOnUiThread { talkScreen?.let { if (event.addContact(it.contact)) { it.update(); it.showUsers(); it.loadUsersOnceLocated() } } }
        // A change of the connection's quality (event 112): the talk page's button, and the popup of an entry that follows it, show the new one.
        if (event.type == 112) runOnUiThread {
            talkScreen?.updateQuality()
            (popupCallbacks as? MenuEntry2)?.takeIf { it.isVisibleFor(event) }?.let { showToast(null, 0, it) }
        }
    }

    /** The accounts page: the signed-in accounts, and the buttons that add one. */
    @JvmField
    var accountsPage: LoginAccountsView? = null

    /** Whether the bottom edge placeholder of the pages is hidden: while the window has no bottom inset. */
    @JvmField
    val bottomEdgePlaceholderHidden = kotlinx.coroutines.flow.MutableStateFlow(true)

    /** The height of the pages' bottom edge placeholder: the window's bottom inset, in pixels. */
    @JvmField
    val bottomEdgePlaceholderHeight = kotlinx.coroutines.flow.MutableStateFlow(0)

    /** The connection status banner: the session's connection error, sign-in progress or notice. */
    @JvmField
    var connectionBanner: MessageBanner? = null

    /** The talk screen's observers of the settings that change its layout, buttons and users list. */
    private val talkSettingObservers = ArrayList<Pair<app.dispatch2.ConfigEntry<*>, app.dispatch2.EntryObserver>>()

    /**
     * Builds the pages of the flipper over the running client service (the component's, until the
     * service has started it): the home tabs (contacts_tabs_bottom) with the recents, users and
     * channels tabs, the talk screen of the selected contact (details_talk) and the accounts page
     * (login). The talk screen hears the settings that change it, and the displayed page's contact
     * is the app's active contact.
     */
    private fun createPages(flipper: ViewFlipper) {
        val client = kotlin.reflect.d0_2.h ?: (generatedComponent() as ActivityInjector).appComponent.chatSessionProvider.get()
        val homeView = layoutInflater.inflate(app.resources.Layouts.contacts_tabs_bottom, flipper, false) as android.view.ViewGroup
        val home = HomeTabsPage(this, homeView, client, homeView.findViewById(ViewIds.Pager))
        val talkView = layoutInflater.inflate(app.resources.Layouts.details_talk, flipper, false) as android.view.ViewGroup
        val talk = TalkScreen(this, talkView, client)
        providePageViewModels(AccountListViewModel::class.java, ContactListViewModel2::class.java, RecentsViewModel::class.java, PttButtonsViewModel::class.java,
            NewContactListViewModel::class.java, ContactMessagesViewModel::class.java, ChannelMessagesViewModel::class.java)
        val models = androidx.lifecycle.ViewModelProvider(this)
        talk.talkViewModel = models[PttButtonsViewModel::class.java]
        talk.settingsStore = uiManager
        // Join and Leave switch the channel through the contact manager; a held Image sends under the selection's subchannel.
        talk.contactManager = receiverRegistry
        talk.navigationState = messageInfo.get() as ChannelNavigator
        val emergency = app.ui.AppServices.emergencyProvider.get() as app.emergency.EmergencyHandler
        talk.emergencyManager = emergency
        talk.emergencyDialogs = EmergencyCancelDialog(strings, emergency)
        // The home tabs' pages, each over its own contacts_page list: the recents, users and channels tabs.
        val component = (generatedComponent() as ActivityInjector).appComponent
        // The open contact's settings atop its menu: its volume, and a channel's options, set through the contacts.
        talk.contactSettings = ContactSettingsPanel(talk, logger, strings, component.serviceClientProvider.get() as app.messages.ServiceClient,
            receiverRegistry, component.messageTextFormatterProvider.get(), component.nameFormatterProvider.get(), this)
        // The emergency button's frame grows and fills while it is held (EmergencyModule's AlertScaleAnimator); the countdown
        // dialog that the hold opens is built with the screen's inactivity timer and the sign-in manager.
        talk.buttonAnimator = AlertScaleAnimator(alerts.VibratingAlerter(this), component.alertConfigProvider.get() as config.AlertConfig)
        talk.buttonAnimator.setDrawable(talk.clipDrawable)
        talk.contactRefresher = inactivityTimer.get() as EmergencyListener
        // The name dialog of the page's title keeps its OK with the sign-in state (ContactDialogHolder mode 1) through these.
        talk.dialogServices = app.inject.Provider2 {
            app.listener2.DialogServices(logger, component.keyedAnalyticsSinkProvider.get() as app.analytics.KeyedAnalyticsSink,
                component.pttBusProvider.get() as app.bus.CodeEventSource, signInManager.get(), strings, mainHandler, accountManager.get(),
                component.shiftManagerProvider.get(), app.ui.DefaultBusyStateSource(component.alertConfigProvider.get() as app.dispatch2.ConfigStore,
                    component.onlineStateManagerProvider.get() as app.ui.OnlineStateManager, component.accountSupplierProvider.get() as app.account3.AccountSupplier,
                    app.inject.Provider { component.channelNavigatorProvider.get() as app.contacts.ChannelNavigator },
                    app.inject.Provider { component.emergencyHandlerProvider.get() as app.emergency.EmergencyHandler }))
        }
        talk.contactStateProvider = app.inject.Provider2 { signInManager.get() }
        // A channel user's sheet (ListLongClickHandler type 5) acts, through the contact manager above, for the signed-in user, as the settings allow.
        talk.currentUserProvider = app.inject.Provider { accountManager.get() }
        talk.featureFlagsProvider = app.inject.Provider { component.configStoreProvider.get() as app.dispatch2.ConfigStore }
        // The names that the history's "not a contact" notice and the page's dialogs show.
        talk.contactFormatter = component.contactNameFormatterProvider.get()
        // The talk page's history panel: the contact's chat below its talk button (details_history).
        talk.historyController = HistoryScreenController(talk, this, mainNavigation as app.deeplink.DeepLinkHandler,
            models[NewContactListViewModel::class.java], models[ContactMessagesViewModel::class.java], models[ChannelMessagesViewModel::class.java],
            uiManager, component.textFormatterProvider.get() as MessageSpanFormatter, component.alertConfigProvider.get() as config.AlertConfig,
            accountManager.get(), component.historyRetention.get(), component.configHubProvider.get() as app.dispatch2.ConfigHub,
            component.accountSupplierProvider.get() as app.account3.AccountSupplier, ttsActive.get(), signInManager.get(), client, this, logger)
        talk.historyController.attach(talkView.findViewById(ViewIds.details_history))
        // The dispatch queue of the selected channel's calls, in the talk page's dispatch frame; it
        // follows each channel whose calls the dispatcher changed (the shared state of Formatter2).
        val navigator = (mainFlag as javax.inject.Provider<*>).get() as app.context.Navigator2
        val queue = app.dispatch4.DispatchQueueController(this, talkView.findViewById(ViewIds.dispatch_banner_frame), layoutInflater, navigator)
        val dispatchModels = androidx.lifecycle.ViewModelProvider(this, sessionHolder as androidx.lifecycle.ViewModelProvider.Factory)
        queue.setViewModel(dispatchModels[app.dispatch4.DispatchViewModel3::class.java])
        talk.dispatchQueue = queue
        // The call that the dispatcher took shows in its panel (End call, History) in place of the queue.
        talk.activeCallPanel = app.account.DispatchCallPanel(talkView.findViewById(ViewIds.details_contact),
            talkView.findViewById(ViewIds.dispatch_banner_frame), this, layoutInflater, navigator)
        talk.activeCallModel = dispatchModels[app.dispatch4.ActiveDispatchViewModel::class.java]
        lifecycleScope.launch { (component.sharedStateHolderProvider.get() as app.compose.SharedStateHolder).updates.collect { talk.refreshDispatchQueue() } }
        val pttBus = threadPoolProvider.get() as app.bus.PttBus
        val recents = ContactsListFragment(home, inflateTabPage(home), this, home, strings, config as config.AlertConfig,
            pttBus, signInManager.get(), receiverRegistry, ttsActive.get())
        val users = ContactsListFragment(home, inflateTabPage(home), this, home, component.plugInRegistry, component.binding51Provider,
            javax.inject.Provider { component.firebaseConfigProvider.get() as app.dispatch2.FirebaseConfig }, ttsActive.get(),
            javax.inject.Provider { accountManager.get() }, pttBus)
        val accountRegistry = le.e_2<app.account3.AccountManager2> { accountManager.get() }
        val channels = ChannelsTab(home, inflateTabPage(home), this, home, pttBus, config, ttsActive.get(), accountRegistry)
        home.screens.addAll(listOf(recents, users, channels))
        if (signedInAccount()?.isWorkAccount() == true) addWorkPages(home)
        home.rebuildScreens()
        home.pager.addOnPageChangeListener(MainPagerListener(home, recents, users, channels, this))
        // The pager selects its first page before any listener hears it: its tab shows as selected.
        home.pageState.currentTab.value = home.screens[home.pager.currentItem].type
        val accountsView = layoutInflater.inflate(app.resources.Layouts.login, flipper, false) as android.view.ViewGroup
        val accounts = LoginAccountsView(this, accountsView, client, bottomEdgePlaceholderHidden, bottomEdgePlaceholderHeight)
        flipper.addView(homeView)
        flipper.addView(talkView)
        flipper.addView(accountsView)
        tabsController = home
        talkScreen = talk
        accountsPage = accounts
        val all = arrayOf<FeatureBase>(home, talk, accounts)
        pages = all
        all.forEach { it.bindView() }
        // A signed-in account opens on its home tabs; without one, the accounts page offers to add one.
        flipper.displayedChild = all.indexOf(if (signedInAccount() != null) home else accounts)
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(flipper) { _, insets ->
            val bottom = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars()).bottom
            bottomEdgePlaceholderHeight.value = bottom
            bottomEdgePlaceholderHidden.value = bottom == 0
            insets
        }
        observeTalkSetting(config.getOptionsHidePttButtons(), MainActivityCallback2(talk, this, 0))
        observeTalkSetting(config.getAudioLevelMeters(), MainActivityCallback2(talk, this, 0))
        observeTalkSetting(config.getChannelUsersImages(), MainActivityCallback2(talk, this, 1))
        observeTalkSetting(config.getDisableVox(), MainActivityCallback2(talk, this, 2))
        app.contacts.ServiceHolder.instance = ActiveContactProvider(this)
        // A sign-in that succeeds, which the session announces on the PTT bus, leaves the accounts page for the home tabs,
        // which show the signed-in account's pages: a work account's work pages, which another account's sign-in takes off
        // again; any sign-in result changes what the connection status banner shows.
        pttBus.collect(lifecycleScope, intArrayOf(178)) {
            connectionBanner?.refresh()
            val work = signedInAccount()?.isWorkAccount() == true
            if ((it as? app.events.SignedInEvent)?.success == true && work != (home.indexOfScreen(RecentTabs.WORK) >= 0)) {
                if (work) addWorkPages(home) else removeWorkPages(home)
                home.rebuildScreens()
            }
            if ((it as? app.events.SignedInEvent)?.success == true && currentPage() === accounts) {
                showPage(home)
            }
        }
        // The talk page's emergency views follow the emergency mode and the other members' emergencies' starts (154)
        // and ends (155), which the emergency handler announces on the bus.
        pttBus.collect(lifecycleScope, intArrayOf(154, 155, 197)) { talk.updateEmergencyViews() }
    }

    /**
     * A work account's pages of the home tabs: the work tab with its upgrade page, and the manage tab
     * with the plan's subscription tiers over the admin console link page, which the home tabs keep
     * as their console panel. The pages observe through a lifecycle of their own that ends with the screen.
     */
    private fun addWorkPages(home: HomeTabsPage) {
        providePageViewModels(app.upgrade.UpgradeViewModel::class.java, app.iap.IapManageViewModel::class.java)
        val component = (generatedComponent() as ActivityInjector).appComponent
        val iapModel = androidx.lifecycle.ViewModelProvider(this)[app.upgrade.UpgradeViewModel::class.java]
        val owner = text.LifecycleOwnerHolder().also { workPagesOwner = it }
        lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) owner.registry.currentState = androidx.lifecycle.Lifecycle.State.DESTROYED
        })
        val work = app.bralalia.WorkPage(iapModel, strings, uiManager, signInManager.get(), accountManager.get(), logger, null)
        val tiers = app.bralalia.SubscriptionTiersPage(iapModel, uiManager as app.ui.UiManager, strings)
        val console = app.bralalia.ConsoleLinkScreen(app.compose.SwitchLambda(component.adminConsoleStatesProvider.get()),
            component.keyedAnalyticsSinkProvider.get() as app.analytics.KeyedAnalyticsSink, component.clockProvider.get(), strings)
        listOf(work, tiers, console).forEach { it.i_2 = owner }
        val manageView = android.widget.LinearLayout(this).apply { orientation = android.widget.LinearLayout.VERTICAL }
        manageView.addView(tiers.K1(this), android.widget.LinearLayout.LayoutParams(-1, 0, 1f))
        manageView.addView(console.K1(this), android.widget.LinearLayout.LayoutParams(-1, 0, 1f))
        home.uiState.good.workTitle.value = strings.getString("new_upgrade_tab_title")
        home.channelSearchPanel = console
        home.screens.addAll(listOf(WorkBadgeItem(home, work.K1(this), this), ManageTab(home, manageView, this)))
    }

    /** The lifecycle that the work pages observe through, while they are on the home tabs. */
    private var workPagesOwner: text.LifecycleOwnerHolder? = null

    /** Takes [addWorkPages]' pages off the home tabs, and ends their lifecycle. */
    private fun removeWorkPages(home: HomeTabsPage) {
        home.screens.removeAll { it.type == RecentTabs.WORK || it.type == RecentTabs.MANAGE }
        home.channelSearchPanel = null
        home.uiState.good.workTitle.value = null
        workPagesOwner?.registry?.currentState = androidx.lifecycle.Lifecycle.State.DESTROYED
        workPagesOwner = null
    }

    /** A tab page of the home tabs: a contacts_page list, laid out for their pager. */
    private fun inflateTabPage(home: HomeTabsPage): android.view.View =
        layoutInflater.inflate(app.resources.Layouts.contacts_page, home.pager, false)

    /**
     * Builds the pages' view models with the view model providers of the screen's component and
     * keeps them in the screen's store, where each page's ViewModelProvider(activity) finds its own.
     */
    private fun providePageViewModels(vararg types: Class<out androidx.lifecycle.ViewModel>) {
        val injector = generatedComponent() as ActivityInjector
        val providers = ViewModelComponent(injector.appComponent, injector.activityComponent, androidx.lifecycle.SavedStateHandle()).a()
        val factory = object : androidx.lifecycle.ViewModelProvider.Factory {
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T =
                modelClass.cast((providers[modelClass.name] as javax.inject.Provider<*>).get())!!
        }
        val provider = androidx.lifecycle.ViewModelProvider(this, factory)
        types.forEach { provider.get(it) }
        // The channels tab lists the channels in a contact list model of its own.
        provider[CHANNELS_MODEL, ContactListViewModel2::class.java].takeIf { !it.channels }?.let {
            it.channels = true
            it.loadContacts()
        }
    }

    /** A result that a page asked for goes to the first page that takes it. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            pages?.firstOrNull { it.handleActivityResult(requestCode, data) }
        }
    }

    private fun observeTalkSetting(entry: app.dispatch2.ConfigEntry<*>, observer: app.dispatch2.EntryObserver) {
        entry.addObserver(observer)
        talkSettingObservers.add(entry to observer)
    }

    /** Shows the page in the flipper: the page in front is hidden first, the new one is shown. */
    fun showPage(page: FeatureBase) {
        val flipper = flipper ?: return
        val index = pages?.indexOf(page) ?: return
        if (index < 0 || index == flipper.displayedChild) {
            return
        }
        currentPage()?.onHide()
        flipper.displayedChild = index
        page.onShow()
        showHomeUp()
    }

    /** The bar's up arrow shows on a contact's talk page, the way back to the tabs. */
    override fun showHomeUp() {
        setNavigationUp(talkScreen != null && currentPage() === talkScreen)
    }

    /** Back (and the up arrow) leaves a contact's talk page for the tabs; from the tabs it leaves the screen. */
    override fun handleBack() {
        val home = tabsController
        if (home == null || currentPage() !== talkScreen) return super.handleBack()
        screenController = null
        uiManager.setCurrentScreen(null)
        showPage(home)
        // The bar shows the screen's own title again in place of the contact's header.
        setTitle(title)
    }

    /**
     * Selects the contact and opens it on the target screen: the talk screen here, or the history
     * screen (with texting when the target is the texting screen) in front of it.
     */
    fun openContact(contact: Contact, subchannel: String?, channelUser: ChannelUser?, source: TalkStartReason?, target: TalkStartSource) {
        val history = target == TalkStartSource.HistoryScreen || target == TalkStartSource.TextingScreen
        (messageInfo.get() as ChannelNavigator).setSelectedContact(contact, subchannel, channelUser, source ?: TalkStartReason.None, target)
        val screen = if (history) ButtonHandler.HISTORY else ButtonHandler.TALK
        screenController = ScreenController(contact, screen)
        uiManager.setCurrentScreen(screen)
        if (history) {
            startActivityInternal(Intent(this, HistoryActivity::class.java), null)
        } else {
            talkScreen?.let {
                // Another contact's users list starts at its top.
                if (it.contact !== contact) it.scrollPositions.clear()
                it.contact = contact
                // The talk page in front already shows the new contact once it is handed on.
                if (currentPage() === it) it.showContact() else showPage(it)
            }
        }
    }

    /** The signed-in account, from the component's account supplier; null while none is signed in. */
    fun signedInAccount(): app.account3.Account2? =
        (generatedComponent() as ActivityInjector).appComponent.accountSupplierProvider.get().invoke()

    /** The contact with this id in the signed-in account, or null. */
    fun findContact(id: String?): Contact? {
        val account = signedInAccount() ?: return null
        return account.contactRepository.findContactById(id)
    }

    /** Opens the talk screen of the contact with this id; an unknown id opens nothing. */
    fun openTalkScreen(id: String?, subchannel: String?, channelUser: ChannelUser?, source: TalkStartSource) {
        val contact = findContact(id) ?: return
        openContact(contact, subchannel, channelUser, null, if (source == TalkStartSource.None) TalkStartSource.TalkScreen else source)
    }

    /** Opens the history screen of the contact with this id, with texting when asked for. */
    fun openHistoryScreen(id: String?, startTexting: Boolean) {
        val contact = findContact(id) ?: return
        openContact(contact, null, null, TalkStartReason.History, if (startTexting) TalkStartSource.TextingScreen else TalkStartSource.HistoryScreen)
    }

    /**
     * Runs the menu action with this id on the contact, as the contact screens' menus do; the
     * subchannel and the selection's data go with an image that is sent.
     */
    fun onContactMenuItem(contact: Contact?, itemId: Int, subchannel: String?, data: Any?) {
        contact ?: return
        val channel = contact as? Group2
        when (itemId) {
            ViewIds.menu_connect_channel -> channel?.let { receiverRegistry.connect(it, true, false) }
            ViewIds.menu_disconnect_channel -> channel?.let { receiverRegistry.disconnect(it, true, false) }
            ViewIds.menu_mute -> receiverRegistry.setContactMuted(contact, true)
            ViewIds.menu_unmute -> receiverRegistry.setContactMuted(contact, false)
            ViewIds.menu_send_alert, ViewIds.menu_send_default_alert -> sendMessage(contact)
            ViewIds.menu_send_image -> sendWithCheck(contact, ImageSourceType.BROWSE_AND_CAMERA, subchannel, data as? ContactMessage, 10)
            ViewIds.menu_channel_details -> openProfile(this, contact)
            ViewIds.menu_open_talk -> openContact(contact, subchannel, null, null, TalkStartSource.TalkScreen)
            ViewIds.menu_open_history -> openContact(contact, subchannel, null, TalkStartReason.History, TalkStartSource.HistoryScreen)
            // A deletion that can't be sent shows the delete_channel_error toast.
            ViewIds.menu_delete_contact -> channel?.let { receiverRegistry.deleteChannel(it, null, MainActivityRunnable(this, 5)) }
            else -> logger.error("(MAIN) No action for menu item $itemId")
        }
    }

    /** The contact menu action with this code, as [onContactMenuItem] runs it. */
    fun handleContactAction(contact: Contact, code: Int, subchannel: String?, data: Any?) =
        onContactMenuItem(contact, code, subchannel, data)

    /** Runs an action of the main screen's menu or buttons; exit closes the app's screens. */
    fun performAction(action: AppAction, contact: Contact?, subchannel: String?, channelUser: ChannelUser?, source: TalkStartReason?) {
        when (action) {
            AppAction.EXIT -> uiManager.finishApp()
        }
    }

    /**
     * What an intent asks for: a contact invitation (the inviting user, with the channels' hashes)
     * or a channel link is added to the session's contacts, a sign-in link's sign-in is offered, a tapped notification (activateContact)
     * opens its contact's history or talk screen, and otherwise a contact's talk or history screen
     * or the recents tab opens.
     */
    fun handleIntent(intent: Intent) {
        val id = intent.getStringExtra("com.seldezo.id")
        val session = kotlin.reflect.d0_2.h
        when {
            intent.hasExtra("com.seldezo.contactInvitation") -> session?.let {
                val name = intent.getStringExtra("com.seldezo.contactInvitation") ?: return@let
                it.addContacts(listOf(name), app.analytics.ChannelType.INVITATION)
                intent.getStringArrayExtra("com.seldezo.channelHashes")?.forEach { hash ->
                    it.addChannel(hash, null, true, app.analytics.ChannelType.INVITATION)
                }
            }
            // A sign-in link (ASO): its credentials are fetched from the link's credentials URL, and
            // the sign-in for them is offered once they are in, on the network that the link names.
            intent.getBooleanExtra("com.seldezo.fromAso", false) -> {
                val task = DeferredSignIn(intent.getStringExtra("com.seldezo.networkUrl"),
                    app.clock.IntentUtils.getSerializableExtra(intent, "com.seldezo.SignInInfo", app.auth.SignInContext::class.java))
                showLinkProgress(task)
                android.support.v4.media.n_2(20, app.ui.AppServices.uiRunnerProvider.get(), task).requestCredentials(intent.getStringExtra("com.seldezo.credentialsUrl"))
            }
            intent.hasExtra("com.seldezo.channelConnection") ->
                session?.addChannel(intent.getStringExtra("com.seldezo.channelConnection"), null, true, app.analytics.ChannelType.CHANNEL)
            intent.getBooleanExtra("com.seldezo.activateContact", false) -> {
                val name = intent.getStringExtra("com.seldezo.name")
                val repository = signedInAccount()?.contactRepository ?: return
                val contact = (if (intent.getBooleanExtra("com.seldezo.channel", false)) repository.findChannel(name) else repository.findUser(name)) ?: return
                val history = intent.getBooleanExtra("com.seldezo.openHistoryScreen", false)
                openContact(contact, null, null, TalkStartReason.PushNotification, if (history) TalkStartSource.HistoryScreen else TalkStartSource.TalkScreen)
            }
            intent.getBooleanExtra("com.seldezo.openTalkScreen", false) ->
                openTalkScreen(id, intent.getStringExtra("com.seldezo.subchannel"), null, TalkStartSource.TalkScreen)
            intent.getBooleanExtra("com.seldezo.openHistoryScreen", false) ->
                openHistoryScreen(id, intent.getBooleanExtra("com.seldezo.startTexting", false))
            intent.getIntExtra("com.seldezo.fromChannels", 0) == 1 ->
                tabsController?.selectScreen(RecentTabs.RECENT)
        }
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * The screen the flipper shows, or null before the screens exist.
     */
    fun currentPage(): FeatureBase? {
        val index = flipper?.displayedChild ?: return null
        return pages?.getOrNull(index)
    }

    fun refreshActiveItem() {
        currentPage()?.refresh()
    }

    /** The screen in front redraws its buttons for the current state. */
    fun updateButtons() = refreshActiveItem()

    /** Makes the intent that opens the signed-in account's own profile, as the menu's profile entry launches it. */
    @JvmField
    val profileIntentProvider: javax.inject.Provider<Intent> =
        javax.inject.Provider { Intent(this, ProfileActivity::class.java).putExtra("type", "ACCOUNT") }

    /** The adhoc conversations of the running session (its AdhocService), as the rename dialog renames them. */
    @JvmField
    val deviceProvider: javax.inject.Provider<app.contacts.AdhocService?> =
        javax.inject.Provider { kotlin.reflect.d0_2.h?.clientSession?.get()?.getCurrentStatus() }

    /**
     * Shows or hides the loading state on every screen.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        pages?.forEach { it.setLoading(loading) }
    }

    fun setBusy(busy: Boolean) {
        setLoading(busy)
        updateActionBarVisibility()
    }

    /**
     * The action bar is hidden while the screen is loading.
     */
    fun updateActionBarVisibility() {
        val bar = supportActionBar ?: return
        if (loading) bar.hide() else bar.show()
    }

    /**
     * Refreshes the screen in front and tells it that it is shown.
     */
    fun updateScreen(refresh: Boolean) {
        val page = currentPage() ?: return
        page.onShow()
        if (refresh) {
            page.refresh()
        }
    }

    /**
     * Starts every screen of the flipper once; the splash screen may go after that.
     */
    fun createMainScreen(show: Boolean) {
        pages?.forEach { it.start() }
        keepSplashScreen = false
        if (show) {
            updateScreen(true)
        }
    }

    fun openMenu() {
        openOptionsMenu()
    }

    /** The toolbar's menu: its options entry opens the main menu and its exit entry closes the app, as [handleMenuItem] runs them. */
    override fun onPrepareOptionsMenu(menu: android.view.Menu): Boolean {
        menu.clear()
        menuInflater.inflate(app.resources.AuthIds.signin, menu)
        for (id in intArrayOf(ViewIds.menu_options, ViewIds.menu_exit)) {
            ViewUtils.findMenuItem(menu, id)?.let {
                it.isVisible = true
                it.setShowAsAction(0)
                it.title = strings.getString(if (id == ViewIds.menu_options) "menu_options" else "menu_exit")
            }
        }
        return true
    }

    /**
     * The menu key, once released, goes to the page in front first: the talk page opens its
     * contact's menu; elsewhere the key opens the options menu.
     */
    override fun dispatchKeyEvent(event: android.view.KeyEvent): Boolean {
        if (event.keyCode == android.view.KeyEvent.KEYCODE_MENU && event.action == android.view.KeyEvent.ACTION_UP &&
            isActive() && currentPage()?.handleKeyCode(event.keyCode) == true) return true
        return super.dispatchKeyEvent(event)
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            handleBack()
            return true
        }
        return handleMenuItem(item.itemId) || super.onOptionsItemSelected(item)
    }

    /**
     * The main menu's sign out (its result, as ResumeMenuObserver hands it on) signs the current account
     * out; its end shift ends the account's shift.
     */
    override fun handleMenuItem(id: Int): Boolean {
        if (id == app.ui.MenuIds.menu_sign_out) {
            signedInAccount()?.signOut()
            return true
        }
        if (id == app.ui.MenuIds.menu_end_shift) {
            (generatedComponent() as ActivityInjector).appComponent.shiftManagerProvider.get().endShiftForCurrentAccount()
            return true
        }
        return super.handleMenuItem(id)
    }

    /** The options menu is built again, so its items follow the current state. */
    fun updateOptionsMenu() {
        supportInvalidateOptionsMenu()
    }

    /** The talk screen changed: the screen in front is refreshed while the talk screen is open. */
    fun updateTalkScreen() {
        if (screenController?.getScreen() == ButtonHandler.TALK) {
            updateScreen(true)
        }
    }

    fun closeMenu() {
        closeOptionsMenu()
    }

    /**
     * Asks for the microphone, which talking needs. When there is nothing to ask for, the
     * listener hears the current state at once.
     */
    fun runAction(listener: PermissionsListener) {
        val mic = "android.permission.RECORD_AUDIO"
        if (!requestPermissions(false, setOf(mic), listener)) {
            val granted = checkSelfPermission(mic) == android.content.pm.PackageManager.PERMISSION_GRANTED
            listener.onPermissionsUpdated(if (granted) setOf(mic) else emptySet(), if (granted) emptySet() else setOf(mic))
        }
    }

    /**
     * Asks for background location; false when there was nothing to ask for.
     */
    fun requestBackgroundLocation(force: Boolean): Boolean {
        return requestPermissions(force, setOf("android.permission.ACCESS_BACKGROUND_LOCATION"), null)
    }

    fun requestOverlayPermission(force: Boolean) {
        if (force || !android.provider.Settings.canDrawOverlays(this)) {
            ViewUtils.requestOverlayPermission(this)
        }
    }

    override fun injectIfNeeded() {
        inject()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        instance = WeakReference(this)
        super.onCreate(savedInstanceState)
        // The main screen's content: activity_main, whose flipper holds the screens.
        val binding = com.seldezo.databinding.ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        flipper = binding.flipper
        createPages(binding.flipper)
        createMainScreen(true)
        createConnectionBanner(binding.connectionStatusInline.root)
        if (savedInstanceState == null) handleIntent(intent)
    }

    /**
     * The connection status banner over the layout's inline status: its retry signs in again and
     * its cancel stops the connection. While it shows, the toolbar badge is hidden; once it hides,
     * the buttons are updated.
     */
    private fun createConnectionBanner(group: android.view.ViewGroup) {
        val banner = MessageBanner(group, BannerCallback { MainActivityAction(this, 1).invoke() },
            BannerCallback { MainActivityAction(this, 2).invoke() }, this, bottomEdgePlaceholderHeight)
        connectionBanner = banner
        banner.clear()
        banner.refresh()
        app.util2.AppHelpers.collectInActivity(banner.validate(), this, MainActivityConsumer(this, 2))
    }

    /** The banner's button labels, and the home tabs' words, follow the app's language. */
    override fun onLanguageChanged() {
        connectionBanner?.clear()
        tabsController?.updateTitles()
    }

    override fun onStart() {
        super.onStart()
        viewModel.wasStarted = true
    }

    override fun onResume() {
        super.onResume()
        viewModel.wasResumed = true
        currentPage()?.onResume()
    }

    override fun onPause() {
        currentPage()?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Cleared only if it still points here, since a newer main screen may have replaced it.
        if (instance?.get() === this) {
            instance = null
        }
        if ((app.contacts.ServiceHolder.instance as? ActiveContactProvider)?.activity === this) {
            app.contacts.ServiceHolder.instance = null
        }
        talkSettingObservers.forEach { (entry, observer) -> entry.removeObserver(observer) }
        talkSettingObservers.clear()
        connectionBanner?.reset()
        connectionBanner = null
        pages?.forEach {
            it.stop()
            it.onDestroy()
        }
        super.onDestroy()
    }
}
