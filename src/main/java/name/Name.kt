package name

/** Kotlin reflection's declaration name, as the type mapping helpers name it. */
typealias Name = kotlin.reflect.jvm.internal.impl.name.Name
