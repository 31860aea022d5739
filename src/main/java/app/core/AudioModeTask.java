/*
 * Runnable that applies an audio-mode step on a BluetoothAudioRouter. Kind 0 releases one activity
 * count, kind 1 posts the callback through routeSink, kind 2 hands it to updateScoRoute, and any
 * other kind starts or stops SCO. A callback not handed to the router is posted with
 * UiRunner.post.
 */
package app.core;

import app.clock.UiRunner;

public final class AudioModeTask implements Runnable {
  public final int kind;
  public final BluetoothAudioRouter router;
  public final Runnable callback;

  public AudioModeTask(BluetoothAudioRouter router, Runnable callback, int kind) {
    this.kind = kind;
    this.router = router;
    this.callback = callback;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        BluetoothAudioRouter router = this.router;
        int count = router.activityCount;
        Runnable callback = this.callback;
        // Example: activityCount 1 becomes 0 before the SCO route is re-evaluated.
        if (count > 0) {
          count--;
          router.activityCount = count;
          if (router.updateScoRoute(callback)) {
            return;
          }
        } else {
          router.logger.error("(AUDIO) Device underlock attempted");
        }

        // Reached on underflow, or when updateScoRoute did not take the callback, so the
        // callback is still posted.
        UiRunner.post(callback, null);
        return;
      }
      case 1: {
        BluetoothAudioRouter router = this.router;
        // Kind 0 of RunnableAction skips a null callback when routeSink runs it.
        RunnableAction action = new RunnableAction(this.callback, 0);
        router.routeSink.postToUi(action::invoke);
        return;
      }
      case 2: {
        this.router.updateScoRoute(this.callback);
        return;
      }
      default: {
        BluetoothAudioRouter router = this.router;
        RouteMode mode = router.routeMode;
        Runnable callback = this.callback;
        // Set when the callback is handed over to the route change.
        boolean pending = false;
        // SCO is managed only outside ONDEMAND mode, with a controller present and no call in
        // progress; otherwise only the post below runs.
        if (mode != RouteMode.ONDEMAND && router.scoController != null && !router.inCall) {
          // With no playback, recording, activity or active SCO, nothing is started or stopped.
          if (router.playbackCount > 0 || router.recordCount > 0 || router.activityCount > 0 || router.scoActive) {
            boolean bluetoothRoute = router.bluetoothOn;
            pending = true;
            if (bluetoothRoute) {
              if (!router.scoActive) {
                router.logger.info("(AUDIO) Applying audio mode");
              }
              router.scoActive = true;
              router.scheduleScoTimeout(router.scoStartCallbacks, callback);
              router.scoController.start();
              if (callback == null) {
                pending = false;
              }
            } else if (router.scoActive) {
              router.scheduleScoTimeout(router.scoStopCallbacks, callback);
              router.scoController.stop();
              // pending is reused here. First it is the speakerphone argument, true only when
              // savedSpeaker is set and the router isn't prepared. Then it records whether a
              // callback was handed over.
              boolean hasCallback = callback != null;
              if (!router.savedSpeaker || router.isPrepared()) {
                pending = false;
              }
              router.setSpeakerphone(pending);
              pending = hasCallback;
            } else {
              pending = false;
            }
          } else {
            pending = false;
          }
          // Runs on every path inside the outer check, even when SCO was not touched.
          router.speakerOn = false;
          router.notifyRouteChanged();
        }

        if (!pending) {
          UiRunner.post(callback, null);
        }
        return;
      }
    }
  }
}
