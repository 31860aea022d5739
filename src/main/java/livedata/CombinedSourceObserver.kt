package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Observes each of several flags and sets the result to whether any of them is true now.
 */
class CombinedSourceObserver(
    private val result: MediatorLiveData<Boolean>,
    private val sources: List<LiveData<Boolean>>,
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        result.value = sources.any { it.value == true }
    }
}
