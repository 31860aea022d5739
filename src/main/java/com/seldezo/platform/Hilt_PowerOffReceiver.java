/*
 * Injects the receiver's dependencies on its first onReceive, once per instance. The volatile flag
 * is checked again under the lock, so concurrent first deliveries cannot inject twice. The cast
 * requires the instance to be a PowerOffReceiver.
 */
package com.seldezo.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.PowerOffReceiverInjector;

import com.facebook.internal.j0_2;

import app.hilt.EntryPoint;

@EntryPoint
public abstract class Hilt_PowerOffReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;
  public final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((PowerOffReceiverInjector) j0_2.generatedComponent(context)).inject((PowerOffReceiver) this);
          injected = true;
        }
      }
    }
  }
}
