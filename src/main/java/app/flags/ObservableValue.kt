package app.flags

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * get returns T, while peekValue and setValue use T?, so null stands for no value set.
 */
public interface ObservableValue<T> {
    public fun get(): T

    public fun peekValue(): T?

    public fun setValue(value: T?)

    public val changeFlow: Flow<Boolean>

    public val changeState: MutableStateFlow<Boolean>

    public val defaultProvider: () -> T

    public var onChange: (() -> Unit)?

    public val title: String?

    public val key: String

    public val isPersistent: Boolean

    public val owner: SourceType?

    /** True once the value has been matched with its row in the exported-configuration database. */
    public val loadedState: MutableStateFlow<Boolean>

    /** Gives the app's own value, without the external one, as the exported-configuration database stores it. */
    public val valueProvider: () -> Any?

    /** Whether a change of this value takes effect only after the app restarts. */
    public val isRestartRequired: Boolean

    /** Sets the value that the external configuration gives; null clears it. */
    public fun setExternalValue(value: Any?)
}
