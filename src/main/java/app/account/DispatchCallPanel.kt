/*
 * Serves several unrelated roles from one class: each constructor records a variant number and
 * fills the same seven untyped slots with its own objects, and later methods cast those slots back
 * or branch on the variant. Variant 0 loads stored account pictures on a background thread from a
 * lock-guarded queue. Variant 1 backs the recents tab's new ad-hoc conversation button and keeps a
 * signed-in-and-connected flag updated. Variant 3 drives a secondary LCD through a system service.
 * Variant 4 answers history-item questions from the objects it was given. Variants 5 and 6 bind a
 * view model's LiveData to an active-call view or a talk-screen banner and redraw them on refresh.
 */
package app.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SublcdManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.analytics.ChannelType
import app.audio.DelegateObserver
import app.bus.CodeEventSource
import app.channel.ChatUser
import app.clock.LoadRequest
import app.clock.UiRunner
import app.contacts.Contact
import app.contacts.ContactManager
import app.contacts.ContactRepository
import app.contacts.ContactSelector
import app.context.Navigator2
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigHub
import app.dispatch2.ConfigStore
import app.dispatch4.ActiveDispatchViewModel
import app.dispatch4.DispatchCallbacks
import app.dispatch4.DispatchClickListener
import app.dispatch4.DispatchViewModel2
import app.dispatch4.EventCallback
import app.dispatch4.StateHolder
import app.dispatch4.ViewCallback
import app.emergency2.LambdaDispatcher
import app.flow.FlowFactory
import app.flow.MutableValueFlow
import app.history4.ContactItemFactory
import app.history4.HistoryItemDependencies
import app.history5.BaseEntry
import app.history5.MultiTextHistoryItem
import app.imagecache.ResourceNode
import app.imagecache.StatusColor
import app.inject.Provider2
import app.lcd.LcdTask
import app.localization.LocalizedStrings
import app.photo.ImageUtils
import app.plugins2.PlugInView
import app.resources.AttrRes
import app.resources.Layouts
import app.resources.ViewIds
import app.scope.ScopeUtils
import app.session.ChatSession
import app.session.LcdDisplay
import app.timer2.BackgroundTimer
import app.ui.AppServices
import app.ui.ContactNameFormatter
import app.ui.LogSink
import app.ui.ResourceIds
import app.ui.SignInManager
import app.ui.ThemeAttrIds
import com.seldezo.ui.AdhocCreateNewActivity
import com.seldezo.ui.BannerHost
import com.seldezo.ui.CallbackDispatcher
import com.seldezo.ui.EntryChangeHandler
import com.seldezo.ui.ProfileImageView
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.SeldezoActivityBase
import java.lang.ref.WeakReference
import kotlin.reflect.d0_2

/**
 * The subject slot holds the request being loaded (variant 0), the sign-in manager (1), the
 * context (3), the contact (4) or the contact details view (5 and 6). Accessors cast slots to the
 * types their own variant stored, so each method is meant only for the variant that filled those
 * slots.
 */
class DispatchCallPanel : PlugInView, LcdDisplay, HistoryItemDependencies, StateHolder, Runnable {
    // General-purpose slots; what each one holds depends on the constructor used.
    @JvmField
    var subject: Any? = null

    /**
     * Holds the request queue (0), contact manager (1), UI runner (3), display-name factory (4),
     * activity (5) or banner host (6).
     */
    @JvmField
    var owner: Any? = null

    /**
     * Holds the loader thread (0), the ad-hoc conversations config entry (1), the contact selector
     * (3), the config store (4), the inflater (5) or the activity (6).
     */
    @JvmField
    var config: Any? = null

    /**
     * Holds the weak reference to the account manager (0), the entry change handler (1), the log
     * sink (3), the contact repository (4) or a weak reference to the inflated view (5 and 6).
     */
    @JvmField
    var reference: Any? = null

    /**
     * Holds the storage provider (0), localized strings (1), display-name provider (3), history
     * entry (4) or the parent view group that views are inflated into (5 and 6).
     */
    @JvmField
    var root: Any? = null

    /**
     * Holds the lock (0), the can-start flow (1), the auto-clear timer (3), the sign-in manager
     * (4) or the bound view model (5 and 6).
     */
    @JvmField
    var model: Any? = null

