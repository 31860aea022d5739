package descriptors

/** Kotlin reflection's TypeAliasDescriptor, as the type mapping helpers name it. */
typealias TypeAliasDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
