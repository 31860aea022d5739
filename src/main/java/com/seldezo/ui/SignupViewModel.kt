package com.seldezo.ui

import androidx.lifecycle.ViewModel

/**
 * State of the sign-up screen that outlives its activity. Once stopped, the flow is over and back
 * navigation no longer leads through it.
 */
class SignupViewModel : ViewModel() {

    private var stopped = false

    fun getStopped(): Boolean = stopped

    fun setStopped(value: Boolean) {
        stopped = value
    }
}