    /**
     * Holds the coroutine scope (1), LCD manager (3), config hub (4), navigator (5) or inflater
     * (6); variants 0 and 2 leave it null.
     */
    @JvmField
    var service: Any? = null

    // Tells which of the roles this instance plays; set by each constructor.
    @JvmField
    val variant: Int

    // The picture loader's slots (the constructor that takes the storage provider): root holds the
    // storage provider, owner the queued requests, model the lock that wakes the loader thread,
    // reference the manager, subject the request being loaded and config the loader thread.
    val storageProvider: Provider2<*> get() = root as Provider2<*>

    /**
     * Read and shortened only inside synchronized(lock) in run, always from index 0, so requests
     * load oldest first.
     */
    @Suppress("UNCHECKED_CAST")
    val queue: ArrayList<PictureRequest> get() = owner as ArrayList<PictureRequest>

    /**
     * Serves both as the monitor guarding queue and activeRequest and as the object the loader
     * thread waits on.
     */
    val lock: LoadRequest get() = model as LoadRequest

    /**
     * The account manager is held weakly; once it is collected, decoded pictures are dropped.
     */
    var viewRef: WeakReference<*>?
        get() = reference as WeakReference<*>?
        set(value) { reference = value }

    /**
     * Non-null only while run is working on that request; set and cleared under lock.
     */
    var activeRequest: PictureRequest?
        get() = subject as PictureRequest?
        set(value) { subject = value }

    /**
     * The thread that executes run; the variant 0 constructor leaves it null.
     */
    var worker: BackgroundWorker?
        get() = config as BackgroundWorker?
        set(value) { config = value }

    /** The LCD manager slot, which the LCD roles keep in service. */
    var lcdManager: Any?
        get() = service
        set(value) { service = value }

    /**
     * The account picture loader's thread (a [BackgroundWorker] started by the account manager):
     * takes the queued requests one at a time, decodes each stored picture at the requested size
     * and hands it to the account manager, which keeps it on the account; waits on the lock while
     * nothing is queued.
     */
    override fun run() {
        // Runs until interrupted; each pass handles at most one request.
        while (true) {
            // Popping the request and marking it active happen in one locked step, so under the
            // lock a request is always either still queued or active while it is pending.
            val request = synchronized(lock) {
                val next = if (queue.isEmpty()) null else queue.removeAt(0)
                activeRequest = next
                next
            }
            // An empty queue leads to a wait rather than a busy loop.
            if (request == null) {
                // requestPicture signals after it queues; a signal given before this wait is kept.
                if (!lock.waitFor(Long.MAX_VALUE) && Thread.currentThread().isInterrupted) {
                    // The thread ends only when the wait returns false and the interrupt flag is
                    // set; any other wake-up goes back to check the queue.
                    return
                }
                continue
            }
            try {
                // The store and key come from the request itself, so one loader can read from
                // several stores.
                val bytes = request.store.readBytes(request.key)
                // A missing or empty stored picture is skipped without a log entry.
                if (bytes != null && bytes.isNotEmpty()) {
                    val picture = io.michaelrocks.libphonenumber.android.metadata.source.a_2(bytes, request.size)
                    // Only a valid decoded picture is passed on; invalid ones are dropped
                    // silently.
                    if (picture.isValid) {
                        // The manager is looked up again for every request, so pictures finished
                        // after it is collected are discarded.
                        val manager = viewRef?.get() as account.AccountManager2?
                        manager?.loadPicture(null, 0, request.name, RefCountedSource(picture, "account picture ${request.name}", 0L))
                    }
                }
            } catch (t: Throwable) {
                // Any failure is logged with the account name and the loop moves on to the next
                // request.
                AppServices.logger.logError("Failed to load the picture of ${request.name}", t)
            } finally {
                // Clears the active request even after a failure, so it never stays set once its
                // work has ended.
                synchronized(lock) {
                    activeRequest = null
                }
            }
        }
    }

    /**
     * The getters below for the config store, contact, sign-in manager, display names, contact
     * repository, config hub and history entry are plain casts of the slots the variant 4
     * constructor filled.
     */
    override fun getPreferences(): ConfigStore = config as ConfigStore

    override fun getCallSession(): Contact = subject as Contact

    override fun getSignInManager(): SignInManager = model as SignInManager

    override fun getDisplayNameSupplier(): ContactItemFactory = owner as ContactItemFactory

