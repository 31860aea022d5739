package livedata

import androidx.lifecycle.MutableLiveData

/**
 * Sets data to value only when it holds a different value, so observers are not called again for
 * an equal one (the same as app.core.setIfChanged).
 */
fun <T> setIfChanged(data: MutableLiveData<T>, value: T) {
    app.core.setIfChanged(data, value)
}
