/*
 * Shows a Bluetooth discovery screen in Compose. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, keeps the view model's devicesState current as the adapter's state
 * changes. On every resume the activity closes itself if either the scan or the connect permission
 * is missing.
 */
package com.seldezo.ui.bluetoothpairing

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import app.bluetooth2.BluetoothDiscoveryViewModel
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.PermissionsManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import onboarding.ScreenContent

@AndroidEntryPoint
class BluetoothDiscoveryActivity : Hilt_BluetoothDiscoveryActivity() {

    /**
     * viewModel delegates to viewModelLazy, so the field and the property resolve to the same
     * instance.
     */
    @JvmField val viewModelLazy = viewModels<BluetoothDiscoveryViewModel>()
    val viewModel by viewModelLazy

    @Inject
    lateinit var permissions: PermissionsManager

    lateinit var composeView: ComposeView

    override fun showHomeUp() {
        setNavigationUp(true)
    }

    private var receiverRegistered = false

    val bluetoothStateChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // Each adapter state change replaces devicesState with a fresh result from
                // sessionTracker().
                with(viewModel) { devicesState.value = sessionTracker() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(Layouts.activity_bluetooth_discovery)

        val intentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // The receiver is registered in onCreate and unregistered in onDestroy only if it was
        // registered: unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(bluetoothStateChangeReceiver, intentFilter)
        receiverRegistered = true

        composeView = findViewById<ComposeView>(ViewIds.compose_view).apply {
            setContent { ScreenContent(this@BluetoothDiscoveryActivity, 4).invoke(currentComposer, 0) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the Compose view's lifecycle owner when the activity is destroyed.
        composeView.let {
            it.setViewTreeLifecycleOwner(null)
        }

        if (receiverRegistered) {
            receiverRegistered = false
            unregisterReceiver(bluetoothStateChangeReceiver)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        // Items other than home return false without calling super, so this activity does not
        // handle any other menu items.
        return false
    }

    override fun onResume() {
        super.onResume()

        // The check runs on every resume, so a permission revoked while the screen was paused
        // closes it when the user returns.
        if (!permissions.hasScanPermission() || !permissions.hasConnectPermission()) {
            finish()
        }
    }
}