    /**
     * Fixed false here; no slot is consulted.
     */
    override val isConnected: Boolean
        get() = false

    override val isReady: Boolean
        get() = false

    override fun getContactsSource(): ContactRepository = reference as ContactRepository

    override fun getFirebaseConfig(): ConfigHub = service as ConfigHub

    /**
     * Comes from the app-wide language manager, not from a slot.
     */
    override fun getLocale(): LocalizedStrings = AppServices.languageManager

    override fun getHistoryItem(): BaseEntry = root as BaseEntry

    /**
     * Variant 1: the current value of the flow that its constructor seeded from canStartAdhoc.
     */
    override val isRunning: Boolean
        get() = (model as MutableValueFlow<*>).value as Boolean

    /**
     * Variant 1: the button label, read from the localized strings kept in root.
     */
    override val text: String
        get() {
            val localizedStrings = root as LocalizedStrings
            return (localizedStrings.getString("button_new_adhoc"))
        }

    @Suppress("UNCHECKED_CAST")
    override val runningFlow: kotlinx.coroutines.flow.Flow<Boolean?>
        get() = model as kotlinx.coroutines.flow.Flow<Boolean?>

    /**
     * True only when server history is enabled, the history entry is valid and the contact it
     * concerns was updated after the entry, as isRecentContact decides.
     */
    override fun isHistoryEnabled(): Boolean {
        // The server-history setting is checked first, so when it is off no contact lookup takes
        // place.
        if (!((config as ConfigStore).getServerHistory().value)) {
            return false
        }
        val entry = root as BaseEntry
        if (!entry.isValid()) {
            return false
        }
        // For a non-local entry the contact given to the constructor is tested.
        return if (!entry.isLocal()) {
            isRecentContact(subject as Contact)
        } else {
            // For a local entry the contact is found by name, from the entry's location when it
            // has one or else from the first line of a multi-text entry; any other entry gives
            // false.
            val contactRepository = reference as ContactRepository
            val channelUser = entry.getLocation()
            if (channelUser != null) {
                isRecentContact(contactRepository.findUserByName(entry.getLocation()?.getName()))
            } else if ((entry is MultiTextHistoryItem)) {
                val lines = entry.lines
                if (lines == null) false else isRecentContact(contactRepository.findUserByName(lines.first()))
            } else {
                false
            }
        }
    }

    /**
     * Variant 5 keeps an active-call model in the model slot, every other variant a banner model.
     */
    override val state: DispatchCallbacks?
        get() = if (variant == 5) model as ActiveDispatchViewModel? else model as DispatchViewModel2?

    constructor() {
        // Variant 2 leaves every slot null.
        this.variant = 2
    }

    constructor(
        context: Context,
        runner: UiRunner,
        contactSelector: ContactSelector,
        logger: LogSink,
        displayNamesProvider: Provider2<*>
    ) {
        // Variant 3: LCD display.
        this.variant = 3
        this.subject = context
        this.owner = runner
        this.config = contactSelector
        this.reference = logger
        this.root = displayNamesProvider
        // Timer for the delayed auto-clear scheduled by onModeChanged.
        this.model = BackgroundTimer(0)
        // Construction fails when the device offers no such service, so a variant 3 instance
        // always has an LCD manager.
        val sublcdManager = context.getSystemService("sublcd") as? SublcdManager
            ?: throw RuntimeException("No LCD service")
        this.service = sublcdManager
        // Registers right away; clear and resetLcd undo this registration.
        sublcdManager.registerEvent(context)
    }

    constructor(
        historyItem: BaseEntry?,
        contact: Contact,
        displayNames: ContactItemFactory,
        config: ConfigStore,
        contactList: ContactRepository,
        firebaseConfig: ConfigHub,
        signInManager: SignInManager
    ) {
        // Variant 4: history-item dependencies.
        this.variant = 4
        this.root = historyItem
        this.subject = contact
        this.owner = displayNames
        this.config = config
        this.reference = contactList
        this.service = firebaseConfig
        this.model = signInManager
    }

    constructor(
        storage: Provider2<*>
    ) {
        // Variant 0: picture loader; the worker and the manager reference stay null until they are
        // set on this instance.
        this.variant = 0
        this.root = storage
        this.owner = ArrayList<PictureRequest>()
        this.model = LoadRequest()
    }

