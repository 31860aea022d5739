/*
 * Ends a sign-in attempt. Both branches clear initialSetupRunning, update the status and clear the
 * signing-in flag first. Type 0 then reports success to the callback, any other type reports
 * failure, and a null callback is skipped.
 */
package com.seldezo.ui

import signin.SignInCallback

class ResultRunnable(
   private val owner: AccountViewModel,
   private val callback: SignInCallback?,
   private val type: Int
) : Runnable {

   public override fun run() {
      val type: Int = this.type
      if (type != 0) {
         this.owner.initialSetupRunning = false
         this.owner.updateStatus()
         this.owner.setSigningIn(false)
         if (this.callback != null) {
            this.callback.onFailure()
         }

      } else {
         this.owner.initialSetupRunning = false
         this.owner.updateStatus()
         this.owner.setSigningIn(false)
         if (this.callback != null) {
            this.callback.onSuccess()
         }

      }
   }
}
