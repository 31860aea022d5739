package app.externalconfig

import app.flags.ObservableValue

/** Converts between the app's values and their rows in the exported-configuration database. */
object ExportedValues {
    /**
     * The row for a value. Its id is derived from the key, so an update finds the row that an
     * earlier insert wrote for the same key. The external value is written as given.
     */
    @JvmStatic
    @JvmOverloads
    fun toStored(value: ObservableValue<*>, externalValueAsString: String? = null): StoredExportedValue {
        val current = value.valueProvider.invoke()
        return StoredExportedValue(
            key = value.key,
            prettyName = value.title,
            category = value.owner?.ordinal,
            valueType = typeOf(current).ordinal,
            valueAsString = current?.toString() ?: "",
            externalValueAsString = externalValueAsString,
            shouldRestartAppOnChange = value.isRestartRequired,
            id = value.key.hashCode()
        )
    }

    /** The type under which a value is stored. */
    @JvmStatic
    fun typeOf(value: Any?): Tracing = when (value) {
        is String -> Tracing.STRING
        is Int -> Tracing.INT
        is Long -> Tracing.LONG
        is Boolean -> Tracing.BOOLEAN
        is Double -> Tracing.DOUBLE
        else -> Tracing.NONE
    }

    /** Reads a stored string back as a value of the type; null for no text or text that the type can't read. */
    @JvmStatic
    fun parse(type: Tracing, text: String?): Any? {
        if (text == null) return null
        return when (type) {
            Tracing.STRING -> text
            Tracing.INT -> text.toIntOrNull()
            Tracing.LONG -> text.toLongOrNull()
            Tracing.BOOLEAN -> text.toBooleanStrictOrNull()
            Tracing.DOUBLE -> text.toDoubleOrNull()
            Tracing.NONE -> null
        }
    }
}
