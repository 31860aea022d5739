package app.flags

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

public open class ObservableValueImpl<T>(
    final override val key: String,
    final override val title: String?,
    final override val isPersistent: Boolean,
    final override val owner: SourceType?,
    final override val isRestartRequired: Boolean,
    final override val defaultProvider: () -> T,
) : ObservableValue<T> {
    /** A value whose change takes effect without a restart. */
    constructor(key: String, title: String?, isPersistent: Boolean, owner: SourceType?, defaultProvider: () -> T) :
        this(key, title, isPersistent, owner, false, defaultProvider)

    /**
     * Null marks the value as unset. get then calls defaultProvider on every read and does not
     * cache the result.
     */
    private var _value: T? = null

    /** The value that the external configuration set; it takes precedence over the own value. */
    private var externalValue: T? = null

    // Falls back to the default provider while no value has been set
    final override fun get(): T = externalValue ?: _value ?: defaultProvider()

    final override val loadedState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    final override val valueProvider: () -> Any? = { _value ?: defaultProvider() }

    @Suppress("UNCHECKED_CAST")
    final override fun setExternalValue(value: Any?) {
        if (externalValue == value) return
        externalValue = value as T?
        onChange?.invoke()
    }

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

    /** The value that was set, the external configuration's first; null while neither is set. */
    final override fun peekValue(): T? {
        return externalValue ?: _value
    }
}