    internal constructor(
        root: ViewGroup,
        contactDetailsView: View,
        lifecycleOwner: AppCompatActivity,
        inflater: LayoutInflater?,
        navigator: Navigator2
    ) {
        // Variant 5: active-call view; here owner holds the activity and config the inflater,
        // unlike variant 6.
        this.variant = 5
        this.root = root
        this.subject = contactDetailsView
        this.owner = lifecycleOwner
        this.config = inflater
        this.service = navigator
    }

    constructor(
        languageManager: LocalizedStrings,
        config: ConfigStore,
        pttBus: CodeEventSource,
        signInManager: SignInManager,
        contactManager: ContactManager
    ) {
        // Variant 1: recents tab plug-in.
        this.variant = 1
        val searchChannel = ChannelType.SEARCH_CHANNEL
        this.root = languageManager
        this.subject = signInManager
        this.owner = contactManager
        val booleanOrNullEntry = config.getAdHocConversations()
        this.config = booleanOrNullEntry
        // The handler observes the ad-hoc conversations entry and is kept in reference so stop can
        // remove it.
        val entryChangeHandler = EntryChangeHandler(this, 7)
        booleanOrNullEntry?.addObserver(entryChangeHandler)
        this.reference = entryChangeHandler
        // The bus collection runs in this scope, which stop cancels.
        val mainScope = ImageUtils.createDefaultAppScope()
        this.service = mainScope
        // Only events with the listed codes reach the dispatcher, which calls back into this
        // instance.
        pttBus.collect(
            mainScope,
            intArrayOf(0, 1, 2, 21, 22, 23, 72, 7, 124),
            CallbackDispatcher(this, 28).let { dispatcher -> { item: app.chat.ChatItem -> dispatcher.invoke(item); Unit } }
        )
        // Seeds the flow with the sign-in and connection state at construction time.
        val canStartAdhoc = canStartAdhoc()
        this.model = FlowFactory.mutableOf(canStartAdhoc)
    }

    constructor(
        root: ViewGroup,
        contactDetailsView: View,
        bannerHost: BannerHost?,
        lifecycleOwner: AppCompatActivity,
        inflater: LayoutInflater?
    ) {
        // Variant 6: talk-screen banner; here config holds the activity and service the inflater.
        this.variant = 6
        this.root = root
        this.subject = contactDetailsView
        this.owner = bannerHost
        this.config = lifecycleOwner
        this.service = inflater
    }

    /**
     * Variant 5 binds an active-call model, every other variant a banner model; the argument is
     * cast to match.
     */
    override fun setState(dispatchCallbacks: DispatchCallbacks?) {
        if (variant == 5) {
            bindActiveCallModel(dispatchCallbacks as ActiveDispatchViewModel?)
        } else {
            bindBannerModel(dispatchCallbacks as DispatchViewModel2?)
        }
    }

    /**
     * Passing the model that is already bound does nothing. Otherwise the old model's LiveData
     * loses all observers registered with this activity (not only the ones added here), and the
     * new model's LiveData gets fresh observers. The model is stored last.
     */
    fun bindBannerModel(dispatchViewModel2: DispatchViewModel2?) {
        val current = model as DispatchViewModel2?
        if (current != dispatchViewModel2) {
            // Variant 6 keeps the activity in config.
            val lifecycleOwner = config as AppCompatActivity
            current?.activeFlagLive?.removeObservers(lifecycleOwner)
            current?.avatarLiveAlias?.removeObservers(lifecycleOwner)
            current?.callActiveLiveAlias?.removeObservers(lifecycleOwner)
            current?.endCallHiddenLiveAlias?.removeObservers(lifecycleOwner)
            current?.endCallLabelLiveAlias?.removeObservers(lifecycleOwner)
            current?.nameLiveAlias?.removeObservers(lifecycleOwner)
            current?.statusLiveAlias?.removeObservers(lifecycleOwner)
            if (dispatchViewModel2 != null) {
                dispatchViewModel2.activeFlagLive
                    .observe(lifecycleOwner, DelegateObserver(LambdaDispatcher(16, this, dispatchViewModel2), 19))
                // Runs between the first and the remaining observers so that an active banner is
                // inflated before the other updates look it up.
                updateBannerVisibility(dispatchViewModel2)
                dispatchViewModel2.nameLiveAlias
                    .observe(lifecycleOwner, DelegateObserver(EventCallback(this, 0), 19))
                dispatchViewModel2.statusLiveAlias
                    .observe(lifecycleOwner, DelegateObserver(EventCallback(this, 1), 19))
                dispatchViewModel2.avatarLiveAlias
                    .observe(lifecycleOwner, DelegateObserver(EventCallback(this, 2), 19))
                dispatchViewModel2.callActiveLiveAlias
                    .observe(lifecycleOwner, DelegateObserver(EventCallback(this, 3), 19))
                dispatchViewModel2.endCallLabelLiveAlias
                    .observe(lifecycleOwner, DelegateObserver(EventCallback(this, 4), 19))
                dispatchViewModel2.endCallHiddenLiveAlias
                    .observe(lifecycleOwner, DelegateObserver(EventCallback(this, 5), 19))
            }
            // Also stores null, which unbinds.
            model = dispatchViewModel2
        }
    }

