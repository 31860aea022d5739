package name

/** Kotlin reflection's special names, as the type mapping helpers name them. */
typealias SpecialNames = kotlin.reflect.jvm.internal.impl.name.SpecialNames
