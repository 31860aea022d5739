/*
 * Runnable for the audio controller whose step depends on kind. Kind 2 stops the controller and
 * schedules kind 1 on its dispatcher one second later. Kind 1 starts it again only if it is still
 * disconnected and its started flag is set. Kind 0 logs and plays through silencePlayer, and any
 * other value calls updateKeepOn.
 */
package app.core;

import app.bluetooth.ConnectionState;
import app.dispatch2.SwitchedSupplier;

public final class ServiceAction implements Runnable {
  public final int kind;
  public final BluetoothAudioController service;

  public ServiceAction(BluetoothAudioController svc, int kind) {
    this.kind = kind;
    this.service = svc;
  }

  @Override
  public void run() {
    switch (kind) {
    case 2:
      BluetoothAudioController svc0 = this.service;
      svc0.stop();
      svc0.dispatcher.postDelayed(new ServiceAction(svc0, 1), 1000);
      return;
    case 1:
      BluetoothAudioController svc1 = this.service;
      if ((svc1.state == ConnectionState.DISCONNECTED) && svc1.started)
        svc1.start();
      return;
    case 0:
      BluetoothAudioController svc = this.service;
      svc.logger.info("(AUDIO) Bluetooth audio keep on");
      svc.silencePlayer.play((kotlin.jvm.functions.Function0) new SwitchedSupplier(20));
      return;
    default:
      this.service.updateKeepOn();
      return;
    }
  }
}