    fun bindActiveCallModel(activeDispatchViewModel: ActiveDispatchViewModel?) {
        val current = model as ActiveDispatchViewModel?
        if (current != activeDispatchViewModel) {
            // Variant 5 keeps the activity in owner.
            val lifecycleOwner = owner as AppCompatActivity
            current?.imageData?.removeObservers(lifecycleOwner)
            current?.nameData?.removeObservers(lifecycleOwner)
            current?.subtitleData?.removeObservers(lifecycleOwner)
            current?.actionEvent?.removeObservers(lifecycleOwner)
            if (activeDispatchViewModel != null) {
                activeDispatchViewModel.imageData
                    .observe(lifecycleOwner, DelegateObserver(ViewCallback(this, 0), 18))
                activeDispatchViewModel.nameData
                    .observe(lifecycleOwner, DelegateObserver(ViewCallback(this, 1), 18))
                activeDispatchViewModel.subtitleData
                    .observe(lifecycleOwner, DelegateObserver(ViewCallback(this, 2), 18))
                activeDispatchViewModel.actionEvent
                    .observe(lifecycleOwner, DelegateObserver(ViewCallback(this, 3), 18))
            }
            // Also stores null; refresh then removes the active-call view.
            model = activeDispatchViewModel
        }
    }

    /**
     * Flushes the LCD content and unregisters, then posts an LCD task to the UI runner 250 ms
     * later.
     */
    fun resetLcd() {
        (reference as LogSink).info("(TELO) Restoring LCD to default")
        val sublcdManager = service as SublcdManager
        val context = subject as Context
        sublcdManager.flush(context)
        sublcdManager.unregisterEvent(context)
        (owner as UiRunner).postDelayed(LcdTask(this, 1), 250)
    }

    /**
     * Stopping the timer first cancels any pending auto-clear, so text shown now is not wiped by
     * an earlier schedule.
     */
    fun showLcdText(charSequence: CharSequence) {
        (model as BackgroundTimer).stop()
        val context = subject as Context
        (service as SublcdManager).clearContentArea(context, true)
        val message = "(TELO) Setting LCD text to ".plus(charSequence)
        (reference as LogSink).info(message)
        // The text is always drawn with the same fixed position and style arguments.
        val string = charSequence.toString()
        (service as SublcdManager).drawText(
            subject as Context,
            8,
            20,
            112,
            36,
            20,
            string,
            -1,
            1,
            1
        )
    }

    /**
     * Shows the contact's name on the LCD; the formatter is fetched from the provider on every
     * call.
     */
    override fun onContact(contact: Contact?) {
        val formatter = (root as Provider2<*>).get() as ContactNameFormatter
        val name = formatter.getSafeContactName(contact)
        // An empty name restores the default LCD instead of drawing blank text.
        if (name.length == 0) {
            (reference as LogSink).info("(TELO) Text for LCD was null")
            resetLcd()
            return
        }
        showLcdText(name)
    }

    /**
     * Only unregisters; unlike resetLcd it neither flushes the display nor posts a task.
     */
    override fun clear() {
        (service as SublcdManager).unregisterEvent(subject as Context)
    }

