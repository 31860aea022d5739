/*
 * Callbacks for SDK lifecycle events: connecting, ready, closed and disconnected, session start
 * and end, errors with an optional cause, and transport state changes with two optional strings. A
 * further callback reports main tab changes.
 */
package com.seldezo.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SdkListener
{
  public abstract void onClosed();
  
  public abstract void onConnecting();
  
  public abstract void onDisconnected();
  
  public abstract void onError(@Nullable Throwable paramThrowable);
  
  public abstract void onReady();
  
  public abstract void onSessionEnded();
  
  public abstract void onSessionStarted();
  
  public abstract void onStateChanged(@NonNull TransportType paramTransportType, @NonNull ConnectionState paramConnectionState, @Nullable String paramString1, @Nullable String paramString2);
  
  public abstract void onTabChanged(@NonNull MainTab paramMainTab);
}
