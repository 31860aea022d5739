package com.seldezo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.chat.filter.BranchingEventHandler;

public class PowerManagerReceiver extends BroadcastReceiver {
   public static BranchingEventHandler intentHandler;

   @Override
   public final void onReceive(Context context, Intent intent) {
      // Broadcasts are dropped, not queued, unless the service has been created and a handler is
      // registered.
      if (Svc.serviceCreated) {
         BranchingEventHandler handler = intentHandler;
         if (handler != null) {
            handler.invoke(intent);
         }
      }

   }
}
