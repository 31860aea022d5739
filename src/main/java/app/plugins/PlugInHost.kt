/*
 * Keeps a list of plug-ins and routes each host call to the plug-ins that implement the matching
 * interface, in list order. Lifecycle and chat events fan out to every match. Menu selection, view
 * and findPlugIn stop at the first plug-in that answers. load starts every plug-in, then launches
 * coroutines in one scope that collect their count, accounts, state and signal flows into
 * host-owned StateFlows, which publish writes by kind. Plug-ins must be added before load, because
 * load takes its lists when it is called; stop stops them and cancels that scope.
 */
package app.plugins

import android.content.Intent
import android.view.Menu
import app.messages.Message2
import app.messages.OutgoingMessage
import app.messages.VoiceInEndEvent
import app.messages.VoiceInMessage
import app.messages.VoiceOutEndEvent
import app.messages.VoiceOutStartEvent
import app.plugins2.ChatEventListener
import app.plugins2.CountProvider
import app.plugins2.IntentProvider
import app.plugins2.MenuHandler
import app.plugins2.PlugIn
import app.plugins2.PlugInActivityLauncher
import app.plugins2.PlugInEnvironment
import app.plugins2.PlugInStateProvider
import app.plugins2.PlugInView
import app.plugins2.SignalProvider
import app.ui.Account
import app.ui.helpers.PlaceholderItem
import com.seldezo.platform.plugins.PlugInActivity
import com.seldezo.plugins.PlugInActivityRequest
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.SeldezoActivityBase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import le.e_2

