package app.syronia

import android.content.Context
import app.clock.UiRunner
import app.ui.LogSink
import app.ui.PlaybackBridge
import le.Provider2

/**
 * Holds the objects that the Syronia LED display code depends on.
 */
class SyroniaDependencies(
  val context: Context,
  val logger: LogSink,
  val powerManager: PlaybackBridge,
  val uiRunner: UiRunner,
  val cryptoProvider: Provider2,
  val accountsProvider: Provider2,
  val customizationsProvider: Provider2,
  val signInManagerProvider: Provider2
) {
  /**
   * Starts false, and nothing in this class changes it.
   */
  var initialized = false

  /**
   * Provisions the account of the radio that [imei] identifies and reports the outcome to
   * [onFinished]. Stand-in: the provisioning service of the radio's vendor is not part of this
   * build and no address for it is configured, so the request is logged and reported as failed
   * (the menu then shows "Error during provisioning").
   */
  fun provisionAccount(imei: String, onFinished: (Boolean) -> Unit) {
    logger.info("(SYRONIA-PROVISION) No provisioning service is available")
    onFinished(false)
  }
}
