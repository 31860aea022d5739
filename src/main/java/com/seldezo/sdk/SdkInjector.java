package com.seldezo.sdk;

/**
 * Injector of the SDK's classes, gathered into the application component with the others. The
 * SDK's activity has its own injector (SdkActivityInjector), so it declares no methods of its own.
 */
public interface SdkInjector
{
}
