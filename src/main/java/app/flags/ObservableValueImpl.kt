package app.flags

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

public open class ObservableValueImpl<T>(
    final override val key: String,
    final override val title: String?,
    final override val isPersistent: Boolean,
    final override val owner: SourceType?,
    final override val defaultProvider: () -> T,
) : ObservableValue<T> {
    /**
     * Null marks the value as unset. get then calls defaultProvider on every read and does not
     * cache the result.
     */
    private var _value: T? = null

    // Falls back to the default provider while no value has been set
    final override fun get(): T = _value ?: defaultProvider()

    final override val changeFlow: Flow<Boolean>
        get() = changeState

    final override var onChange: (() -> Unit)? = null

    final override val changeState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    final override fun setValue(value: T?) {
        // Values equal by equals are ignored, so onChange fires only on a real change. setValue
        // leaves changeState untouched.
        if (_value == value) {
            return
        }
        else {
            _value = value
            onChange?.invoke()
            return
        }
    }

    final override fun peekValue(): T? {
        return _value
    }
}
