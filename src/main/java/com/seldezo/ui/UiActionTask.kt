/*
 * Runs one debug action picked by kind, pulling what it needs from the app's components or global
 * services. Most actions end with a toast. They toggle config entries and feature flags, switch to
 * fixed single-sign-on demo accounts, and override or restore the server's timing config. Others
 * rewrite the current account's trial and billing state, drop or restart the connection, or reset
 * the emergency upsell timing. The current account is read afresh in each action, so changes apply
 * to whichever account is current when invoke runs.
 */
package com.seldezo.ui

import android.widget.Toast
import app.account3.AccountManager2
import account.LoginType
import app.bus.CodeEventSource
import app.clock.TimeSource
import app.dispatch2.ConfigStore
import app.ui.AppController
import app.ui.AppServices
import app.event.JsonEvent
import app.flags.FeatureFlags
import app.account2.UiCallbacks
import app.iap2.BillingApi
import app.net.Transport
import org.json.JSONException
import org.json.JSONObject
import app.session.AppComponents
import app.session.ClientActionTask
import java.util.concurrent.TimeUnit

/**
 * kind selects the action; any value outside 0 to 16 falls to the last branch.
 */
class UiActionTask(val controller: AppComponents, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // A synced entry is activated; otherwise its value is forced to true, the same as
                // kind 1.
                val value = (controller.configStore2.get() as ConfigStore).debugFlagEntry()
                if (value.isSynced())
                    value.activate()
                else value.value = true
            }
            1 -> {
                val value = (controller.configStore2.get() as ConfigStore).debugOverrideEntry()
                if (value.isSynced())
                    value.activate()
                else value.value = true
            }
            2 -> {
                // Kinds 2 and 15 run the same reset.
                AppComponents.resetProfiles()
            }
            // Creates an SSO account for a fixed host and selects it; kind 4 does the same with
            // the beta host.
            3 -> {
                (AppServices.uiManagerProvider.get() as AppController).selectAccount(
                    (controller.accounts.get() as AccountManager2).createAccount(null, null, "demo.work.example", null, null, LoginType.Sso))
            }
            4 -> {
                (AppServices.uiManagerProvider.get() as AppController).selectAccount(
                    (controller.accounts.get() as AccountManager2).createAccount(null, null, "demo.beta.work.example", null, null, LoginType.Sso))
            }
            5 -> {
                val configStore = controller.configStore2.get() as ConfigStore
                val json: JSONObject
                try {
                    val accountMan = controller.accounts.get() as AccountManager2
                    val account2 = accountMan.getCurrent()
                    // A missing server config becomes an empty string before parsing; any
                    // JSONException from the parse shows the failure toast and returns with
                    // nothing changed.
                    var str = account2.getLicense().getServerConfig()?.toString()
                    if (str == null) str = ""
                    json = JSONObject(str)
                } catch (e: JSONException) {
                    (AppServices.uiManagerProvider.get() as AppController).showToast("Token verification enforce failed!")
                    return
                }
                // The parsed copy gets the new intervals and replaces the store's config, then the
                // server, when there is one, is posted a ClientActionTask with code 23.
                json.put("snkaInterval", 5)
                json.put("snkaIntervalWiFi", 5)
                json.put("verifyTokenInterval", 7)
                configStore.setServerConfig(json)
                val server = kotlin.reflect.d0_2.h
                server?.postTask(ClientActionTask(23, server))
                (AppServices.uiManagerProvider.get() as AppController).showToast("Token verification and TCP keep alive intervals were set to 5 seconds!")
            }
            6 -> {
                val configStore = controller.configStore2.get() as ConfigStore
                // Puts the license's own server config back into the store, undoing kind 5's
                // overrides.
                configStore.setServerConfig((controller.accounts.get() as AccountManager2).getCurrent().getLicense().getServerConfig())
                val server = kotlin.reflect.d0_2.h
                server?.postTask(ClientActionTask(23, server))
                (AppServices.uiManagerProvider.get() as AppController).showToast("Token verification and TCP keep alive intervals were set to default values!")
            }
            7 -> {
                val ff = FeatureFlags.analyticsDebug
                // Flips the flag, then notifies each observer with callback 27 only if the
                // external config setup is present; kind 8 does the same with its flag and 28.
                ff.setValue(!(ff.get() as Boolean))
                controller.externalConfigSetup.ifPresent { it.forEachObserver(UiCallbacks(27)) }
            }
            8 -> {
                val ff = FeatureFlags.debugHistory
                ff.setValue(!(ff.get() as Boolean))
                controller.externalConfigSetup.ifPresent { it.forEachObserver(UiCallbacks(28)) }
            }
            9 -> {
                val accountMan = controller.accounts.get() as AccountManager2
                val account2 = accountMan.getCurrent()
                // An existing trial keeps its duration and its start moves one day (86,400,000 ms)
                // earlier; without a trial, a 7-day trial starts at the current elapsed time.
                account2.getLicense().setTrialFlags(true, true, true)
                var ttype = 7
                if (account2.isTrial()) ttype = account2.getTrialDuration()
                var tstarttime: Long = 0
                if (account2.isTrial())
                    tstarttime = account2.getTrialStartTime() - 86400000L
                else
                    tstarttime = (AppServices.timeProvider.get() as TimeSource).elapsedRealtime()
                account2.setTrial(true, ttype, tstarttime)
                val tdays = account2.getTrialDaysLeft()
                Toast.makeText(AppServices.appContext, "Trial days have been decreased to $tdays!", Toast.LENGTH_SHORT).show()
            }
            10 -> {
                val accountMan = controller.accounts.get() as AccountManager2
                val account2 = accountMan.getCurrent()
                // Clears billing, ends the trial with duration 8 and start 0, and posts a
                // JsonEvent on the bus so listeners see the change.
                account2.getLicense().setBilling(false, false, null, null)
                account2.getLicense().setTrialFlags(false, true, false)
                account2.setTrial(false, 8, 0L)
                (controller.pttBusProvider.get() as CodeEventSource).post(JsonEvent())
                Toast.makeText(AppServices.appContext, "Trial has been converted to paid!", Toast.LENGTH_SHORT).show()
            }
            11 -> {
                val accountMan = controller.accounts.get() as AccountManager2
                val account2 = accountMan.getCurrent()
                account2.getLicense().setTrialFlags(true, true, true)
                var tTrialDays = 7
                // The start is placed so that one day after it falls 5 seconds from now: with now
                // at 100,000,000 ms it is 100,000,000 + 5,000 − 86,400,000 = 13,605,000.
                if (account2.isTrial()) tTrialDays = account2.getTrialDaysLeft()
                val t1 = (AppServices.timeProvider.get() as TimeSource).elapsedRealtime()
                val t2 = 1000L * 5L
                val t3 = TimeUnit.DAYS.toMillis(1)
                account2.setTrial(true, tTrialDays, t1 + t2 - t3)
                Toast.makeText(AppServices.appContext, "Trial day will end in 5 seconds", Toast.LENGTH_SHORT).show()
            }
            12 -> {
                val billing = (AppServices.iapClientProvider.get() as BillingApi)
                // Without a billing account id the action stops before touching the account.
                val token = billing.accountId ?: return
                val accountMan = controller.accounts.get() as AccountManager2
                val account2 = accountMan.getCurrent()
                account2.getLicense().setTrialFlags(false, true, true)
                account2.getLicense().setBilling(true, false, "android", token)
                account2.setTrial(false, 0, 0L)
                (controller.pttBusProvider.get() as CodeEventSource).post(JsonEvent())
                Toast.makeText(AppServices.appContext, "Network is billed though Google Play!", Toast.LENGTH_SHORT).show()
            }
            13 -> {
                // The toast appears only if reconnect reports success; kind 14 does the same for
                // breaking the connection.
                if ((controller.transport.get() as Transport).reconnect())
                    (AppServices.uiManagerProvider.get() as AppController).showToast("Reconnect initiated!")
            }
            14 -> {
                if ((controller.transport.get() as Transport).breakConnection())
                    (AppServices.uiManagerProvider.get() as AppController).showToast("Connection is now broken!")
            }
            15 -> {
                AppComponents.resetProfiles()
            }
            16 -> {
                // 7 days minus 5 minutes is 604,800,000 − 300,000 = 604,500,000 ms, stored as the
                // creation time as is, not added to the current time.
                val h = 86400000L * 7L - 300000L // try to make it end in 5 minutes
                val accountMan = controller.accounts.get() as AccountManager2
                accountMan.getCurrent().settings.setLong("accountCreationTime", h)
                Toast.makeText(AppServices.appContext, "Emergency upsell button will expire in 5 minutes", Toast.LENGTH_SHORT).show()
            }
            else -> {
                val accountMan = controller.accounts.get() as AccountManager2
                // Creation time becomes the current elapsed time, and the don't-show-again flag is
                // cleared.
                accountMan.getCurrent().settings.setLong("accountCreationTime", (AppServices.timeProvider.get() as TimeSource).elapsedRealtime())
                accountMan.getCurrent().settings.setBoolean("emergencyUpsellDontShowAgain", false)
                Toast.makeText(AppServices.appContext, "Emergency upsell button will be shown again", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
