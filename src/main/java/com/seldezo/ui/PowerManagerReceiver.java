package com.seldezo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class PowerManagerReceiver extends BroadcastReceiver {
   /** Set by the timer service: gets each timer broadcast with the timer id from its data URI. */
   public static Function2<Intent, Long, Unit> timerCallback;

   @Override
   public final void onReceive(Context context, Intent intent) {
      // Broadcasts are dropped, not queued, unless the service has been created and a handler is
      // registered.
      if (Svc.serviceCreated) {
         Function2<Intent, Long, Unit> handler = timerCallback;
         Uri data = intent.getData();
         if (handler != null && data != null) {
            // The timer's intent carries its id as the host of "id://<id>".
            long timerId;
            try {
               timerId = Long.parseLong(data.getHost());
            } catch (NumberFormatException e) {
               return;
            }
            handler.invoke(intent, timerId);
         }
      }

   }
}
