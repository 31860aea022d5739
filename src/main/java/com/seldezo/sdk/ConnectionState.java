/*
 * Lists the three connection states that SdkListener.onStateChanged reports together with a
 * TransportType.
 */
package com.seldezo.sdk;

public enum ConnectionState
{
  CONNECTED,  DISCONNECTED,  ERROR;
  
  private ConnectionState() {}
}
