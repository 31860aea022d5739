package descriptors

/** Kotlin reflection's filter of descriptor kinds (KindFilter.ALL accepts every kind). */
typealias KindFilter = kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
