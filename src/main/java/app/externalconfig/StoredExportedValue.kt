/*
 * Holds one row of exported configuration: a key, display metadata, a value type, the value and an
 * optional external value as strings, a restart flag and an id. equals, hashCode and toString
 * cover all eight fields, so two instances are equal only when every field matches, id included.
 */
package app.externalconfig

/**
 * valueAsString is the only mutable field and it feeds hashCode, so changing it on an instance
 * held as a hash set element or map key leaves it unfindable there.
 */
class StoredExportedValue(
    @JvmField val key: String,
    @JvmField val prettyName: String?,
    @JvmField val category: Int?,
    @JvmField val valueType: Int,
    @JvmField var valueAsString: String,
    @JvmField val externalValueAsString: String?,
    @JvmField val shouldRestartAppOnChange: Boolean,
    @JvmField val id: Int,
) {
    override fun toString(): String {
        return "StoredExportedValue(key=$key, prettyName=$prettyName, category=$category, valueType=$valueType, valueAsString=$valueAsString, externalValueAsString=$externalValueAsString, shouldRestartAppOnChange=$shouldRestartAppOnChange, id=$id)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is StoredExportedValue) return false

        if (key != other.key) return false
        if (prettyName != other.prettyName) return false
        if (category != other.category) return false
        if (valueType != other.valueType) return false
        if (valueAsString != other.valueAsString) return false
        if (externalValueAsString != other.externalValueAsString) return false
        if (shouldRestartAppOnChange != other.shouldRestartAppOnChange) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (prettyName?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        // valueType is already an Int, so it goes into the hash as it is.
        result = 31 * result + valueType
        result = 31 * result + valueAsString.hashCode()
        result = 31 * result + (externalValueAsString?.hashCode() ?: 0)
        result = 31 * result + shouldRestartAppOnChange.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
