package descriptors

import kotlin.reflect.jvm.internal.impl.name.Name

/** The name filters that descriptor lookups take. */
object NameFilters {
    /** Accepts every name. */
    @JvmField
    val ACCEPT_ALL: (Name) -> Boolean = { true }
}
