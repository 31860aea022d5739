package app.syronia

import android.content.Context
import app.clock.UiRunner
import app.ui.LogSink
import app.ui.PlaybackBridge
import inject.Provider

/**
 * Holds the objects that the Syronia LED display code depends on.
 */
class SyroniaDependencies(
  val context: Context,
  val logger: LogSink,
  val powerManager: PlaybackBridge,
  val uiRunner: UiRunner,
  val cryptoProvider: Provider,
  val accountsProvider: Provider,
  val customizationsProvider: Provider,
  val signInManagerProvider: Provider
) {
  /**
   * Starts false, and nothing in this class changes it.
   */
  var initialized = false
}
