/*
 * Injects the headset button receiver's dependencies on the first broadcast it gets.
 * Double-checked locking on a volatile flag makes concurrent first calls inject only once, through
 * the component j0_2.generatedComponent gives for the context.
 */
package com.seldezo.platform.buttons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.buttons.HeadsetButtonReceiverComponent;

import com.facebook.internal.j0_2;

import di.entry.EntryPoint;

@EntryPoint
public abstract class Hilt_HeadsetButtonReceiver extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object lock = new Object();

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (!this.injected) {
            synchronized (lock) {
                if (!this.injected) {
                    ((HeadsetButtonReceiverComponent) j0_2.generatedComponent(context)).inject((HeadsetButtonReceiver) this);
                    this.injected = true;
                }
            }
        }
    }
}
