/*
 * Builds the Bluetooth discovery page state from localized strings, the available devices, the
 * paired devices and a boolean flag. invoke receives those four values plus a continuation, copies
 * them onto a fresh instance and runs invokeSuspend at once. invokeSuspend returns either a
 * disabled state built only from the strings or an enabled state that carries both device states.
 * Nothing here suspends, so each call returns the finished state directly.
 */
package app.bluetooth2;

import app.dispatch.Continuation2;

import app.kotlin_result.AppUtils;

import bluetooth.discovery.AvailableDevicesState;
import bluetooth.discovery.BluetoothDiscoveryLocalizations;
import bluetooth.discovery.DisabledState;
import bluetooth.discovery.EnabledState;
import bluetooth.discovery.PairedDevicesState;

import coroutines.SuspendLambda;

import functions.Callback5;

import intrinsics.CoroutineSingletons;

import lang.Unit;

public final class EmergencyStateCombiner extends SuspendLambda implements Callback5 {
    /**
     * The flag passed fourth to invoke: false selects the disabled state and true selects the
     * enabled one.
     */
    public boolean compact;
    public AvailableDevicesState config;
    public PairedDevicesState prefs;
    public BluetoothDiscoveryLocalizations state;

    public EmergencyStateCombiner(int arity, Continuation2 completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        // Ignores value and returns an instance with no fields set; only invoke fills the fields
        // before running.
        return new EmergencyStateCombiner(5, completion);
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3, Object object4, Object object5) {
        BluetoothDiscoveryLocalizations l10n = (BluetoothDiscoveryLocalizations) object;
        AvailableDevicesState config = (AvailableDevicesState) object2;
        PairedDevicesState paired = (PairedDevicesState) object3;
        boolean allowListening = (Boolean) object4;
        Continuation2 completion = (Continuation2) object5;
        // Each call gets its own instance, so the values of one invocation never overwrite those
        // of another.
        EmergencyStateCombiner combiner = new EmergencyStateCombiner(5, completion);
        combiner.state = l10n;
        combiner.config = config;
        combiner.prefs = paired;
        combiner.compact = allowListening;
        return combiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object state2;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwIfFailure(object);
        BluetoothDiscoveryLocalizations l10n = this.state;
        AvailableDevicesState config = this.config;
        PairedDevicesState paired = this.prefs;
        // Example: compact false gives DisabledState(pageTitle, enableBluetoothDesc,
        // enableBluetoothButtonText) with no device data, while true gives EnabledState(pageTitle,
        // paired, config).
        if (!this.compact) {
            state2 = new DisabledState(l10n.pageTitle, l10n.enableBluetoothDesc, l10n.enableBluetoothButtonText);
        } else {
            if (!this.compact) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            state2 = new EnabledState(l10n.pageTitle, paired, config);
        }
        return state2;
    }
}
