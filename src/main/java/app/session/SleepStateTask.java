/*
 * Applies a sleep-related setting to a ChatSession. Mode 0, and any mode other than 1, reapplies
 * the current online status and status text with the new flag. Mode 1 stores adminMode and logs
 * only when the value changes, then calls updateSleepState.
 */
package app.session;

import app.ui.OnlineStateManager;

public final class SleepStateTask implements Runnable {
   public final int mode;
   public final ChatSession controller;
   public final boolean enabled;

   public SleepStateTask(ChatSession controller, boolean enabled, int mode) {
      this.mode = mode;
      this.controller = controller;
      this.enabled = enabled;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
      default:
         ChatSession client = this.controller;
         OnlineStateManager state = client.connectionState;
         client.setSilentMode(state.getStatus(), state.getStatusText(), false, this.enabled);
         break;
      case 1:
         ChatSession target = this.controller;
         boolean value = this.enabled;
         String message;
         // A true value logs "Sleep disabled" and false logs "Sleep enabled"; nothing is logged
         // when the value is unchanged.
         if(target.adminMode != value) {
            if(value) {
               message = "Sleep disabled";
            } else {
               message = "Sleep enabled";
            }

            target.logger.info(message);
         }

         // adminMode is written and updateSleepState runs even when the value did not change.
         target.adminMode = value;
         target.updateSleepState();
      }
   }
}
