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

}
