package descriptors

/** Kotlin reflection's ClassKind, as the type mapping helpers name it. */
typealias ClassKind = kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
