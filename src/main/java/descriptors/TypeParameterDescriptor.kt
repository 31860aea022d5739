package descriptors

/** Kotlin reflection's TypeParameterDescriptor, as the type mapping helpers name it. */
typealias TypeParameterDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