    /**
     * Returns silently when there is no session or the activity is not a SeldezoActivity. A
     * signed-out user gets a toast instead of the create screen.
     */
    override fun attach(activity: Activity) {
        // Without a current session nothing happens.
        val session: ChatSession = d0_2.h ?: return
        val base: SeldezoActivityBase = activity as? SeldezoActivity ?: return
        if (!session.connectionState.isSignedIn()) {
            base.showToastDefault((root as LocalizedStrings).getString("error_not_signed_in"))
            return
        }
        val intent = Intent(activity, AdhocCreateNewActivity::class.java)
        intent.putExtra("source", ChannelType.RECENTS)
        // Opens the ad-hoc create screen with request code 17 and the recents tab as the source.
        base.startActivityForResultWithOptions(intent, 17, null)
    }

    /** The recents tab's plug-in (variant 1) has its button, the new ad-hoc conversation. */
    override fun hasFab(): Boolean = variant == 1

    /**
     * A null mode name clears the text. Each call restarts the 5-second window: text shown at time
     * 0 is due to clear at 5 s, and a new mode at 3 s stops that schedule (through showLcdText)
     * and moves the clear to 8 s.
     */
    override fun onModeChanged(modeName: CharSequence?) {
        this.showLcdText(modeName ?: "")
        (model as BackgroundTimer).schedule(
            5000L,
            LcdTask(this, 0),
            "auto clear lcd"
        )
    }

    /**
     * Variant 5 redraws the active-call view; every other variant redraws the banner.
     */
    override fun refresh() {
        if (variant == 5) {
            val activeCallModel = model as ActiveDispatchViewModel?
            val contactDetailsView = subject as View
            // With no model bound, the active-call view is removed, the reference cleared and the
            // contact details shown again.
            if (activeCallModel == null) {
                (getActiveView()?.parent as? ViewGroup)?.removeView(this.getActiveView())
                (reference as WeakReference<*>?)?.clear()
                contactDetailsView.visibility = 0
            } else {
                var view = getActiveView()
                // Inflates only when no view is held yet; the details view becomes invisible (4),
                // so it keeps its layout space.
                if (view == null) {
                    view = (config as LayoutInflater)
                        .inflate(Layouts.dispatch_active_call, root as ViewGroup, true)
                        .findViewById<View>(ViewIds.dispatch_active_call_root)!!
                    view.visibility = 0
                    contactDetailsView.visibility = 4
                }
                // Re-stored on every refresh so the weak reference always points at the view now
                // in use.
                reference = WeakReference(view)
                view.setOnClickListener(DispatchClickListener(this, 0))
                val endCallButton = view.findViewById<Button>(ViewIds.call_end_button)
                // The end-call label comes from the model's end-call value, which has no observer
                // here; it is read only on refresh.
                endCallButton.text = (model as ActiveDispatchViewModel?)?.endCallData?.value as String?
                endCallButton.setOnClickListener(DispatchClickListener(this, 1))
                val historyButton = view.findViewById<View>(ViewIds.view_history_button)
                com.google.android.material.sidesheet.a_2.W(historyButton, "ic_clock", StatusColor.WHITE, 0)
                historyButton.setOnClickListener(DispatchClickListener(this, 2))
                this.updateProfileImage()
                this.updateChannelText()
                this.updateNameText()
            }
        } else {
            // Reuses the held banner, or inflates one into root when none is held.
            val view: View = getBannerView()
                ?: (service as LayoutInflater)
                    .inflate(Layouts.banner_talk_screen, root as ViewGroup, true)
                    .findViewById(ViewIds.dispatch_banner_root)
            reference = WeakReference(view)
            val context = view.context
            val dispatchViewModel2 = model as DispatchViewModel2?
            if (dispatchViewModel2 != null && context != null) {
                this.updateDriverProfileImage()
                // The background uses the model's attribute if given, otherwise the talk panel
                // attribute.
                val backgroundColor = of(
                    context,
                    dispatchViewModel2.statusTextColorLiveAlias.value as Int?,
                    ThemeAttrIds.talkPanelColor
                )
                view.setBackgroundColor(backgroundColor)
                this.updateViewVisibility(view, dispatchViewModel2)
                this.updatePrimaryText()
                this.updateSecondaryText()
                this.updateEndButton()
                this.updateActionsVisibility()
            } else {
                view.visibility = 8
                (subject as View).visibility = 0
            }
        }
    }

