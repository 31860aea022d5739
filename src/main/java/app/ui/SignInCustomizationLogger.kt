/*
 * Logs how fetching the customization went during sign-in: one line on finish, the error on an
 * event; start and stop do nothing.
 */
package app.ui

class SignInCustomizationLogger : ActivityCallbacks() {

    override fun onFinish() {
        AppServices.logger.info("(SIGN IN) Successfully fetched customization")
    }

    override fun onStart() {}

    override fun onStop() {}

    override fun handleEvent(error: PartRequest) {
        AppServices.logger
            .info("(SIGN IN) Error $error occurred while fetching customization")
    }
}
