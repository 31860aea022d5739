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
}
