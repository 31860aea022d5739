package com.seldezo.ui

import app.clock.BackgroundTask

/**
 * Creates the account that the sign-up screen filled in: the crypto is checked first, as
 * AccountCreationTask does, then the sign-in manager signs up the entered username with the
 * fragment's password, the email and the phone. The outcome goes to the fragment's sign-up
 * handlers: the created account to SignupActionHandler, an error code and its details to
 * SignupTextCallback.
 */
class CreateAccountTask(
   @JvmField val fragment: SignupFragment,
   @JvmField val username: String,
   @JvmField val email: String?,
   @JvmField val phone: String?
) : BackgroundTask("create account") {

   override fun run() {
      val fragment = this.fragment
      try {
         fragment.crypto.verify(username)
      } catch (e: Throwable) {
         fragment.logger.error("(SIGNUP) Failed to create account due to crypto error: " + e.message)
         if (fragment.isActivityActive()) {
            fragment.uiRunner.post(UiTaskRunnable2(fragment, 28))
         }
         return
      }
      val onCreated = SignupActionHandler(fragment, 2)
      val onError = SignupTextCallback(fragment, 1)
      fragment.signInManager.signUp(username, fragment.password, email, phone, { onCreated(it) }, { code, details -> onError(code, details) })
   }
}
