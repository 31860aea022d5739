/*
 * Observer that reacts to a config entry change by acting on its target, chosen by kind. Kinds 0
 * and 1 need a BluetoothAudioRouter, and any other kind needs a HeadsetServiceListener.
 */
package app.core;

import app.dispatch2.ConfigEntry;
import app.dispatch2.EntryObserver;

public final class ConsumerTask implements EntryObserver {
  public final int kind;
  public final Object target;

  public ConsumerTask(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onEntryChanged(ConfigEntry entry) {
    switch (this.kind) {
      case 0:
        ((BluetoothAudioRouter) this.target).applyLegacyMode();
        return;
      case 1: {
        BluetoothAudioRouter router = (BluetoothAudioRouter) this.target;
        boolean smartMode = (Boolean) router.onDemandSetting.getValue();
        // Only pendingRouteMode changes here; an AudioFocusTask of kind 3, posted to the UI
        // runner, then re-evaluates the SCO route.
        router.pendingRouteMode = smartMode ? RouteMode.ONDEMAND : RouteMode.IMMEDIATE;
        String message = "(AUDIO) Smart mode ".concat(smartMode ? "on" : "off");
        router.logger.info(message);
        AudioFocusTask task = new AudioFocusTask(router, 3);
        router.uiRunner.post(task);
        return;
      }
      default: {
        BluetoothAudioController controller = ((HeadsetServiceListener) this.target).manager;
        controller.scheduler.execute(new ServiceAction(controller, 3), null);
        return;
      }
    }

  }
}
