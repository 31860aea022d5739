/*
 * Receiver bound to one Svc service, where the type chooses how a broadcast is handled. Type 0
 * tells the service's media key listener whether the service started within the last five seconds,
 * then clears the start time. Type 1 tracks external storage availability and notifies the chat
 * session when it changes. Type 2 handles ringer, time zone, time and interruption-filter actions.
 * Any other type logs power connection changes and refreshes the device state.
 */
package com.seldezo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.text.DateFormat;

import kotlin.reflect.d0_2;
import app.photo.ImageUtils;
import app.session.ChatSession;
import app.session.ClientActionTask;
import app.clock.Clock;

public final class ServiceBroadcastReceiver extends BroadcastReceiver {
    public final int type;

    public final Svc service;

    public ServiceBroadcastReceiver(int type, Svc svc) {
        this.type = type;
        this.service = svc;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean recentStart = false;
        Svc svc = this.service;
        switch (this.type) {
            case 0: {
                ScreenLifecycle screenLifecycle = svc.mediaKeyListener;
                // A start time of 0 means none is recorded, so recentStart stays false. For
                // example, a start at 10000 ms and a broadcast at 14000 ms differ by 4000, which
                // is within 5000, so recentStart is true.
                if (svc.startElapsedTime != 0L) {
                    DateFormat dateFormat = Clock.dateFormat;
                    if (SystemClock.elapsedRealtime() - svc.startElapsedTime <= 5000L) {
                        recentStart = true;
                    }
                }
                screenLifecycle.onNetworkChanged(recentStart);
                // Clearing the start time means only the first broadcast after a start can count
                // as recent.
                svc.startElapsedTime = 0L;
                return;
            }
            case 1: {
                boolean canAccessExternalStorage = ImageUtils.canAccessExternalStorage();
                // Work happens only when availability differs from the stored state, so repeated
                // broadcasts with the same availability do nothing.
                if (canAccessExternalStorage != svc.mediaStorageMounted) {
                    svc.mediaStorageMounted = canAccessExternalStorage;
                    if (canAccessExternalStorage) {
                        svc.log.info("(SVC) SD card inserted");
                    } else {
                        svc.log.info("(SVC) SD card removed");
                    }
                    ChatSession chatSession = d0_2.h;
                    if (chatSession != null) {
                        // Without a current chat session, the change is only stored and logged.
                        chatSession.postTask(new ClientActionTask(20, chatSession));
                    }
                }
                return;
            }
            case 2: {
                String action = intent.getAction();
                if ("android.media.RINGER_MODE_CHANGED".equals(action)) {
                    int notificationId = Svc.statusNotificationId;
                    // Ringer changes pass true and interruption-filter changes pass false to
                    // updateRingerState, and actions not listed are ignored.
                    svc.updateRingerState(true);
                } else if ("android.intent.action.TIMEZONE_CHANGED".equals(action)) {
                    // Cached formats are built again when the time zone or clock changes, so stale
                    // settings are not reused.
                    Clock.reset();
                } else if ("android.intent.action.TIME_SET".equals(action)) {
                    Clock.reset();
                } else if ("android.app.action.INTERRUPTION_FILTER_CHANGED".equals(action)) {
                    int notificationId = Svc.statusNotificationId;
                    svc.updateRingerState(false);
                }
                return;
            }
            default: {
                if ("android.intent.action.ACTION_POWER_CONNECTED".equals(intent.getAction())) {
                    svc.log.info("Power connected");
                } else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(intent.getAction())) {
                    svc.log.info("Power disconnected");
                }
                // Device state is refreshed through the static instance rather than the held svc,
                // and this happens for every action, including ones other than the two power
                // actions.
                Svc svc2 = Svc.instance;
                if (svc2 != null) {
                    svc2.updateDeviceState();
                }
                return;
            }
        }
    }
}
