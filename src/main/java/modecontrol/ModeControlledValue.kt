package modecontrol

/**
 * A field whose value is shown as text in DISPLAY mode; an empty value hides the field there.
 */
interface ModeControlledValue<T> {
    /** The text that DISPLAY mode shows for the value. */
    fun formatDisplayText(value: T?): CharSequence?

    /** Whether the value counts as empty; empty text does, other values do not unless overridden. */
    fun isEmptyValue(value: T): Boolean = value is CharSequence && value.isEmpty()

    fun formatValue(value: T?): CharSequence? = formatDisplayText(value)

    fun isEmpty(value: T): Boolean = isEmptyValue(value)
}
