package platform

/** One read-only/mutable pair of the Java to Kotlin class map, as the type mapping helpers name it. */
typealias PlatformMutabilityMapping = kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap.PlatformMutabilityMapping
