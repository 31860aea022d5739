/*
 * Base for view models bound to a TextEnvironment: construction registers a listener that calls
 * onLoad when the environment reports onFinished, and observeData attaches observers to an
 * internal lifecycle owner. onCleared releases the environment and moves that owner to DESTROYED,
 * after which LiveData removes those observers.
 */
package text

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

abstract class BaseViewModel(val environment: TextEnvironment) : ViewModel() {
    val lifecycleRegistry = LifecycleOwnerHolder()

    companion object {
        @JvmStatic
        fun <T> setIfChanged(liveData: MutableLiveData<T>, value: T) {
            // Comparing with equals first means that setting an equal value, null included,
            // notifies no observer.
            if (liveData.value != value) {
                liveData.value = value
            }
        }

        /** Sets [value] on [liveData] as [setIfChanged] does; the value must fit the live data. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun updateLiveData(liveData: MutableLiveData<*>, value: Any?) = setIfChanged(liveData as MutableLiveData<Any?>, value)
    }

    init {
        environment.addEventListener(object : TextEvents {
            override fun onFinished() {
                onLoad()
            }
        })
    }

    /**
     * Yields an empty string when strings is null or the lookup returns null.
     */
    fun getString(key: String): String = environment.strings?.getString(key) ?: ""

    abstract fun onLoad()

    open fun onInit() {}

    fun <T> observeData(liveData: MutableLiveData<T>, callback: (T) -> Unit) {
        val wrapper: (T) -> Unit = { callback(it) }
        val rememberingObserver = Observer<T> { wrapper(it) }
        liveData.observe(lifecycleRegistry, rememberingObserver)
    }

    public override fun onCleared() {
        environment.release()
        lifecycleRegistry.registry.currentState = Lifecycle.State.DESTROYED
    }
}
