/*
 * Builds the device list screen: a full-size LazyColumn whose content ProfileTask builds from the
 * enabled state, the app colours and the actions. A second ItemList overload takes the composer
 * and changed flags itself. It reaches the composable one through a stored lambda and takes the
 * discovery action before the connect action.
 */
@file:JvmName("LazyListScreen")

package app.list

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.chat.filter.BranchingEventHandler
import app.bluetoothpairing.BluetoothDiscoveryAction
import app.upgrade.ActionLambda
import bluetooth.discovery.EnabledState
import com.seldezo.ui.ProfileTask
import theme.ThemeLocals

val padding = 24.dp
val spacing = 3.dp

@Composable
internal fun ItemList(
    deviceState: EnabledState,
    sessionLauncher: BranchingEventHandler,
    connectAction: ActionLambda,
    selectionMode: BluetoothDiscoveryAction,
) {
    // Reading current needs a running composition, which the @Composable annotation guarantees
    // here.
    val appColors = ThemeLocals.LocalAppColors.current
    LazyColumn(modifier = Modifier.fillMaxSize(), content = ProfileTask(deviceState, appColors, sessionLauncher, selectionMode, connectAction, 6))
}

/**
 * The second overload casts this value to ComposableLambda and calls it with the composer and
 * flags appended, so the argument order here must match that call.
 */
private val itemListContent:
    @Composable (EnabledState, BranchingEventHandler, ActionLambda, BluetoothDiscoveryAction) -> Unit =
    { deviceState, sessionLauncher, connectAction, selectionMode ->
        ItemList(deviceState, sessionLauncher, connectAction, selectionMode)
    }

/**
 * The list, called the way the compiled screen lambdas call composables: with the composer and the
 * changed flags last; [action] connects and [discoveryAction] is the selection mode.
 */
@Suppress("UNCHECKED_CAST")
internal fun ItemList(
    enabledState: EnabledState,
    eventHandler: BranchingEventHandler,
    discoveryAction: BluetoothDiscoveryAction,
    action: ActionLambda,
    composer: Composer,
    changed: Int,
) {
    (itemListContent as ComposableLambda)
        .invoke(enabledState, eventHandler, action, discoveryAction, composer, changed)
}
