package descriptors

/** Kotlin reflection's PackageFragmentDescriptor, as the type mapping helpers name it. */
typealias PackageFragmentDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
