/*
 * Broadcast receiver whose behaviour is chosen by kind. Kind 0 watches Bluetooth adapter state
 * changes, logs the previous and new state and posts a ListenerNotifier to the controller's
 * handler, so listeners are notified from there rather than inside onReceive. Any other kind
 * finishes its activity without a window animation when the broadcast action matches the UI
 * manager's finish action and the activity is active.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.clock.Strings;
import app.ui.StyleIds;

import com.seldezo.ui.SeldezoActivityBase;

/**
 * Broadcast receiver that dispatches on its kind to the owning object.
 */
public final class ReceiverProxy extends BroadcastReceiver {

    public final int kind;
    public final Object owner;

    public ReceiverProxy(Object owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        Object owner = this.owner;
        // Kind 0 needs a BluetoothController owner. Any other kind needs a SeldezoActivityBase.
        switch (kind) {
            case 0: {
                BluetoothController controller = (BluetoothController) owner;
                if (intent != null) {
                    String action = intent.getAction();
                    Strings shared = Strings.shared;
                    // The action is compared case-insensitively, and only after d_2.p returns
                    // false for it.
                    if (!io.valnetra.d_2.p(action)
                            && action.equalsIgnoreCase("android.bluetooth.adapter.action.STATE_CHANGED")) {
                        // Missing extras read as Integer.MIN_VALUE, which then appears in the log
                        // and reaches listeners unchanged.
                        int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE",
                                Integer.MIN_VALUE);
                        int previousState = intent.getIntExtra("android.bluetooth.adapter.extra.PREVIOUS_STATE",
                                Integer.MIN_VALUE);
                        String message = androidx.compose.animation.ValueClassSteps.pairText(previousState, state,
                                "(BLE) Bluetooth state changed from ", " to ");
                        controller.logger.info(message);
                        ListenerNotifier notifier = new ListenerNotifier(controller, previousState, state);
                        controller.handler.post(notifier);
                    }
                }
                return;
            }
            default: {
                String action = intent.getAction();
                SeldezoActivityBase base = (SeldezoActivityBase) owner;
                // equalsIgnoreCase is called on the finish action, so a null broadcast action
                // simply fails the match.
                if (base.uiManager.getFinishAction().equalsIgnoreCase(action) && base.isActive()) {
                    // Animations are switched off before finish so the activity closes without a
                    // transition.
                    base.getWindow().setWindowAnimations(StyleIds.AnimationNone);
                    base.finish();
                }
                return;
            }
        }
    }


}
