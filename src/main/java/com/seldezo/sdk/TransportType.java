/*
 * Lists the two transport types, LE and SPP, reported through SdkListener.onStateChanged.
 */
package com.seldezo.sdk;

public enum TransportType
{
  LE,  SPP;
  
  private TransportType() {}
}
