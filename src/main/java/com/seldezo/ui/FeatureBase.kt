/*
 * Abstract base for UI features that also acts as an AnalyticsFactory. The two constructors fill
 * the same untyped fields with different kinds of objects. The three-argument one stores a boolean
 * flow as both logger and cryptoProvider and leaves enabled false. The five-argument one stores
 * the injected config, logger, providers and account and turns enabled on. createAnalytics casts
 * those fields, and the object itself, to the types it needs, so it depends on the five-argument
 * constructor and on the subclass implementing AnalyticsSetup.
 */
package com.seldezo.ui

import app.account3.AccountSupplier
import app.analytics.AdminPropertyInjector
import app.analytics.AnalyticsFactory
import app.analytics.AnalyticsSink
import app.analytics.KeyedAnalyticsSink
import app.analytics.NetworkPropertyListener
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import app.chat.ChatItem
import contacts.Contact
import app.ui.CustomizationProvider
import app.ui.LogSink
import crypto.CryptoEngine
import di.ImageLoaderProvider
import app.flags.FeatureFlags
import app.flags.ObserverHost
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import app.session.ChatSession
import app.dispatch2.ConfigStore
import app.dispatch2.SwitchAction
import ads.attribution.AdAttributionTracker
import ads.attribution.AnalyticsSetup
import ads.attribution.AnalyticsTrackerHub
import ads.attribution.CustomizationsSupplier
import ads.attribution.DelayedInitLauncher
import ads.attribution.FirebaseTracker

abstract class FeatureBase : AnalyticsFactory {

    /**
     * The same MutableStateFlow(false) becomes both logger and cryptoProvider, which
     * isEncryptionEnabled reads. The activity goes into account, which setDialog and close use,
     * and enabled keeps its default of false.
     */
    constructor(app: MainActivity, m: ViewGroup, client: ChatSession) {
        this.config = client
        this.logger = MutableStateFlow(false)
        this.cryptoProvider = this.logger
        this.account = app
        this.customizations = m
    }

    constructor(
        config: ConfigStore,
        logger: LogSink,
        cryptoProvider: ImageLoaderProvider<CryptoEngine>,
        account: AccountSupplier,
        customizationsProvider: ImageLoaderProvider<CustomizationProvider>,
    ) {
        this.config = config
        this.logger = logger
        this.cryptoProvider = cryptoProvider
        this.account = account
        this.customizations = customizationsProvider
        this.enabled = true
    }

    private var config: Any? = null
    private var logger: Any? = null
    private var cryptoProvider: Any? = null
    @JvmField var account: Any? = null
    var customizations: Any? = null
    private var enabled = false

