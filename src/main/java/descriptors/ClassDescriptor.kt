package descriptors

/** Kotlin reflection's ClassDescriptor, as the type mapping helpers name it. */
typealias ClassDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
