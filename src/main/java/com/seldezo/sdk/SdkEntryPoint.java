package com.seldezo.sdk;

/**
 * Entry point of the SDK into the application component. The SDK reaches its services through
 * the Provider's own entry points, so it declares no getters of its own.
 */
public interface SdkEntryPoint
{
}
