/*
 * Drives the LEDs by broadcasting intents as the message state changes, with a 200 ms background
 * timer for blinking. mode picks the intent set. Mode 0 uses four fixed red and green intents.
 * Mode 1 reads the primary and secondary fields as Lazy values, and its offIntent and onIntent
 * share one action. The getters hide this mapping, so onMessageStateChanged deals only in roles.
 * Each state stops or starts the timer, sets blinking and sends its broadcasts.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.Intent;

import app.dispatch2.SwitchedSupplier;
import app.photo.ImageUtils;
import kotlin.Lazy;
import app.timer2.BackgroundTimer;

public final class LedBroadcaster extends ImageUtils {
    public final BackgroundTimer blinker;
    public Intent offIntent;
    public Intent onIntent;
    public final Svc service;
    /**
     * Holds an Intent in mode 0. In mode 1 the code reads it as a Lazy and broadcasts its value.
     */
    public Object primaryIntent;
    /**
     * True only after state 3; every other state clears it.
     */
    public boolean blinking;
    public Object secondaryIntent;
    // Selects the intent set: 0 for the red/green LED intents, otherwise the lazily created ones
    public int mode;

    @Override
    public final void onMessageStateChanged(MessageState state) {
        Context context;
        // In mode 0 the ordinals act as follows. State 0 turns everything off. State 1 sends red
        // off, then green on. State 2 sends green off, then red on. State 3 sends red on and
        // starts the blinker.
        switch (state.ordinal()) {
            case 0:
                blinker.stop();
                blinking = false;
                context = service;
                // A failed broadcast is swallowed so the state change still completes. If the
                // first send throws, the second is skipped.
                try {
                    context.sendBroadcast(getOffIntent());
                    context.sendBroadcast(getSecondaryIntent());
                } catch (Throwable ignored) {
                }
                return;
            case 1:
                blinking = false;
                blinker.stop();
                context = service;
                try {
                    context.sendBroadcast(getSecondaryIntent());
                    Intent intent;
                    switch (mode) {
                        case 0:
                            intent = offIntent;
                            break;
                        default:
                            intent = (Intent) ((Lazy) primaryIntent).getValue();
                            break;
                    }
                    context.sendBroadcast(intent);
                } catch (Throwable ignored) {
                }
                return;
            case 2:
                blinking = false;
                blinker.stop();
                context = service;
                try {
                    context.sendBroadcast(getOffIntent());
                    context.sendBroadcast(getPrimaryIntent());
                } catch (Throwable ignored) {
                }
                return;
            case 3:
                blinking = true;
                context = service;
                try {
                    context.sendBroadcast(getPrimaryIntent());
                } catch (Throwable ignored) {
                }
                // The blinker is scheduled only when it is not already running, so repeated state
                // 3 events do not stack timers.
                if (!blinker.isRunning()) {
                    blinker.schedule(200L, new ActionRunnable(this, 2), "LED blinker");
                }
                return;
        }
        // Reached only for an ordinal above 3.
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public LedBroadcaster(Svc service, byte marker) {
        this.service = service;
        blinker = new BackgroundTimer(0);
    }

    public LedBroadcaster(int mode, Svc service) {
        this(service, (byte) 0);
        this.mode = mode;
        switch (mode) {
            case 1:
                primaryIntent = kotlin.reflect.d0_2.N1(new SwitchedSupplier(7));
                offIntent = new Intent("com.seldezo.intent.led.off");
                secondaryIntent = kotlin.reflect.d0_2.N1(new SwitchedSupplier(8));
                // Both mode 1 intents carry the same action, so getOffIntent and
                // getSecondaryIntent send the same broadcast.
                onIntent = new Intent("com.seldezo.intent.led.off");
                break;
            default:
                // Every mode other than 1 gets four plain intents. Here offIntent holds the
                // green-on action and onIntent the green-off action, which is why getOffIntent
                // returns onIntent in mode 0.
                offIntent = new Intent("com.dfl.greenled.on");
                onIntent = new Intent("com.dfl.greenled.off");
                primaryIntent = new Intent("com.dfl.redled.on");
                secondaryIntent = new Intent("com.dfl.redled.off");
                break;
        }
    }

    public final Intent getOffIntent() {
        switch (mode) {
            case 0:
                return onIntent;
            default:
                return offIntent;
        }
    }

    public final Intent getSecondaryIntent() {
        switch (mode) {
            case 0:
                return (Intent) secondaryIntent;
            default:
                return onIntent;
        }
    }

    public final Intent getPrimaryIntent() {
        switch (mode) {
            case 0:
                return (Intent) primaryIntent;
            default:
                return (Intent) ((Lazy) secondaryIntent).getValue();
        }
    }

    /** The intent that lights the red LED for a blink. */
    public final Intent createBlinkOnIntent() {
        return getPrimaryIntent();
    }

    /** The intent that turns the red LED off between blinks. */
    public final Intent createBlinkOffIntent() {
        return getSecondaryIntent();
    }
}