class PlugInHost(
    plugInEnvironmentProvider: e_2<PlugInEnvironment>,
    coroutineContext: CoroutineDispatcher
) : app.plugins2.PlugInHost, PluginRegistry, PlugInActivityLauncher, CountProvider, PlugInStateProvider, SignalProvider, ChatEventListener, IntentProvider {

    /**
     * get() is called at every use, not once, so each call reads the environment fresh.
     */
    private val plugInEnvironmentProvider: e_2<PlugInEnvironment> = plugInEnvironmentProvider
    /**
     * Not copied on read and not guarded, so adding a plug-in while an event loop runs over the
     * list can throw.
     */
    val plugins = ArrayList<PlugIn>()
    private val lock = Any()
    /**
     * Every collector launched by load runs here, and stop cancels them all together.
     */
    private val scope = CoroutineScope(coroutineContext)
    /**
     * Holds the combined count, starts at 0, is written by publish kind 0 and is exposed read-only
     * as countFlow.
     */
    private val mainFlow = MutableStateFlow(0)
    override val errorFlow = MutableStateFlow<Any?>(null)
    override val statusFlow = MutableStateFlow<Any?>(null)
    override val progressFlow = MutableStateFlow<Any?>(null)
    override val signalFlow = MutableStateFlow<Any?>(null)
    override val accountsFlow = MutableStateFlow<Set<Account>>(emptySet())
    /** The lock states that the plug-ins signal (a set of LockState), empty until one does. */
    private val lockStateFlow = MutableStateFlow<Set<core.LockState>>(emptySet())
    /** The account features that the plug-ins signal (a set of AccountFlags), empty until one does. */
    override val features = MutableStateFlow<Set<app.ui.AccountFlags>>(emptySet())

    override fun getStates(): StateFlow<Set<core.LockState>> = lockStateFlow

    /**
     * Only plug-ins already in the list get onStart; later additions are not started by this call.
     */
    override fun initialize() {
        for (plugin in plugins) {
            plugin.onStart()
        }
    }

    /** Hands a posted event of the app to the plug-ins' listener call of its type; others are dropped. */
    override fun post(event: Any) {
        // Events of any type not listed here are ignored without error.
        when (event) {
            is VoiceOutStartEvent -> onStreamStart(event)
            is VoiceOutEndEvent -> onStreamEnd(event)
            is Message2 -> onMessage(event)
            is OutgoingMessage -> onTextMessage(event)
            is app.messages.OutgoingTextEvent -> onTextMessage(OutgoingMessage(event.contact, event.message as? app.history3.MessageItem))
            is VoiceInMessage -> onAlertMessage(event)
            is VoiceInEndEvent -> onAlertEnd(event)
        }
    }

    override fun onStreamStart(start: VoiceOutStartEvent) {
        // Listeners run in list order, and an exception from one skips the rest.
        for (plugin in plugins.filterIsInstance<ChatEventListener>()) {
            plugin.onStreamStart(start)
        }
    }

    override fun onMessage(message: Message2) {
        for (plugin in plugins.filterIsInstance<ChatEventListener>()) {
            plugin.onMessage(message)
        }
    }

    override fun onStreamEnd(end: VoiceOutEndEvent) {
        for (plugin in plugins.filterIsInstance<ChatEventListener>()) {
            plugin.onStreamEnd(end)
        }
    }

    override fun onCreateMenu(menu: Menu) {
        for (plugin in plugins.filterIsInstance<MenuHandler>()) {
            plugin.onCreateMenu(menu)
        }
    }

    override fun onTextMessage(message: OutgoingMessage) {
        for (plugin in plugins.filterIsInstance<ChatEventListener>()) {
            plugin.onTextMessage(message)
        }
    }

    /**
     * The first handler that returns true claims the item and later handlers are not asked. With
     * no handlers, or none claiming it, the result is false.
     */
    override fun onMenuItemSelected(itemId: Int): Boolean {
        var result = false
        val indexedPlugins = plugins.filterIsInstance<MenuHandler>()
        for (plugin in indexedPlugins) {
            if (plugin.onMenuItemSelected(itemId)) {
                result = true
                break
            }
        }
        return result
    }

    override fun refresh() {
        for (plugin in plugins) {
            plugin.onResume()
        }
    }

    override fun launchActivity(activityRequest: PlugInActivityRequest) {
        val intent = createActivityIntent(activityRequest)
        val seldezoActivity: SeldezoActivityBase? = SeldezoActivity.getCurrent2()
        if (seldezoActivity != null) {
            // Drop FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_SINGLE_TOP when starting from an activity
            intent.setFlags(intent.getFlags() and 0xcfffffff.toInt())
            seldezoActivity.startActivityInternal(intent, null)
        } else {
            // With no current activity, the intent starts from the environment's context with the
            // request's flags unchanged.
            plugInEnvironmentProvider.get().context.startActivity(intent)
        }
    }

    /**
     * Concatenates the intents of all IntentProviders in list order; the result is an empty array
     * when there are none.
     */
    override fun getIntents(): Array<Intent> {
        val list = ArrayList<Intent>()
        val providers = plugins.filterIsInstance<IntentProvider>()
        for (item in providers) {
            for (intent in item.getIntents()) {
                list.add(intent)
            }
        }
        return list.toTypedArray()
    }

    override fun onAlertMessage(message: VoiceInMessage) {
        for (plugin in plugins.filterIsInstance<ChatEventListener>()) {
            plugin.onAlertMessage(message)
        }
    }

    /**
     * Returns the first registered plug-in assignable to clazz, or null when none is.
     */
    override fun <T> findPlugIn(clazz: Class<T>): T? {
        var result: T? = null
        val matchingPlugins = plugins.filter { clazz.isInstance(it) }
        if (matchingPlugins.isNotEmpty()) {
            result = clazz.cast(matchingPlugins[0])
        }
        return result
    }

    override fun addPlugIn(plugin: PlugIn) {
        // Duplicates are not checked, so a plug-in added twice gets every event and every start
        // twice.
        plugins.add(plugin)
    }

    /**
     * The request's flags go onto the intent as they are, and the request itself rides along as an
     * extra. launchActivity may then clear two of those flags.
     */
    override fun createActivityIntent(activityRequest: PlugInActivityRequest): Intent {
        val context = plugInEnvironmentProvider.get().context
        val intent = Intent(context, PlugInActivity::class.java)
        intent.setFlags(activityRequest.flags)
        intent.putExtra("extra_activity_request", activityRequest)
        return intent
    }

    /**
     * True as soon as any PlugInStateProvider reports busy, and false when there are none.
     */
    override val isBusy: Boolean get() {
        var result = false
        val filtered = plugins.filterIsInstance<PlugInStateProvider>()
        var iter = filtered.iterator()
        while (iter.hasNext()) {
            val obj = iter.next()
            if (obj.isBusy) {
                result = true
                break
            }
        }
        return result
    }

    override fun stop() {
        // Plug-ins are stopped before the scope is cancelled, so the collectors are still running
        // while each plug-in stops.
        for (plugin in plugins) {
            plugin.stop()
        }
        scope.cancel()
    }

    override val countFlow: StateFlow<Int> get() {
        return mainFlow
    }

    override fun onAlertEnd(end: VoiceInEndEvent) {
        for (plugin in plugins.filterIsInstance<ChatEventListener>()) {
            plugin.onAlertEnd(end)
        }
    }

    /**
     * Only IntentProviders are asked; the first non-null view wins, otherwise the result is null.
     */
    override val view: PlugInView? get() {
        val filtered = plugins.filterIsInstance<IntentProvider>()
        var result: PlugInView? = null
        for (provider in filtered) {
            val plugInView = provider.view
            if (plugInView != null) {
                result = plugInView
                break
            }
        }
        return result
    }

    override fun load(onComplete: () -> Unit) {
        // Counts down the plug-ins that still have to finish starting
        val ref = Ref.IntRef()
        // Starts at the number of plug-ins; each start call receives this same counter together
        // with onComplete.
        ref.element = plugins.size
        // With no plug-ins, onComplete runs at once and the start loop does nothing.
        if (plugins.isEmpty()) onComplete()

        for (plugin in plugins) {
            plugin.start(plugInEnvironmentProvider.get(), PlaceholderItem(this, onComplete, 4, ref))
        }

        val countProviders = plugins.filterIsInstance<CountProvider>()
        // Flows are taken now and copied, so later plug-ins are not part of the combined count. A
        // null count adds nothing to the sum.
        val flows = countProviders.map { provider -> provider.countFlow.map { it ?: 0 } }
        // The combined sum reaches mainFlow only after every count flow has emitted once. For
        // example, counts 2, null and 3 give 2 + 0 + 3 = 5.
        scope.launch {
            CombineCollector(ArrayList(flows), this@PlugInHost).run()
        }

        val intentProviders = plugins.filterIsInstance<IntentProvider>()
        // Each provider gets its own coroutine that collects its accounts flow until the scope is
        // cancelled.
        for (p in intentProviders) {
            scope.launch {
                SourceCollector(p, this@PlugInHost).run()
            }
        }

        val stateProviders = plugins.filterIsInstance<PlugInStateProvider>()
        scope.launch {
            // The providers are copied here, so plug-ins added later are not watched.
            StageEmitter(ArrayList(stateProviders), this@PlugInHost).run()
        }

        scope.launch {
            // Runs separately from the other collectors, so a signal can arrive at any time
            // relative to counts or accounts.
            FilterCollector(this@PlugInHost).run()
        }
    }

    /**
     * Hands a value collected from the plug-ins to the host flow of the given kind: 0 count,
     * 1 accounts, 2 error, 3 status, 4 progress, any other kind signal.
     */
    @Suppress("UNCHECKED_CAST")
    fun publish(kind: Int, value: Any?) {
        when (kind) {
            // Kind 0 with a value that is not an Int throws ClassCastException. Kind 1 checks only
            // that the value is a Set, not its element types.
            0 -> mainFlow.value = value as Int
            1 -> accountsFlow.value = value as Set<Account>
            2 -> errorFlow.value = value
            3 -> statusFlow.value = value
            4 -> progressFlow.value = value
            else -> {
                // Every value of an unlisted kind lands here, including values that are not sets.
                signalFlow.value = value
                // A signalled set of lock states or of account features replaces the current one; an
                // empty set clears both.
                if (value is Set<*>) {
                    // A mixed set, such as one LockState plus one AccountFlags, fails both all()
                    // checks and leaves both flows unchanged.
                    if (value.all { it is core.LockState }) lockStateFlow.value = value.filterIsInstance<core.LockState>().toSet()
                    if (value.all { it is app.ui.AccountFlags }) features.value = value.filterIsInstance<app.ui.AccountFlags>().toSet()
                }
            }
        }
    }

}
