package com.seldezo.ui

import androidx.lifecycle.Observer

/**
 * Observer form of [CallbackDispatcher]: each value that the LiveData emits is handed to the
 * dispatcher of the same target and kind (5 shows or hides a View, 6 stores an Int in a
 * MutableLiveData).
 */
class TargetLambda(target: Any, kind: Int) : Observer<Any?> {
    @JvmField val dispatcher = CallbackDispatcher(target, kind)

    override fun onChanged(value: Any?) {
        dispatcher.invoke(value)
    }
}
