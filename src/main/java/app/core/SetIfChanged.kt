package app.core

import androidx.lifecycle.MutableLiveData

/**
 * Sets data to value only when it holds a different value, so observers are not called again for
 * an equal one.
 */
fun <T> setIfChanged(data: MutableLiveData<T>, value: T) {
    if (data.value != value) {
        data.value = value
    }
}
