package com.seldezo.sdk;

/**
 * Injector for the members of the SDK's Activity; the application's activity injector implements
 * it.
 */
public interface SdkActivityInjector
{
  void injectSdkActivity(Activity activity);
}
