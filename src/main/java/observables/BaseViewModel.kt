package observables

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A view model whose live values are set only when they change. */
abstract class BaseViewModel : ViewModel() {
    companion object {
        /** Sets [value] on [data] unless it already holds an equal value, so no change is posted. */
        @JvmStatic
        fun <T> setIfChanged(data: MutableLiveData<T>, value: T) {
            if (data.value != value) data.value = value
        }
    }
}
