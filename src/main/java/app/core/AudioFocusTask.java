/*
 * Runnable that performs one routing step on a BluetoothAudioRouter, chosen by kind. It updates
 * the router's shared fields (focusCount, activityCount, bluetoothOn, preferSpeaker) and applies
 * them with setRoute, updateScoRoute or notifyRouteChanged. Kinds 1 and 2 release and take one
 * focus.
 */
package app.core;

import android.media.AudioManager;

import app.ui.LogSink;

public final class AudioFocusTask implements Runnable {
  public final int kind;
  public final BluetoothAudioRouter router;

  public AudioFocusTask(BluetoothAudioRouter router, int kind) {
    this.kind = kind;
    this.router = router;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      // With hasNext false, Bluetooth is marked off and normal routing is applied; an unprepared
      // router is forced to prefer the speaker first.
      case 0: {
        BluetoothAudioRouter router = this.router;
        if (!router.hasNext()) {
          router.bluetoothOn = false;
          if (!router.isPrepared()) {
            router.preferSpeaker = true;
          }
          router.setRoute(router.preferSpeaker, false);
        }
        return;
      }
      case 1: {
        BluetoothAudioRouter router = this.router;
        int count = router.focusCount;
        // A release at zero only logs an error. Example: focusCount 2 becomes 1, then the SCO
        // route is re-evaluated with no callback.
        if (count > 0) {
          count--;
          router.focusCount = count;
          router.updateScoRoute(null);
        } else {
          router.logger.error("(AUDIO) Focus underlock attempted");
        }
        return;
      }
      case 2: {
        BluetoothAudioRouter router = this.router;
        router.focusCount++;
        router.updateScoRoute(null);
        return;
      }
      case 3: {
        this.router.updateScoRoute(null);
        return;
      }
      case 4: {
        BluetoothAudioRouter router = this.router;
        // Bluetooth routing is reapplied only while hasNext is true; otherwise nothing changes.
        if (router.hasNext()) {
          router.setRoute(router.preferSpeaker, true);
        }
        return;
      }
      case 5: {
        BluetoothAudioRouter router = this.router;
        // SCO is checked only with bluetoothOn set, and an exception from the audio manager counts
        // as SCO off. If SCO is off, it falls back to normal routing or retries Bluetooth
        // depending on hasNext, and returns without notifying.
        if (router.bluetoothOn) {
          boolean bluetoothScoOn;
          try {
            if (router.hasNext()) {
              AudioManager manager = router.audioManager;
              bluetoothScoOn = manager != null && manager.isBluetoothScoOn();
            } else {
              bluetoothScoOn = false;
            }
          } catch (Throwable e) {
            bluetoothScoOn = false;
          }

          if (!bluetoothScoOn) {
            if (!router.isPrepared()) {
              router.preferSpeaker = true;
            }

            boolean available = router.hasNext();
            LogSink logger = router.logger;
            if (!available) {
              if (router.routeMode != RouteMode.ONDEMAND) {
                logger.error("Bluetooth headset is no longer available, switching to normal mode");
              }
              router.setRoute(router.preferSpeaker, false);
              return;
            }
            if (router.routeMode != RouteMode.ONDEMAND) {
              logger.error("Bluetooth headset is still available but not connected, reconnect it");
            }
            router.setRoute(router.preferSpeaker, true);
            return;
          }
        }
        // Reached when Bluetooth is off or SCO is already on.
        router.notifyRouteChanged();
        return;
      }
      case 6: {
        BluetoothAudioRouter router = this.router;
        // Like kind 0, but bluetoothOn and preferSpeaker are left as they are.
        if (!router.hasNext()) {
          router.setRoute(router.preferSpeaker, false);
        }
        return;
      }
      // Any kind outside 0 to 6 resets both counters, logging each non-zero value first.
      default: {
        BluetoothAudioRouter router = this.router;
        int count = router.focusCount;
        LogSink logger = router.logger;
        if (count != 0) {
          logger.info("(AUDIO) Focus reset: " + router.focusCount);
          router.focusCount = 0;
        }

        if (router.activityCount != 0) {
          logger.info("(AUDIO) Device reset: " + router.activityCount);
          router.activityCount = 0;
        }

        router.updateScoRoute(null);
        return;
      }
    }

  }
}
