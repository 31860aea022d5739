/*
 * Timer callback that forwards each tick to the controller's dispatcher as a TaskRunnable carrying
 * the tick time. Both kind branches post the same TaskRunnable(controller, time, 0), so kind does
 * not change what runs.
 */
package app.core;

import app.ui.TickTimer;

public final class PollCallback implements TickTimer.Callback {

   public final int kind;
   public final HeadsetServiceListener listener;

   public PollCallback(HeadsetServiceListener listener, int kind) {
      this.kind = kind;

      this.listener = listener;
   }

   @Override
   public void onTick(long time) {
      switch (kind) {
         case 0: {
            BluetoothAudioController controller = this.listener.manager;
            controller.dispatcher.post(new TaskRunnable(controller, time, 0));
            return;
         }
         default: {
            BluetoothAudioController controller = this.listener.manager;
            controller.dispatcher.post(new TaskRunnable(controller, time, 0));
            return;
         }
      }
   }
}
