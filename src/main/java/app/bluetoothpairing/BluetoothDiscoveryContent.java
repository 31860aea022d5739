/*
 * Composable content for the Bluetooth discovery screen. On each composition it collects the
 * activity's view model state flow with lifecycle awareness, sets the activity title from the
 * current page state and picks a screen by the state's type. A disabled state shows the
 * disabled-Bluetooth screen, an enabled state shows the item list with three activity-bound
 * handlers, and an initial state shows nothing. Any other state throws. Each branch sits in its
 * own replaceable group so Compose can tell the branches apart when the state type changes.
 */
package app.bluetoothpairing;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;

import app.dispatch.DispatchContext;

import kotlinx.coroutines.flow.StateFlow;

import app.list.BluetoothStatusKt;
import app.list.LazyListScreen;

import app.bluetooth2.BluetoothDiscoveryViewModel;

import bluetooth.discovery.DisabledState;
import bluetooth.discovery.EnabledState;
import bluetooth.discovery.InitialState;
import bluetooth.discovery.PageState;

import app.chat.filter.BranchingEventHandler;

import app.upgrade.ActionLambda;

import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity;

import app.functions.ComposableFunction2;

import kotlin.Unit;

public final class BluetoothDiscoveryContent implements ComposableFunction2 {
    public final BluetoothDiscoveryActivity activity;

    public BluetoothDiscoveryContent(BluetoothDiscoveryActivity bluetoothDiscoveryActivity) {
        this.activity = bluetoothDiscoveryActivity;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        // Masking with 11 and getting 2 means no input changed and no recomposition is forced; if
        // the composer also allows skipping, the previous output is kept.
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            StateFlow flow = (StateFlow) ((BluetoothDiscoveryViewModel) this.activity.viewModelLazy.getValue()).stateFlow;
            BluetoothDiscoveryActivity bluetoothDiscoveryActivity = this.activity;
            // The default mask 7 makes the three null arguments take their default values, and the
            // result is read at once to get the current page state.
            PageState pageState = (PageState) FlowExtKt.collectAsStateWithLifecycle(flow, (LifecycleOwner) null, (Lifecycle.State) null, (DispatchContext) null, composer, 8, 7).getValue();
            bluetoothDiscoveryActivity.setTitle(pageState.getPageTitle());
            if (pageState instanceof DisabledState) {
                composer.startReplaceableGroup(1908689901);
                BluetoothStatusKt.BluetoothDisabledScreen(new BluetoothDiscoveryAction(bluetoothDiscoveryActivity, 0), (DisabledState) pageState, composer, 0);
                composer.endReplaceableGroup();
            } else if (pageState instanceof EnabledState) {
                composer.startReplaceableGroup(1908921378);
                LazyListScreen.ItemList((EnabledState) pageState, new BranchingEventHandler(bluetoothDiscoveryActivity, 21), new ActionLambda(bluetoothDiscoveryActivity, 6), new BluetoothDiscoveryAction(bluetoothDiscoveryActivity, 1), composer, 0);
                composer.endReplaceableGroup();
            } else if (pageState instanceof InitialState) {
                composer.startReplaceableGroup(1909337150);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(-908262148);
                composer.endReplaceableGroup();
                // No branch matched the three known page state types, so composition fails here
                // instead of drawing nothing.
                throw new kotlin.NoWhenBranchMatchedException();
            }
        }
        return Unit.INSTANCE;
    }
}
