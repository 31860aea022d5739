/*
 * Names the three main tabs that are passed to SdkListener.onTabChanged.
 */
package com.seldezo.sdk;

public enum MainTab
{
  RECENTS,  USERS,  CHANNELS;
  
  private MainTab() {}
}
