/*
 * Declares one callback that receives an android.os.Message, which must not be null.
 */
package com.seldezo.sdk;

import android.os.Message;

import androidx.annotation.NonNull;

public interface MessageHandler
{
  public abstract void handleMessage(@NonNull Message paramMessage);
}
