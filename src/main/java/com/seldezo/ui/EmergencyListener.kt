package com.seldezo.ui

import androidx.annotation.MainThread

/**
 * Every callback is annotated to run on the main thread only.
 */
interface EmergencyListener {

  @MainThread
  fun onShow()

  @MainThread
  fun onHide()

  @MainThread
  fun setAllowed(allow: Boolean)

  /** The same as setAllowed, under the name that the status menu and the service use. */
  @MainThread
  fun setEnabled(enabled: Boolean) = setAllowed(enabled)

}
