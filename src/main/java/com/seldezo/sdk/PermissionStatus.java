/*
 * Lists four permission status values, starting with NONE.
 */
package com.seldezo.sdk;

public enum PermissionStatus
{
  NONE,  UNKNOWN,  MICROPHONE_NOT_GRANTED,  FOREGROUND_SERVICE_NOT_ALLOWED;
  
  private PermissionStatus() {}
}
