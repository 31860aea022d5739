package callbacks

import app.account3.AuthFlow
import app.account3.AuthFlowListener
import app.account3.ImportTimeoutTask

/**
 * Hands the end of the trial sign-up page on to the caller: success runs [success], any failure
 * runs [failure]. [flow] is the page that reports here; [kind] tells the sign-up pages apart.
 */
class TrialResultCallback(
    private val success: () -> Unit,
    val flow: AuthFlow,
    val kind: Int,
    private val failure: () -> Unit
) : AuthFlowListener {
    override fun onSucceeded() {
        success()
    }

    override fun onFailure(error: ImportTimeoutTask, errorInfo: String?) {
        failure()
    }
}
