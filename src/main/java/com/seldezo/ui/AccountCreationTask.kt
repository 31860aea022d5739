/*
 * Verifies the passphrase with the fragment's crypto and, only if that does not throw, asks the
 * sign-in manager to create the account with the fragment's username and display name; any
 * throwable from either step is logged, and a UI task is posted if the activity is still active.
 */
package com.seldezo.ui

import app.clock.BackgroundTask

class AccountCreationTask(
   @JvmField val fragment: SignupFragment,
   @JvmField val passphrase: String?,
   @JvmField val email: String?,
   @JvmField val password: String?
) : BackgroundTask("check crypto") {

   override fun run() {
      val fragment = this.fragment
      try {
         fragment.crypto.verify(passphrase)
         fragment.signInManager.createAccount(fragment.username, fragment.displayName, email, password,
            SignupActionHandler(fragment, 2), SignupTextCallback(fragment, 1))
      } catch (e: Throwable) {
         fragment.logger.error("(SIGNUP) Failed to create account due to crypto error: " + e.message)
         if (fragment.isActivityActive()) {
            fragment.uiRunner.post(UiTaskRunnable2(fragment, 28))
         }
      }
   }
}
