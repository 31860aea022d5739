/*
 * Builds the Bluetooth discovery screen state as one StateFlow from four inputs: localized texts,
 * a section built from bonded devices, a section that ScanDevicesLambda derives from connected
 * devices, and a flag seeded from sessionTracker. After wiring these flows, init launches the scan
 * start and the Bluetooth state collector in viewModelScope, so both are cancelled with the view
 * model. Language callbacks rebuild the texts into uiState, which every text-dependent flow reads.
 * onCleared runs the reset action and unregisters the listener that init registered.
 */
package app.bluetooth2

import android.bluetooth.BluetoothDevice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.audio.analytics.BluetoothAnalyticsReporter
import app.bluetooth.BluetoothBondRemover
import app.bluetooth.BluetoothDeviceIconMapper
import app.bluetooth.BluetoothStateCollectorImpl
import app.bluetooth.BondedDevicesSourceImpl
import app.bluetooth.ConnectedDevicesSourceImpl
import app.bluetooth.ConnectedStateSourceImpl
import app.bluetooth.ConnectionFlagSourceImpl
import app.bluetooth.ConnectionStateSupplier
import app.bluetooth.DeviceBonder
import app.bluetooth.DiscoveryRunner
import app.bluetooth.ResetBluetoothAction
import app.history3.ScanDevicesLambda
import app.localization.LifecycleListener
import app.localization.LocalizedStrings
import bluetooth.discovery.BluetoothDiscoveryLocalizations
import bluetooth.discovery.InitialState


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BluetoothDiscoveryViewModel(@JvmField val scanner: DiscoveryRunner, @JvmField val sessionTracker: ConnectionFlagSourceImpl, @JvmField val unpairer: DeviceBonder, @JvmField val bluetoothState: BluetoothBondRemover, @JvmField val cleanup: ResetBluetoothAction, @JvmField val connector: BluetoothDeviceIconMapper, @JvmField val languageManager: LocalizedStrings, @JvmField val settings: BluetoothAnalyticsReporter, connectedState: ConnectedStateSourceImpl, connectionState: ConnectionStateSupplier, connectedDevices: ConnectedDevicesSourceImpl, bondedDevices: BondedDevicesSourceImpl, stateCollector: BluetoothStateCollectorImpl) : ViewModel(), LifecycleListener {
    /**
     * Seeded once from sessionTracker at construction and fed to the final combine as its fourth
     * input; any write to it re-emits the screen state.
     */
    @JvmField val devicesState: MutableStateFlow<Boolean>
    @JvmField val uiState: MutableStateFlow<BluetoothDiscoveryLocalizations>
    /**
     * Holds InitialState with the page title until every source of the final combine has emitted
     * once, because combine waits for a first value from each source.
     */
    @JvmField val stateFlow: StateFlow<*>

    @JvmField val startTime: Long

    init {
        val scope = viewModelScope
        devicesState = MutableStateFlow(sessionTracker.invoke())
        val localizations = BluetoothDiscoveryLocalizations(languageManager.getString("bluetooth_discovery_page_title"), languageManager.getString("bluetooth_discovery_section_one_title"), languageManager.getString("bluetooth_discovery_section_two_title"), languageManager.getString("bluetooth_discovery_no_connected"), languageManager.getString("bluetooth_discovery_no_available"), languageManager.getString("bluetooth_discovery_enable_bluetooth_desc"), languageManager.getString("bluetooth_discovery_enable_bluetooth_button_text"), languageManager.getString("bluetooth_discovery_unpair"), languageManager.getString("bluetooth_discovery_device_default_name"), languageManager.getString("bluetooth_discovery_connected"))
        // Every text-dependent flow below combines uiState. Replacing it in onStringsLoaded
        // therefore rebuilds all sections in the new language.
        uiState = MutableStateFlow(localizations)
        // Only the Flow part of this cast is checked; the set element type is not, so a wrong
        // element type fails only where a value is used.
        val connectedStateFlow = connectedDevices.invoke() as Flow<Set<BluetoothDevice>>
        val scanFilter = ScanDevicesLambda(this, null, 2)
        val scanFlow = combine(connectedStateFlow, uiState, scanFilter)
        val bondedStateFlow = bondedDevices.invoke() as Flow<Set<BluetoothDevice>>
        val repository = connectedState.bluetoothRepository
        val discoveringFlow = repository.pairingFlagFlow
        val selectedAddressFlow = connectionState.invoke()
        // One builder instance serves every emission of the bonded-device flow and reads the icon
        // mapper through this view model.
        val buildDeviceListCoroutine = BuildDeviceListCoroutine(this)
        // Re-runs when the texts, bonded devices, the repository's pairing flag or the selected
        // address changes, so a language switch or a new selection rebuilds the whole list.
        val buildDeviceFlow = combine(uiState, bondedStateFlow, discoveringFlow, selectedAddressFlow) { texts, devices, enabled, selectedMac ->
            buildDeviceListCoroutine.invoke(texts, devices, enabled, selectedMac)
        }
        // Each combination runs a fresh combiner, which builds the state without suspending.
        val combined = combine(uiState, buildDeviceFlow, scanFlow, devicesState) { texts, available, paired, listening ->
            EmergencyStateCombiner(5, null).invoke(texts, available, paired, listening, null)
        }
        // WhileSubscribed keeps the upstream combines collected only while something collects
        // stateFlow.
        val sharing = SharingStarted.WhileSubscribed()
        val pageTitle = localizations.pageTitle
        val initialState = InitialState(pageTitle)
        stateFlow = combined.stateIn(scope, sharing, initialState)
        startTime = System.currentTimeMillis()
        // Registered here and removed in onCleared; the two calls must stay paired or the view
        // model stays registered after it is cleared.
        languageManager.addListener(this)
        val launchScope = viewModelScope
        // The scanner call and the state collector below run inside viewModelScope, so clearing
        // the view model cancels them.
        val statePair: suspend CoroutineScope.() -> Unit = { ScanStartCoroutine(this@BluetoothDiscoveryViewModel).invoke() }
        launchScope.launch(block = statePair)
        val bluetoothScope = viewModelScope
        val observePair: suspend CoroutineScope.() -> Unit = { StateObserveCoroutine(stateCollector).invoke() }
        bluetoothScope.launch(block = observePair)
    }

    override fun onLanguageChanged() {
        onStringsLoaded()
    }

    override fun onStringsLoaded() {
        // Must list the same ten keys in the same argument order as the construction in init,
        // because both build the texts the sections display.
        val localizations = BluetoothDiscoveryLocalizations(languageManager.getString("bluetooth_discovery_page_title"), languageManager.getString("bluetooth_discovery_section_one_title"), languageManager.getString("bluetooth_discovery_section_two_title"), languageManager.getString("bluetooth_discovery_no_connected"), languageManager.getString("bluetooth_discovery_no_available"), languageManager.getString("bluetooth_discovery_enable_bluetooth_desc"), languageManager.getString("bluetooth_discovery_enable_bluetooth_button_text"), languageManager.getString("bluetooth_discovery_unpair"), languageManager.getString("bluetooth_discovery_device_default_name"), languageManager.getString("bluetooth_discovery_connected"))
        // StateFlow skips the update when the new value equals the current one, so texts that
        // compare equal rebuild nothing.
        uiState.value = localizations
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes what init set up: the reset action runs first, then the language listener is
        // removed.
        cleanup.invoke()
        languageManager.removeListener(this)
    }
}
