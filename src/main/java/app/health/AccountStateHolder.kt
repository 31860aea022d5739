package app.health

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * The probe of flag 1: whether the account that monitoring started for is still the active one.
 * Its collectors run in scope, which stop cancels.
 */
class AccountStateHolder(initialState: BitFlagAspect) : StateHolder(initialState) {
  var scope: CoroutineScope? = null

  override fun stop() {
    scope?.cancel()
    scope = null
  }
}
