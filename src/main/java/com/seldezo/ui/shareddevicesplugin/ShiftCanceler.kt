/*
 * Shows a countdown when external power is connected and cancels it when power is removed, but
 * only while the value from getOverlayPermission() is true. start() creates a main-thread
 * coroutine scope, subscribes to that value and registers or unregisters the power broadcast
 * receiver to match it, and stop() undoes each of those steps. On power connection, showCountdown
 * either starts ShiftCountdownActivity or runs awaitCountdown in a coroutine kept in pendingJob,
 * which a disconnection cancels. The flag receiverRegistered keeps every registerReceiver call
 * paired with one unregisterReceiver call.
 */
package com.seldezo.ui.shareddevicesplugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.provider.Settings
import appstate.AppStateHolder
import com.seldezo.plugins.PlugInEnvironment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import observable.ObservableValue
import observable.ValueObserver

class ShiftCanceler {
    private val environment: PlugInEnvironment
    /**
     * Null until start(); stop() cancels it but does not clear it.
     */
    private var scope: CoroutineScope? = null
    /**
     * Holds only the latest countdown coroutine; showCountdown cancels the previous one before
     * replacing it.
     */
    private var pendingJob: Job? = null
    private var receiverRegistered = false
    private var permissionObserver: ValueObserver? = null
    private val disposables = CompositeDisposable()

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Intents with a null action are ignored.
            when (intent.action ?: return) {
                Intent.ACTION_POWER_CONNECTED -> {
                    this@ShiftCanceler.environment.getTheme().info("(ShiftCanceler) ACTION_POWER_CONNECTED")
                    this@ShiftCanceler.showCountdown()
                }
                Intent.ACTION_POWER_DISCONNECTED -> {
                    this@ShiftCanceler.environment.getTheme().info("(ShiftCanceler) ACTION_POWER_DISCONNECTED")
                    // Only the pending coroutine is cancelled; an activity already started by
                    // showCountdown is not touched here.
                    this@ShiftCanceler.cancelCountdown()
                }
            }
        }
    }

    constructor(environment: PlugInEnvironment) {
        this.environment = environment
    }

    fun getEnvironment(): PlugInEnvironment {
        return environment
    }

    fun start() {
        val environment = getEnvironment()
        environment.getTheme().info("(ShiftCanceler) oncreate")
        scope = MainScope()
        val permission = environment.getHttpClient().getOverlayPermission()
        val observer = object : ValueObserver {
            override fun onChanged() {
                updateReceiverRegistration(permission)
            }
        }
        permissionObserver = observer
        permission.observe(observer)
        // Applies the current value right away instead of waiting for the first change.
        updateReceiverRegistration(permission)
    }

    fun stop() {
        // The observer is removed first, so a late change cannot register the receiver again after
        // it is unregistered below.
        permissionObserver?.let { getEnvironment().getHttpClient().getOverlayPermission().removeObserver(it) }
        permissionObserver = null
        scope?.cancel()
        pendingJob?.cancel(null)
        // Android throws when unregistering a receiver that is not registered, so the flag is
        // checked first.
        if (receiverRegistered) {
            receiverRegistered = false
            getEnvironment().getContext().unregisterReceiver(receiver)
        }
    }

    private fun updateReceiverRegistration(enabled: ObservableValue<Boolean>) {
        // Locking on the receiver makes the check of receiverRegistered and the register or
        // unregister call one step.
        synchronized(receiver) {
            val booleanValue = enabled.value
            // For example, a true value while already registered returns here instead of
            // registering twice.
            if (booleanValue == receiverRegistered) {
                return
            }
            if (booleanValue) {
                receiverRegistered = true
                val filter = IntentFilter()
                filter.addAction(Intent.ACTION_POWER_CONNECTED)
                filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
                getEnvironment().getContext().registerReceiver(receiver, filter)
            } else {
                receiverRegistered = false
                getEnvironment().getContext().unregisterReceiver(receiver)
            }
        }
    }

    private fun showCountdown() {
        val isActive = AppStateHolder.isActive()
        if (!isActive) return
        // Below API 23 the overlay permission is granted at install, so no runtime check is made.
        val hasDrawOverlays = Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(getEnvironment().getContext())
        if (hasDrawOverlays || !getEnvironment().isRunning()) {
            val localIntent = Intent(getEnvironment().getContext(), ShiftCountdownActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_NO_ANIMATION
            localIntent.addFlags(268500992)
            getEnvironment().getContext().startActivity(localIntent)
        } else {
            // Without the overlay permission the countdown is handled in a coroutine instead
            pendingJob?.cancel(null)
            // Before start() the scope is null and no job is made; after stop() the scope is
            // cancelled, so a launched job is cancelled at once.
            pendingJob = scope?.launch { awaitCountdown(this@ShiftCanceler) }
        }
    }

    private fun cancelCountdown() {
        pendingJob?.cancel(null)
    }
}