    /**
     * Builds an AnalyticsTrackerHub from a Firebase tracker, an optional attribution tracker and
     * two property sources. A null flags host skips the blocking init and leaves logging off.
     * Otherwise the analyticsDebug flag decides whether the logger is handed to the sinks.
     */
    override fun createAnalytics(flags: ObserverHost?): KeyedAnalyticsSink {
        val logger = this@FeatureBase.logger as LogSink
        logger.info("(ANALYTICS) Initializing analytics")
        var logSink: LogSink? = null
        val logAnalytics: Boolean
        if (flags != null) {
            // Blocks the calling thread until the DelayedInitLauncher block finishes, and only
            // then is the debug flag read.
            runBlocking(block = DelayedInitLauncher(2, null))
            logAnalytics = FeatureFlags.analyticsDebug.get()
            if (logAnalytics) {
                logSink = logger
            }
        } else {
            logAnalytics = false
        }
        // debug is the inverse of logging. For example, analyticsDebug true gives logging enabled
        // and debug false, and the message then reports reporting as disabled.
        val debug = !logAnalytics
        logger.info(
            "(ANALYTICS) Reporting is " +
                (if (debug) "enabled" else "disabled") +
                ", logging is " +
                (if (logAnalytics) "enabled" else "disabled") +
                " Analytics is " +
                (if (enabled) ("enabled") else ("disabled via SDK")),
        )
        // Both branches of the flag check leave a logger when logging is on, so this yields an empty list only in theory
        val sinks: List<AnalyticsSink> = if (logAnalytics && logSink == null) {
            emptyList()
        } else {
            // The concrete subclass must implement AnalyticsSetup, or this cast throws a
            // ClassCastException.
            val setup = this as AnalyticsSetup
            val list = ArrayList<AnalyticsSink>()
            list.add(FirebaseTracker(setup.context, logSink, setup.environment, debug))
            val attributionFlags = setup.attributionFlags
            if (attributionFlags.isAttributionEnabled()) {
                // Attribution reporting is off whenever analytics logging is on, whatever the
                // attribution flag says.
                val reportingAllowed = !logAnalytics && attributionFlags.isAttributionReportingAllowed()
                val debugMode = attributionFlags.isAttributionDebug()
                list.add(AdAttributionTracker(setup.context, logSink, reportingAllowed, debugMode))
            }
            list
        }
        // Each sink copies the current enabled value once, and later setEnabled calls on this
        // object do not reach these sinks.
        sinks.forEach { it.setEnabled(enabled) }
        // These casts assume the five-argument constructor filled the fields with providers, a
        // ConfigStore and an AccountSupplier.
        val cryptoEngine = (this.cryptoProvider as ImageLoaderProvider<*>).get() as CryptoEngine
        val customization = (this.customizations as ImageLoaderProvider<*>).get() as CustomizationProvider
        val configStore = this.config as ConfigStore
        val accountSupplier = this.account as AccountSupplier
        val trackers = ArrayList<AnalyticsSink>()
        trackers.addAll(sinks)
        // Admin properties combine the account-based SwitchAction with customization source 0. The
        // network listener reads customization source 1, and both go to the hub as property
        // sources.
        val adminProperties = AdminPropertyInjector(
            SwitchAction(accountSupplier, 13),
            CustomizationsSupplier(customization, 0),
        )
        val listener = NetworkPropertyListener(CustomizationsSupplier(customization, 1))
        val properties = listOf(adminProperties, listener)
        return AnalyticsTrackerHub(trackers, properties, configStore, cryptoEngine, accountSupplier)
    }

    abstract fun bindView()
    abstract fun setLoading(p0: Boolean)
    abstract fun refresh()
    abstract fun start()
    abstract fun stop()
    abstract fun release()

    open fun isEnabledByDefault(): Boolean {
        return true
    }

    /**
     * Reads the boolean flow stored by the three-argument constructor, which starts as false.
     */
    open fun isEncryptionEnabled(): Boolean {
        return (cryptoProvider as StateFlow<*>).value as Boolean
    }

    open fun getContact(): Contact? {
        return null
    }

    open fun onPause() {
    }

    open fun onResume() {
    }

    open fun onStop() {
    }

    open fun onHide() {
    }

    open fun onShow() {
    }

    open fun isAlternate(): Boolean {
        // True only when the concrete subclass also extends BaseSeldezoActivity.
        return this is BaseSeldezoActivity
    }

    open fun handleKeyCode(keyCode: Int): Boolean {
        return false
    }

    open fun onDestroy() {
    }

    open fun handleActivityResult(requestCode: Int, intent: Intent?): Boolean {
        return false
    }

    /**
     * account must be null or a MainActivity, because the cast throws for any other type. A null
     * account skips the assignment.
     */
    open fun setDialog(dialog: Dialog) {
        val ma = this.account as MainActivity?
        if (ma != null) {
            ma.dialog = dialog
        }
    }

    open fun hasPendingWork(): Boolean {
        return false
    }

    open fun restoreState(state: Bundle) {
    }

    open fun onEvent(event: ChatItem) {
    }

    open fun addItems(list: ArrayList<*>) {
    }

    /**
     * Backs the AnalyticsFactory enabled state, which starts true only with the five-argument
     * constructor.
     */
    override fun isEnabled(): Boolean {
        return this.enabled
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Dismisses the dialog through the same account field that setDialog writes, and does nothing
     * when it is null.
     */
    open fun close() {
        val ma = this.account as MainActivity?
        if (ma != null) {
            ma.dismissDialog()
        }
    }
}
