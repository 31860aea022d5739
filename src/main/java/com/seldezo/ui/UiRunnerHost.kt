package com.seldezo.ui

import android.os.Handler
import android.os.Looper

/** The application's main thread: its handler, and a way to tell whether a caller runs on it. */
class UiRunnerHost(@JvmField val application: SeldezoBaseApplication) {

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