    /**
     * Variant 1 teardown: removes the config observer, cancels the bus scope and nulls those
     * slots, so a second call finds nothing to undo.
     */
    override fun stop() {
        val entryChangeHandler = reference as EntryChangeHandler?
        if (entryChangeHandler != null) {
            (config as ConfigEntry<Boolean>?)?.removeObserver(entryChangeHandler)
        }
        config = null
        reference = null
        val scope = service as kotlinx.coroutines.CoroutineScope?
        if (scope != null) {
            ScopeUtils.cancel(scope, null)
        }
        service = null
    }

    /**
     * True only when the user is signed in and the contact manager reports a connection.
     */
    fun canStartAdhoc(): Boolean {
        return (subject as SignInManager).isSignedIn() && (owner as ContactManager).isConnected()
    }

    /**
     * Shows the banner (0) when the model's active flag is true, otherwise hides it (8).
     */
    fun updateViewVisibility(view: View, dispatchViewModel2: DispatchViewModel2) {
        val visibility = if (dispatchViewModel2.activeFlagLive.value == true) 0 else 8
        // An unchanged visibility returns early, so the details view is left alone.
        if (view.visibility == visibility) {
            return
        }
        // Showing the banner hides the details view as invisible; hiding the banner does not bring
        // the details back here, updateBannerVisibility does that.
        if (visibility == 0) {
            view.visibility = 0
            (subject as View).visibility = 4
            return
        }
        view.visibility = 8
    }

    /**
     * Both this and getActiveView read the same weak reference; which kind of view it holds
     * depends on the variant.
     */
    fun getBannerView(): View? {
        return (reference as WeakReference<*>?)?.get() as View?
    }

    fun getActiveView(): View? {
        return (reference as WeakReference<*>?)?.get() as View?
    }

    /**
     * Keeps the banner in step with the active flag; an inactive model with no banner yet returns
     * without inflating one.
     */
    fun updateBannerVisibility(dispatchViewModel2: DispatchViewModel2) {
        val active = dispatchViewModel2.activeFlagLive.value == true
        var bannerView = getBannerView()
        if (bannerView == null) {
            if (!active) {
                return
            }
            bannerView = (service as LayoutInflater)
                .inflate(Layouts.banner_talk_screen, root as ViewGroup, true)
                .findViewById<View>(ViewIds.dispatch_banner_root)
        }
        // Stores the existing or newly inflated banner.
        reference = WeakReference(bannerView)
        if (active) {
            // An active banner gets the expand icon and click listener on its actions button.
            val actions = getBannerView()?.findViewById<ImageButton>(ViewIds.dispatch_actions)
            com.google.android.material.sidesheet.a_2.V(actions, "ic_expand")
            actions?.setOnClickListener(androidx.navigation.ViewClickListener(this, 21))
        } else {
            (subject as View).visibility = 0
        }
        val currentBannerView = getBannerView() ?: return
        updateViewVisibility(currentBannerView, dispatchViewModel2)
    }

    /**
     * True only for a private chat user whose profile is newer than the history entry. Example:
     * entry time 5,000,000 ms becomes 5000 s; a profile time of 5001 gives true, 5000 gives false;
     * a missing profile counts as 0.
     */
    fun isRecentContact(contact: Contact?): Boolean {
        var recent = false
        if (contact is ChatUser) {
            if (contact.isPrivate()) {
                val profile = contact.profile
                // The profile time is in seconds, the history entry time in milliseconds.
                if ((profile?.getTimestamp() ?: 0L) > (root as BaseEntry).getTimestamp() / 1000) {
                    recent = true
                }
            }
        }
        return recent
    }

    /**
     * The actions button is visible (0) exactly when the model's end-call-hidden value is true,
     * otherwise gone (8).
     */
    fun updateActionsVisibility() {
        val dispatchViewModel2 = model as DispatchViewModel2? ?: return
        val actions = getBannerView()?.findViewById<ImageButton>(ViewIds.dispatch_actions) ?: return
        actions.visibility = if (dispatchViewModel2.endCallHiddenLiveAlias.value == true) 0 else 8
    }

