/*
 * Reacts to events for an EmergencyManager, with kind choosing how the event is read: kind 0 casts
 * it to a ChatItem and branches on its type, while any other kind casts it to a ShiftState and
 * only writes a debug log. Most branches read or change the manager's pending initiate type,
 * deferred task id or emergency state inside owner.lock. The type 158 branch, and the read of the
 * active chat item for type 25, run without that lock. The result is always Unit.
 */
package app.emergency2

import app.account2.ButtonType
import app.callbacks.Callback1
import app.emergency.EmergencyEndReason
import app.event.ButtonMessage
import app.geom.DebugLog
import app.chat.ChatItem
import app.messages.VoiceController
import app.shifts2.ShiftState

class ChannelEventHandler (
    val owner: EmergencyManager,
    val kind: Int,
) : Callback1<Any, Any> {

    override fun invoke(event: Any): Any {
        when (kind) {
            0 -> {
                val e = event as ChatItem
                val itemType = e.type;
                when (itemType) {
                    // Type 1 consumes a pending initiate type. With none pending, it cancels the
                    // emergency. Otherwise it clears the pending value first, starts the emergency
                    // with it and posts a ButtonMessage carrying the same type, so a later type 1
                    // item finds nothing pending and cancels.
                    1 -> {
                            synchronized(owner.lock) {
                                val pendingInitiateType = owner.pendingInitiateType
                                if (pendingInitiateType == null)
                                    owner.cancelEmergency()
                                else {
                                    owner.pendingInitiateType = null
                                    owner.startEmergency(pendingInitiateType);
                                    owner.eventBus.post(ButtonMessage(pendingInitiateType))
                                }
                            }
                    }

                    // Type 2 drops any pending initiate type, so the next type 1 item cancels
                    // rather than starts.
                    2 -> {
                        synchronized(owner.lock)
                        {
                            owner.pendingInitiateType = null
                        }

                    }

                    7 -> {
                        synchronized(owner.lock)
                        {
                            // The reason is picked in priority order: signed out, then not
                            // connected, then an active contact that differs from the manager's
                            // contact. For example, being signed in and connected with no active
                            // contact gives OTHER.
                            var cancelReason: EmergencyEndReason?;
                            if (!owner.signInManager.isSignedIn())
                            {
                                cancelReason = EmergencyEndReason.SIGNED_OUT;
                            }
                            else if (!owner.isConnected())
                            {
                                cancelReason = EmergencyEndReason.EMERGENCY_NOT_CONNECTED;
                            }
                            else if (owner.activeContact != null && !owner.activeContact!!.equals(owner.contact))
                            {
                                cancelReason = EmergencyEndReason.SERVER;
                            } else {
                                cancelReason = EmergencyEndReason.OTHER;
                            }
                            // The state is reset only when one of those three checks holds, so a
                            // signed-in, connected session whose active contact is null or equals
                            // the contact is left as it is.
                            if (!owner.signInManager.isSignedIn() || !owner.isConnected()
                                || owner.activeContact != null && !owner.activeContact!!.equals(
                                                owner.contact
                                ))
                                owner.resetState(false, cancelReason)
                        }
                    }

                    // Types 22 and 23 always reset with true and SIGNED_OUT, whatever the sign-in
                    // or connection state.
                    22, 23 -> {
                        synchronized(owner.lock)
                        {
                            owner.resetState(true, EmergencyEndReason.SIGNED_OUT);
                        }
                    }

                    25 -> {
                        // Read outside the lock. No current item cancels any deferred task; a ready
                        // Emergency item schedules one 10000 ms task only while none is scheduled
                        // (-1 means none).
                        val item = (owner.messageManagerProvider.get() as VoiceController?)?.getActiveChatItem();
                        if (item == null) {
                            synchronized(owner.lock)
                            {
                                if (owner.deferredTaskId != -1L) {
                                    owner.cancelDeferredTask()
                                }
                            }
                        } else if (item.getSource() == ButtonType.Emergency) {
                            if (item.isReady) {
                                synchronized(owner.lock) {
                                    if (owner.deferredTaskId == -1L) {
                                        owner.deferredTaskId =
                                            owner.scheduleCountdown().scheduleOnce(
                                                10000L,
                                                EmergencyTimerCallback(owner, 2),
                                                "emergency transmission"
                                            );
                                    }
                                }
                            }
                        }
                    }

                    158 -> {
                        owner.cancelEmergency()
                    }
                }
            }

            else -> {
                val event = event as ShiftState
                DebugLog.log(174, owner.eventBus);
            }
        }
        return Unit

    }
}
