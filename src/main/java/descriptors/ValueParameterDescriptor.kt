package descriptors

/** Kotlin reflection's ValueParameterDescriptor, as the type mapping helpers name it. */
typealias ValueParameterDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
