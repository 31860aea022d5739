/*
 * Runs one sign-in outcome picked by kind: 0 closes the LED display and shows a signing-in
 * message, 1 reports a sent log, and any other value reports a failed log.
 */
package app.syronia

class SyroniaSignInCallbacks(
  private val manager: SyroniaDisplayManager,
  private val kind: Int
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> {
        manager.ledDisplay?.exit(0)
        manager.showMessage("Success", "Signing in...", false)
      }
      1 -> manager.showTaggedMessage("Log sent!", "", "MSG_LOG", false)
      else -> manager.showTaggedMessage("Error sending log", "", "MSG_LOG", false)
    }
  }
}
