/*
 * Runs one of three actions on an audio route controller, picked by mode. Mode 0 stops
 * hold-to-talk when the current outgoing message came from the screen button and its origin
 * account is in hold-to-talk mode. Mode 1 sends pending incoming messages once at least one is
 * ready, and any other mode calls updateState(false).
 */
package app.session;

import java.util.ArrayList;
import java.util.Iterator;

import app.account2.Account2;
import app.account2.ButtonMode2;
import app.account2.ButtonType;

public final class ChannelStateTask implements Runnable {
    public final AudioRouteController controller;
    public final int mode;

    public ChannelStateTask(AudioRouteController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                AudioRouteController controller = this.controller;
                OutgoingVoiceMessage currentMessage = controller.currentMessage;
                if (currentMessage != null) {
                    Account2 origin = currentMessage.origin;
                    if (origin != null && origin.getConnectionState() == ButtonMode2.HOLD_TO_TALK) {
                        if (currentMessage.source == ButtonType.Screen) {
                            controller.stopHoldToTalk();
                        }
                    }
                }
                break;
            }
            case 1: {
                AudioRouteController controller = this.controller;
                boolean hasReady = false;
                ArrayList pending;
                // The controller is locked only to read the head message and copy the pending
                // list; readiness of the copied items is checked after the lock is released.
                synchronized (controller) {
                    // An empty list counts as ready, so sendPending is still called; a non-empty
                    // list with a null or not-ready head starts as not ready.
                    if (!controller.pendingList.isEmpty()) {
                        IncomingMessage head = controller.pendingMessage;
                        if (head == null || !head.isReady()) {
                            hasReady = false;
                        } else {
                            hasReady = true;
                        }
                    } else {
                        hasReady = true;
                    }
                    pending = new ArrayList(controller.pendingList);
                }
                Iterator iterator = pending.iterator();
                // Any ready item turns the result on: with a not-ready head and a ready second
                // item, hasReady goes false, then true, and sendPending runs.
                while (iterator.hasNext()) {
                    IncomingMessage pendingMessage = (IncomingMessage) iterator.next();
                    if (pendingMessage.isReady()) {
                        hasReady = true;
                    }
                }
                if (hasReady) {
                    controller.sendPending();
                }
                break;
            }
            default:
                this.controller.updateState(false);
                break;
        }
    }
}