    /**
     * Updates the end-call button's click handler, color, label and visibility from the bound
     * banner model; returns early when any of these is missing.
     */
    fun updateEndButton() {
        val dispatchViewModel2 = model as DispatchViewModel2? ?: return
        val context = getBannerView()?.context ?: return
        val button = getBannerView()?.findViewById<Button>(ViewIds.call_end_button) ?: return
        // Clicks go straight to the model, not to this instance.
        button.setOnClickListener(androidx.navigation.ViewClickListener(dispatchViewModel2, 20))
        val textColor = of(
            context,
            dispatchViewModel2.endCallColorLiveAlias.value as Int?,
            AttrRes.dispatchTextNormalColor
        )
        button.setTextColor(textColor)
        button.text = dispatchViewModel2.endCallLabelLiveAlias.value as CharSequence?
        val visible = dispatchViewModel2.callActiveLiveAlias.value == true
        // Visibility is written only when it differs: hidden (8) when no call is active, shown (0)
        // when one is.
        if (button.visibility != 8 && !visible) {
            button.visibility = 8
        } else if (button.visibility != 0 && visible) {
            button.visibility = 0
        }
    }

    /**
     * The name text uses the model's status color attribute, falling back to the normal dispatch
     * text color.
     */
    fun updatePrimaryText() {
        val context = getBannerView()?.context ?: return
        val textView = getBannerView()?.findViewById<TextView>(ViewIds.primary_text) ?: return
        val dispatchViewModel2 = model as DispatchViewModel2? ?: return
        val textColor = of(
            context,
            dispatchViewModel2.statusColorLiveAlias.value as Int?,
            AttrRes.dispatchTextNormalColor
        )
        val value = (model as DispatchViewModel2?)?.nameLiveAlias?.value as String?
        textView.setText(value)
        textView.setTextColor(textColor)
    }

    /**
     * Shares the primary text's color source but shows the status value.
     */
    fun updateSecondaryText() {
        val context = getBannerView()?.context ?: return
        val textView = getBannerView()?.findViewById<TextView>(ViewIds.secondary_text) ?: return
        val dispatchViewModel2 = model as DispatchViewModel2? ?: return
        val textColor = of(
            context,
            dispatchViewModel2.statusColorLiveAlias.value as Int?,
            AttrRes.dispatchTextNormalColor
        )
        val value = (model as DispatchViewModel2?)?.statusLiveAlias?.value as String?
        textView.setText(value)
        textView.setTextColor(textColor)
    }

    /**
     * Active-call view only; a missing view or a null image value is still passed on as null.
     */
    fun updateProfileImage() {
        val profileImage = getActiveView()?.findViewById<ProfileImageView>(ViewIds.active_call_profile) ?: return
        val activeCallModel = model as ActiveDispatchViewModel?
        val value = activeCallModel?.imageData?.value as ResourceNode?
        profileImage.setOnlyTileIcon(value, null)
    }

    /**
     * Banner counterpart of updateProfileImage, reading the avatar value.
     */
    fun updateDriverProfileImage() {
        val profileImage = getBannerView()?.findViewById<ProfileImageView>(ViewIds.driver_call_profile) ?: return
        val dispatchViewModel2 = model as DispatchViewModel2?
        val value = dispatchViewModel2?.avatarLiveAlias?.value as ResourceNode?
        profileImage.setOnlyTileIcon(value, null)
    }

    /**
     * Active-call view only; shows the model's name value, null when no model is bound.
     */
    fun updateNameText() {
        val textView = getActiveView()?.findViewById<TextView>(ViewIds.active_call_name) ?: return
        val activeCallModel = model as ActiveDispatchViewModel?
        val value = activeCallModel?.nameData?.value as String?
        textView.setText(value)
    }

    /**
     * Active-call view only; shows the model's subtitle value.
     */
    fun updateChannelText() {
        val textView = getActiveView()?.findViewById<TextView>(ViewIds.active_call_channel) ?: return
        val activeCallModel = model as ActiveDispatchViewModel?
        val value = activeCallModel?.subtitleData?.value as String?
        textView.setText(value)
    }

    /**
     * of resolves a theme attribute to a color.
     */
    companion object {
        // Resolves the given theme attribute (or the default one) to a color, falling back to a fixed color.
        @JvmStatic
        fun of(context: Context, state: Int?, styledAttributes: Int): Int {
            // Example: a null state resolves styledAttributes; if the theme has no value for it,
            // the fixed fallback color is returned.
            val typedValue = TypedValue()
            val state2 = context.theme.resolveAttribute(
                state ?: styledAttributes,
                typedValue,
                true
            )
            // With reference resolution on, data holds the final resolved value.
            return if (state2) typedValue.data else context.resources.getColor(ResourceIds.K20)
        }
    }
}
