/*
 * Declares the context a client exposes: mostly read-only handles to its services and state, plus
 * an identifier setter and a way to add plugins, with all state held by implementations.
 */
package app.base2

import app.ads.AdManager
import app.flow2.Analytics
import app.flow2.BaseFlowCollector
import app.flow2.BaseFlowEmitter
import app.base2.BaseHandler
import app.plugin.ConversationComparator
import app.plugin.EventBus
import app.plugin.MessageQueue
import app.plugin.Named
import app.plugin.PluginInfo
import app.plugin.RosterManager
import ui.base.BindingBase
import app.base.ObservableBase
import bindings.base.BaseBindingHolder
import security.AccountSecurity

/**
 * Only two members change anything, setIdentifier and addPlugin; every other member is a val.
 */
interface ClientContext {
    fun setIdentifier(identifier: String)

    val plugins: List<Named>

    val eventBus: EventBus

    val sessionState: LanguageInfo

    val notifier: ObservableBase

    val userAgent: String

    val isRunning: Boolean

    val connectionInfo: PluginInfo

    /**
     * How an added plugin relates to the plugins list is left to the implementation.
     */
    fun addPlugin(plugin: Named)

    val connectionState: BaseButtonDevice

    val secureStore: BaseBindingHolder

    val router: BaseHandler

    val callManager: BaseFlowCollector

    val mediaManager: BindingBase

    val chatManager: SimpleButtonDevice

    val locationTracker: BaseFlowEmitter

    val messageQueue: MessageQueue

    val settingsStore: AdManager

    val callbacks: BaseConfigurable

    val historyStore: ConversationComparator

    val rosterManager: RosterManager

    val analytics: Analytics

    val securityManager: AccountSecurity

    val accountInfo: Channel
}
